package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Capital of one installment of a cash advance, read from per-installment arrays already held in
 * transaccionExt.getObj().
 */
public class CapitalAdelantoEfectivoReflection extends TransaccionadorBase implements Ejecutable {
    private TransaccionExtendida transaccionExt;
    private static Logger logger =  Logger.getLogger(BasicReflectionExample.class);

    public CapitalAdelantoEfectivoReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

    @Override
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
    	logger.info("***** Ejecutando CapitalAdelantoEfectivoReflection *****");
        ValidaImporte result;
        result = getResultados(transaccionExt,jdbcConnection);
        // Replaces the installment date set in getResultados with the transaction's real date.
        // Only fechaFacturacion keeps the installment date.
        result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());

        result.setImporte(result.getCapital());
        result.setValida(true);

        return result;
    }

    public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException {
        ValidaImporte result = new ValidaImporte();
        jdbcConnection.createStatement().close();

        try{
            // Toma el capital y la fecha de la cuota que corresponde a la iteracion actual
            result.setCapital(((ValidaImporte)transaccionExt.getObj()).getCapitalPorCuota()[transaccionExt.getIteraccion() - 1]);
            // getIteraccion is 1-based. getObj must be a ValidaImporte whose arrays hold at least
            // that many entries. A cast or index failure is printed and thrown on, so ejecutar
            // never posts an unset capital.
            result.setFechaContable(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() - 1]);
            result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() - 1]);
        }catch(Exception e){

            e.printStackTrace();
            throw e;
        }

        return result;

    }
}
