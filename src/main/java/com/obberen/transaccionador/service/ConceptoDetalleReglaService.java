/*
 * Declares create, read, delete, update and search operations for ConceptoDetalleRegla, all
 * throwing ConceptoDetalleReglaException. Besides the usual Filtro search, it offers a second
 * query keyed by one id.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ConceptoDetalleReglaException;
import com.obberen.transaccionador.negocio.ConceptoDetalleRegla;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoDetalleReglaService {
	

	public void grabarConceptoDetalleRegla(ConceptoDetalleRegla obj) throws ConceptoDetalleReglaException;
	
	public ConceptoDetalleRegla leerConceptoDetalleRegla(Long id) throws ConceptoDetalleReglaException;
	
	public void borrarConceptoDetalleRegla(Long id) throws ConceptoDetalleReglaException ;

	public void borrarConceptoDetalleRegla(ConceptoDetalleRegla obj) throws ConceptoDetalleReglaException;

	public void actualizarConceptoDetalleRegla(ConceptoDetalleRegla obj) throws ConceptoDetalleReglaException;
	
	/**
	 * Filtro-driven search returning a raw List of untyped elements.
	 */
	public List getConceptoDetalleRegla(Filtro filtro) throws ConceptoDetalleReglaException;

	
	/**
	 * Unlike getConceptoDetalleRegla, takes a single Long id instead of a Filtro. It still returns
	 * a raw List, so callers cast the elements and handle the checked exception.
	 */
	public List getConceptoDetalleReglaParaReflection(Long id) throws ConceptoDetalleReglaException;

}
