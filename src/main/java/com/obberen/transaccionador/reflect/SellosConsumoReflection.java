package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Clase encargada de calcular los sellos del consumo.
 * 
 */
public class SellosConsumoReflection extends TransaccionadorBase implements Ejecutable {

	private TransaccionExtendida transaccionExt;
	private static Logger logger = Logger.getLogger(SellosConsumoReflection.class);

	/**
	 * Constructor.
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public SellosConsumoReflection(TransaccionExtendida transaccionExt) {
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
		logger.info("***** Ejecutando SellosConsumoReflection *****");
		ValidaImporte result = getResultados(this.transaccionExt, jdbcConnection);
		// The amount posted is the computed capital; getResultados throws when it fails.
		result.setImporte(result.getCapital());
		result.setValida(true);
		return result;
	}
	
	
	
	/**
	 *  El capital se corresponde con el total de intereses / 100 * monto del sello ([total de intereses] / 100 * [monto])
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt,
			Connection jdbcConnection) throws SQLException {
		ValidaImporte result = new ValidaImporte();
		jdbcConnection.createStatement().close();
		try {
			Transaccion transaccion = transaccionExt.getTransaccion();
			// For example, total interest 1200 and a campoAuxiliar of 1.2 give 1200 / 100 * 1.2 =
			// 14.4.
			result.setCapital(Double.valueOf(transaccionExt.getTotalIntereses().doubleValue()) / 100 
					* transaccion.getCampoAuxiliar());
			// All three dates use the current installment's billing date. getIteraccion() is
			// 1-based, so installment n reads index n-1.
			result.setFechaContable(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() - 1]);
			result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() - 1]);
			result.setFechaFacturacionCliente(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() - 1]);
		} catch (Exception e) {
			// Errors are logged and thrown on, so the caller never posts a partly filled result.
			logger.error(e.getMessage(), e);
			throw e;
		}
		return result;
	}

}
