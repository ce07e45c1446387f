package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.Transaccion;

import java.sql.Timestamp;
import java.util.List;

/**
 * Several methods here declare no TransaccionException, so any failure from them can reach callers
 * only as an unchecked exception.
 */
public interface TransaccionService {
	
	/**
	 * Operaciones con intencionalidad de escribir, cambiar los estados de
	 * las transacciones realizadas por CA.
	 * @param transaccion
	 * @throws TransaccionException
	 */
	void actualizarTransaccion(Transaccion transaccion)
			throws TransaccionException;

	/**
	 * The time bounds are Timestamps, while getTransaccion takes its bounds as Strings.
	 */
	List<Object> anularTransaccion(List<String> numerosComprobantes,
			Timestamp fechaDesde, Timestamp fechaHasta,
			Timestamp fechaPeriodoAnterior);

	List<Object> devolucionTransaccion(List<String> codigosOperacion,
			Timestamp fechaDesde, Timestamp fechaHasta,
			Timestamp fechaProcesamiento);

	/**
	 * Operaciones con intencionalidad de escritura, cambiar los estados de
	 * las transaciones realizadas por CA.
	 * @param pNumeroFactura
	 */
	void finalizarOffline(Long pNumeroFactura);

	Cliente obtenerClientePorId(Long idCliente)
			throws TransaccionException;

	Integer obtenerParametroSistema(Long codParametro)
			throws TransaccionException;

	Long obtenerComercioAquiCobro(String numeroTarjeta);

	Transaccion leerTransaccion(Long idOperacion)
			throws TransaccionException;

	/**
	 * Because Long and Transaccion both accept null, a bare borrarTransaccion(null) is ambiguous
	 * and needs a cast.
	 */
	void borrarTransaccion(Long idOperacion) throws TransaccionException;

	void borrarTransaccion(Transaccion trn) throws TransaccionException;

	/**
	 * Se realiza operacion de actualizacion de saldo para clientes con "id" pasado por parametro.
	 * Ya que se actualizará el campo fechaModificacionSaldo, se considera que la operacion gestionada es una operacion de
	 * escritura modificar estado.
	 * @param idCliente Cliente en el cual va actualizar su saldo.
	 * @throws TransaccionException
	 */
	void reimputarLiqCliente(Long idCliente) throws TransaccionException;

	void grabarTransaccion(Transaccion trn) throws TransaccionException;

	void grabarTransaccionReversada(Transaccion trn)
			throws TransaccionException;

	/**
	 * The dates arrive as Strings, and the signature does not fix their format.
	 */
	List getTransaccion(Long idCliente, String fechaDesde, String fechaHasta,
			String transacId) throws TransaccionException;

	List getTransaccionAnulacion(Long idCliente, String fechaDesde,
			String fechaHasta, String transacId) throws TransaccionException;

	void actualizarSaldo(Long clienteId);

	void rollbackTransaccion(Long id);

	List<Object> transaccionConsumo(List<String> numerosComprobantes,
			Timestamp fechaDesde, Timestamp fechaHasta);

}
