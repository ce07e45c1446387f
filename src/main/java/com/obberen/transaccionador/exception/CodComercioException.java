/*
 * Checked exception built from a message and its causing exception.
 */
package com.obberen.transaccionador.exception;

public class CodComercioException extends Exception {

	public CodComercioException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
