/*
 * Declares the card-side operations the transaction processor relies on: checking a card and its
 * client for a purchase, issuing authorization codes, finding client ids from a card number,
 * finding a merchant id from a POS code, updating a client's balance and browsing concept lists.
 * Most methods report failures as TransaccionadorException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.TransaccionadorException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.ConceptoDetalle;

import java.util.List;

public interface TransaccionadorService {
    List getListaOrigenConsumo(String numeroTarjeta, String usuarioLogueado, int primerCuotaSusc) throws TransaccionadorException;
    List listarConceptosDevolucion() throws TransaccionadorException;
    /**
     * The three boolean flags choose which extra checks run along with the card number, amount and
     * merchant id; the result is the matching Cliente.
     */
    Cliente validarPlasticoCliente(String numeroTarjeta, Float importe, Long idComercio, boolean numeroUnico, boolean validarVigencia, boolean validarEstado) throws TransaccionadorException;
    String obtenerCodigoAutorizacion(Long idComercio) throws TransaccionadorException;
    List obtenerHijosDe(ConceptoDetalle padre) throws TransaccionadorException;
    List getIdClientePorNumeroTarjeta(String key, Long idComercio) throws TransaccionadorException;
    List getIdClientePorNumeroTarjetaValido(String key, Long idComercio) throws TransaccionadorException;
    List getIdClientePorNumeroTarjetaDebito(String key, Long idComercio) throws TransaccionadorException;
    Long getIdComercioPorCodigoPosnet(String codigoPosnet) throws TransaccionadorException;
    /**
     * Unlike most methods here, the last three declare no checked exception, so callers get no
     * TransaccionadorException from them.
     */
    void actualizarSaldoCliente(Cliente cliente, Float importe);
    List listarTodosDelConcepto(String codigoConcepto);
    int getDiaPagoCliente(Long clienteId);
}
