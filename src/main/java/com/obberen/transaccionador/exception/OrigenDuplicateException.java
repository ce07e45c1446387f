/*
 * OrigenException subtype built only from a message plus a cause; handlers catching
 * OrigenException receive it too.
 */
package com.obberen.transaccionador.exception;

public class OrigenDuplicateException extends OrigenException {

	private static final long serialVersionUID = -5610948694723631993L;

	public OrigenDuplicateException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
