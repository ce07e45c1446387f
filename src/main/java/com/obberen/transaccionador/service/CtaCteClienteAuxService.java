/*
 * Declares create, read, delete, update and filtered-search operations for CtaCteClienteAux. Each
 * throws the checked CtaCteClienteAuxException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.CtaCteClienteAuxException;
import com.obberen.transaccionador.negocio.CtaCteClienteAux;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface CtaCteClienteAuxService {

	public void grabarCtaCteClienteAux(CtaCteClienteAux ctaCteCliente) throws CtaCteClienteAuxException;
	
	public CtaCteClienteAux leerCtaCteClienteAux(Long id) throws CtaCteClienteAuxException;

	public void borrarCtaCteClienteAux(Long id) throws CtaCteClienteAuxException;

	/**
	 * Entity-based overload of the delete by id.
	 */
	public void borrarCtaCteClienteAux(CtaCteClienteAux ctaCteCliente) throws CtaCteClienteAuxException;

	public void actualizarCtaCteClienteAux(CtaCteClienteAux ctaCteCliente) throws CtaCteClienteAuxException;
	
	/**
	 * Filtro-driven search whose raw List elements must be cast to CtaCteClienteAux.
	 */
	public List getCtaCteClienteAux(Filtro filtro) throws CtaCteClienteAuxException;

}
