/*
 * Checked exception that passes a message and its cause to Exception.
 */
package com.obberen.transaccionador.exception;

public class ConceptoDetalleReglaException extends Exception {

	public ConceptoDetalleReglaException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
