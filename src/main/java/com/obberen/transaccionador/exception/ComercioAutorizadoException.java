/*
 * Checked exception created without message or cause; declares no members.
 */
package com.obberen.transaccionador.exception;

public class ComercioAutorizadoException extends Exception {

}
