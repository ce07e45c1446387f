/*
 * Prepares a withdrawal charge for one installment: getResultados looks up the client's
 * individual, then that individual's payment day, and turns it with the current iteration into
 * billing and accounting dates; ejecutar then puts a fixed importe on that result.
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

public class CargoExtraccionReflection extends TransaccionadorBase implements Ejecutable {
    private TransaccionExtendida transaccionExt;
    private static Logger logger =  Logger.getLogger(BasicReflectionExample.class);

    public CargoExtraccionReflection(TransaccionExtendida transaccionExt) {
        this.transaccionExt = transaccionExt;
    }

    @Override
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
    	logger.info("***** Ejecutando CargoExtraccionReflection *****");
        Statement stmt = jdbcConnection.createStatement();
        ValidaImporte result = getResultados(transaccionExt,jdbcConnection);
        // The importe is set here after getResultados returns, whatever that call found.
        double importe = 5.4;
        result.setImporte(importe);


        stmt.close();
        return result;
    }

    public ValidaImporte getResultados(TransaccionExtendida transaccionExt, Connection jdbcConnection) throws SQLException {
        ValidaImporte result = new ValidaImporte();
        Statement stmt = jdbcConnection.createStatement();

        try{
            Transaccion transaccion = transaccionExt.getTransaccion();
            // Obtengo el id de individuo de la transacción
            long idIndividuo = 0;
            // With no matching client row, idIndividuo stays 0 and the payment-day query runs with
            // 0.
            ResultSet rs1 = stmt.executeQuery("SELECT c_id_individuo FROM t_vis_tra_clientes where c_id_cliente = " + transaccion.getIdCliente() );
            if(rs1.next())
                idIndividuo = new Long(rs1.getInt("c_id_individuo")).longValue();
            //Obtengo el día de pago
            int diaPago = 0;
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT dp.c_dia_pago c_dia_pago FROM t_vis_eva_individuos ind JOIN t_vis_eva_dias_pago dp ON ");
            buffer.append("ind.c_id_dia_pago = dp.c_id_dia_pago ");
            buffer.append("where ind.c_id_individuo = " + idIndividuo );
            ResultSet rs2 = stmt.executeQuery(buffer.toString());
            // With no row, diaPago stays 0 and is still passed to getFechaPago.
            if (rs2.next())
             diaPago = rs2.getInt("c_dia_pago");
            //Calculo la fecha de pago

            FechaPago fechaPago = getFechaPago(diaPago, transaccionExt.getIteraccion());
            result.setFechaFacturacion(fechaPago.getFechaFacturacion());

            // Accounting date and billing date are the same value; valida is set only after both
            // dates are in place.
            result.setFechaContable(fechaPago.getFechaFacturacion());
            result.setValida(true);
            stmt.close();
		} catch (Exception e) {
			if (stmt != null)
				stmt.close();
			logger.error(e);
		}
        return result;
    }
}
