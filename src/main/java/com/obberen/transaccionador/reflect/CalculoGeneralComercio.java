/*
 * Merchant-side calculations for a transaction. getResultados, getAceleramiento and getArancel
 * each resolve the POS code to a merchant id with a prepared query and fill a ValidaImporte;
 * getAceleramiento and getArancel derive their amounts from the merchant data ValidaImporte held
 * in transaccionExt.getObj(). getFechaDeFacturacion builds this month's settlement dates from the
 * cycle data in that same object through AlmanaqueDePagos and moves past ones to next month. It
 * picks the earliest one the transaction still falls on or before and shifts it by days through
 * corregirDiasDesfasados. getIvaSobreMonto multiplies an amount by a parameter read from the
 * database.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.AlmanaqueDePagos;
import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;

public class CalculoGeneralComercio extends TransaccionadorBase {
	private static Logger logger = Logger.getLogger(CalculoGeneralComercio.class);
	
	
	/**
	 * Builds a one-installment result from the amount divided by 100, plus the billing date; the
	 * merchant id stays 0 when the POS code has no row.
	 */
	public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException{
		ValidaImporte result = new ValidaImporte();
		PreparedStatement stmt = jdbcConnection.prepareStatement("SELECT c_id_cod_comercio FROM t_vis_tra_cod_comercios where c_codigo_posnet = ?");
		try {
			long idCodComercio = 0;
			
			stmt.setString(1, transaccionExt.getTransaccion().getCodigoComercio());
			ResultSet rs1 = stmt.executeQuery();
			if (rs1.next()) {
				idCodComercio =  new Long(rs1.getString("c_id_cod_comercio"));
			}
			
			int cantidadCuotas = 1;
			logger.info(new StringBuilder("Importe del comercio: ").append(transaccionExt.getImporte()).toString());
			double montoTotal = transaccionExt.getImporte()/100;
			double cuota = Calculos.calculoCuotaFechaFijaComercio(montoTotal, cantidadCuotas);

			// A null return here makes getTime throw, which the handler below catches, so the
			// result comes back without dates or capital.
			Timestamp fechaFacturacion = getFechaDeFacturacion(idCodComercio, transaccionExt, jdbcConnection);
			result.setFechaFacturacion(new Timestamp(fechaFacturacion.getTime()));
			result.setFechaContable(new Timestamp(fechaFacturacion.getTime()));
			
			result.setCodigoComercio(String.valueOf(idCodComercio));
			result.setCapital(cuota);
			result.setValida(true);
			stmt.close();
		} catch (Exception sqe) {
			if(stmt!=null){
				stmt.close();
			}
			sqe.printStackTrace();
		}
		return result;
	}

	/**
	 * transaccionExt.getObj() must be a ValidaImporte holding the merchant cycle data. Returns
	 * null when no date qualifies or when any exception is caught.
	 */
	public Timestamp getFechaDeFacturacion(long idCodComercio, TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException {
		
		Statement stmt = jdbcConnection.createStatement();
		try{
			int ciclos=((ValidaImporte)transaccionExt.getObj()).getComercioCiclo();
			int fecha=((ValidaImporte)transaccionExt.getObj()).getComercioFechaLiquidacion();
			int dias=((ValidaImporte)transaccionExt.getObj()).getComercioDias();
			int diasDiferiLiquidaComercio=((ValidaImporte)transaccionExt.getObj()).getDiasDiferimientoComercio();
			String listaPrecioDifiereLiquidacion=((ValidaImporte)transaccionExt.getObj()).getListaPrecioDifiereLiquidacion();
			
			logger.debug(new StringBuilder("La comCiclo recuperada es ").append(ciclos).toString());
			logger.debug(new StringBuilder("La fechaLiquidacion del comercio recuperada es: ").append(fecha).toString());
			
			// Assumes the almanac yields at most ciclos dates, or fechas is indexed past its end.
			Timestamp[] fechas = new Timestamp[ciclos];
			List	diasDePago = new ArrayList();
			AlmanaqueDePagos almanaque = new AlmanaqueDePagos(ciclos, 1, fecha);
			diasDePago = almanaque.getFechasDePagoComoLista();
			Calendar calendar = Calendar.getInstance();
			for (int i = 0; i < diasDePago.size(); i++) {
				// Each list entry is replaced in place by its day as a two-digit string, for
				// example 5 becomes "05", so Timestamp.valueOf gets a valid yyyy-mm-dd text; from
				// here the list holds Strings.
				if(String.valueOf(((AlmanaqueDePagos.FechasLiquidacionPago) diasDePago.get(i)).getFechaLiquidacion()).length() == 1)
					diasDePago.set(i, new StringBuilder("0").append(((AlmanaqueDePagos.FechasLiquidacionPago) diasDePago.get(i)).getFechaLiquidacion()).toString());
				else
					diasDePago.set(i, new StringBuilder().append(((AlmanaqueDePagos.FechasLiquidacionPago) diasDePago.get(i)).getFechaLiquidacion()).toString());
				String mes ="";
	             
	             // Calendar months are zero-based, so one is added and the result padded to two
	             // digits.
	             if((Calendar.getInstance().get(Calendar.MONTH)+1)<10){
	            	 mes= new StringBuilder("0").append((Calendar.getInstance().get(Calendar.MONTH)+1)).toString();
	             }else{
	            	 mes=String.valueOf((Calendar.getInstance().get(Calendar.MONTH)+1));
	             }
	             logger.debug(new StringBuilder("Tenemos que construir un times de aca....").append(Calendar.getInstance().get(Calendar.YEAR)).append("-").append(mes).append("-").append(diasDePago.get(i)).append(" 00:00:00.000000000").toString());
	             
	             //TRANSFORMACION DE FECHA PARA EL CASO DE QUE SEA FEBRERO CONTROLA SI HAY QUE DEVOLVER 30 o 29 DIAS
	             if(mes.compareTo("02")==0 && (((String)diasDePago.get(i)).compareTo("30")==0 || ((String)diasDePago.get(i)).compareTo("29")==0)){

					// Any day of 29 or 30 in February becomes 28, in leap years too.
					diasDePago.set(i, "28" );
	             }
				// Each date is built in the current year and month at midnight.
				Timestamp t = Timestamp.valueOf(new StringBuilder(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))).append("-").append(mes).append("-").append(diasDePago.get(i)).append(" 00:00:00.000000000").toString());
				fechas[i] = t;
				calendar.setTime(t);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				// A date whose following day has already passed moves to the same day next month;
				// for example, on the 15th a day "10" becomes the 10th of next month. aux starts
				// from the current instant, so the moved date keeps the current time of day.
				if(calendar.getTime().before(Calendar.getInstance().getTime())){
					//Metemos un mes mas
					Calendar aux = Calendar.getInstance();
					aux.add(Calendar.MONTH, 1);
					// Month 1 is February in Calendar's zero-based months.
					if(aux.get(Calendar.MONTH)==1 && (((String)diasDePago.get(i)).compareTo("30")==0 || ((String)diasDePago.get(i)).compareTo("29")==0)){
						//Es febrero
						aux.set(Calendar.DAY_OF_MONTH, new Integer(28));
						
					}else
						aux.set(Calendar.DAY_OF_MONTH, new Integer((String)diasDePago.get(i)));
					fechas[i] = new Timestamp(aux.getTimeInMillis());
				}
			}
			// Sorting ascending makes the loop below return the earliest qualifying date.
			Arrays.sort(fechas, new Comparator(){
				public int compare(Object o1, Object o2) {
					int i = ((Timestamp)o1).compareTo((Timestamp)o2);
					return i;
				}
			});
			
			for(int j = 0; j < fechas.length; j++){
				calendar.setTime(fechas[j]);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				// Qualifies when the real transaction date is before the end of that settlement
				// day.
				if(transaccionExt.getTransaccion().getFechaReal().before(calendar.getTime())){
					//Corro la fecha de pago segun los dias del comercio o los de diferimiento de la lista de precios
					stmt.close();
					
					// "N" shifts by the merchant's days and any other value by the price-list
					// deferral days; a null flag throws, and the handler then yields null.
					if(listaPrecioDifiereLiquidacion.compareTo("N")==0){
						Calendar cal= Calendar.getInstance();
			 			cal.setTime(fechas[j]);
			 			this.corregirDiasDesfasados(cal, dias, cal.get(Calendar.DAY_OF_MONTH));
			 			fechas[j]=new Timestamp(cal.getTimeInMillis());
					}else{
						Calendar cal= Calendar.getInstance();
			 			cal.setTime(fechas[j]);
			 			this.corregirDiasDesfasados(cal, diasDiferiLiquidaComercio, cal.get(Calendar.DAY_OF_MONTH));
			 			fechas[j]=new Timestamp(cal.getTimeInMillis());
					}
					return fechas[j];
				}
			}
			return null;
		} catch (Exception e) {
			stmt.close();
			e.printStackTrace();
		}
		return null;
	}
	
	// Suma los dias y compensa los meses recorridos que no tienen 30 dias
	public void corregirDiasDesfasados(Calendar cal, int dias, int cierreA){
 		// Example: January 10 plus 30 days is February 9; crossing January adds one day, which
 		// gives February 10, as if each month had 30 days.
 		int mesInicial=cal.get(Calendar.MONTH);
		int yearInicial=cal.get(Calendar.YEAR);
		cal.add(Calendar.DAY_OF_MONTH, dias);
		int mesFinal=cal.get(Calendar.MONTH);
		int diasExtra=0;
		int diasE=0;
		// A February closing day of 27 or more (28 or more in years divisible by 4) adds 2 or 1
		// days even when no month is crossed.
		if(mesInicial==1 && yearInicial%4!=0 && cierreA>=27){
			diasE=2;
		}
		if(mesInicial==1 && yearInicial%4==0 && cierreA>=28){
			diasE=1;
		}
		// Walks from the start month to the end month, adding a day for each 31-day month
		// (zero-based 0, 2, 4, 6, 7, 9, 11) and removing 2 for February, or 1 in years divisible
		// by 4. Months are compared without the year, so a shift of twelve months or more counts
		// only the months beyond whole years.
		while(mesFinal!=mesInicial){
			if (mesInicial<7 && mesInicial%2==0 || mesInicial>6 && mesInicial%2==1){
				diasExtra++;
			}
			if(mesInicial==1){
				if(yearInicial%4==0){
					diasExtra--;
				}else{
					diasExtra=diasExtra-2;
				}
			}
			
			if(mesInicial<11){
				mesInicial++;
			}
			else{
				mesInicial=0;
				yearInicial++;
			}
		}	
		diasExtra=diasExtra+diasE;
		cal.add(Calendar.DAY_OF_MONTH, diasExtra);
		// A result on the 31st moves to the next day, so the shifted date never lands on a 31st.
		if(cal.get(Calendar.DAY_OF_MONTH)==31){
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * Returns 0.0 when the parameter row is missing; c_valor is parsed as a whole number, and a
	 * decimal text throws NumberFormatException, which is not caught here.
	 */
	public double getIvaSobreMonto(double monto, Connection jdbcConnection) throws SQLException {
		double result = 0.0;
		Statement stmt = jdbcConnection.createStatement();
		try{
			long iva = 0;
			
			ResultSet rs2 = stmt.executeQuery("SELECT c_valor FROM t_vis_gen_det_param where c_id_det_param = 1");
			if (rs2.next()) {
				iva = new Long(rs2.getString("c_valor"));
			}
			result = iva*monto;
			stmt.close();			
		} catch(SQLException sqe){
			stmt.close();
			sqe.printStackTrace();
		}
		
		return result;
	}
	/**
	 * The result's merchant code is first the POS code and is replaced by the resolved id (0 when
	 * no row); both dates are the transaction's real date.
	 */
	public ValidaImporte getAceleramiento (TransaccionExtendida transaccionExt, Connection jdbcConnection)throws SQLException{
		ValidaImporte result = new ValidaImporte();
		PreparedStatement stmt = jdbcConnection.prepareStatement("SELECT c_id_cod_comercio FROM t_vis_tra_cod_comercios where c_codigo_posnet = ?");
		try {
			
			result.setCodigoComercio(transaccionExt.getTransaccion().getCodigoComercio());
			result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
			result.setFechaFacturacion(transaccionExt.getTransaccion().getFechaReal());
			
			long idCodComercio = 0;
			
			stmt.setString(1, transaccionExt.getTransaccion().getCodigoComercio());
			ResultSet rs1 = stmt.executeQuery();
			if (rs1.next()) {
				idCodComercio =  new Long(rs1.getString("c_id_cod_comercio"));
			}
			
			double porcentajeDirecto = 0;
			porcentajeDirecto= ((ValidaImporte)transaccionExt.getObj()).getComercioPorcentajeDirecto();
			result.setCodigoComercio(String.valueOf(idCodComercio));
			
			double porcentaje = porcentajeDirecto;
			double arancel = 0;
			arancel = ((ValidaImporte)transaccionExt.getObj()).getArancelComercio();
			
			// Example: amount 10000, fee rate 0.02 and percentage 50 give (10000 - 200) / 100 * 50
			// = 4900.
			result.setImporte(((transaccionExt.getImporte()-(transaccionExt.getImporte()*arancel))/100)*porcentaje);
			result.setValida(true);
			stmt.close();
		}catch (SQLException sqe) {
			stmt.close();
			sqe.printStackTrace();
		}
		return result;
	}
	/**
	 * Used by ArancelReflection; dates are the real transaction date, and the code field ends as
	 * the resolved merchant id, or as the POS code if the query throws.
	 */
	public ValidaImporte getArancel (TransaccionExtendida transaccionExt, Connection jdbcConnection)throws SQLException{
		ValidaImporte result = new ValidaImporte();
		PreparedStatement stmt = jdbcConnection.prepareStatement("SELECT c_id_cod_comercio FROM t_vis_tra_cod_comercios where c_codigo_posnet = ?");
		try {
			
			result.setCodigoComercio(transaccionExt.getTransaccion().getCodigoComercio());
			result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
			result.setFechaFacturacion(transaccionExt.getTransaccion().getFechaReal());
			
			long idCodComercio = 0;
			
			stmt.setString(1, transaccionExt.getTransaccion().getCodigoComercio());
			ResultSet rs1 = stmt.executeQuery();
			if (rs1.next()) {
				idCodComercio =  new Long(rs1.getString("c_id_cod_comercio"));
			}
			
			double arancel = 0;
			arancel= ((ValidaImporte)transaccionExt.getObj()).getArancelComercio();
			result.setCodigoComercio(String.valueOf(idCodComercio));
			// Example: amount 10000 with a fee of 1.5 gives 100 * 1.5 = 150.
			result.setImporte(((transaccionExt.getImporte())/100)*arancel);
			result.setValida(true);
			stmt.close();
		}catch (SQLException sqe) {
			stmt.close();
			sqe.printStackTrace();
		}
		return result;
	}
}
