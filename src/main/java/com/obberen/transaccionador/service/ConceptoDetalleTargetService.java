/*
 * Declares create, read, delete, update and search operations for ConceptoDetalleTarget, plus a
 * per-record SQL check. All methods throw ConceptoDetalleTargetException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ConceptoDetalleTargetException;
import com.obberen.transaccionador.negocio.ConceptoDetalleTarget;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoDetalleTargetService {

	public void grabarConceptoDetalleTarget(ConceptoDetalleTarget obj) throws ConceptoDetalleTargetException;
	
	public ConceptoDetalleTarget leerConceptoDetalleTarget(Long id) throws ConceptoDetalleTargetException;
	
	public void borrarConceptoDetalleTarget(Long id) throws ConceptoDetalleTargetException; 
	
	public void borrarConceptoDetalleTarget(ConceptoDetalleTarget objCCT) throws ConceptoDetalleTargetException;

	public void actualizarConceptoDetalleTarget(ConceptoDetalleTarget objCCT) throws ConceptoDetalleTargetException;
	
	/**
	 * Filtro-based search returning an untyped List.
	 */
	public List getConceptoDetalleTarget(Filtro filtro) throws ConceptoDetalleTargetException;

	/**
	 * Gives its outcome as a boolean for the record with the given id and also declares the
	 * checked exception. Callers must therefore handle both a false result and a thrown failure.
	 */
	public boolean validarSql(Long id) throws ConceptoDetalleTargetException;
}
