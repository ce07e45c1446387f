package com.obberen.transaccionador.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

public class Fecha {
	private static Logger log = Logger.getLogger(Fecha.class);
	/**
	 * Replaced by both constructors. addDias and calcularFechaFin work on a copy of it, so no call
	 * changes it or a result already handed out.
	 */
	private static Calendar fecha = Calendar.getInstance();

	public Fecha() {
		fecha = Calendar.getInstance();
	}

	public Fecha(Calendar fecha) {
		Fecha.fecha = fecha;
	}

	public static Timestamp addDias(Timestamp fechaBase, int dias) {
		Calendar fecha = (Calendar) Fecha.fecha.clone();
		fecha.setTime(new Date(fechaBase.getTime()));
		fecha.add(Calendar.DAY_OF_MONTH, dias);
		return new Timestamp(fecha.getTime().getTime());
	}

	/**
	 * A Sunday result moves forward 1 day and a Saturday result 2, both landing on Monday.
	 * Holidays are not considered.
	 */
	public static Calendar addDiasLaborable(Timestamp fechaBase, int dias) {
		Calendar nuevaFecha = Calendar.getInstance();
		nuevaFecha.setTime(addDias(fechaBase, dias));
		if (nuevaFecha.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			log.info("Era Domingo");
			nuevaFecha.add(Calendar.DAY_OF_MONTH, 1);
		} else {
			if (nuevaFecha.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				log.info("Era Sabado");
				nuevaFecha.add(Calendar.DAY_OF_MONTH, 2);
			}
		}
		return nuevaFecha;
	}

	/**
	 * Returns a Calendar of its own, which no later call changes.
	 */
	public static Calendar calcularFechaFin(Timestamp fechaBase, Long horas) {
		Calendar fecha = (Calendar) Fecha.fecha.clone();
		fecha.setTime(new Date(fechaBase.getTime()));
		fecha.add(Calendar.HOUR, horas.intValue());
		return fecha;
	}

	public static int calcularDiferenciaDias(Timestamp fechaInicio,
			Timestamp fechaFin) {

		GregorianCalendar date1 = new GregorianCalendar();
		date1.setTime(fechaInicio);
		GregorianCalendar date2 = new GregorianCalendar();
		date2.setTime(fechaFin);

		int rango;

		// Same year gives a plain day-of-year difference, e.g. day 60 to day 69 gives 9. Across
		// years, the length of every year crossed is added, or taken off when the start is in a
		// later year: day 364 of 2009 to day 2 of 2010 gives 365 + (2 - 364) = 3, and to day 2 of
		// 2011 gives 368.
		if (date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)) {
			return date2.get(Calendar.DAY_OF_YEAR)
					- date1.get(Calendar.DAY_OF_YEAR);
		} else {
			System.out.println(date2.get(Calendar.DAY_OF_YEAR));
			System.out.println(date1.get(Calendar.DAY_OF_YEAR));
			rango = date2.get(Calendar.DAY_OF_YEAR)
					- date1.get(Calendar.DAY_OF_YEAR);
			for (int anyo = date1.get(Calendar.YEAR); anyo < date2.get(Calendar.YEAR); anyo++) {
				rango += date1.isLeapYear(anyo) ? 366 : 365;
			}
			for (int anyo = date2.get(Calendar.YEAR); anyo < date1.get(Calendar.YEAR); anyo++) {
				rango -= date1.isLeapYear(anyo) ? 366 : 365;
			}
			return rango;
		}

	}

	/**
	 * iteracion 0 returns now. A positive n gives the nth upcoming payment day, and a negative n
	 * steps back |n| payment days. Days past the month's end clamp, e.g. diaPago 31 in a 30-day
	 * month gives the 30th.
	 */
	public static Timestamp getFechaPago(int diaPago,int iteracion){
		Calendar cal = Calendar.getInstance();
		if(iteracion>=0){
			for(int i=1;i<=iteracion;i++){
				cal = proximaFechaLiquidacion(diaPago, cal);
				if(i < iteracion){
					// Moving one day past the found date makes the next pass find the following
					// month's date instead of the same one.
					cal.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}else{
			for(int i=-1;i>=iteracion;i--){
				cal=anteriorFechaLiquidacion(diaPago, cal);
			}
		}
		return new Timestamp(cal.getTime().getTime());
	}

	/**
	 * Today counts when it is the payment day itself.
	 */
	private static Calendar proximaFechaLiquidacion(int diaPago, Calendar cal) {
		int diaActual=cal.get(Calendar.DAY_OF_MONTH);
		if(diaActual > diaPago){
			cal.add(Calendar.MONTH, 1);
		}

		if(cal.getActualMaximum(Calendar.DAY_OF_MONTH)<diaPago){
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		}else{
			cal.set(Calendar.DAY_OF_MONTH, diaPago);
		}
		return cal;
	}

	private static Calendar anteriorFechaLiquidacion(int diaPago, Calendar cal){
		int diaActual=cal.get(Calendar.DAY_OF_MONTH);
		// Only a strictly earlier day stays in this month; equal to diaPago steps back a month, so
		// repeated calls move one payment back each time.
		if(diaPago < diaActual){
			cal.set(Calendar.DAY_OF_MONTH, diaPago);
		}else{
			cal.add(Calendar.MONTH, -1);
			if(cal.getActualMaximum(Calendar.DAY_OF_MONTH)<diaPago){
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			}else{
				cal.set(Calendar.DAY_OF_MONTH, diaPago);
			}
		}

		return cal;
	}
}
