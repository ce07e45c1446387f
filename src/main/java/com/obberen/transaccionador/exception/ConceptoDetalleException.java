/*
 * Checked exception with no declared constructors; it carries no message.
 */
package com.obberen.transaccionador.exception;

public class ConceptoDetalleException extends Exception {

}
