package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Capital of one installment of a consumer transaction, taken from the per-installment arrays in
 * transaccionExt.getObj().
 */
public class CapitalReflection extends TransaccionadorBase implements Ejecutable {
    private TransaccionExtendida transaccionExt;
    private static Logger logger =  Logger.getLogger(BasicReflectionExample.class);

    public CapitalReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

    @Override
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
    	logger.info("***** Ejecutando CapitalReflection *****");
        ValidaImporte result;
        result = getResultados(transaccionExt,jdbcConnection);
        // Overrides the installment date with the transaction's real date, so only
        // fechaFacturacion reflects the installment.
        result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());

        // The amount charged is the installment capital itself.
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
            // The index is getIteraccion() - 1, so iteration 1 reads element 0. Any failure is
            // printed and thrown on, so no partially filled result is returned.
            result.setFechaContable(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() - 1]);
            result.setFechaFacturacion(((ValidaImporte)transaccionExt.getObj()).getFechasFacturacionPorCuota()[transaccionExt.getIteraccion() - 1]);
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }

        return result;

    }
}
