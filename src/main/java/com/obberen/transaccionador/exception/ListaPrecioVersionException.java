/*
 * Checked exception whose only constructor takes a message, without a cause.
 */
package com.obberen.transaccionador.exception;

public class ListaPrecioVersionException extends Exception {

	public ListaPrecioVersionException(String msg) {
		super(msg);
	}

}
