/*
 * Checked exception that carries a message and the underlying cause.
 */
package com.obberen.transaccionador.exception;

public class ClienteConceptoException extends Exception {

	public ClienteConceptoException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
