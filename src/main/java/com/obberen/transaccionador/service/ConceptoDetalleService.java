/*
 * Declares create, read, delete, update and filtered-search operations for ConceptoDetalle. Each
 * throws the checked ConceptoDetalleException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ConceptoDetalleException;
import com.obberen.transaccionador.negocio.ConceptoDetalle;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoDetalleService {

	public void grabarConceptoDetalle(ConceptoDetalle obj) throws ConceptoDetalleException;
	
	public ConceptoDetalle leerConceptoDetalle(Long id) throws ConceptoDetalleException;

	public void borrarConceptoDetalle(Long id) throws ConceptoDetalleException;

	/**
	 * Overload that deletes by the entity instead of by id.
	 */
	public void borrarConceptoDetalle(ConceptoDetalle obj) throws ConceptoDetalleException;

	public void actualizarConceptoDetalle(ConceptoDetalle obj) throws ConceptoDetalleException;
	
	/**
	 * Takes a Filtro and returns a raw List, so callers cast to ConceptoDetalle.
	 */
	public List getConceptoDetalle(Filtro filtro) throws ConceptoDetalleException;

}
