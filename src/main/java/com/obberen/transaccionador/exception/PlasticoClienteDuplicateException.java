/*
 * PlasticoClienteException subtype whose one constructor needs a message and a cause; catching the
 * parent type also handles it.
 */
package com.obberen.transaccionador.exception;

public class PlasticoClienteDuplicateException extends PlasticoClienteException {

	private static final long serialVersionUID = -5610948694723631993L;

	public PlasticoClienteDuplicateException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
