/*
 * Checked exception with an empty body and the default constructor only.
 */
package com.obberen.transaccionador.exception;

public class CtaCteClienteAuxException extends Exception {

}
