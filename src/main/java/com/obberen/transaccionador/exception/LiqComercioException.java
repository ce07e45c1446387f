/*
 * Checked exception with nothing of its own beyond extending Exception.
 */
package com.obberen.transaccionador.exception;

public class LiqComercioException extends Exception {

}
