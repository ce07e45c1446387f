/*
 * Checked exception requiring both a message and a cause to construct.
 */
package com.obberen.transaccionador.exception;

public class ConceptoException extends Exception {

	public ConceptoException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
