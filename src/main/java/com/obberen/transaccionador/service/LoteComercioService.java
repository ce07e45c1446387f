/*
 * Declares create, read, delete, update and filtered-search operations for LoteComercio. Each
 * throws the checked LoteComercioException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.LoteComercioException;
import com.obberen.transaccionador.negocio.LoteComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LoteComercioService {

	public void grabarLoteComercio(LoteComercio obj) throws LoteComercioException;
	
	public LoteComercio leerLoteComercio(Long id) throws LoteComercioException;
	
	public void borrarLoteComercio(Long id) throws LoteComercioException;

	/**
	 * Entity-based overload of the delete by id.
	 */
	public void borrarLoteComercio(LoteComercio obj) throws LoteComercioException;
	
	public void actualizarLoteComercio(LoteComercio obj) throws LoteComercioException;
	
	/**
	 * Takes a Filtro and returns an untyped List, so callers cast to LoteComercio.
	 */
	public List getLoteComercio(Filtro filtro) throws LoteComercioException;
	
	
	
}
