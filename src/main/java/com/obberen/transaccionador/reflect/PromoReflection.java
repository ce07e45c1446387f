package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Clase encargada de calcular el capital para una promocion.
 * 
 */
public class PromoReflection extends TransaccionadorBase implements
		Ejecutable {

	private TransaccionExtendida transaccionExt;

	private static Logger logger = Logger
			.getLogger(BasicReflectionExample.class);

	/**
	 * Constructor.
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public PromoReflection(TransaccionExtendida transaccionExt) {
		super();
		this.transaccionExt = transaccionExt;
	}

	/**
	 * Metodo ejecutable.
	 * 
	 * @param jdbcConnection
	 *            Conexion a la base de datos.
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {

		logger.info("***** Ejecutando PromoReflection *****");

		// getResultados throws on any failure, so valida is set true below only for a complete
		// result.
		ValidaImporte result = getResultados(this.transaccionExt, jdbcConnection);

		// This replaces the installment billing date that getResultados stored with the real
		// transaction date.
		result.setFechaContable(transaccionExt.getTransaccion()
				.getFechaReal());

		result.setImporte(result.getCapital());
		result.setValida(true);
		
		
		return result;
	}
	
	
	
	/**
	 * Si la cuota se bonifica, el capital es la suma del capital
	 * y los intereses de la cuota; si no, es cero.
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt,
			Connection jdbcConnection) throws SQLException {
		ValidaImporte result = new ValidaImporte();
		jdbcConnection.createStatement().close();
		try {
			
			// getObj() holds the installment plan, and getIteraccion() is 1-based, so installment
			// n reads index n-1.
			if ("SI".equals(((ValidaImporte)transaccionExt.getObj()).getBonificaCuota())) {
			result.setCapital(
					((ValidaImporte)transaccionExt.getObj())
					.getCapitalPorCuota()[transaccionExt
					.getIteraccion() - 1] + 
					((ValidaImporte)transaccionExt.getObj())
					.getInteresesCuotas()[transaccionExt
					.getIteraccion() - 1]);
			} else 
				{
				result.setCapital(new Double(0.00));
			}
			result.setFechaContable(((ValidaImporte)transaccionExt.getObj())
					.getFechasFacturacionPorCuota()[transaccionExt
					.getIteraccion() - 1]);

			result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj())
					.getFechasFacturacionPorCuota()[transaccionExt
					.getIteraccion() - 1]);
		} catch (Exception e) {
			
			// Errors are printed and thrown on, so ejecutar never marks a partly filled result valid.
			e.printStackTrace();
			throw e;
		}
		return result;
	}

}
