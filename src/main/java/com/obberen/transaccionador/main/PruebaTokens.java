/*
 * Empty public class with no fields or methods.
 */
package com.obberen.transaccionador.main;


public class PruebaTokens {
	
}
