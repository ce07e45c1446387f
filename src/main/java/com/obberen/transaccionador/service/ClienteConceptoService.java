/*
 * Declares the operations for storing, reading, deleting and updating ClienteConcepto records,
 * plus a lookup by a pair of ids. Every operation reports failure through the checked
 * ClienteConceptoException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ClienteConceptoException;
import com.obberen.transaccionador.negocio.ClienteConcepto;

import java.util.List;

public interface ClienteConceptoService {

	public void grabarClienteConcepto(ClienteConcepto objCC) throws ClienteConceptoException;

	public ClienteConcepto leerClienteConcepto(Long id) throws ClienteConceptoException;

	public void borrarClienteConcepto(Long id) throws ClienteConceptoException;

	/**
	 * Overload of the id-based delete that takes the entity itself, for callers that already hold
	 * the object.
	 */
	public void borrarClienteConcepto(ClienteConcepto objCC) throws ClienteConceptoException;

	public void actualizarClienteConcepto(ClienteConcepto objCC) throws ClienteConceptoException;

	/**
	 * Filters by a precliente id and a concepto id instead of a Filtro. The raw List return leaves
	 * its elements untyped, so callers must cast them.
	 */
	public List getClienteConcepto(Long idPrecliente, Long idConcepto) throws ClienteConceptoException;
}
