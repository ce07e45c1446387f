/*
 * Checked root of the Origen exception family, taking a message with an optional cause.
 */
package com.obberen.transaccionador.exception;

public class OrigenException extends Exception {
	public OrigenException(String msg) {
		super(msg);
	}

	public OrigenException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
