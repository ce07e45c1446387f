/*
 * Checked base exception for the OrigenConcepto family, which its Duplicate and NotFound
 * subclasses extend.
 */
package com.obberen.transaccionador.exception;

public class OrigenConceptoException extends Exception {
	public OrigenConceptoException(String msg) {
		super(msg);
	}

	public OrigenConceptoException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
