/*
 * Checks Cuota.calcularCuotas for 1500 over six instalments, with the given rate and the days of
 * each period. The first instalment must carry interest 17.75, IVA of 21% on that interest and
 * capital 254.31, and the six capitals must add up to 1500 within 0.001.
 */
package com.obberen.transaccionador.negocio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CuotaTest {

	@Test
	public void planDeSeisCuotasRepartePorDiasYAjustaLaUltima() {
		Cuota[] cuotas = Cuota.getInstance().calcularCuotas(1500, 0, 0, 6, 0.21, 36,
				new int[] { 12, 30, 31, 31, 30, 31 });
		assertEquals(6, cuotas.length);
		assertEquals(17.75, cuotas[0].getInteres(), 0.001);
		assertEquals(17.75 * 0.21, cuotas[0].getIva(), 0.0001);
		assertEquals(254.31, cuotas[0].getCapital(), 0.001);
		double total = 0;
		for (Cuota cuota : cuotas) {
			total += cuota.getCapital();
		}
		assertEquals(1500, total, 0.001);
	}
}
