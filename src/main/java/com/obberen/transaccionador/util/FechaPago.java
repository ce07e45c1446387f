/*
 * Plain holder for a billing timestamp, an integer difference and a second timestamp, with getters
 * and setters. Nothing is computed here; fechaFacturacion starts null and diferencia starts at 0
 * until set.
 */
package com.obberen.transaccionador.util;

import java.sql.Timestamp;

public class FechaPago {
	
	private Timestamp fechaFacturacion=null;
	private int diferencia=0;
	private Timestamp fecha1;
	
	public Timestamp getFechaFacturacion() {
		return fechaFacturacion;
	}
	public void setFechaFacturacion(Timestamp fechaFacturacion) {
		this.fechaFacturacion = fechaFacturacion;
	}
	public int getDiferencia() {
		return diferencia;
	}
	public void setDiferencia(int diferencia) {
		this.diferencia = diferencia;
	}
	public Timestamp getFecha1() {
		return fecha1;
	}
	public void setFecha1(Timestamp fecha1) {
		this.fecha1 = fecha1;
	}
	

}
