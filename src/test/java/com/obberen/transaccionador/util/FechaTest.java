/*
 * Checks Fecha's day differences and end-date calculation on midnight timestamps parsed from
 * yyyy-MM-dd, and checks Util.parseTimestamp on empty input.
 */
package com.obberen.transaccionador.util;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class FechaTest {

	private static Timestamp dia(String fecha) throws Exception {
		return new Timestamp(new SimpleDateFormat("yyyy-MM-dd").parse(fecha).getTime());
	}

	@Test
	public void diferenciaDeDiasEntreAnios() throws Exception {
		assertEquals(9, Fecha.calcularDiferenciaDias(dia("2010-03-01"), dia("2010-03-10")));
		// The difference is counted across a year end, across more than a year (368), negative
		// when the order is reversed, and 366 across a leap year.
		assertEquals(3, Fecha.calcularDiferenciaDias(dia("2009-12-30"), dia("2010-01-02")));
		assertEquals(368, Fecha.calcularDiferenciaDias(dia("2009-12-30"), dia("2011-01-02")));
		assertEquals(-3, Fecha.calcularDiferenciaDias(dia("2010-01-02"), dia("2009-12-30")));
		assertEquals(366, Fecha.calcularDiferenciaDias(dia("2012-01-01"), dia("2013-01-01")));
	}

	@Test
	public void unaFechaEntregadaNoCambiaConLaLlamadaSiguiente() throws Exception {
		// fin is held while other Fecha calls run. It must still read one day after its start, so
		// calcularFechaFin must not return a Calendar that later calls change.
		Calendar fin = Fecha.calcularFechaFin(dia("2010-03-01"), 24L);
		assertEquals(dia("2010-03-06"), Fecha.addDias(dia("2010-03-01"), 5));
		Fecha.calcularFechaFin(dia("2011-07-01"), 1L);
		assertEquals(dia("2010-03-02").getTime(), fin.getTimeInMillis());
	}

	@Test
	public void fechaPlanaSinMesNiDiaEsHoy() {
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
		// An empty string yields today, compared only to the day.
		assertEquals(formato.format(new Date()), formato.format(Util.parseTimestamp("")));
	}
}
