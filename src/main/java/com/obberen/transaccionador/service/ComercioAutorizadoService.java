/*
 * Declares create, read, delete, update and filtered-search operations for ComercioAutorizado.
 * Each reports failure through the checked ComercioAutorizadoException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ComercioAutorizadoException;
import com.obberen.transaccionador.negocio.ComercioAutorizado;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioAutorizadoService {

	public void grabarComercioAutorizado(ComercioAutorizado obj) throws ComercioAutorizadoException;

	public ComercioAutorizado leerComercioAutorizado(Long id) throws ComercioAutorizadoException;

	public void borrarComercioAutorizado(Long id) throws ComercioAutorizadoException;

	/**
	 * Entity-based overload of the id-based delete above.
	 */
	public void borrarComercioAutorizado(ComercioAutorizado obj) throws ComercioAutorizadoException;

	public void actualizarComercioAutorizado(ComercioAutorizado obj) throws ComercioAutorizadoException;
	
	/**
	 * Criteria travel in a Filtro and results come back as a raw List, so callers cast to
	 * ComercioAutorizado.
	 */
	public List getComercioAutorizado(Filtro filtro) throws ComercioAutorizadoException;

}
