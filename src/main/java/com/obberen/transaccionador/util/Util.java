/*
 * Static helpers for transaction data: zero-padding numbers, masking card numbers, and turning
 * short month-day or month-day-year strings into a Timestamp, with absent fields taken from
 * today's date via Convertidores.
 */
package com.obberen.transaccionador.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public class Util {

	public Util() {
		super();
	}
		
	public static String completar(String cadena, int digitos){
		String result = null;
		if(cadena != null && digitos != 0 && cadena.length() > 0 && digitos > 0){
			// The negated length difference is the count of zeros needed: "42" with 5 gives 3 and
			// so "00042", while a longer string gives a negative count and is returned unpadded.
			int resto = cadena.length() - digitos;
			resto = resto * -1; 
			String aux = "";
			for (int i = 0; i < resto; i++) {
				aux = aux + "0";
			}
			result = aux + cadena;
			return result;
		}else{
			return result;	
		}
		
	}
	
	/**
	 * The card number as it may be logged: every digit but the last four becomes '*'.
	 */
	public static String enmascararTarjeta(String numero){
		if(numero == null || numero.length() <= 4){
			return numero;
		}
		// The regex "." matches any character, so separators in the prefix are masked too.
		return numero.substring(0, numero.length() - 4).replaceAll(".", "*") + numero.substring(numero.length() - 4);
	}

	public static Timestamp parseTimestamp(String fechaPlana){
		Timestamp result = null;
		Timestamp fechaActual = new Timestamp(new Date().getTime());
		int caracteres = fechaPlana.length();
		int dia = Convertidores.
			timestampToCalendar(fechaActual).
				get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, and the date is built below with calendar months.
		int mes = Convertidores.
			timestampToCalendar(fechaActual).
				get(Calendar.MONTH) + 1;  
		int anio = Convertidores.
				timestampToCalendar(fechaActual).
					get(Calendar.YEAR);
		// "0315" sets month 3 and day 15 and keeps this year; any other length keeps today's date.
		switch (caracteres) {
		
		//Mes y Dia
		case 4 :
			
			mes = new Integer(fechaPlana.substring(0, 2));
			dia = new Integer(fechaPlana.substring(2, 4));
			break;
		//Mes, Dia y Año
		case 6 :

			mes = new Integer(fechaPlana.substring(0, 2));
			dia = new Integer(fechaPlana.substring(2, 4));
			anio = new Integer(fechaPlana.substring(4, 6));
			break;
		default:
			break;
		}
		// The fields are joined unpadded as month/day/year, so "031524" gives "3/15/24".
		result = new Timestamp(Convertidores.
				getdate(mes+"/"+dia+"/"+anio).getTime());
		return result;
	}
	
	
}
