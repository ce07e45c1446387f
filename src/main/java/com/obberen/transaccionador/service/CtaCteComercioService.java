/*
 * Declares create, read, delete, update and filtered-search operations for CtaCteComercio, a
 * separate save for reversed entries and a summary query. The CRUD methods throw
 * CtaCteComercioException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.CtaCteComercioException;
import com.obberen.transaccionador.negocio.CtaCteComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.HashMap;
import java.util.List;

public interface CtaCteComercioService {

	public void grabarCtaCteComercio(CtaCteComercio obj)  throws CtaCteComercioException;
	/**
	 * Second save entry point, with the same signature as grabarCtaCteComercio, for entries
	 * flagged as reversed.
	 */
	public void grabarCtaCteComercioReversada(CtaCteComercio obj)  throws CtaCteComercioException;
	
	
	public CtaCteComercio leerCtaCteComercio(Long id) throws CtaCteComercioException;


	public void borrarCtaCteComercio(Long id) throws CtaCteComercioException; 

	public void borrarCtaCteComercio(CtaCteComercio obj) throws CtaCteComercioException; 
	
	public void actualizarCtaCteComercio(CtaCteComercio obj) throws CtaCteComercioException; 
	
	/**
	 * Filtro-based search returning a raw List.
	 */
	public List getCtaCteComercio(Filtro filtro) throws CtaCteComercioException;
	
	/**
	 * Returns a HashMap of String keys to Object values and declares no checked exception. Its
	 * parameter is named idCtaCteCliente.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getItemSumarizadosPorTipoComercios(Long idCtaCteCliente);
	
}
