/*
 * LoteComercioException subtype that always wraps a cause, so handlers catching the parent type
 * also catch it.
 */
package com.obberen.transaccionador.exception;

public class LoteComercioNotFoundException extends LoteComercioException {

	private static final long serialVersionUID = -8268157569413364731L;

	public LoteComercioNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
