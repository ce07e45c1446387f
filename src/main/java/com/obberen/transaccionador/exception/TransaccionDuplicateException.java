/*
 * TransaccionException subtype whose one constructor takes a message and a cause; catching
 * TransaccionException also catches it.
 */
package com.obberen.transaccionador.exception;

public class TransaccionDuplicateException extends TransaccionException {

	private static final long serialVersionUID = -5610948694723631993L;

	public TransaccionDuplicateException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
