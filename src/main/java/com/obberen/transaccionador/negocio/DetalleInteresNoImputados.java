package com.obberen.transaccionador.negocio;

/**
 * One unimputed interest item; only the element type of DetalleLogIntereses.interesesNoImputados.
 */
public class DetalleInteresNoImputados {

}
