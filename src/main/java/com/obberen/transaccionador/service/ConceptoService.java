/*
 * Declares the operations for Concepto. Beyond create, read, delete, update and filtered search,
 * it adds lookups by description and by consumption code, applicability checks for clients and
 * merchants, plan checks, price-list id lookups and a percentage query. Only the CRUD and lookup
 * methods declare ConceptoException. The predicate and numeric helpers declare no checked
 * exception.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.ConceptoException;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoService {

	public void grabarConcepto(Concepto obj) throws ConceptoException;
	
	public Concepto leerConcepto(Long id) throws ConceptoException;

	/**
	 * Alternative read keyed by a description string instead of the id.
	 */
	public Concepto leerConceptoPorDescripcion(String descripcion) throws ConceptoException;
	
	/**
	 * Alternative read keyed by a Long consumption code.
	 */
	public Concepto leerConceptoPorCodigoConsumo(Long codigoConsumo) throws ConceptoException;
	
	
	
	public void borrarConcepto(Long id) throws ConceptoException;

	public void borrarConcepto(Concepto obj) throws ConceptoException;

	public void actualizarConcepto(Concepto obj) throws ConceptoException;
	
	public List getConcepto(Filtro filtro) throws ConceptoException;

	/**
	 * Declares no checked exception, so failures can reach callers only as unchecked exceptions.
	 * The document number and type arrive as Strings.
	 */
	public boolean esConceptoAplicableACliente(String nroDoc, String tipoDoc, Long idOperador, Long idConcepto);
	
	
	
	/**
	 * Merchant counterpart of the client check. It takes the merchant number and type as Strings
	 * and returns a boolean.
	 */
	public boolean esConceptoAplicableAComercio(String nroComercio, String tipoComercio, Long idOperador, Long IdConcepto);
	
	
	/**
	 * Three-argument form checks a plan id together with an installment count and a plan type. The
	 * overload below takes only the plan.
	 */
	public boolean existePlanRequerido(Integer idPlanRequerido, Integer cuotas, Integer tipoPlan);

	
	public boolean existePlanRequerido(Integer planRequerido);
	
	/**
	 * Returns a raw List for a plan type, so callers cast its elements.
	 */
	public List getCuotasPosiblesPlanRequerido(Integer tipoPlan);

	/**
	 * Takes Integer ids but returns a Long.
	 */
	public Long recuperarIDListaPrecioComercio(Integer idComercio, Integer idTipo) ;
	
	/**
	 * This method and the next both resolve a default id from the operator id alone and return a
	 * Long.
	 */
	public Long getIDListaPrecioDefecto(Long idOperador) ;
	public Long getIDListaPrecioVersionDefecto(Long idOperador);
	
	/**
	 * Here the document number is a Long, whereas esConceptoAplicableACliente takes it as a
	 * String. The result is a Double.
	 */
	public Double getPorcentajeSello(Long nroDoc, Long idConcepto,
			Long idOperador);
	
	
	
	
	
}
