/*
 * Declares create, read, delete, update and filtered-search operations for Comercio. Each throws
 * the checked ComercioException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ComercioException;
import com.obberen.transaccionador.negocio.Comercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioService {

	public void grabarComercio(Comercio obj) throws ComercioException;
	
	public Comercio leerComercio(Long id) throws ComercioException;
	
	public void borrarComercio(Long id) throws ComercioException;

	public void borrarComercio(Comercio obj) throws ComercioException;

	public void actualizarComercio(Comercio obj) throws ComercioException;
	
	/**
	 * Criteria come in a Filtro. The raw List return means callers cast each element.
	 */
	public List getComercio(Filtro filtro) throws ComercioException;

}
