/*
 * Checked base exception for the Transaccion family, built from a message alone or a message with
 * a cause.
 */
package com.obberen.transaccionador.exception;

public class TransaccionException extends Exception {
	public TransaccionException(String msg) {
		super(msg);
	}

	public TransaccionException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
