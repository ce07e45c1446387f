/*
 * Checked exception adding nothing to Exception; built without message or cause.
 */
package com.obberen.transaccionador.exception;

public class CtaCteClienteException extends Exception {

}
