package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.negocio.TransaccionExtendida;
import com.obberen.transaccionador.util.FechaPago;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * 
 * Calcula los importes de capital.
 */

public class DebitoReflection extends TransaccionadorBase implements Ejecutable {

	/**
	 * Computes the capital schedule of an installment sale. The returned ValidaImporte carries the
	 * per-installment arrays that the Interes and Iva classes read later.
	 */
	private TransaccionExtendida transaccionExt;

	private static Logger logger = Logger.getLogger(BasicReflectionExample.class);

	/**
	 * Constructor
	 */
	public DebitoReflection(TransaccionExtendida transaccionExt){
		this.transaccionExt=transaccionExt;

	}
	/** 
	 * Ejecuta el calculo de validaciones.
	 * @param jdbcConnection  Conexion a la base de datos.
	 * @return              Clase con los datos necesarios para validar la transaccion
	 * */	
	@Override
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		try {
			// getResultados catches its own failures, so only a SQLException thrown before its try
			// block (from createStatement) reaches this catch. It is rethrown with the message
			// only.
			ValidaImporte result= getResultados(transaccionExt, jdbcConnection);
			result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
			// The amount this class books is the total capital.
			result.setImporte(result.getCapital());
			return result;
		} catch (SQLException e) {
			throw new Exception (e.getMessage());
		}

	}
	/**
	 * Builds the schedule from the client's pay day, the merchant's current price list and the IVA
	 * rate. Any failure inside the try is logged and swallowed, and the partly filled result is
	 * returned without setValida(true).
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException{

		// Este metodo recibe la transaccionExt y 
		// consulta en la base los datos necesarios para calcular el importe de capital.

		Transaccion transaccion = transaccionExt.getTransaccion();
		// This runs outside the try, so a non-numeric installment count throws
		// NumberFormatException straight to the caller. The count sizes every per-installment
		// array.
		int cantidadCuotas=Integer.parseInt(transaccion.getCantCuotas());

		//*****Instancia y guarda los resultados en la clase ValidaImporte
		ValidaImporte result = new ValidaImporte(cantidadCuotas);

		Statement stmt = jdbcConnection.createStatement();
		try {
			//*****Obtiene el id de de individuo
			long idIndividuo=0;
			// If the client has no row, idIndividuo stays 0. The pay-day query then finds nothing
			// and diaPago stays 0.
			PreparedStatement psCliente = jdbcConnection.prepareStatement("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = ?");
			try {
				psCliente.setObject(1, transaccion.getIdCliente());
				ResultSet resultadoCliente = psCliente.executeQuery();
				if (resultadoCliente.next()) {
					idIndividuo=new Long(resultadoCliente.getInt("c_id_individuo"));
				}
			} finally {
				psCliente.close();
			}
			// Obtiene el dia de pago del cliente

			int diaPago =0;
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
			buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
			buffer.append("where ind.c_id_individuo = " + idIndividuo);
			// Only the first row is used.
			ResultSet resultadoDiaPago = stmt.executeQuery(buffer.toString());
			if (resultadoDiaPago.next()) {
				diaPago =resultadoDiaPago.getInt("c_dia_pago");
			}

			//*****La lista de precio tiene TNA TEA cliente y TNA TEA comercio

			double clienteTNA=0.0, comercioTea=0.0, comercioTNA=0.0, comercioPorcentajeDirecto=0.0;
			int comercioCiclo=0, comercioFechaLiquidacion=0;
			// Toma la lista de precios
			StringBuffer bufferListaPrecios = new StringBuffer();
			bufferListaPrecios.append("SELECT lpi.c_com_tna, lpi.c_com_tea, lpi.c_cli_tna, lpi.c_cli_tea, lpi.c_com_porcentajedirecto, lpi.c_com_dias_diferimiento, lpv.c_com_ciclo, lpv.c_com_dias, lpv.c_com_fecha_liquidacion, lpv.c_fecha_vigencia, lpv.c_com_arancel, lpv.c_difiere_liquidacion from (");
			bufferListaPrecios.append("t_vis_tra_cod_comercios codcomer JOIN t_vis_tra_comercios_lista_prec clp ");
			bufferListaPrecios.append("ON clp.c_id_cod_comercio = codcomer.c_id_cod_comercio) JOIN ");
			bufferListaPrecios.append("t_vis_tra_lista_precios lp  ON lp.c_id_listaprecios = clp.c_id_listaprecios ");
			bufferListaPrecios.append("JOIN t_vis_tra_lista_precios_ver lpv ON lp.c_id_listaprecios = lpv.c_id_lista_precio ");
			bufferListaPrecios.append("JOIN t_vis_tra_lista_precios_item lpi on lpv.c_id_lista_precio_version = lpi.c_id_lista_precio_version ");
			// Both codes are parsed as int before concatenation, so a non-numeric value fails here
			// and is caught below. Only merchants with state 'H' and lists with active 'S' match.
			bufferListaPrecios.append("where codcomer.c_codigo_posnet = " + Integer.parseInt(transaccion.getCodigoComercio()) + " and codcomer.c_estado like 'H' ");
			bufferListaPrecios.append(" and lp.c_activo like 'S' AND lpi.c_com_cuotas = " + cantidadCuotas + " and clp.c_codigo_posnet = " + Integer.parseInt(transaccion.getPlanCuotas()));
			bufferListaPrecios.append(" and lpv.c_fecha_vigencia <= current_date ");
			// For each list, keeps only the version with the latest validity date not after the
			// database's today.
			bufferListaPrecios.append("and lpv.c_fecha_vigencia = (Select MAX(lpversion.c_fecha_vigencia) from " +
					"t_vis_tra_lista_precios_ver lpversion where lpversion.c_fecha_vigencia <= current_date");
			bufferListaPrecios.append(" and lpversion.c_id_lista_precio = lp.c_id_listaprecios) ");
			ResultSet resultadoListaPrecios = stmt.executeQuery(bufferListaPrecios.toString());


			// Only the first matching item is used. With no match, the SQLException below is
			// caught by the outer catch, so the caller gets an unvalidated result rather than an
			// error.
			if (resultadoListaPrecios.next()) {
				clienteTNA=resultadoListaPrecios.getDouble("c_cli_tna");
				comercioTea=resultadoListaPrecios.getDouble("c_com_tea");
				comercioTNA=resultadoListaPrecios.getDouble("c_com_TNA");
				comercioPorcentajeDirecto=resultadoListaPrecios.getDouble("c_com_porcentajedirecto");
				comercioCiclo=resultadoListaPrecios.getInt("c_com_ciclo");
				comercioFechaLiquidacion=resultadoListaPrecios.getInt("c_com_fecha_liquidacion");

				result.setComercioPorcentajeDirecto(comercioPorcentajeDirecto);
				result.setTnaComercio(comercioTNA);
				result.setTeaComercio(comercioTea);
				result.setComercioCiclo(comercioCiclo);
				result.setComercioFechaLiquidacion(comercioFechaLiquidacion);
				result.setComercioDias(resultadoListaPrecios.getInt("c_com_dias"));
				result.setArancelComercio(resultadoListaPrecios.getDouble("c_com_arancel") / 100);
				result.setListaPrecioDifiereLiquidacion(resultadoListaPrecios.getString("c_difiere_liquidacion"));
				result.setDiasDiferimientoComercio(resultadoListaPrecios.getInt("c_com_dias_diferimiento"));

				//*****CALCULO DE LOS DIAS ENTRE LAS CUOTAS.
				//*****Con los dias entre cuotas se podran  calcular intereses y capital por fechas fijas.
				//*****diferencias guarda dias entre cuotas sumadas.
				//*****diferenciasActual guarda dias entre cuota actual y anterior.
				int[] diferencias=new int[cantidadCuotas];
				int[] diferenciasActual=new int[cantidadCuotas];

				// *****Calcula fechas de facturacion y pagos.
				for (int i=0;i<cantidadCuotas;i++){

					// *****Funcion para calculo de fecha de facturacion y pago.
					// y la diferencia en dias entre las cuotas.(ambos datos son parametros para calculo de capital y intereses por cuota)
					// *****Las fechas se agregan a la clase result para utilizarlos mas adelante

					FechaPago fechaPago = getFechaPago(diaPago, i+1);

					// This is overwritten on every pass, so it ends with the last installment's
					// date.
					result.setFechaFacturacion(fechaPago.getFechaFacturacion());
					result.getFechasContablesPorCuota()[i]=fechaPago.getFechaFacturacion();
					result.getFechasFacturacionPorCuota()[i]=fechaPago.getFechaFacturacion();

					//*****Calculo de las diferencia dias.
					int diferencia=fechaPago.getDiferencia();
					diferenciasActual[i]=diferencia;

					// Running total of days. For gaps 30, 31, 28 it is 30, 61, 89. The fixed-date
					// installment uses these totals, while interest uses the single gaps.
					diferencias[i]=i>0 ? diferencias[i-1]+diferencia : diferencia;

					result.getDiferenciaEnDiasPorCuota()[i]=new Integer(diferencias[i]);
				}

				//*****CALCULO DE INTERESES Y CAPITAL.

				double montoTotal=Math.rint(Double.parseDouble(transaccion.getImporte())) / 100;

				//*****CALCULO DE LA TEA DEL CLIENTE

				double clienteTea= Calculos.calculoTEA(clienteTNA);
				//*****CALCULO DE LA CUOTA

				double cuota= Calculos.calculoCuotaFechaFija( montoTotal, cantidadCuotas,clienteTea,  diferencias);
				// Outstanding balance. Each installment's interest is charged on it before that
				// installment's capital is subtracted.
				double saldoCapital=montoTotal;

				//*****calculo de intereses y capital por cuota
				// *****guarda resultados en la clase result

				double interes=0, capital=0, porcentajeIva=0;

				//*****Obtiene el porcentaje de iva desde DB
				StringBuffer bufferIva = new StringBuffer();
				bufferIva.append("SELECT c_valor FROM t_vis_gen_det_param ");
				bufferIva.append("WHERE c_id_det_param = 1 ");
				// If the parameter row is missing, the rate stays 0 and every IVA amount is 0. A
				// non-numeric c_valor throws and is caught below.
				ResultSet rsIva = stmt.executeQuery(bufferIva.toString());
				if (rsIva.next()) {
					String porcentajeAux=rsIva.getString("c_valor");
					porcentajeIva= new Double (porcentajeAux);
				}

				double totalCuotasCapital=0 ;
				for ( int i=0;i<cantidadCuotas;i++){

					interes=Calculos.calculoInteres(saldoCapital, diferenciasActual[i], clienteTNA);
					capital= cuota-interes;
					saldoCapital=saldoCapital-capital;
					// The sum uses each capital rounded as it is stored, so the correction below
					// makes the stored installments add up to the total.
					totalCuotasCapital+=Calculos.redondeo(capital, 2);

					//*****Se redondea los montos
					capital=Calculos.redondeo(capital, 2);
					result.getCapitalPorCuota()[i]=capital;

					interes=Calculos.redondeo(interes, 2);
					result.getInteresesCuotas()[i]=interes;

					// IVA is charged on the already rounded interest.
					result.getIvaPorCuota()[i]=Calculos.redondeo((interes*porcentajeIva), 2);
				}
				//*****La sumatoria de las cuotas de capital debe ser igual al capital total.
				//*****Se calcula la diferencia para agregar a la ultima cuota

				totalCuotasCapital=Calculos.redondeo(montoTotal-totalCuotasCapital, 2);
				result.getCapitalPorCuota()[result.getCapitalPorCuota().length-1]= Calculos.redondeo(result.getCapitalPorCuota()[result.getCapitalPorCuota().length-1] + totalCuotasCapital, 2);

			} else {
				logger.warn("NO existe la lista de precio con las caracteristicas solicitadas.");
				throw new SQLException("NO existe la lista de precio con las caracteristicas solicitadas.");			
			}

			//*****Cierra el statement y finaliza.
			result.setValida(true);
			stmt.close();
		}catch (Exception e) {
			// The statement is closed on both paths. Errors are only logged, and result is still
			// returned.
			if (stmt!=null) stmt.close();
			logger.error(e);
		}

		return result; 
	}
}
