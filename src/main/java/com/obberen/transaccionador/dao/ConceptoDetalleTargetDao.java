/*
 * Persistence contract for ConceptoDetalleTarget records, with create, read, update, delete and
 * Filtro listing, plus a validation check keyed by commerce.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ConceptoDetalleTarget;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoDetalleTargetDao extends BaseDao {
    
    public void grabarConceptoDetalleTarget(ConceptoDetalleTarget obj);
    
    public ConceptoDetalleTarget buscarConceptoDetalleTarget(Long id);
    
    public void borrarConceptoDetalleTarget(Long codigo);
    
    public void borrarConceptoDetalleTarget(ConceptoDetalleTarget obj);

    public void actualizarConceptoDetalleTarget(ConceptoDetalleTarget obj);
    
    public List listarTodos(Filtro f);
    
    /**
     * Takes only a commerce id and returns a boolean, so what is checked is decided by the
     * implementation.
     */
    public boolean validarSql(Long comercio);
    
}
