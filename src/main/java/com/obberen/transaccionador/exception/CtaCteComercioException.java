/*
 * Empty checked exception, constructed with no message and no cause.
 */
package com.obberen.transaccionador.exception;

public class CtaCteComercioException extends Exception {

}
