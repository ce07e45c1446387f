/*
 * Checked exception declaring no constructors, fields or methods of its own.
 */
package com.obberen.transaccionador.exception;

public class LiqClienteException extends Exception {

}
