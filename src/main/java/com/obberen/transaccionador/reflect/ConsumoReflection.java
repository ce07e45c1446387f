/*
 * Computes the installment plan for a consumption transaction from database data: ejecutar
 * delegates to getResultados, then copies the transaction's real date and the capital into the
 * result. getResultados first resolves the client's individual and payment day. It then loads the
 * merchant's current price list item and builds per-installment billing dates, cumulative day
 * counts, capital, interest and VAT through Calculos. A text trace of the calculation builds up in
 * logIntereses, passes through a DetalleInteresConsumo so the installment calculation can append
 * to it, and is stored on the result when interest is non-zero. One Statement is shared by the
 * unparameterized queries and is closed at the end or on error.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.DetalleInteresConsumo;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.negocio.TransaccionExtendida;
import com.obberen.transaccionador.util.FechaPago;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Holds only the transaction to price, and each ejecutar call queries the given connection afresh.
 */
public class ConsumoReflection extends TransaccionadorBase implements Ejecutable {


    private TransaccionExtendida transaccionExt;

    private static Logger logger = Logger.getLogger(BasicReflectionExample.class);

    public ConsumoReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

    /**
     * Any SQLException is rethrown as a plain Exception that carries only its message. importe is
     * set from getCapital after getResultados has filled the result.
     */
    @Override
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
        logger.info("***** Ejecutando ConsumoReflection *****");
        ValidaImporte result;
        try {
            result = getResultados(transaccionExt, jdbcConnection);
            result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
            result.setImporte(result.getCapital());
        } catch (SQLException e) {
            throw new Exception(e.getMessage());
        }
        return result;
    }

    /**
     * Returns a ValidaImporte that is marked valid only when a price list row is found and every
     * step completes. Any exception inside the main try, including the one thrown for a missing
     * price list, is logged, and the partly filled result is still returned. cantCuotas must parse
     * as an int, or a NumberFormatException escapes before the try.
     */
    public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException {
        Transaccion transaccion = transaccionExt.getTransaccion();
        int cantidadCuotas = Integer.parseInt(transaccion.getCantCuotas());
        ValidaImporte result = new ValidaImporte(cantidadCuotas);
        Statement stmt = jdbcConnection.createStatement();
        String logIntereses = "";
        try {

            long idIndividuo = 0;
            // Maps the client id to its individual id. If no row matches, idIndividuo stays 0 and
            // the payment-day query below finds nothing for it.
            PreparedStatement psIndividuo = jdbcConnection.prepareStatement("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = ?");
            try {
                // The client id goes through its string form and is trimmed before it is parsed as
                // a long.
                psIndividuo.setLong(1, Long.parseLong(String.valueOf(transaccion.getIdCliente()).trim()));
                ResultSet rsIndividuo = psIndividuo.executeQuery();
                if (rsIndividuo.next()) {
                    idIndividuo = new Long(rsIndividuo.getInt("c_id_individuo"));
                }
            } finally {
                psIndividuo.close();
            }
            //Obtengo el dia de pago para el individuo del cliente.
            int diaPago = 0;

            // The payment day comes from the individual's assigned payment-day row. It stays 0
            // when there is none, and that 0 is then passed to getFechaPago and
            // proximaFechaLiquidacion.
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
            buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
            buffer.append("where ind.c_id_individuo = " + idIndividuo);
            ResultSet rsDiaPago = stmt.executeQuery(buffer.toString());
            if (rsDiaPago.next()) {
                diaPago = rsDiaPago.getInt("c_dia_pago");
            }


            double clienteTNA = 0.0;


            double comercioTea = 0.0;
            double comercioTNA = 0.0;
            int comercioDiasDiferimiento = 0;

            double comercioPorcentajeDirecto = 0.0;
            double arancelComercio = 0.0;
            int comercioDias = 0;
            int comercioCiclo = 0;
            int comercioFechaLiquidacion = 0;
            String listaDifiereLiquidacion = "N";
            String bonificaCuota = "NO";

            StringBuffer bufferListaPrecios = new StringBuffer();
            // Selects the merchant price list item for this installment count. It is limited to
            // posnet codes in state 'H', lists active as 'S', and the version whose effective date
            // is the latest one not after today. Only the first returned row is read.
            bufferListaPrecios.append("SELECT lpi.c_com_tna, lpi.c_com_tea, lpi.c_cli_tna,lpi.c_cuota_bonificada, lpi.c_cli_tea, lpi.c_com_porcentajedirecto, lpi.c_com_dias_diferimiento, lpv.c_com_ciclo, lpv.c_com_dias, lpv.c_com_fecha_liquidacion, lpv.c_fecha_vigencia, lpv.c_com_arancel, lpv.c_difiere_liquidacion from (t_vis_tra_cod_comercios codcomer JOIN t_vis_tra_comercios_lista_prec clp ");
            bufferListaPrecios.append("ON clp.c_id_cod_comercio = codcomer.c_id_cod_comercio) JOIN t_vis_tra_lista_precios lp  ON lp.c_id_listaprecios = clp.c_id_listaprecios ");
            bufferListaPrecios.append("JOIN t_vis_tra_lista_precios_ver lpv ON lp.c_id_listaprecios = lpv.c_id_lista_precio ");
            bufferListaPrecios.append("JOIN t_vis_tra_lista_precios_item lpi on lpv.c_id_lista_precio_version = lpi.c_id_lista_precio_version ");
            bufferListaPrecios.append("where codcomer.c_codigo_posnet = " + (Integer.parseInt(transaccion.getCodigoComercio())) + " and codcomer.c_estado like 'H' ");
            bufferListaPrecios.append(" and lp.c_activo like 'S' AND lpi.c_com_cuotas = " + new Integer(transaccionExt.getTransaccion().getCantCuotas()) + " and clp.c_codigo_posnet = " + Integer.parseInt(transaccion.getPlanCuotas()));
            bufferListaPrecios.append(" and lpv.c_fecha_vigencia <= current_date ");
            bufferListaPrecios.append("and lpv.c_fecha_vigencia = (Select MAX(lpversion.c_fecha_vigencia) from t_vis_tra_lista_precios_ver lpversion where lpversion.c_fecha_vigencia <= current_date");
            bufferListaPrecios.append(" and lpversion.c_id_lista_precio = lp.c_id_listaprecios) ");
            ResultSet rsListaPrecio = stmt.executeQuery(bufferListaPrecios.toString());
            if (rsListaPrecio.next()) {

                clienteTNA = rsListaPrecio.getDouble("c_cli_tna");


                // A null value or exactly "NO" means no bonus installment. Any other text,
                // including lowercase "no", gives "SI".
                if (rsListaPrecio.getString("c_cuota_bonificada") == null) {
                    bonificaCuota = "NO";
                } else {
                    if (rsListaPrecio.getString("c_cuota_bonificada").equals("NO")) {
                        bonificaCuota = "NO";
                    } else {
                        bonificaCuota = "SI";
                    }
                }

                comercioTea = rsListaPrecio.getDouble("c_com_tea");

                comercioTNA = rsListaPrecio.getDouble("c_com_TNA");
                comercioDiasDiferimiento = rsListaPrecio.getInt("c_com_dias_diferimiento");

                comercioPorcentajeDirecto = rsListaPrecio.getDouble("c_com_porcentajedirecto");
                comercioCiclo = rsListaPrecio.getInt("c_com_ciclo");
                comercioDias = rsListaPrecio.getInt("c_com_dias");
                // The fee is stored as a percentage and kept here as a fraction, so 2.5 becomes
                // 0.025.
                arancelComercio = rsListaPrecio.getDouble("c_com_arancel") / 100;
                comercioFechaLiquidacion = rsListaPrecio.getInt("c_com_fecha_liquidacion");
                listaDifiereLiquidacion = rsListaPrecio.getString("c_difiere_liquidacion");


                result.setComercioPorcentajeDirecto(comercioPorcentajeDirecto);
                result.setTnaComercio(comercioTNA);
                result.setTeaComercio(comercioTea);
                result.setComercioCiclo(comercioCiclo);
                result.setArancelComercio(arancelComercio);
                result.setComercioFechaLiquidacion(comercioFechaLiquidacion);
                result.setComercioDias(comercioDias);

                result.setDiasDiferimientoComercio(comercioDiasDiferimiento);

                result.setListaPrecioDifiereLiquidacion(listaDifiereLiquidacion);

                result.setBonificaCuota(bonificaCuota);


                logIntereses += "=================================================";
                logIntereses += "\r\n=========  DETALLE CALCULO DE INTERESES =========";
                logIntereses += "\r\n";
                logIntereses += "\r\nCliente: " + transaccion.getIdCliente();
                logIntereses += "\r\nId Transaccion: " + transaccion.getId();
                logIntereses += "\r\nFecha Transaccion: " + transaccion.getFechaReal();
                // The amount arrives as a string in cents: "12345" rounds to 12345 and is logged
                // as 123.45.
                logIntereses += "\r\nImporte: " + (Math.rint(Double.parseDouble(transaccion.getImporte())) / 100);

                logIntereses += "\r\n";
                logIntereses += "\r\n";



                logIntereses += "\r\n=================================================";
                logIntereses += "\r\n===== FECHAS DE VENCIMIENTO Y CANT. DE DIAS =====";
                logIntereses += "\r\n";

                // diferencias holds the days accumulated since the first due date, while
                // diferenciasActual holds the days of each period on its own.
                int[] diferencias = new int[cantidadCuotas];
                int[] diferenciasActual = new int[cantidadCuotas];

                for (int i = 0; i < cantidadCuotas; i++) {
                    logIntereses += "\r\n--------- Cuota " + (i + 1) + " de " + cantidadCuotas + " ---------";
                    FechaPago fechaPago;
                    fechaPago = getFechaPago(diaPago, i + 1);

                    // This is overwritten on every pass, so the result keeps the last
                    // installment's billing date.
                    result.setFechaFacturacion(fechaPago.getFechaFacturacion());

                    result.getFechasContablesPorCuota()[i] = fechaPago.getFechaFacturacion();
                    result.getFechasFacturacionPorCuota()[i] = fechaPago.getFechaFacturacion();

                    int diferencia = fechaPago.getDiferencia();
                    diferenciasActual[i] = diferencia;

                    // Dias acumulados desde la primera cuota
                    diferencias[i] = (i == 0) ? diferencia : diferencias[i - 1] + diferencia;
                    // With periods of 30, 31 and 28 days, the cumulative values are 30, 61 and 89.
                    // These are what calculoCuotaFechaFija receives.
                    result.getDiferenciaEnDiasPorCuota()[i] = new Integer(diferencias[i]);

                    logIntereses += "\r\nFecha 1: " + fechaPago.getFecha1();
                    logIntereses += "\r\nFecha 2: " + fechaPago.getFechaFacturacion();
                    logIntereses += "\r\nRango: " + (diferenciasActual)[i];
                    logIntereses += "\r\n";
                }



                logIntereses += "\r\n";
                logIntereses += "\r\n=================================================";
                logIntereses += "\r\n============== CALCULO DE LA CUOTA ==============";
                logIntereses += "\r\n";

                // Same cents-to-units conversion as in the log header. This is the principal being
                // financed.
                double montoTotal = (Math.rint(Double.parseDouble(transaccion.getImporte())) / 100);

                double clienteTea = Calculos.calculoTEA(clienteTNA);


                logIntereses += "\r\nCapital: " + montoTotal;
                logIntereses += "\r\nTNA: " + clienteTNA;
                logIntereses += "\r\nTEA: (1+tna*30/365)^(365/30)-1 = " + clienteTea;



                logIntereses += "\r\n";

                DetalleInteresConsumo log = new DetalleInteresConsumo();

                // The log object carries the text into calculoCuotaFechaFija and back, so
                // logIntereses must be reassigned from it afterwards or that part of the trace
                // would be dropped.
                log.setArchivo(logIntereses);

                double cuota = Calculos.calculoCuotaFechaFija(montoTotal, cantidadCuotas, clienteTea, diferencias, log);
                logIntereses = log.getArchivo();//REcupero el log actualizado

                // The client billing date comes from proximaFechaLiquidacion for the payment day
                // relative to now, not from the per-installment dates.
                result.setFechaFacturacionCliente(new Timestamp(proximaFechaLiquidacion(diaPago, Calendar.getInstance()).getTime().getTime()));

                double saldoCapital = montoTotal;
                double interes = 0;
                double capital = 0;

                double porcentajeIva = 0.0;
                double interesTotal = 0.0;
                StringBuffer bufferIva = new StringBuffer();
                bufferIva.append("SELECT c_valor FROM t_vis_gen_det_param ");
                bufferIva.append("WHERE c_id_det_param = 1 ");
                // The VAT rate is read as text from general parameter 1 and parsed as a double. It
                // stays 0.0 when the row is missing, and a non-numeric value throws and ends the
                // calculation through the catch below.
                ResultSet rsIva = stmt.executeQuery(bufferIva.toString());
                if (rsIva.next()) {
                    String porcentajeAux = rsIva.getString("c_valor");
                    porcentajeIva = new Double(porcentajeAux);
                }
                result.setIva(porcentajeIva);

                logIntereses += "\r\n";
                logIntereses += "\r\n";
                logIntereses += "\r\n=================================================";
                logIntereses += "\r\n============= DESARROLLO DE LA CUOTA ============";
                double totalCuotasCapital = 0;//La sumo para verificar si queda por fuera de los centavos.
                for (int i = 0; i < cantidadCuotas; i++) {
                    logIntereses += "\r\n";
                    logIntereses += "\r\n--------- Cuota " + (i + 1) + " de " + cantidadCuotas + " ----------";
                    logIntereses += "\r\nSaldo capital: " + saldoCapital;
                    logIntereses += "\r\nDiferencia en dias: " + diferenciasActual[i];
                    logIntereses += "\r\nTNA: " + clienteTNA;
                    logIntereses += "\r\nCalculo: " + saldoCapital + " * (" + clienteTNA + "/100) * (" + diferenciasActual[i] + "/365)";
                    logIntereses += "\r\n------- COMPOSICION CUOTA -------";

                    // Interest is charged on the outstanding balance for the period's own days
                    // from diferenciasActual, not the cumulative ones. The capital share is the
                    // fixed installment minus that interest.
                    interes = Calculos.calculoInteres(saldoCapital, diferenciasActual[i], clienteTNA);


                    capital = cuota - interes;
                    logIntereses += "\r\nCapital: " + capital;
                    logIntereses += "\r\nInteres: " + interes;

                    // The balance and the total interest are updated with the unrounded values,
                    // before those values are rounded for storage.
                    saldoCapital -= capital;
                    interesTotal += interes;

                    /*Redondeo a 2 decimales*/
                    capital = Calculos.redondeo(capital, 2);
                    totalCuotasCapital += capital;
                    result.getCapitalPorCuota()[i] = capital;

                    interes = Calculos.redondeo(interes, 2);
                    result.getInteresesCuotas()[i] = interes;

                    // VAT per installment is computed on the already rounded interest, so 10.00
                    // interest at a rate of 0.21 gives 2.10.
                    result.getIvaPorCuota()[i] = Calculos.redondeo(interes * porcentajeIva, 2);
                    logIntereses += "\r\nIva Interes: " + result.getIvaPorCuota()[i];
                    logIntereses += "\r\n";

                }
                //Calculo el total de las cuotas capital redondeando su resultado para verificar que no caiga por fuera de los centavos.
                double diferenciaCentavos = Calculos.redondeo((montoTotal - totalCuotasCapital), 2);

                //Le sumo la diferencia a la última cuota del capital.
                result.getCapitalPorCuota()[result.getCapitalPorCuota().length - 1] = Calculos.redondeo(result.getCapitalPorCuota()[result.getCapitalPorCuota().length - 1] + diferenciaCentavos, 2);
                // By this point the last capital entry has absorbed the rounding gap: an amount of
                // 100.00 whose rounded capitals sum to 99.99 adds 0.01. The stored total interest
                // is the unrounded sum.
                result.setTotalDelInteres(interesTotal);

                //Reviso si tengo log y si es asi se lo agrego
                if (interesTotal != 0) {
                    // When total interest is exactly 0, no trace is stored on the result.
                    result.setLogIntereses(logIntereses);
                }

                result.setValida(true);
            } else {
                // Thrown inside the try, so it is caught and logged below instead of reaching the
                // caller.
                throw new SQLException("NO existe la lista de precio con las caracteristicas solicitadas.");
            }
            stmt.close();
        } catch (Exception e) {
            // Closes the shared statement on any failure. The method then still returns the
            // result, which has not reached setValida(true).
            if (stmt != null) {
                stmt.close();
            }
            logger.error(e);
        }
        return result;
    }
}
