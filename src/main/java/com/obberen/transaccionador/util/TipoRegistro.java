/*
 * Record type codes held as three-digit strings; 861 matches the consumo code named by
 * Origen.getDescripcionConsumo.
 */
package com.obberen.transaccionador.util;

public class TipoRegistro {
	
	public static final String COMPRA_AUTORIZADA_ONLINE = "861";
	public static final String COMPRA_INGRESADA_OFFLINE = "862";
	public static final String DEVOLUCION = "961";
	public static final String ADELANTO_EFECTIVO = "380";
	public static final String DEBITO = "111";
}
