/*
 * Computes a one-installment charge for an extended transaction. It reads the client's individual
 * id, then that individual's payment day, through one JDBC statement. The result's capital and
 * amount are a percentage of the total interest, and its dates fall on that day of the current
 * month.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class SellosReflection extends TransaccionadorBase implements Ejecutable {

	private static Logger logger = Logger.getLogger(SellosReflection.class);
	
	private TransaccionExtendida transaccionExt;
	
	
	public SellosReflection(TransaccionExtendida transaccionExt) {
		this.transaccionExt = transaccionExt;
	}

	
	/**
	 * The caller keeps the connection open; only the statement created here is closed, in the
	 * finally block, which also closes any result set it still holds.
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("INICIO IMPORTE SELLOS REFLECTION");
		
		Statement stmt = jdbcConnection.createStatement();
		ValidaImporte result = new ValidaImporte();
		
		//Obtengo el id de individuo de la cuenta
		try {
			// Stays 0 when the client has no row, so the next query then looks up individual 0.
			long idIndividuo = 0;
			ResultSet rs = stmt.executeQuery("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = " + transaccionExt.getTransaccion().getIdCliente());
			if (rs.next()) {
				idIndividuo = new Long(rs.getInt("c_id_individuo"));
			}
		
			logger.info("EJECUTE CARGO RESUMEN REFLECTION 1");
		
			//Obtengo el día de pago del individuo
			int diaPago = 0;
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT dp.c_dia_pago c_dia_pago");
			buffer.append(" FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON");
			buffer.append(" ind.c_id_dia_pago = dp.c_id_dia_pago");
			buffer.append(" where ind.c_id_individuo = " + idIndividuo);
			rs = stmt.executeQuery(buffer.toString());
				
			if(rs.next()){
				diaPago = rs.getInt("c_dia_pago"); 
			}
		
			Calendar cal = Calendar.getInstance();
		
			// Uses the current month even if the payment day has already passed; a day of 0 (no
			// row found) makes the lenient Calendar roll back to the last day of the previous
			// month.
			cal.set(Calendar.DAY_OF_MONTH, diaPago);
		
			logger.info("EJECUTE IMPORTE SELLOS REFLECTION 2");
			result.setCantidadCuotas(1);
		
			// E.g. total interest 2000 and auxiliary field 3 give 2000/100*3 = 60, the same value
			// set as both capital and amount.
			result.setCapital(transaccionExt.getTotalIntereses()/100 * transaccionExt.getTransaccion().getCampoAuxiliar());
			result.setImporte(transaccionExt.getTotalIntereses()/100 * transaccionExt.getTransaccion().getCampoAuxiliar());
		
			//Calcular fecha 
			result.setFechaFacturacion(new Timestamp(cal.getTime().getTime()));
			result.setFechaContable(new Timestamp(cal.getTime().getTime()));
		
			logger.info("EJECUTE CARGO RESUMEN REFLECTION");
		
		
			return result;
		} finally {
			stmt.close();
		}
	}
	
}
