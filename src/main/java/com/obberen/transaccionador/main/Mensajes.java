/*
 * Holds constant message-type and processing codes; being abstract, it cannot be instantiated
 * directly.
 */
package com.obberen.transaccionador.main;

public abstract class Mensajes {

	public static final String REQURIMIENTO_DEBITO = "2200";
	/**
	 * getTipoMensajeRespuesta in ParserMensajeOut maps 0200, 0220 and 0420 to their response codes
	 * below; REQURIMIENTO_DEBITO has no mapping there.
	 */
	public static final String REQURIMIENTO = "0200";
	public static final String RTA_REQURIMIENTO = "0210";
	public static final String REQURIMIENTO_OFF = "0220";
	public static final String RTA_REQURIMIENTO_OFF = "0230";
	public static final String REVERSO = "0420";
	public static final String RTA_REVERSO = "0430";

	/**
	 * ParserMensajeOut compares the request against PROC_COMPRA to decide whether an approved
	 * version 001 reply carries the installment text.
	 */
	public static final String PROC_COMPRA = "000030";
	public static final String PROC_DEVOLUCION = "200030";
	public static final String PROC_ANULACION_COMPRA  = "020030";
	public static final String PROC_ANULACION_DEVOLUCION = "220030";
}
