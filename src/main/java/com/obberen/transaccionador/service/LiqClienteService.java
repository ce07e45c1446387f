/*
 * Declares create, read, delete, update and filtered-search operations for LiqCliente. Failures
 * surface as the checked LiqClienteException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.LiqClienteException;
import com.obberen.transaccionador.negocio.LiqCliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LiqClienteService {

	public void grabarLiqCliente(LiqCliente obj) throws LiqClienteException;
	
	public LiqCliente leerLiqCliente(Long id) throws LiqClienteException;
	
	public void borrarLiqCliente(Long id) throws LiqClienteException;

	public void borrarLiqCliente(LiqCliente obj) throws LiqClienteException;

	public void actualizarLiqCliente(LiqCliente obj) throws LiqClienteException;

	/**
	 * Criteria arrive in a Filtro. The raw List return requires callers to cast each element to
	 * LiqCliente.
	 */
	public List getLiqCliente(Filtro filtro) throws LiqClienteException;
	
}
