/*
 * Turns a client late-payment charge into a single-installment result whose capital and importe
 * are the transaction's importe and whose billing and accounting dates are its real date, without
 * touching the database; the connection is ignored.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;

public class CargoMoraClienteReflection extends TransaccionadorBase implements Ejecutable {

    private TransaccionExtendida transaccionExt;

    public CargoMoraClienteReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		ValidaImporte result = new ValidaImporte();
		
		result.setCantidadCuotas(1);
		result.setCapital(transaccionExt.getImporte());
		result.setImporte(transaccionExt.getImporte());
		result.setFechaFacturacion(transaccionExt.getTransaccion().getFechaReal());
		result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
		return result;
	}
}
