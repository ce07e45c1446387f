/*
 * Declares create, read, delete, update and filtered-search operations for ComercioConcepto.
 * Failures surface as the checked ComercioConceptoException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ComercioConceptoException;
import com.obberen.transaccionador.negocio.ComercioConcepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioConceptoService {

	public void grabarComercioConcepto(ComercioConcepto obj) throws ComercioConceptoException;

	public ComercioConcepto leerComercioConcepto(Long id) throws ComercioConceptoException;

	public void borrarComercioConcepto(Long id) throws ComercioConceptoException;

	/**
	 * Alternative to the id-based delete for callers holding the entity.
	 */
	public void borrarComercioConcepto(ComercioConcepto obj) throws ComercioConceptoException;

	public void actualizarComercioConcepto(ComercioConcepto obj) throws ComercioConceptoException;

	/**
	 * Uses a Filtro for criteria and returns a raw List whose elements need a cast.
	 */
	public List getComercioConcepto(Filtro filtro) throws ComercioConceptoException;

}
