/*
 * Declares create, read, delete, update and filtered-search operations for Cliente. Each one
 * throws the checked ClienteException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ClienteException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ClienteService {

	public void grabarCliente(Cliente obj) throws ClienteException;
	
	public Cliente leerCliente(Long id) throws ClienteException;

	public void borrarCliente(Long id) throws ClienteException;

	public void borrarCliente(Cliente obj) throws ClienteException;

	public void actualizarCliente(Cliente obj) throws ClienteException;
	
	/**
	 * Search criteria arrive in a Filtro. The result is a raw List, so callers cast its elements.
	 */
	public List getCliente(Filtro filtro) throws ClienteException;
	
}
