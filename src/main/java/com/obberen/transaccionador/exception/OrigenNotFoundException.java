/*
 * OrigenException subtype; its single constructor takes a message and the cause being wrapped.
 */
package com.obberen.transaccionador.exception;

public class OrigenNotFoundException extends OrigenException {

	private static final long serialVersionUID = -8268157569413364731L;

	public OrigenNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
