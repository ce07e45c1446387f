/*
 * Checked exception wrapping a failure: message plus the original cause.
 */
package com.obberen.transaccionador.exception;

public class ComercioListaPrecioException extends Exception {

	public ComercioListaPrecioException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
