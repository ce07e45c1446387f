/*
 * Checked exception that carries only a message, with no cause.
 */
package com.obberen.transaccionador.exception;

public class ClienteException extends Exception {

	public ClienteException(String msg) {
		super(msg);
	}

}
