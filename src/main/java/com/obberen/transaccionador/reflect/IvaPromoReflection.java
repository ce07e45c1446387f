/*
 * Computes the VAT for one instalment of a promotion. The VAT multiplier comes from row 1 of
 * t_vis_gen_det_param, and the source data is the ValidaImporte held in the transaction's obj. The
 * instalment is picked by getIteraccion() minus one, so iterations count from 1. ejecutar calls
 * getResultados and then copies the computed iva into importe, which is the amount it returns.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Clase encargada de calcular el Iva de una promocion.
 * 
 */
public class IvaPromoReflection extends TransaccionadorBase implements
		Ejecutable {

	private TransaccionExtendida transaccionExt;

	/**
	 * Constructor.
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public IvaPromoReflection(TransaccionExtendida transaccionExt) {
		super();
		this.transaccionExt = transaccionExt;
	}

	/**
	 * 
	 * 
	 * @param jdbcConnection
	 *            Conexion a la base de datos.
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {

		Statement stmt = jdbcConnection.createStatement();
		
		ValidaImporte result = getResultados(this.transaccionExt,
				jdbcConnection);


		// The caller reads importe, so the VAT becomes the posted amount.
		result.setImporte(result.getIva());
		stmt.close();
		return result;
	}

	/**
	 * 
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt,
			Connection jdbcConnection) throws SQLException {
		ValidaImporte result = new ValidaImporte();
		Statement stmt = jdbcConnection.createStatement();
		try {
			double porcentajeIva = 0;
			String porcentajeAux;
			StringBuffer bufferIva = new StringBuffer();

			bufferIva.append("SELECT c_valor FROM t_vis_gen_det_param ");
			bufferIva.append("WHERE c_id_det_param = 1 ");

			ResultSet rsIva = stmt.executeQuery(bufferIva.toString());

			// If the parameter row is missing, porcentajeIva stays 0 and the VAT is 0. The stored
			// value is used directly as a multiplier and is not divided by 100.
			if (rsIva.next()) {
				porcentajeAux = rsIva.getString("c_valor");
				porcentajeIva = new Double(porcentajeAux).doubleValue();
			}  
			// The VAT applies only when the earlier result marks the instalment as bonified with
			// "SI". For example, at iteration 2 with capital[1]=100, interest[1]=20 and a
			// multiplier of 0.21, iva is 120 × 0.21 = 25.2.
			if ("SI".equals(((ValidaImporte)transaccionExt.getObj()).getBonificaCuota())) {				
				result.setIva((((ValidaImporte)transaccionExt.getObj())
						.getCapitalPorCuota()[transaccionExt.getIteraccion() - 1] + 
						((ValidaImporte)transaccionExt.getObj())
						.getInteresesCuotas()[transaccionExt
						.getIteraccion() - 1]) * (porcentajeIva));
			} else {
				result.setIva(new Double(0.00));
			}

			// The accounting date and the billing date both take this instalment's billing date.
			result.setFechaContable(((ValidaImporte)transaccionExt.getObj())
					.getFechasFacturacionPorCuota()[transaccionExt
					.getIteraccion() - 1]);

		    
			result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj())
					.getFechasFacturacionPorCuota()[transaccionExt
					.getIteraccion() - 1]);
			result.setValida(true);
			stmt.close();
		} catch (Exception e) {
			// Any failure, such as an iteration of 0 or one past the array end, is printed and
			// swallowed. The result is then returned without setValida(true) having run.
			if (stmt != null)
				stmt.close();
			e.printStackTrace();
		}
		return result;
	}
	
	
}
