/*
 * Checked base exception for PlasticoCliente errors, taking a message alone or a message with a
 * cause.
 */
package com.obberen.transaccionador.exception;

public class PlasticoClienteException extends Exception {
	public PlasticoClienteException(String msg) {
		super(msg);
	}

	public PlasticoClienteException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
