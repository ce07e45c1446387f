/*
 * Builds a single-installment result whose capital and amount are the extended transaction's
 * accrued interest total divided by 100. It is dated on the client's payment day of the current
 * month. The client's individual is looked up first, then that individual's payment day, each
 * statement closed in a finally block, with progress written to the log.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class AdicLoteHogarReflection extends TransaccionadorBase implements Ejecutable {

	private TransaccionExtendida transaccionExt;
	private static Logger logger = Logger.getLogger(AdicLoteHogarReflection.class);

	public AdicLoteHogarReflection(TransaccionExtendida transaccionExt) {
		this.transaccionExt = transaccionExt;
	}

	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {

		Statement stmt = jdbcConnection.createStatement();
		ValidaImporte result = new ValidaImporte();
		// obtengo el individuo
		long idIndividuo = 0;
		PreparedStatement psCliente = jdbcConnection
				.prepareStatement("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = ?");
		try {
			psCliente.setObject(1, transaccionExt.getTransaccion().getIdCliente());
			ResultSet rs1 = psCliente.executeQuery();

			// If the client has no row, idIndividuo stays 0 and the payment-day query looks up
			// individual 0.
			if (rs1.next())
				idIndividuo = new Long(rs1.getInt("c_id_individuo"));
		} finally {
			psCliente.close();
		}
		logger.info("EJECUTE ADIC LOTE HOGAR REFLECTION 1");
		// Obtengo el día de pago
		int diaPago = 0;
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
		buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
		buffer.append("where ind.c_id_individuo = " + idIndividuo);
		try {
			ResultSet rs2 = stmt.executeQuery(buffer.toString());
			if (rs2.next())
				diaPago = rs2.getInt("c_dia_pago");
		} finally {
			stmt.close();
		}

		// creo el calendar con la fecha.
		Calendar cal = Calendar.getInstance();
		// Only the day changes; month, year and current time of day are kept. A diaPago of 0
		// becomes the last day of the previous month under a lenient Calendar.
		cal.set(Calendar.DATE, diaPago);
		logger.info("EJECUTE IMPORTE SELLOS REFLECTION 2");
		result.setCantidadCuotas(1);
		// totalIntereses must be set before ejecutar runs, since unboxing a null Double throws
		// NullPointerException.
		result.setCapital(transaccionExt.getTotalIntereses() / 100.0);
		result.setImporte(transaccionExt.getTotalIntereses() / 100.0);
		result.setFechaFacturacion(new Timestamp(cal.getTime().getTime()));
		result.setFechaContable(new Timestamp(cal.getTime().getTime()));
		logger.info("EJECUTE CARGO RESUMEN REFLECTION");
		return result;
	}
}
