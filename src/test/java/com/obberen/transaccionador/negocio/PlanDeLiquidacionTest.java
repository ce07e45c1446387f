/*
 * Checks AlmanaqueDePagos payment days and the way ListaPrecioVersion groups instalments by their
 * deferral days.
 */
package com.obberen.transaccionador.negocio;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Payment days of the merchant calendar and the deferral groups of a price-list version.
 */
public class PlanDeLiquidacionTest {

	/**
	 * Builds a calendar from 1, dias and primeraFecha and returns the payment day of its first
	 * entry.
	 */
	private static int diaDePago(int dias, int primeraFecha) throws Exception {
		AlmanaqueDePagos almanaque = new AlmanaqueDePagos(1, dias, primeraFecha);
		return ((AlmanaqueDePagos.FechasLiquidacionPago) almanaque.getFechasDePagoComoLista().get(0)).getFechaPago();
	}

	@Test
	public void elDiaDePagoEsSiempreUnDiaDelMes() throws Exception {
		// The results match wrapping the sum at 30: 25+5 = 30, 25+50 = 75 gives 15, and 25+7 = 32
		// gives 2.
		assertEquals(30, diaDePago(5, 25));
		assertEquals(15, diaDePago(50, 25));
		assertEquals(2, diaDePago(7, 25));
	}

	private static ListaPrecioItem item(int cuota, int dias) {
		ListaPrecioItem item = new ListaPrecioItem(Long.valueOf(cuota));
		item.setComCuotas(cuota);
		item.setComDiasDiferimiento(dias);
		return item;
	}

	@Test
	public void lasCuotasSeAgrupanPorSusDiasDeDiferimiento() {
		Set<ListaPrecioItem> items = new HashSet<ListaPrecioItem>();
		items.add(item(1, 10));
		items.add(item(2, 20));
		items.add(item(3, 10));
		StringBuilder doce = new StringBuilder();
		// Instalments 4 to 15 all defer 45 days; doce collects ", 4, 5, …" and substring(1) drops
		// the leading comma to match the " 4, 5, …" form.
		for (int cuota = 4; cuota <= 15; cuota++) {
			items.add(item(cuota, 45));
			doce.append(", ").append(cuota);
		}
		ListaPrecioVersion version = new ListaPrecioVersion();
		version.setItemsListaPrecio(items);
		version.setDifiereLiquidacionBoolean(true);
		// armar runs after the items and the deferral flag are set, because it builds the groups
		// queried below.
		version.armar();

		assertEquals(" 1, 3", version.getCuotasQueDifierenNDias(10));
		// The code is the product of one prime per instalment: 2 for instalment 1 times 5 for
		// instalment 3 gives 10.
		assertEquals(Long.valueOf(2 * 5), version.getCodificacionCuotasQueDifierenNDias(10));
		assertEquals(" 2", version.getCuotasQueDifierenNDias(20));
		// Twelve instalments share 45 days: the product of their primes is past the int range
		assertEquals(doce.substring(1), version.getCuotasQueDifierenNDias(45));
		// A day count that no item uses gives an empty string.
		assertEquals("", version.getCuotasQueDifierenNDias(30));
	}
}
