package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class IvaAceleramientoReflection extends TransaccionadorBase implements Ejecutable {
	private TransaccionExtendida transaccionExt;
	private static Logger logger   = Logger.getLogger(BasicReflectionExample.class);
	/**
	 * Constructor
	 */
	public IvaAceleramientoReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;
	}
	/** 
	 * Ejecuta el calculo de validaciones del Iva de Debitos o Cargos
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	

	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando IvaAceleramientoReflection *****");
		
		Statement stmt = jdbcConnection.createStatement();
		
		CalculoGeneralComercio calculo= new CalculoGeneralComercio();
		// Exceptions from here on are not caught and go to the caller.
		ValidaImporte result= calculo.getResultados(transaccionExt, jdbcConnection);
		
		double importe=transaccionExt.getImporte();
		double porcentajeIva=0.0;
		//*****Obtiene el porcentaje de iva desde DB
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT c_valor FROM t_vis_gen_det_param ");
		buffer.append("WHERE c_id_det_param = 1 ");

		ResultSet resultadoIva = stmt.executeQuery(buffer.toString());
		if (resultadoIva.next()) {
			
			String porcentajeAux=resultadoIva.getString("c_valor");
			porcentajeIva= new Double (porcentajeAux);
			
		}
 
		// c_valor multiplies directly, so it must hold a fraction, not a percent. For example, 500
		// × 0.105 = 52.5. If the parameter row is missing, the amount is 0.
		result.setImporte(importe * porcentajeIva);
		
		// The merchant code must be numeric, or Long.valueOf throws. The same date is used as both
		// billing and accounting date.
		Timestamp fecha= calculo.getFechaDeFacturacion(Long.valueOf(result.getCodigoComercio()),transaccionExt,jdbcConnection);
		
		result.setFechaFacturacion(fecha);
		result.setFechaContable(fecha);
		
		stmt.close();
		return result;
	}
}
