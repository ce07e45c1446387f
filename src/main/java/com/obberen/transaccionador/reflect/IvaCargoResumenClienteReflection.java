package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class IvaCargoResumenClienteReflection extends TransaccionadorBase implements Ejecutable {
	
	private TransaccionExtendida transaccionExt;
	private static Logger logger   = Logger.getLogger(BasicReflectionExample.class);
	/**
	 * Constructor
	 */
	public IvaCargoResumenClienteReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;
	}
	/** 
	 * Ejecuta el calculo de validaciones del Iva de Debitos o Cargos
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	

	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando IvaCargoResumenClienteReflection *****");
		
		Statement stmt = jdbcConnection.createStatement();
		 ValidaImporte result= new ValidaImporte();
		 result.setImporte(Math.rint(transaccionExt.getImporte()) / 100);
		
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
 
		// The final amount is the unrounded transaction amount times the IVA fraction. For
		// example, 80 × 0.21 = 16.8. If the parameter row is missing, it is 0.
		result.setImporte(importe * porcentajeIva);
		
		// Both dates are the transaction's real date, not a merchant billing date.
		result.setFechaFacturacion(transaccionExt.getTransaccion().getFechaReal());
		result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
		stmt.close();
		return result;
	}
	

}
