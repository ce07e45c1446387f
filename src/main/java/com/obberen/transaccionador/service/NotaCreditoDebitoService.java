/*
 * Declares credit- and debit-note operations over Transaccion objects: three that take a return
 * transaction together with the original consumption and throw Exception, and one that returns a
 * Double summary.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.negocio.Transaccion;

public interface NotaCreditoDebitoService {

	/**
	 * Receives the return transaction both as an id and as an object, along with a reason and the
	 * original consumption.
	 */
	public void notaCreditoConsumo(Long idTrxDevolucion, Transaccion trxDevolucion, String motivoDevolucion, Transaccion trxConsumoOriginal)throws Exception;
	
	public void notaDebitoAnulacionDevolucion(Long idTrxDevolucion, Transaccion trxDevolucion, String motivoDevolucion, Transaccion trxConsumoOriginal)throws Exception;

	/**
	 * Needs only the return note and the original consumption, without an id or a reason.
	 */
	public void notaCreditoDevolucionParcial(Transaccion trxNotaDevolucion, Transaccion trxConsumoOriginal) throws Exception;

	/**
	 * Returns a Double and declares no exception.
	 */
	public Double obtenerItemsSumarizadosPorTipoClientes(
			Transaccion trxConsumoOriginal, Transaccion trxDevolucion);
	
}
