/*
 * Declares create, read, delete, update and filtered-search operations for ListaPrecio. Each
 * throws the checked ListaPrecioException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ListaPrecioException;
import com.obberen.transaccionador.negocio.ListaPrecio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ListaPrecioService {

	public void grabarListaPrecio(ListaPrecio obj) throws ListaPrecioException;
	
	public ListaPrecio leerListaPrecio(Long id) throws ListaPrecioException;

	public void borrarListaPrecio(Long id) throws ListaPrecioException;

	public void borrarListaPrecio(ListaPrecio obj) throws ListaPrecioException;

	public void actualizarListaPrecio(ListaPrecio obj) throws ListaPrecioException;
	
	/**
	 * Filtro-based search returning a raw List whose elements callers cast to ListaPrecio.
	 */
	public List getListaPrecio(Filtro filtro) throws ListaPrecioException;

}
