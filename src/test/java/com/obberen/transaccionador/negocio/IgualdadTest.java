/*
 * Checks equals and hashCode of four entity classes through one helper. Two instances with id 7
 * must be equal and make a single HashSet entry, and an instance with a null id must differ from
 * an identified one in both directions. Each factory sets only the id, so equality is tested on
 * the id alone.
 */
package com.obberen.transaccionador.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Objects equal by id land once in a hash set, and an object without id equals nothing.
 */
public class IgualdadTest {

	/**
	 * The set check needs matching hashCodes as well as equals. Comparing with sinId from both
	 * sides tests both the null-id receiver and the null-id argument.
	 */
	private static void igualesPorId(Object uno, Object otro, Object sinId) {
		assertEquals(uno, otro);
		Set<Object> conjunto = new HashSet<Object>();
		conjunto.add(uno);
		conjunto.add(otro);
		assertEquals(1, conjunto.size());
		assertTrue(conjunto.contains(otro));
		assertFalse(uno.equals(sinId));
		assertFalse(sinId.equals(uno));
	}

	private static Transaccion transaccion(Long id) {
		Transaccion transaccion = new Transaccion();
		transaccion.setIdTransaccion(id);
		return transaccion;
	}

	private static CtaCteComercio ctaCteComercio(Long id) {
		CtaCteComercio ctaCte = new CtaCteComercio();
		ctaCte.setIdCtacteComercio(id);
		return ctaCte;
	}

	@Test
	public void igualdadPorIdentificador() {
		igualesPorId(transaccion(7L), transaccion(7L), transaccion(null));
		igualesPorId(ctaCteComercio(7L), ctaCteComercio(7L), ctaCteComercio(null));
		// These two classes take the id in their constructor; the (Long) cast picks the Long
		// constructor for the null argument.
		igualesPorId(new ListaPrecioItem(7L), new ListaPrecioItem(7L), new ListaPrecioItem((Long) null));
		igualesPorId(new DetalleReglaXConcepto(7L), new DetalleReglaXConcepto(7L), new DetalleReglaXConcepto((Long) null));
	}
}
