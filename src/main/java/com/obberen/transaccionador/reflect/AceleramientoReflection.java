package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * Clase que implementa la interface Ejectuable con toda la funcionalidad para ejecutar el proceso
 * de aceleramiento
 */
public class AceleramientoReflection extends TransaccionadorBase implements Ejecutable {
	private TransaccionExtendida transaccionExt;
	private static Logger logger = Logger.getLogger(BasicReflectionExample.class);

	/**
	 * @param transaccionExt
	 *            Transaccion extendida que se recibe solo para enviar al proceso
	 */
	public AceleramientoReflection(TransaccionExtendida transaccionExt) {
		this.transaccionExt = transaccionExt;
	}

	/**
	 * @see com.obberen.transaccionador.reflect.Ejecutable#ejecutar(java.sql.Connection)
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando AceleramientoReflection *****");
		CalculoGeneralComercio calculo = new CalculoGeneralComercio();
		// The billing date is looked up after getAceleramiento because the lookup needs the
		// commerce code carried in that result.
		ValidaImporte result = calculo.getAceleramiento(transaccionExt, jdbcConnection);

		Timestamp fecha = calculo.getFechaDeFacturacion(Long.valueOf(result.getCodigoComercio()),
				transaccionExt, jdbcConnection);
		// One timestamp serves as both the billing date and the accounting date.
		result.setFechaFacturacion(fecha);
		result.setFechaContable(fecha);
		return result;
	}
}
