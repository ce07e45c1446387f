/*
 * Computes the IVA of one promotional installment. It starts from the result of
 * CalculoGeneralComercio, reads the IVA rate from parameter row 1, and taxes the current
 * installment's capital plus interest only when the stored ValidaImporte has its bonus flag set to
 * "SI", otherwise zero. Billing and accounting dates come from getFechaDeFacturacion for the
 * result's merchant code. ejecutar returns that IVA as the amount.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class IvaPromoComercioReflection extends TransaccionadorBase implements Ejecutable {
	private TransaccionExtendida transaccionExt;
	/**
	 * Constructor
	 */
	public IvaPromoComercioReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;
	}
	/** 
	 * Ejecuta el calculo de validaciones del Iva de Debitos o Cargos
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	

	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		Statement stmt = jdbcConnection.createStatement();
		ValidaImporte result= getResultados(transaccionExt, jdbcConnection);
		result.setImporte(result.getIva());
		stmt.close();
		return result;
	}
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException{
		CalculoGeneralComercio calculo= new CalculoGeneralComercio();
		ValidaImporte result = calculo.getResultados(transaccionExt, jdbcConnection);
		Statement stmt = jdbcConnection.createStatement();
		try {
			double porcentajeIva=0.0;
			//*****Obtiene el porcentaje de iva desde DB
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT c_valor FROM t_vis_gen_det_param ");
			buffer.append("WHERE c_id_det_param = 1 ");
			ResultSet resultadoIva = stmt.executeQuery(buffer.toString());
			// With no parameter row the rate stays 0, so the IVA is 0.
			if (resultadoIva.next()) {
				String porcentajeAux=resultadoIva.getString("c_valor");
				porcentajeIva= new Double (porcentajeAux);
			}
			// Case-sensitive match; a null flag gives zero IVA. Example: capital 100.00, interest
			// 20.00, rate 0.21 gives 25.2, not rounded here.
			if("SI".equals(((ValidaImporte)transaccionExt.getObj()).getBonificaCuota())){
				result.setIva((((ValidaImporte)transaccionExt.getObj()).getCapitalPorCuota()[transaccionExt.getIteraccion()-1]+
						((ValidaImporte)transaccionExt.getObj()).getInteresesCuotas()[transaccionExt.getIteraccion()-1])*
						porcentajeIva);
				
			}else{
				result.setIva(0);
			}
			// Long.valueOf throws on a null or non-numeric merchant code; the catch then returns
			// the IVA without dates.
			Timestamp fecha= calculo.getFechaDeFacturacion(Long.valueOf(result.getCodigoComercio()),transaccionExt,jdbcConnection);
			result.setFechaFacturacion(fecha);
			result.setFechaContable(fecha);
			stmt.close();
		}catch (Exception e) {
			// Errors are printed, not thrown, so callers get a partial result.
			if (stmt!=null) stmt.close();
			e.printStackTrace();
		}
		return result; 
		
	}
	
}
