/*
 * Returns a fixed result of ten instalments and an importe of 1000. It reads neither the
 * connection nor the stored transaction, and it never sets dates, capital or valida.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;

public class RepactacionReflection extends TransaccionadorBase implements Ejecutable
{
    private TransaccionExtendida transaccionExtendida;

    public RepactacionReflection(TransaccionExtendida transaccionExtendida)
    {
        this.transaccionExtendida = transaccionExtendida;
    }

    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception 
    {
        ValidaImporte validaImporte = new ValidaImporte();

        validaImporte.setCantidadCuotas(10);
        validaImporte.setImporte(1000D);

        return validaImporte;
    }

}
