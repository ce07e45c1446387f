/*
 * Subtype of OrigenConceptoException whose only constructor requires both a message and the
 * underlying cause.
 */
package com.obberen.transaccionador.exception;

public class OrigenConceptoNotFoundException extends OrigenConceptoException {

	private static final long serialVersionUID = -8268157569413364731L;

	public OrigenConceptoNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
