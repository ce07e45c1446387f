package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.util.Fecha;
import com.obberen.transaccionador.util.FechaPago;

import java.sql.Timestamp;
import java.util.Calendar;

public class TransaccionadorBase {

	private static final String DATA_SOURCE_BEAN_NAME = "dataSource";
	
	
	/**
	 * Returns the iteracion-th payment date from now, the payment date before it, and the days
	 * between them. With iteracion 1 or less, fecha1 is the current time.
	 */
	public FechaPago getFechaPago(int diaPago,int iteracion){
		Calendar cal = Calendar.getInstance();
		Timestamp fechaAnterior = new Timestamp(cal.getTime().getTime());
		
		for(int i = 1; i <= iteracion; i++){
			cal = proximaFechaLiquidacion(diaPago,cal);
			if(i<iteracion){
				fechaAnterior = new Timestamp(cal.getTime().getTime());
				// Moving one day past the date just found makes the next search land strictly
				// after it. Without that step, every iteration would return the same date.
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}	
		}

		FechaPago result = new FechaPago();
		Timestamp fecActual = new Timestamp(cal.getTime().getTime());
		result.setFecha1(fechaAnterior);
		result.setFechaFacturacion(fecActual);
		result.setDiferencia(Fecha.calcularDiferenciaDias(fechaAnterior, fecActual));
		return result;
	}
	
	/**
	 * Mutates and returns the given Calendar and keeps its time of day. A diaPago past the month's
	 * end is clamped to the last day. For example, 15 February of a non-leap year with diaPago 31
	 * gives 28 February.
	 */
	public static Calendar proximaFechaLiquidacion(int diaPago,Calendar cal){

        int diaActual = cal.get(Calendar.DAY_OF_MONTH);
        //si el dia actual es mayor al dia de pago pasa al mes que viene
        //el cal.add ya pasa solo al proximo año si corresponde
        if (diaActual > diaPago) {
            cal.add(Calendar.MONTH, 1);
        }
        //si tiene 28 y el dia de pago es 31
        if(cal.getActualMaximum(Calendar.DAY_OF_MONTH)<diaPago) {
            //es lo mismo que pagar el last day
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }else{
            //solo seteo dia de pago
            cal.set(Calendar.DAY_OF_MONTH, diaPago);
        }

        return cal;
    }

}
