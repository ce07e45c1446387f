/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.obberen.transaccionador.negocio;

public class EvaIndividuos {

}
