/*
 * PlasticoClienteException subtype with a single constructor that requires a message and the cause
 * it wraps; parent handlers catch it.
 */
package com.obberen.transaccionador.exception;

public class PlasticoClienteNotFoundException extends PlasticoClienteException {

	private static final long serialVersionUID = -8268157569413364731L;

	public PlasticoClienteNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
