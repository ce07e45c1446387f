/*
 * Checked exception whose only constructor takes a message and a cause.
 */
package com.obberen.transaccionador.exception;

public class ConceptoDetalleTargetException extends Exception {

	public ConceptoDetalleTargetException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
