/*
 * Checked exception carrying a message together with the exception that caused it.
 */
package com.obberen.transaccionador.exception;

public class TestException extends Exception {

	public TestException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
