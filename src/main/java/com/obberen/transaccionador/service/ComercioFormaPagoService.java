/*
 * Declares create, read, delete, update and filtered-search operations for ComercioFormaPago.
 * Every method throws the checked ComercioFormaPagoException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ComercioFormaPagoException;
import com.obberen.transaccionador.negocio.ComercioFormaPago;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioFormaPagoService {

	public void grabarComercioFormaPago(ComercioFormaPago obj) throws ComercioFormaPagoException;
	
	public ComercioFormaPago leerComercioFormaPago(Long id) throws ComercioFormaPagoException;
	
	public void borrarComercioFormaPago(Long id) throws ComercioFormaPagoException;

	/**
	 * Overload that deletes by the entity rather than by its Long id.
	 */
	public void borrarComercioFormaPago(ComercioFormaPago obj) throws ComercioFormaPagoException;

	public void actualizarComercioFormaPago(ComercioFormaPago obj) throws ComercioFormaPagoException;
	
	/**
	 * Takes its criteria from a Filtro and returns an untyped List, so callers cast each element
	 * to ComercioFormaPago.
	 */
	public List getComercioFormaPago(Filtro filtro) throws ComercioFormaPagoException;
	
}
