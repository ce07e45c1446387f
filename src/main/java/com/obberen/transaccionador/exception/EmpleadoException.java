/*
 * Empty checked exception; the implicit constructor sets neither message nor cause.
 */
package com.obberen.transaccionador.exception;

public class EmpleadoException extends Exception {

}
