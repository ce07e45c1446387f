/*
 * Checked exception whose empty body leaves only the no-argument constructor.
 */
package com.obberen.transaccionador.exception;

public class ListaPrecioException extends Exception {

}
