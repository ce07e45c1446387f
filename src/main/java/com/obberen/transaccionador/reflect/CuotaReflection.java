/*
 * Prices an installment transaction by handing the whole calculation to
 * CalculoGeneral.getResultados on the given connection, then sets the result's importe to the
 * installment amount instead of the capital. Exceptions from that calculation propagate to the
 * caller unchanged.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;

import org.apache.log4j.Logger;

public class CuotaReflection extends TransaccionadorBase implements Ejecutable {


    private TransaccionExtendida transaccionExt;
    private static Logger logger = Logger.getLogger(BasicReflectionExample.class);

    public CuotaReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

    @Override
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
        logger.info("***** Ejecutando CuotaReflection *****");
        CalculoGeneral calculo = new CalculoGeneral();
        ValidaImporte result = calculo.getResultados(transaccionExt, jdbcConnection);
        result.setImporte(result.getImporteCuota());
        return result;
    }
}
