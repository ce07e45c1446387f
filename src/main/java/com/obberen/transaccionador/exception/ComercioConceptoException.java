/*
 * Checked exception with no members, created without a message or cause.
 */
package com.obberen.transaccionador.exception;

public class ComercioConceptoException extends Exception {

}
