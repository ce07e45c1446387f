/*
 * Checked exception with an empty body, so only a no-argument constructor.
 */
package com.obberen.transaccionador.exception;

public class ComercioFormaPagoException extends Exception {

}
