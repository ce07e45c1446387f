/*
 * Checked exception whose only constructor takes a message and no cause.
 */
package com.obberen.transaccionador.exception;

public class ConstructorException extends Exception {

	public ConstructorException(String msg) {
		super(msg);
	}

}
