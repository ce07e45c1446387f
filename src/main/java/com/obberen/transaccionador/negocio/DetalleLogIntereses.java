/*
 * Holds the values of one interest calculation for a client as a plain mutable record: a list of
 * non-imputed interest details with their total, several amounts, an instalment count, rates, a
 * coefficient, a free-text payment detail and a transaction id. Nothing here computes or checks
 * these values. Callers fill them through setters and read them back, so any relationship between
 * fields is kept by whoever sets them.
 */
package com.obberen.transaccionador.negocio;

import java.util.ArrayList;
import java.util.List;

public class DetalleLogIntereses {
	
	/**
	 * These fields have package access, so classes in this package can read and write them
	 * directly without going through the setters.
	 */
	Long								idCliente;
	List<DetalleInteresNoImputados>		interesesNoImputados;
	Double								totalInteresesNoImputados;
	Double								importeTotal;
	Double								pago;
	Double								importeRefinanciar;
	/**
	 * This is a primitive int, so it reads 0 until set, while every Double field here reads null
	 * until set.
	 */
	int									cantidadCuotas;
	Double								tna;
	Double								base;
	Double								exponente;
	Double								tea;
	Double								param1;
	Double								coeficiente;
	Double								importeCuota;
	String								detallePagosInt;
	Long								idTransaccion;
	
	
	/**
	 * Starts the list empty so getInteresesNoImputados returns a usable list before any setter is
	 * called.
	 */
	public DetalleLogIntereses(){
		interesesNoImputados = new ArrayList<DetalleInteresNoImputados>();
	}
	
	public Long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}
	
	/**
	 * Returns the stored list itself, so adding items through the returned reference changes this
	 * record.
	 */
	public List<DetalleInteresNoImputados> getInteresesNoImputados() {
		return interesesNoImputados;
	}

	/**
	 * Stores the reference as given; passing null makes the getter return null afterwards.
	 */
	public void setInteresesNoImputados(
			List<DetalleInteresNoImputados> interesesNoImputados) {
		this.interesesNoImputados = interesesNoImputados;
	}
	public Double getTotalInteresesNoImputados() {
		return totalInteresesNoImputados;
	}
	public void setTotalInteresesNoImputados(Double totalInteresesNoImputados) {
		this.totalInteresesNoImputados = totalInteresesNoImputados;
	}
	public Double getImporteTotal() {
		return importeTotal;
	}
	public void setImporteTotal(Double importeTotal) {
		this.importeTotal = importeTotal;
	}
	public Double getPago() {
		return pago;
	}
	public void setPago(Double pago) {
		this.pago = pago;
	}
	public Double getImporteRefinanciar() {
		return importeRefinanciar;
	}
	public void setImporteRefinanciar(Double importeRefinanciar) {
		this.importeRefinanciar = importeRefinanciar;
	}
	public int getCantidadCuotas() {
		return cantidadCuotas;
	}
	public void setCantidadCuotas(int cantidadCuotas) {
		this.cantidadCuotas = cantidadCuotas;
	}
	public Double getImporteCuota() {
		return importeCuota;
	}
	public void setImporteCuota(Double importeCuota) {
		this.importeCuota = importeCuota;
	}
	public Double getTna() {
		return tna;
	}
	public void setTna(Double tna) {
		this.tna = tna;
	}
	public Double getBase() {
		return base;
	}
	public void setBase(Double base) {
		this.base = base;
	}
	public Double getExponente() {
		return exponente;
	}
	public void setExponente(Double exponente) {
		this.exponente = exponente;
	}
	public Double getTea() {
		return tea;
	}
	public void setTea(Double tea) {
		this.tea = tea;
	}
	public Double getParam1() {
		return param1;
	}
	public void setParam1(Double param1) {
		this.param1 = param1;
	}
	public Double getCoeficiente() {
		return coeficiente;
	}
	public void setCoeficiente(Double coeficiente) {
		this.coeficiente = coeficiente;
	}
	public String getDetallePagosInt() {
		return detallePagosInt;
	}
	public void setDetallePagosInt(String detallePagosInt) {
		this.detallePagosInt = detallePagosInt;
	}

	public Long getIdTransaccion() {
		return idTransaccion;
	}

	public void setIdTransaccion(Long idTransaccion) {
		this.idTransaccion = idTransaccion;
	}

}
