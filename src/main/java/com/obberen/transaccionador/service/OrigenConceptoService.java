/*
 * Declares create, read, delete, update and filtered-search operations for OrigenConcepto, plus a
 * boolean operation driven by a code and a description. All methods throw OrigenConceptoException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.OrigenConceptoException;
import com.obberen.transaccionador.negocio.OrigenConcepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface OrigenConceptoService {

	public void grabarOrigenConcepto(OrigenConcepto obj) throws OrigenConceptoException;

	public OrigenConcepto leerOrigenConcepto(Long id) throws OrigenConceptoException;

	public void borrarOrigenConcepto(Long id) throws OrigenConceptoException;

	public void borrarOrigenConcepto(OrigenConcepto obj) throws OrigenConceptoException;

	public void actualizarOrigenConcepto(OrigenConcepto obj) throws OrigenConceptoException;
	
	/**
	 * Filtro-based search returning a raw List.
	 */
	public List getOrigenConcepto(Filtro filtro) throws OrigenConceptoException;

	/**
	 * Takes a code and a description and reports its outcome as a boolean. It also declares the
	 * checked exception, so callers handle both paths.
	 */
	public boolean generarCodigoAutorizacion(String codigo, String originDescripcion) throws OrigenConceptoException; 

}
