/*
 * Declares create, read, delete, update and search operations for CodComercio, with all failures
 * surfacing as CodComercioException. Searches go either through a Filtro or through a plain code
 * string.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.CodComercioException;
import com.obberen.transaccionador.negocio.CodComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface CodComercioService {
	
	public void grabarCodComercio(CodComercio obj) throws CodComercioException;
	
	public CodComercio leerCodComercio(Long id) throws CodComercioException;
	
	public void borrarCodComercio(Long id) throws CodComercioException;

	public void borrarCodComercio(CodComercio obj) throws CodComercioException;

	public void actualizarCodComercio(CodComercio obj) throws CodComercioException;

	public List getCodComercio(Filtro filtro) throws CodComercioException;
	
	/**
	 * Takes a plain code string instead of a Filtro and returns a raw List. The contract itself
	 * fixes no rule for which entries count as enabled.
	 */
	public List getCodComerciosHabilitadosPorCodigo(String codigo) throws CodComercioException;

}
