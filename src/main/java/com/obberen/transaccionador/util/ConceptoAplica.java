/*
 * Holds three two-letter string codes shared as public static fields.
 */
package com.obberen.transaccionador.util;

public class ConceptoAplica {
	public static String CLIENTE = "CL";
	public static String COMERCIO = "CO";
	public static String AMBOS = "AM";
}
