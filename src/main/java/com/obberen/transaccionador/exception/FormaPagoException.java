/*
 * Checked exception with no body, usable only through its no-argument constructor.
 */
package com.obberen.transaccionador.exception;

public class FormaPagoException extends Exception {

}
