/*
 * Declares create, read, delete, update and filtered-search operations for ComercioListaPrecio.
 * Each signals failure with the checked ComercioListaPrecioException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ComercioListaPrecioException;
import com.obberen.transaccionador.negocio.ComercioListaPrecio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioListaPrecioService {

	public void grabarComercioListaPrecio(ComercioListaPrecio obj) throws ComercioListaPrecioException;

	public ComercioListaPrecio leerComercioListaPrecio(Long id) throws ComercioListaPrecioException;

	public void borrarComercioListaPrecio(Long id) throws ComercioListaPrecioException;

	/**
	 * Entity-based variant of the delete by id, for callers that already hold the object.
	 */
	public void borrarComercioListaPrecio(ComercioListaPrecio obj) throws ComercioListaPrecioException;

	public void actualizarComercioListaPrecio(ComercioListaPrecio obj) throws ComercioListaPrecioException;
	
	/**
	 * Builds its result from a Filtro and returns a raw List, so elements must be cast to
	 * ComercioListaPrecio.
	 */
	public List getComercioListaPrecio(Filtro filtro) throws ComercioListaPrecioException;
	
}
