/*
 * Builds the capital posting for a merchant transaction: CalculoGeneralComercio fills the result,
 * which ejecutar then dates with the transaction's real date and a billing date looked up for the
 * result's merchant, and whose importe is set to its capital.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;

import org.apache.log4j.Logger;

public class CapitalComercioReflection extends TransaccionadorBase implements Ejecutable {
    private TransaccionExtendida transaccionExt;
    private static Logger logger =  Logger.getLogger(BasicReflectionExample.class);

    public CapitalComercioReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

    @Override
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
    	logger.info("***** Ejecutando CapitalComercioReflection *****");
        ValidaImporte result;        
       	CalculoGeneralComercio calculo = new CalculoGeneralComercio();
       	result = calculo.getResultados(transaccionExt, jdbcConnection);
            
        result.setFechaContable(transaccionExt.getTransaccion().getFechaReal());
        // The merchant code read back from the calculation is the key for the billing-date lookup
        // below, so getResultados must run first.
        long idComercio = Long.valueOf(result.getCodigoComercio());
        result.setFechaFacturacion(calculo.getFechaDeFacturacion(idComercio, transaccionExt, jdbcConnection));

        result.setImporte(result.getCapital());

        return result;
    }
}
