/*
 * Checked exception with a message and optional cause; LoteComercioNotFoundException extends it.
 */
package com.obberen.transaccionador.exception;

public class LoteComercioException extends Exception {
	public LoteComercioException(String msg) {
		super(msg);
	}

	public LoteComercioException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
