/*
 * Checked exception with only the implicit constructor: no message, no cause.
 */
package com.obberen.transaccionador.exception;

public class CodigoAutorizacionException extends Exception {

}
