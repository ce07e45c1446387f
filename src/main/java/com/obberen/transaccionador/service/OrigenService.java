/*
 * Declares create, read, delete, update and filtered-search operations for Origen. Each throws the
 * checked OrigenException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.OrigenException;
import com.obberen.transaccionador.negocio.Origen;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface OrigenService {

	/**
	 * The parameter is named origenConcepto, but its type is Origen.
	 */
	public void grabarOrigen(Origen origenConcepto) throws OrigenException;

	public Origen leerOrigen(Long id) throws OrigenException;

	public void borrarOrigen(Long id) throws OrigenException;

	public void borrarOrigen(Origen origenConcepto) throws OrigenException;

	public void actualizarOrigen(Origen origenConcepto) throws OrigenException;
	
	/**
	 * Criteria travel in a Filtro. The raw List result needs a cast to Origen.
	 */
	public List getOrigen(Filtro filtro) throws OrigenException;

}
