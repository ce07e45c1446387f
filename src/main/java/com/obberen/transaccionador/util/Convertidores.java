package com.obberen.transaccionador.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Conversiones de tipos usadas por Util, ParserMensajeIn, Concepto y ListaPrecio.
 */
public class Convertidores {

	public static Calendar timestampToCalendar(Timestamp fecha) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fecha);
		return calendar;
	}

	/**
	 * @param fecha texto con formato M/d/yyyy
	 */
	public static Date getdate(String fecha) {
		try {
			return new SimpleDateFormat("M/d/yyyy").parse(fecha);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Fecha invalida: " + fecha, e);
		}
	}

	public static List setToList(Set conjunto) {
		return new ArrayList(conjunto);
	}

	/**
	 * Rellena texto por la izquierda con relleno hasta largo caracteres; un texto mas largo queda
	 * como esta.
	 */
	public static String completarIzquierda(String texto, char relleno, int largo) {
		StringBuilder result = new StringBuilder(texto);
		while (result.length() < largo) {
			result.insert(0, relleno);
		}
		return result.toString();
	}

}
