/*
 * Builds a client statement charge: reads the client's individual and payment day from the
 * database, places that day in the current month as billing and accounting date, and records one
 * installment of importe divided by 100.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class CargoResumenClienteReflection extends TransaccionadorBase implements Ejecutable {
    private TransaccionExtendida transaccionExt;
    private static Logger logger =  Logger.getLogger(BasicReflectionExample.class);

    public CargoResumenClienteReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

    @Override
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
        logger.info("INICIO CARGO RESUMEN REFLECTION");
        Statement stmt = jdbcConnection.createStatement();
        ValidaImporte result = new ValidaImporte();


            // Obtengo el id de individuo de la transacción
            long idIndividuo = 0;
            // No client row leaves idIndividuo at 0; no payment-day row below leaves diaPago at 0.
            ResultSet rs1 = stmt.executeQuery("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = " + transaccionExt.getTransaccion().getIdCliente() );
            if(rs1.next())
                idIndividuo = new Long(rs1.getInt("c_id_individuo")).longValue();
            //Obtengo el día de pago
            int diaPago = 0;
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
            buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
            buffer.append("where ind.c_id_individuo = " + idIndividuo );
            ResultSet rs2 = stmt.executeQuery(buffer.toString());
            if (rs2.next())
             diaPago = rs2.getInt("c_dia_pago");
            // Both result sets came from this statement, so it is closed only after both reads.
            stmt.close();
            Calendar cal = Calendar.getInstance();

            // Only the day of month changes; year, month and time of day stay those of now.
            // Calendar is lenient by default, so diaPago 0 rolls back to the last day of the
            // previous month.
            cal.set(Calendar.DATE,diaPago);
                //INICIALIZO VALORES

                result.setCantidadCuotas(1);
                // Capital and importe are the transaction's importe over 100, e.g. 1500 gives 15.
                result.setCapital(transaccionExt.getImporte()/100);
                result.setImporte(transaccionExt.getImporte()/100);
                result.setFechaFacturacion(new Timestamp(cal.getTime().getTime()));
                result.setFechaContable(new Timestamp(cal.getTime().getTime()));
                logger.info("EJECUTE CARGO RESUMEN REFLECTION");
        return result;
    }

}
