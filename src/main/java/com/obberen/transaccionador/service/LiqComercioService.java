/*
 * Declares create, read, delete, update and filtered-search operations for LiqComercio. Failures
 * surface as the checked LiqComercioException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.LiqComercioException;
import com.obberen.transaccionador.negocio.LiqComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LiqComercioService {

	public void grabarLiqComercio(LiqComercio obj) throws LiqComercioException;

	public LiqComercio leerLiqComercio(Long id) throws LiqComercioException;

	public void borrarLiqComercio(Long id) throws LiqComercioException;

	public void borrarLiqComercio(LiqComercio obj) throws LiqComercioException;

	public void actualizarLiqComercio(LiqComercio obj) throws LiqComercioException;
	
	/**
	 * Takes a Filtro and returns a raw List, so callers cast each element to LiqComercio.
	 */
	public List getLiqComercio(Filtro filtro) throws LiqComercioException;

}
