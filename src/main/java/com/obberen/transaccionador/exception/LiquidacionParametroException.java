/*
 * Empty checked exception; instances are made with no message or cause.
 */
package com.obberen.transaccionador.exception;

public class LiquidacionParametroException extends Exception {

}
