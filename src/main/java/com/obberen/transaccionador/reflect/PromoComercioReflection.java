package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * Clase encargada de calcular el capital del Comercio para una promocion.
 * 
 */
public class PromoComercioReflection extends TransaccionadorBase implements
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
	public PromoComercioReflection(TransaccionExtendida transaccionExt) {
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

		logger.info("***** Ejecutando PromoComercioReflection *****");

		CalculoGeneralComercio calculo = new CalculoGeneralComercio();
		// The commerce result supplies the base fields, and its capital is replaced just below.
		ValidaImporte result = calculo.getResultados(
				this.transaccionExt, jdbcConnection);
		
		// For a bonified installment, capital is the current installment's capital plus interest
		// (index getIteraccion() - 1); otherwise it is 0.
		if ("SI".equals(((ValidaImporte)transaccionExt.getObj()).getBonificaCuota())) {
			result.setCapital(
				((ValidaImporte)transaccionExt.getObj())
				.getCapitalPorCuota()[transaccionExt
				.getIteraccion() - 1] + 
				((ValidaImporte)transaccionExt.getObj())
				.getInteresesCuotas()[transaccionExt
				.getIteraccion() - 1]);
		} else {
			result.setCapital(new Double(0.00));
		}
				
		
		// Setteo la fecha contable con la fecha de la transaccion.
		result.setFechaContable(transaccionExt.getTransaccion()
				.getFechaReal());

		// This depends on codigoComercio being filled in by CalculoGeneralComercio.getResultados.
		result.setFechaFacturacion(calculo.getFechaDeFacturacion(Long.valueOf(result.getCodigoComercio()), 
				transaccionExt, jdbcConnection));
		
		result.setImporte(result.getCapital());

		return result;

	}
	
		
}
