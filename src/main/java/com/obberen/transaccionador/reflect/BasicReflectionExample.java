/*
 * Evaluates an installment transaction over one JDBC Statement. It maps the client to an
 * individual, reads that individual's payment day, and fetches the merchant rate for the current
 * iteration and price list. From getFechaPago it builds per-installment day gaps, computes the
 * fixed-date installment with Calculos and amortizes up to the current iteration. The result
 * carries the billing date of the current iteration and the transaction amount plus 1.2 plus that
 * iteration's day gap.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.negocio.TransaccionExtendida;
import com.obberen.transaccionador.util.FechaPago;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class BasicReflectionExample extends TransaccionadorBase implements Ejecutable {

	private TransaccionExtendida transaccionExt;
	private static Logger logger = Logger.getLogger(BasicReflectionExample.class);
	
	
	public BasicReflectionExample(TransaccionExtendida aTransaccionExt) {
		this.transaccionExt = aTransaccionExt;
	}


	public ValidaImporte ejecutar(Connection jdbcConnection)
			throws SQLException {

		ValidaImporte result = new ValidaImporte();
		Statement stmt = jdbcConnection.createStatement();
		try {
			Transaccion transaccion = transaccionExt.getTransaccion();
			// Stays 0 when the client has no row, and the next query then looks up individual 0;
			// only the first row of each query is read.
			long idIndividuo = 0;
			
			ResultSet rs1 = stmt.executeQuery(new StringBuilder("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = ").append(transaccion.getIdCliente()).toString());
			if (rs1.next()) {
				idIndividuo =  new Long(rs1.getInt("c_id_individuo"));
			}
			int diaPago = 0;
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
			buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
			buffer.append(new StringBuilder("where ind.c_id_individuo = ").append(idIndividuo).toString());
			ResultSet rs2 = stmt.executeQuery(buffer.toString());
			if (rs2.next()) {
				diaPago = rs2.getInt("c_dia_pago");
			}
			
			
			double comercioTea = 0.0;
			
			StringBuffer buffer2 = new StringBuffer();
			buffer2.append("SELECT lpi.c_com_tna, lpi.c_cli_tna ");
			buffer2.append("FROM t_vis_tra_cod_comercios cc JOIN (t_vis_tra_comercios_lista_prec lpc JOIN ");
			buffer2.append("(t_vis_tra_lista_precios lp JOIN t_vis_tra_lista_precios_item lpi on lp.c_id_listaprecios = lpi.c_id_listaprecios) ");
			buffer2.append("ON lpc.c_id_listaprecios = lp.c_id_listaprecios) ON cc.c_id_cod_comercio = lpc.c_id_cod_comercio ");
			// The merchant code and plan are parsed as ints; a non-numeric value throws
			// NumberFormatException, which the SQLException handler below does not catch.
			buffer2.append(new StringBuilder("where cc.c_codigo_posnet = ").append(Integer.parseInt(transaccion.getCodigoComercio())).append(" and cc.c_estado like 'H'").toString());
			buffer2.append(new StringBuilder("AND lpi.c_com_cuotas = ").append(new Integer(transaccionExt.getIteraccion())).append(" and lpc.c_id_listaprecios = ").append(Integer.parseInt(transaccion.getPlanCuotas())).toString());
			
			ResultSet rs3 = stmt.executeQuery(buffer2.toString());
			// comercioTea stays 0.0 when no price-list item matches, which means a zero rate in
			// the calculations.
			if (rs3.next()) {
				comercioTea = rs3.getDouble("c_com_tna");
			}
			
			int cantidadCuotas = Integer.parseInt(transaccion.getCantCuotas());
			int[] diferencias = new int[cantidadCuotas];
			int[] diferenciasActual = new int[cantidadCuotas];
			// diferenciasActual[i] holds the day gap of installment i+1 and diferencias[i] the
			// running total; for example, gaps 30, 31 and 28 give 30, 61 and 89.
			for(int i =0;i<cantidadCuotas;i++) {
				int diferencia = getFechaPago(diaPago, i+1).getDiferencia();
				diferenciasActual[i] = diferencia;
				diferencias[i] = i>0 ? diferencias[i-1] + diferencia : diferencia;
			}

			// The amount string is used as given, with no rounding or division by 100.
			double montoTotal = Double.parseDouble(transaccion.getImporte());
			double cuota = Calculos.calculoCuotaFechaFija(montoTotal, cantidadCuotas, comercioTea, diferencias);

			//calculo interes
			FechaPago fechaPago = getFechaPago(diaPago, transaccionExt.getIteraccion());

			result.setFechaFacturacion(fechaPago.getFechaFacturacion());
			result.setFechaContable(fechaPago.getFechaFacturacion());

			double saldoCapital = montoTotal;
			double interes = 0.0;
			// Each step charges interest on the remaining balance for that installment's gap and
			// lowers the balance by cuota minus interest; getIteraccion must not exceed the
			// installment count, or diferenciasActual is read past its end.
			for(int i =0;i<transaccionExt.getIteraccion();i++) {
				interes = Calculos.calculoInteres(saldoCapital, diferenciasActual[i], comercioTea);
				double capital = cuota-interes;
				saldoCapital -= capital;
			}
			
			//inicio calculo de variacion en importe segun diferencia
			double incremento = 1.2 + fechaPago.getDiferencia();
			System.out.println("Diferencia="+fechaPago.getDiferencia());
			// Example: with an amount of 1000 and a 30-day gap, incremento is 31.2 and the result
			// is 1031.2.
			double importeTransaccionIncrementado = transaccionExt.getImporte() + incremento;
			System.out.println("importeTransaccionIncrementado="+importeTransaccionIncrementado);
			//fin calculo de variacion en importe segun diferencia
			result.setImporte(importeTransaccionIncrementado);
			result.setValida(true);
			stmt.close();
			return result;
		} catch (SQLException sqe) {
			if(stmt!=null){
				try {
					stmt.close();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			sqe.printStackTrace();
		}
		return result;

	}

}
