package com.obberen.transaccionador.negocio;

/**
 * Comercio: only a type in the signatures of ComercioDao and ComercioService.
 */
public class Comercio {

}
