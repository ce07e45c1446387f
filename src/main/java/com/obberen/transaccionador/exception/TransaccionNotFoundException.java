/*
 * Subtype of TransaccionException whose only constructor requires a message together with the
 * wrapped cause.
 */
package com.obberen.transaccionador.exception;

public class TransaccionNotFoundException extends TransaccionException {

	private static final long serialVersionUID = -8268157569413364731L;

	public TransaccionNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
