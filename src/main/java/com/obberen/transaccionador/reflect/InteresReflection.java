/*
 * Returns the interest of one installment from the per-installment arrays in the ValidaImporte
 * carried by the extended transaction. ejecutar only copies that interest into the amount, so,
 * unlike the cash-advance variant, the accounting date stays the installment's billing date.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class InteresReflection extends TransaccionadorBase  implements Ejecutable {
	private TransaccionExtendida transaccionExt;
	private static Logger logger   = Logger.getLogger(BasicReflectionExample.class);

	/**
	 * Constructor
	 */
	public InteresReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;
	}
	
	/** 
	 * Ejecuta el calculo de validaciones.
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	
	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando InteresReflection *****");
		ValidaImporte result= getResultados(transaccionExt, jdbcConnection);
		result.setImporte(result.getInteres());
		return result;
	}
	
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException{
		
		ValidaImporte result = new ValidaImporte();

		jdbcConnection.createStatement().close();
		try {
		
			// The iteration is 1-based; iteration 3 reads index 2 of the interest and billing-date
			// arrays.
			result.setInteres(((ValidaImporte)transaccionExt.getObj()).getInteresesCuotas()[transaccionExt.getIteraccion()-1]);
			result.setFechaContable(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() -1]);	
			result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() -1]);
			result.setValida(true);

			}catch (Exception e) {
				// Any failure here is printed, not thrown, and the result comes back without
				// setValida(true).
				e.printStackTrace();
		}
		return result; 
		
	}
	
}
