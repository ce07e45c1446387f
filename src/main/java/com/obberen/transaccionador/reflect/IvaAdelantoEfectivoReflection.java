package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class IvaAdelantoEfectivoReflection extends TransaccionadorBase implements Ejecutable {
	
	private TransaccionExtendida transaccionExt;
	private static Logger logger   = Logger.getLogger(BasicReflectionExample.class);
	/**
	 * Constructor
	 */
	public IvaAdelantoEfectivoReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;
	}
	/** 
	 * Ejecuta el calculo de validaciones del Iva de Debitos o Cargos
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	

	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando IvaAdelantoEfectivoReflection *****");
		
		Statement stmt = jdbcConnection.createStatement();
		
		ValidaImporte result= getResultados(transaccionExt, jdbcConnection);
		
		// The amount booked is the current installment's IVA, taken from the earlier schedule.
		result.setImporte(result.getIva());
		
		stmt.close();
		return result;
	}
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException{
		
		//*****Instancia y guarda los resultados en la clase ValidaImporte
		ValidaImporte result = new ValidaImporte();

		Statement stmt = jdbcConnection.createStatement();
		try {
			
			// Reads ivaPorCuota, which DebitoReflection computes from rounded interest.
			// getIteraccion() is 1-based: iteration 1 reads index 0.
			result.setIva(((ValidaImporte)transaccionExt.getObj()).getIvaPorCuota()[transaccionExt.getIteraccion()-1]);
			result.setFechaContable(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() -1]);	
			result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() -1]);
			result.setValida(true);
		

			stmt.close();
		}catch (Exception e) {
			// On failure the error is only printed, the IVA stays unset and the result is not
			// marked valid.
			if (stmt!=null) stmt.close();
			e.printStackTrace();

		}
		return result; 
	}
}
