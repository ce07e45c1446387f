/*
 * Persistence contract for ConceptoDetalle records. Alongside create, read, update, delete and
 * Filtro listing, it offers listings by type, number or concept, lookups by commerce or by target,
 * and a listing of devolucion concepts.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ConceptoDetalle;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoDetalleDao extends BaseDao {
    
    public void grabarConceptoDetalle(ConceptoDetalle obj);
    
    public ConceptoDetalle buscarConceptoDetalle(Long id);
    
    public void borrarConceptoDetalle(Long codigo);
    
    public void borrarConceptoDetalle(ConceptoDetalle obj);

    public void actualizarConceptoDetalle(ConceptoDetalle obj);
    
    public List listarTodos(Filtro f);

    /**
     * Overloads listarTodos with a type, a number and an int concept id in place of a Filtro.
     */
    public List listarTodos(String tipo, String numero, int idConcepto);

    /**
     * The concept id is passed as a String here, unlike the int and Integer forms nearby.
     */
    public List listarTodosDelConcepto(String idConcepto);

    public ConceptoDetalle getConceptoDetalle(String tipo, Long comercio, Integer idConcepto);
    
    /**
     * Returns only an Integer where getConceptoDetalle returns the whole entity, and takes an
     * Integer commerce id rather than a Long.
     */
    public Integer getConceptoDetalleComercio(String tipo, Integer comercio, Integer idConcepto);
    
    public ConceptoDetalle getConceptoDetallePorTarget(String tipo, Long idCliente, String numero);
    
    /**
     * Same parameters as getConceptoDetallePorTarget, declared as a separate devolucion variant.
     */
    public ConceptoDetalle getConceptoDetallePorTargetDevolucion(String tipo, Long idCliente, String numero);
    
    public List listarConceptosDevolucion();
}
