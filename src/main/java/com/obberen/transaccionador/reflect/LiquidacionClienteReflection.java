/*
 * Builds a customer's instalment schedule for a purchase. The customer id leads to an individual
 * and that individual's payment day. The merchant code, plan and instalment count select the
 * price-list item of the latest version in force. From these it computes a fixed-date instalment
 * amount and then splits each instalment into capital, interest and VAT, recording cumulative day
 * gaps and billing dates. ejecutar adds the purchase's real date as the accounting date and
 * returns the total amount as importe.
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
 * Clase encargada de calcular la liquidacion al cliente.
 * 
 */
public class LiquidacionClienteReflection extends TransaccionadorBase implements
		Ejecutable {

	private TransaccionExtendida transaccionExt;

	/**
	 * The logger is keyed on BasicReflectionExample, so messages appear under that logger's name.
	 */
	private static Logger logger = Logger
			.getLogger(BasicReflectionExample.class);

	/**
	 * Constructor.
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public LiquidacionClienteReflection(TransaccionExtendida transaccionExt) {
		super();
		this.transaccionExt = transaccionExt;
	}

	/**
	 * Metodo ejecutable.
	 * 
	 * @param jdbcConnection
	 *            Conexion a la base de datos.
	 */
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {

		logger.info("***** Ejecutando LiquidacionClienteReflection *****");

		try {
			ValidaImporte result = getResultados(this.transaccionExt, jdbcConnection);
			
			result.setFechaContable(transaccionExt.getTransaccion()
					.getFechaReal());
			
			result.setImporte(result.getCapital());

			return result;
		} catch (SQLException e) {
			// Only SQLExceptions thrown before getResultados' own try reach here, such as from
			// createStatement. A NumberFormatException from parsing cantCuotas passes through
			// unwrapped.
			logger.error(e);
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 
	 * @param transaccionExt
	 *            Transaccion extendida.
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt,
			Connection jdbcConnection) throws SQLException {

		Transaccion transaccion = transaccionExt.getTransaccion();
		// This parse runs outside the try, so a non-numeric instalment count ends the call with an
		// exception instead of returning a result.
		int cantidadCuotas = Integer.parseInt(transaccion.getCantCuotas());

		// The loops below index this result's per-instalment arrays from 0 to cantidadCuotas-1.
		ValidaImporte result = new ValidaImporte(cantidadCuotas);

		Statement stmt = jdbcConnection.createStatement();

		try {

			String query;
			int i;
			int diaPago;
			ResultSet rs2;
			long idIndividuo = 0;
			double clienteTea = 0;
			double clienteTNA = 0;
			double comercioTea = 0;
			double comercioTNA = 0;
			double comercioPorcentajeDirecto = 0;
			int comercioCiclo = 0;
			int comercioFechaLiquidacion = 0;
			ResultSet rs3;

			query = "SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = ?";
			PreparedStatement psCliente = jdbcConnection.prepareStatement(query);
			try {
				psCliente.setObject(1, transaccion.getIdCliente());
				ResultSet rs1 = psCliente.executeQuery();
				// With no client row, idIndividuo stays 0 and the payment-day query looks up
				// individual 0.
				if (rs1.next()) {
					idIndividuo = new Long((rs1.getInt("c_id_individuo")))
							.longValue();
				}
			} finally {
				psCliente.close();
			}

			i = diaPago = 0;

			StringBuffer buffer = new StringBuffer();
			buffer
					.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
			buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
			buffer.append("where ind.c_id_individuo = " + idIndividuo);

			rs2 = stmt.executeQuery(buffer.toString());
			// With no row, diaPago stays 0 and that value is passed to getFechaPago.
			if (rs2.next()) {
				diaPago = rs2.getInt("c_dia_pago");
			}

			// Traer los datos del comercio
			buffer
					.setLength(0);

			buffer.append("SELECT lpi.c_com_tna, lpi.c_com_tea, lpi.c_cli_tna, lpi.c_cli_tea, lpi.c_com_porcentajedirecto, lpi.c_com_dias_diferimiento, lpv.c_com_ciclo, lpv.c_com_dias, lpv.c_com_fecha_liquidacion, lpv.c_fecha_vigencia, lpv.c_com_arancel, lpv.c_difiere_liquidacion from (t_vis_tra_cod_comercios codcomer JOIN t_vis_tra_comercios_lista_prec clp ");
			buffer.append("ON clp.c_id_cod_comercio = codcomer.c_id_cod_comercio) JOIN t_vis_tra_lista_precios lp  ON lp.c_id_listaprecios = clp.c_id_listaprecios ");
			buffer.append("JOIN t_vis_tra_lista_precios_ver lpv ON lp.c_id_listaprecios = lpv.c_id_lista_precio ");
			buffer.append("JOIN t_vis_tra_lista_precios_item lpi on lpv.c_id_lista_precio_version = lpi.c_id_lista_precio_version ");

			// The merchant code and the plan are parsed to int before being concatenated. This
			// drops leading zeros, and non-numeric text throws into the catch below.
			buffer.append("where codcomer.c_codigo_posnet = "
					+ Integer.parseInt(transaccion.getCodigoComercio())
					+ " and codcomer.c_estado like 'H' ");

			buffer
					.append(" and lp.c_activo like 'S' AND lpi.c_com_cuotas = " + cantidadCuotas + " and clp.c_codigo_posnet = "
							+ Integer.parseInt(transaccion.getPlanCuotas()));
			buffer.append(" and lpv.c_fecha_vigencia <= current_date ");
			// The subquery picks, for each price list, the latest version date not after today.
			// Only that version's items match.
			buffer
					.append("and lpv.c_fecha_vigencia = (Select MAX(lpversion.c_fecha_vigencia) from t_vis_tra_lista_precios_ver lpversion where lpversion.c_fecha_vigencia <= current_date");
			buffer
					.append(" and lpversion.c_id_lista_precio = lp.c_id_listaprecios) ");

			rs3 = stmt.executeQuery(buffer.toString());

			// Only the first matching row is read. The arancel is stored as a percentage and
			// becomes a fraction, for example 3.5 becomes 0.035.
			if (rs3.next()) {
				clienteTea = rs3.getDouble("c_cli_tea");
				clienteTNA = rs3.getDouble("c_cli_tna");
				comercioTea = rs3.getDouble("c_com_tea");
				comercioTNA = rs3.getDouble("c_com_TNA");
				comercioPorcentajeDirecto = rs3
						.getDouble("c_com_porcentajedirecto");
				comercioCiclo = rs3.getInt("c_com_ciclo");
				comercioFechaLiquidacion = rs3
						.getInt("c_com_fecha_liquidacion");
				
				result.setComercioPorcentajeDirecto(comercioPorcentajeDirecto);
				result.setTnaComercio(comercioTNA);
				result.setTeaComercio(comercioTea);
				result.setComercioCiclo(comercioCiclo);
				result.setComercioFechaLiquidacion(comercioFechaLiquidacion);
				result.setComercioDias(rs3.getInt("c_com_dias"));
				result.setArancelComercio(rs3.getDouble("c_com_arancel") / 100);
				result.setListaPrecioDifiereLiquidacion(rs3.getString("c_difiere_liquidacion"));
				result.setDiasDiferimientoComercio(rs3.getInt("c_com_dias_diferimiento"));
				
			}else
			{
				// This exception is caught by the enclosing catch, which prints it and returns the
				// partly filled result without valida set. The caller does not receive it.
				throw new SQLException("NO existe la lista de precio con las caracteristicas solicitadas.");
			}

			FechaPago fechaPago;
			int diferencias[] = new int[cantidadCuotas];
			int diferenciasActual[] = new int[cantidadCuotas];
			double teaActual;
			double montoTotal = 0.0;

			// Pre-calculo de la diferencia en dias de la fecha de pago con la
			// fecha de emision para cada cuota.
			
			for (i = 0; i < cantidadCuotas; i++) {
				// diferencias accumulates the per-instalment values while diferenciasActual keeps
				// each raw value. For example, 30, 31, 30 gives 30, 61, 91 in diferencias and 30,
				// 31, 30 in diferenciasActual.
				int diferencia = getFechaPago(diaPago, i + 1)
						.getDiferencia();
				diferenciasActual[i] = diferencia;
				diferencias[i] = 
					(i > 0) ? diferencias[i - 1] + diferencia : diferencia;
					
				// Guardo las diferencia en dias de la fecha de pago con la
				// fecha de emision para cada cuota.
				result.getDiferenciaEnDiasPorCuota()[i] = new Integer(
						diferencias[i]);
				}

			teaActual = clienteTea;
			// The importe string is read as cents, rounded to a whole number (half to even by
			// Math.rint) and divided by 100. For example, "123456" becomes 1234.56.
			montoTotal = Math.rint(Double.parseDouble(transaccion.getImporte())) / 100;
			// The liquidation amount is the capital that ejecutar books.
			result.setCapital(montoTotal);
			
			double cuota = 0.0;

			// The instalment amount uses the client TEA with the cumulative day counts.
			cuota = Calculos.calculoCuotaFechaFija(montoTotal,
						cantidadCuotas, teaActual, diferencias);

			// Obtencion del dia de pago para cada cuota.
			
			for (i = 0; i < cantidadCuotas; i++) {
				fechaPago = getFechaPago(diaPago, i + 1);
				// This value is overwritten on every pass, so the last instalment's date is what
				// remains.
				result.setFechaFacturacion(fechaPago
						.getFechaFacturacion());
				// The accounting and billing arrays hold the same date for each instalment.
				result.getFechasContablesPorCuota()[i] = fechaPago
						.getFechaFacturacion();

				result.getFechasFacturacionPorCuota()[i] = fechaPago
						.getFechaFacturacion();
				}

			double saldoCapital = montoTotal;
			double interes = 0.0;
			double capital = 0.0;
			double porcentajeIva = 0;
			String porcentajeAux;
			StringBuffer bufferIva = new StringBuffer();

			bufferIva.append("SELECT c_valor FROM t_vis_gen_det_param ");
			bufferIva.append("WHERE c_id_det_param = 1 ");

			ResultSet rsIva = stmt.executeQuery(bufferIva.toString());

			// A missing row leaves the VAT multiplier at 0. A non-numeric value throws into the
			// catch.
			if (rsIva.next()) {
				porcentajeAux = rsIva.getString("c_valor");
				porcentajeIva = new Double(porcentajeAux).doubleValue();
			}
		    
			
			// Each interest is charged on the remaining balance over that instalment's own day gap
			// at the client TNA. The capital is the rest of the instalment. For example, with a
			// balance of 1000, an instalment of 350 and interest of 20, the capital is 330 and the
			// balance becomes 670. VAT is charged on the interest only.
			for (i = 0; i < cantidadCuotas; i++) {
				interes = Calculos.calculoInteres(saldoCapital,
						diferenciasActual[i], clienteTNA);

				capital = cuota - interes;
				saldoCapital -= capital;
				result.getCapitalPorCuota()[i] = new Double(capital);
				result.getInteresesCuotas()[i] = new Double(interes);
				result.getIvaPorCuota()[i] = new Double(interes * porcentajeIva);
			}
			result.setValida(true);
			stmt.close();

		} catch (Exception e) {
			if (stmt != null)
				stmt.close();
			// Failures are printed and swallowed, and the result is returned without valida set.
			e.printStackTrace();
		}
		return result;
	}

}
