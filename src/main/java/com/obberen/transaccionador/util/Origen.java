/*
 * Maps numeric origin codes and transaction codes to display names, returning null for any value
 * without a case.
 */
package com.obberen.transaccionador.util;

public class Origen {
	
	public static final int POSNET = 1;
	public static final int CAJA = 2;
	public static final int IVR = 3;
	public static final int TELEFONICO = 4;
	public static final int DEBITO = 5;
	public static final int ECO = 6;

	/**
	 * Has no case in getDescripcion, so getDescripcion(9) returns null.
	 */
	public static final int REGENERACION = 9;
	
	public static String getDescripcion(int origen) {
		String result = null;
		
		switch (origen) {
			case POSNET:
				result = "POSNET";
				break;
			case CAJA:
				result = "CAJA";
				break;
			case IVR:
				result = "IVR";
				break;
			case TELEFONICO:
				result = "TELEFONICO";
				break;
			case DEBITO:
				result = "DEBITO";
				break;
			case ECO:
				result = "ECO";
				break;
		}
		
		return result;
	}
	
	
	
	/**
	 * Only 861 and 340 are named; for example, 862 yields null.
	 */
	public static String getDescripcionConsumo(int origenTramite) {
		String result = null;
		
		switch (origenTramite) {
			case 861:
				result = "CONSUMO";
				break;
			case 340:
				result = "ADELANTO EFECTIVO";
				break;
			default:
				break;
		}
		
		return result;
	}
}
