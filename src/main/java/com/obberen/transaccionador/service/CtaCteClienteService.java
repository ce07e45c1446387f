/*
 * Declares the operations for CtaCteCliente: CRUD and filtered search, plus three reversal
 * operations keyed by transaction or account-entry ids and two summary queries. The reversals and
 * CRUD methods throw CtaCteClienteException. The summary queries declare no checked exception.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.CtaCteClienteException;
import com.obberen.transaccionador.negocio.CtaCteCliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.HashMap;
import java.util.List;

public interface CtaCteClienteService {

	public void grabarCtaCteCliente(CtaCteCliente objC) throws CtaCteClienteException ;

	
	/**
	 * Identifies its target by a transaction id and records an annulment reason as a code plus a
	 * description.
	 */
	public void reversarAnulacion(Long idTransaccion, String codigoMotivoAnulacion, String descripcionMotivoAnulacion)
			throws CtaCteClienteException; 
	
	/**
	 * Same reason pair as reversarAnulacion, but the target is identified by an account-entry id
	 * rather than a transaction id.
	 */
	public void reversarConsumo(Long idCtaCteCliente, String codigoMotivoAnulacion, String descripcionMotivoAnulacion
			) throws CtaCteClienteException; 
	
	
	/**
	 * Takes both an account-entry id and a transaction id, plus a sign passed as a String.
	 */
	public void reversarCuentaCorriente(Long idCtaCteCliente, Long idTransaccion, String signo) throws CtaCteClienteException; 
	
	

	public CtaCteCliente leerCtaCteCliente(Long id) throws CtaCteClienteException;

	public void borrarCtaCteCliente(Long id) throws CtaCteClienteException;

	public void borrarCtaCteCliente(CtaCteCliente objC) throws CtaCteClienteException;

	public void actualizarCtaCteCliente(CtaCteCliente objC) throws CtaCteClienteException;
	
	public List getCtaCteCliente(Filtro filtro) throws CtaCteClienteException;

	
	/**
	 * Returns a Double total for one account entry and declares no checked exception.
	 */
	public Double getSumatoriaConsumo(Long idCtaCteCliente);
	
	/**
	 * Returns a HashMap from String keys to Object values, so callers cast each value they read.
	 * It declares no checked exception.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getItemSumarizadosPorTipoClientes(Long idCtaCteCliente);
}
