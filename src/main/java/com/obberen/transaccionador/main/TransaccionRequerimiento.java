/*
 * Subclass of TransaccionOnline that adds no members of its own.
 */
package com.obberen.transaccionador.main;

public class TransaccionRequerimiento extends TransaccionOnline{

}
