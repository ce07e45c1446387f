/*
 * Checked exception declaring nothing; only the implicit no-argument constructor exists.
 */
package com.obberen.transaccionador.exception;

public class ComercioException extends Exception {

}
