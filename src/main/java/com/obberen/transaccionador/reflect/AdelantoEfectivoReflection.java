/*
 * Builds an installment plan for a cash-advance transaction. ejecutar delegates to getResultados,
 * then sets the accounting date to the transaction's real date and the amount to the capital.
 * getResultados looks up the client's individual, that individual's payment day, the price-list
 * row in force today for the merchant, plan and installment count, and the VAT percentage. From
 * these it derives day gaps per installment, the fixed installment amount via Calculos, and each
 * installment's interest, capital and VAT rounded to cents. An exception in the main block is
 * printed and the partly filled result is returned.
 */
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
 * Clase que implementa la interface Ejectuable con toda la funcionalidad para ejecutar el proceso
 * de adelanto de efectivo
 */
public class AdelantoEfectivoReflection extends TransaccionadorBase implements Ejecutable {
	private TransaccionExtendida transaccionExt;
	private static Logger logger = Logger.getLogger(BasicReflectionExample.class);

	/**
	 * @param transaccionExt
	 *            Transaccion extendida que se recibe solo para enviar al proceso
	 */
	public AdelantoEfectivoReflection(TransaccionExtendida transaccionExt) {
		this.transaccionExt = transaccionExt;
	}

	/**
	 * @see com.obberen.transaccionador.reflect.Ejecutable#ejecutar(java.sql.Connection)
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
		logger.info("***** Ejecutando AdelantoEfectivoReflection *****");
		ValidaImporte result = getResultados(transaccionExt, jdbcConnection);

		// The accounting date is the transaction's real date, replacing the billing date that
		// getResultados leaves in the result.
		result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());

		// The amount is whatever the result reports as capital; getResultados fills only the
		// per-installment capital array.
		result.setImporte(result.getCapital());
		return result;
	}

	/**
	 * @param transaccionExt
	 *            TransaccionExtendida con el lote y la transaccion
	 * @param jdbcConnection
	 *            Conexion a la base de datos
	 * @return resultado con el capital, intereses e IVA por cuota
	 * @throws SQLException
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection)
			throws SQLException {
		Transaccion transaccion = transaccionExt.getTransaccion();
		// Parsed outside the try block, so a non-numeric installment count throws to the caller.
		// The result's per-installment arrays are indexed from 0 to cantidadCuotas-1 below, so
		// they must hold at least that many entries.
		int cantidadCuotas = Integer.parseInt(transaccion.getCantCuotas());
		ValidaImporte result = new ValidaImporte(cantidadCuotas);

		Statement stmt = jdbcConnection.createStatement();
		try {

			long idIndividuo = 0;
			PreparedStatement psCliente = jdbcConnection
					.prepareStatement("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = ?");
			try {
				psCliente.setObject(1, transaccion.getIdCliente());
				ResultSet rs1 = psCliente.executeQuery();

				if (rs1.next()){
					// With no client row, idIndividuo stays 0 and the payment-day query looks up
					// individual 0.
					idIndividuo = new Long(rs1.getInt("c_id_individuo"));
				}
			} finally {
				psCliente.close();
			}

			int diaPago = 0;
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
			buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
			buffer.append("where ind.c_id_individuo = " + idIndividuo);
			ResultSet rs2 = stmt.executeQuery(buffer.toString());
			// With no payment-day row, diaPago stays 0 and is still passed to getFechaPago.
			if (rs2.next()) {
				diaPago = rs2.getInt("c_dia_pago");
			}

			/** Obtengo los datos de la Tasa del cliente. **/
			double clienteTea = 0;
			double clienteTNA = 0;

			StringBuffer buffer21 = new StringBuffer();
			buffer21.append("SELECT lpi.c_cli_tna, lpi.c_cli_tea, lpi.c_com_dias_diferimiento, lpv.c_com_ciclo, lpv.c_com_dias, lpv.c_com_fecha_liquidacion, lpv.c_fecha_vigencia, lpv.c_com_arancel, lpv.c_difiere_liquidacion from (t_vis_tra_cod_comercios codcomer JOIN t_vis_tra_comercios_lista_prec clp ");
			buffer21.append("ON clp.c_id_cod_comercio = codcomer.c_id_cod_comercio) JOIN t_vis_tra_lista_precios lp  ON lp.c_id_listaprecios = clp.c_id_listaprecios ");
			buffer21.append("JOIN t_vis_tra_lista_precios_ver lpv ON lp.c_id_listaprecios = lpv.c_id_lista_precio ");
			buffer21.append("JOIN t_vis_tra_lista_precios_item lpi on lpv.c_id_lista_precio_version = lpi.c_id_lista_precio_version ");
			// Merchant code and plan are parsed as integers, so leading zeros are dropped ("00123"
			// becomes 123). A non-numeric value throws and ends in the catch below.
			buffer21.append("where codcomer.c_codigo_posnet = "
					+ Integer.parseInt(transaccion.getCodigoComercio()) +" and codcomer.c_estado like 'H' ");
			buffer21.append(" and lp.c_activo like 'S' AND lpi.c_com_cuotas = "
					+ new Integer(transaccionExt.getTransaccion().getCantCuotas())
					+ " and clp.c_codigo_posnet = "
					+ Integer.parseInt(transaccion.getPlanCuotas()));
			
			buffer21.append(" and lpv.c_fecha_vigencia <= current_date ");
			// Keeps only the latest version of the same price list whose effective date is on or
			// before today.
			buffer21.append("and lpv.c_fecha_vigencia = " + "(Select MAX(lpversion.c_fecha_vigencia) from t_vis_tra_lista_precios_ver " + 
					"lpversion where lpversion.c_fecha_vigencia <= current_date");
			buffer21.append(" and lpversion.c_id_lista_precio = lp.c_id_listaprecios) ");
						

			ResultSet rs3 = stmt.executeQuery(buffer21.toString());

			// Only the first row is read. With no row, TEA and TNA stay 0 and the merchant fields
			// of the result are left unset.
			if (rs3.next()) {
				clienteTea = rs3.getDouble("c_cli_tea");
				clienteTNA = rs3.getDouble("c_cli_tna");
				result.setComercioCiclo(rs3.getInt("c_com_ciclo"));
				result.setComercioFechaLiquidacion(rs3.getInt("c_com_fecha_liquidacion"));
				result.setComercioDias(rs3.getInt("c_com_dias"));
				// The fee is stored as a percentage and kept as a fraction, e.g. 3.5 becomes
				// 0.035.
				result.setArancelComercio(rs3.getDouble("c_com_arancel") / 100);
				result.setListaPrecioDifiereLiquidacion(rs3.getString("c_difiere_liquidacion"));
				result.setDiasDiferimientoComercio(rs3.getInt("c_com_dias_diferimiento"));
			}

			result.setTeaCliente(clienteTea);

			// obtengo la diferencia en dias por cuota para utilizar en adelante
			int[] diferencias = new int[cantidadCuotas];
			int[] diferenciasActual = new int[cantidadCuotas];

			for (int i = 0; i < cantidadCuotas; i++) {
				int diferencia = getFechaPago(diaPago, i + 1).getDiferencia();
				diferenciasActual[i] = diferencia;
				// diferencias accumulates the gaps while diferenciasActual keeps each one. Gaps
				// 30, 31, 30 give 30, 61, 91 for the installment formula, and 30, 31, 30 for the
				// interest of each installment.
				diferencias[i] = (i > 0) ? diferencias[i - 1] + diferencia : diferencia;

				result.getDiferenciaEnDiasPorCuota()[i] = new Integer(diferencias[i]);
			}

			String cade = "";
			String cade2 = "";
			for (int i = 0; i < diferencias.length; i++) {
				cade = cade + diferencias[i] + ", ";
				cade2 = cade2 + diferenciasActual[i] + ", ";
			}

			// redondeo el importe de la transaccion antes de realizar el calculo
			double montoTotal = Math.rint(Double.parseDouble((transaccion.getImporte()))) / 100.0;

			/** CALCULO DE LA CUOTA PURA **/
			double cuota = Calculos.calculoCuotaFechaFija(montoTotal, cantidadCuotas, clienteTea,
					diferencias);
			
			cuota = Math.rint(cuota * 100.0) / 100.0;

			for (int i = 0; i < cantidadCuotas; i++) {
				FechaPago fechaPago = getFechaPago(diaPago, i + 1);
				// Overwritten on each pass, so the result ends with the last installment's date.
				// Both per-installment arrays receive the same billing date.
				result.setFechaFacturacion(fechaPago.getFechaFacturacion());

				result.getFechasContablesPorCuota()[i] = fechaPago.getFechaFacturacion();
				result.getFechasFacturacionPorCuota()[i] = fechaPago.getFechaFacturacion();
			}

			double saldoCapital = montoTotal;
			double interes = 0;
			double capital = 0;
			double porcentajeIva = 0;
			
			/** CALCULO DEL IVA **/
			StringBuffer bufferIva = new StringBuffer();
			bufferIva.append("SELECT c_valor FROM t_vis_gen_det_param ");
			// The rate comes as text from parameter row 1. If the row is missing the rate stays 0
			// and every installment's VAT is 0; non-numeric text throws and ends in the catch.
			bufferIva.append("WHERE c_id_det_param = 1 ");
			ResultSet rsIva = stmt.executeQuery(bufferIva.toString());
			if (rsIva.next()) {
				String porcentajeAux = rsIva.getString("c_valor");
				porcentajeIva = new Double(porcentajeAux).doubleValue();
			}
			
			for (int i = 0; i < cantidadCuotas; i++) {
				
				/** CALCULO DEL INTERES Y CAPITAL POR CADA CUOTA **/
				interes = Calculos.calculoInteres(saldoCapital, diferenciasActual[i], clienteTNA);
				// Interest is charged on the remaining balance over that installment's own day
				// gap, and capital is the rest of the fixed installment. With balance 1000.00,
				// installment 100.00 and interest 12.34, capital is 87.66 and the balance drops to
				// 912.34, each value rounded to cents.
				interes = Math.rint(interes * 100.0) / 100.0;

				capital = (cuota - interes);
				capital = Math.rint(capital * 100.0) / 100.0;

				saldoCapital = saldoCapital - capital;
				saldoCapital = Math.rint(saldoCapital * 100.0) / 100.0;

				result.getCapitalPorCuota()[i] = new Double(capital);
				result.getInteresesCuotas()[i] = new Double(interes);
				// VAT is the interest times the stored rate, rounded to cents. With a stored 0.21
				// and interest 12.34 it is 2.5914, giving 2.59.
				result.getIvaPorCuota()[i] = new Double(Math.rint((interes * porcentajeIva)* 100.0) / 100.0);

			}

			// Reached only when every query and calculation succeeded.
			result.setValida(true);
			stmt.close();

		} catch (Exception e) {
			if (stmt != null){
				stmt.close();
			}
			e.printStackTrace();
		}
		return result;
	}
	
}
