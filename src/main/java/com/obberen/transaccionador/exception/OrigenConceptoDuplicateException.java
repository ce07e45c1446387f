/*
 * OrigenConceptoException subtype whose one constructor needs a message and a cause; catching
 * OrigenConceptoException also catches it.
 */
package com.obberen.transaccionador.exception;

public class OrigenConceptoDuplicateException extends OrigenConceptoException {

	private static final long serialVersionUID = -5610948694723631993L;

	public OrigenConceptoDuplicateException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
