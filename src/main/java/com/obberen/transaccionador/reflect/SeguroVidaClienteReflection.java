/*
 * Builds a one-instalment result for the customer. The customer id leads to an individual and that
 * individual's payment day. Capital and importe are both set to the transaction's importe divided
 * by 100. The billing and accounting dates are both set to the current moment with its day of
 * month replaced by the payment day.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

public class SeguroVidaClienteReflection extends TransaccionadorBase implements
		Ejecutable {

	private TransaccionExtendida transaccionExt;

	public SeguroVidaClienteReflection(TransaccionExtendida transaccionExt) {
		super();
		this.transaccionExt = transaccionExt;
	}

	/**
	 * @param jdbcConnection
	 *            Conexion a la base de datos.
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {

		// This statement runs only the payment-day query and is closed in the finally.
		Statement stmt = jdbcConnection.createStatement();
		
		ValidaImporte result = new ValidaImporte();

		long idIndividuo = 0;
		String query = "SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = ?";
		PreparedStatement psCliente = jdbcConnection.prepareStatement(query);
		try {
			psCliente.setObject(1, transaccionExt.getTransaccion().getIdCliente());
			ResultSet rs1 = psCliente.executeQuery();
			// With no client row, idIndividuo stays 0 and individual 0 is then looked up.
			if (rs1.next()) {
				idIndividuo = new Long((rs1.getInt("c_id_individuo")))
						.longValue();
			}
		} finally {
			psCliente.close();
		}
		
		int diaPago = 0;

		StringBuffer buffer = new StringBuffer();
		buffer
				.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
		buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
		buffer.append("where ind.c_id_individuo = " + idIndividuo);

		try {
			ResultSet rs2 = stmt.executeQuery(buffer.toString());
			// With no row, diaPago stays 0.
			if (rs2.next()) {
				diaPago = rs2.getInt("c_dia_pago");
			}
		} finally {
			stmt.close();
		}
		
		Calendar cal = Calendar.getInstance();
		// Calendar.getInstance is lenient, so out-of-range days roll over. Day 0 in March gives
		// the last day of February, and day 31 in April gives 1 May. The time of day stays the
		// current time.
		cal.set(Calendar.DATE, diaPago);
		
		result.setCantidadCuotas(1);
		result.setCapital(transaccionExt.getImporte() / 100); /* TODO ver si esta bien conceptualmente */
		result.setImporte(transaccionExt.getImporte() / 100); /* TODO hardcodeado */
		// Both dates are built from the same instant.
		result.setFechaFacturacion(new Timestamp(cal.getTime().getTime()));
		result.setFechaContable(new Timestamp(cal.getTime().getTime()));
		
		return result;
	}
}
