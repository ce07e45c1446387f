package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class IvaArancelReflection extends TransaccionadorBase implements Ejecutable {
	private TransaccionExtendida transaccionExt;
	private static Logger logger   = Logger.getLogger(BasicReflectionExample.class);
	/**
	 * Constructor
	 */
	public IvaArancelReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;
	}
	/** 
	 * Ejecuta el calculo de validaciones del Iva de Debitos o Cargos
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	

	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando IvaArancelReflection *****");
		
		Statement stmt = jdbcConnection.createStatement();
		
		CalculoGeneralComercio calculo= new CalculoGeneralComercio();
		// Exceptions in this method are not caught and reach the caller.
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
 
		// The transaction amount times the IVA fraction from c_valor. For example, 200 × 0.21 =
		// 42. If the parameter row is missing, the rate stays 0.
		result.setImporte(importe * porcentajeIva);
		
		// Long.valueOf requires a numeric merchant code. One billing date fills both date fields.
		Timestamp fecha= calculo.getFechaDeFacturacion(Long.valueOf(result.getCodigoComercio()),transaccionExt,jdbcConnection);
		
		result.setFechaFacturacion(fecha);
		result.setFechaContable(fecha);
		
		stmt.close();
		return result;
	}
	

}
