/*
 * Computes a merchant fee for the transaction through CalculoGeneralComercio. The fee comes from
 * getArancel, and the billing date is looked up with the merchant id held in that result; that
 * date is set as both billing and accounting date.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.Timestamp;

public class ArancelReflection extends TransaccionadorBase implements Ejecutable {

	private TransaccionExtendida transaccionExt;
	
	public ArancelReflection(TransaccionExtendida aTransaccionExt) {
		this.transaccionExt = aTransaccionExt;
	}

	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		CalculoGeneralComercio calculo = new CalculoGeneralComercio();
		ValidaImporte result =  calculo.getArancel(transaccionExt, jdbcConnection);
		// getArancel stores the resolved merchant id as a numeric string, which is parsed back
		// here.
		Timestamp fecha = calculo.getFechaDeFacturacion(Long.valueOf(result.getCodigoComercio()), transaccionExt, jdbcConnection);
		result.setFechaFacturacion(fecha);
		result.setFechaContable(fecha);
		// Overwrites the caller's transaction amount with the fee, so later readers of
		// transaccionExt see the fee.
		transaccionExt.setImporte(result.getImporte());
		return result;
	}

}
