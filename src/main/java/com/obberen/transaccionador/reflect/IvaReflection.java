/*
 * Copies the VAT that was already computed for the current instalment out of the ValidaImporte
 * held in the transaction's obj. It also copies that instalment's billing date as both the
 * accounting and billing dates. No query is run, and ejecutar copies iva into importe.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class IvaReflection extends TransaccionadorBase implements Ejecutable {

	private TransaccionExtendida transaccionExt;

	public IvaReflection(TransaccionExtendida transaccionExt) {
		super();
		this.transaccionExt = transaccionExt;
	}

	/**
	 * @param jdbcConnection
	 *            Conexion a la base de datos.
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {

		Statement stmt = jdbcConnection.createStatement();
		
		ValidaImporte result = getResultados(this.transaccionExt,
				jdbcConnection);


		// The returned importe is the copied VAT.
		result.setImporte(result.getIva());
		stmt.close();
		return result;
	}

	/**
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt,
			Connection jdbcConnection) throws SQLException {
		ValidaImporte result = new ValidaImporte();
		Statement stmt = jdbcConnection.createStatement();
		try {

			// getIteraccion() counts from 1. A value of 0, or one larger than the array, throws an
			// exception that the catch below prints and swallows, leaving valida unset.
			result.setIva(((ValidaImporte)transaccionExt.getObj()).getIvaPorCuota()[transaccionExt
					.getIteraccion() - 1]);

			result.setFechaContable(((ValidaImporte)transaccionExt.getObj())
					.getFechasFacturacionPorCuota()[transaccionExt
					.getIteraccion() - 1]);

			result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj())
					.getFechasFacturacionPorCuota()[transaccionExt
					.getIteraccion() - 1]);
			result.setValida(true);
			stmt.close();
		} catch (Exception e) {
			if (stmt != null)
				stmt.close();
			e.printStackTrace();
		}
		return result;
	}
}
