/*
 * Returns the interest of one installment, taken from per-installment arrays already stored in the
 * ValidaImporte carried by the extended transaction, such as those DebitoReflection fills.
 * ejecutar calls getResultados, then sets the amount to that interest and the accounting date to
 * the transaction's real date. No query runs here.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class InteresAdelantoEfectivoReflection extends TransaccionadorBase  implements Ejecutable {
	private TransaccionExtendida transaccionExt;
	private static Logger logger   = Logger.getLogger(BasicReflectionExample.class);

	/**
	 * Constructor
	 */
	public InteresAdelantoEfectivoReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;
	}
	
	/** 
	 * Ejecuta el calculo de validaciones.
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	
	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando InteresAdelantoEfectivoReflection *****");
		ValidaImporte result= getResultados(transaccionExt, jdbcConnection);
		// Replaces the installment billing date that getResultados put in the accounting date.
		result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
		result.setImporte(result.getInteres());
		return result;
	}
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException{
	
		//*****Instancia y guarda los resultados en la clase ValidaImporte
		ValidaImporte result = new ValidaImporte();

		jdbcConnection.createStatement().close();
		try {
			// getIteraccion is 1-based: iteration 1 reads index 0, so an iteration of 0 or past
			// the installment count throws.
			result.setInteres(((ValidaImporte)transaccionExt.getObj()).getInteresesCuotas()[transaccionExt.getIteraccion()-1]);
			result.setFechaContable(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() -1]);	
			result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() -1]);
			result.setValida(true);

			}catch (Exception e) {
				// A null or non-ValidaImporte obj, or a bad index, ends here: the trace is printed
				// and the result returns without setValida(true).
				e.printStackTrace();
		}
		
		return result; 
		
	}
	
}
