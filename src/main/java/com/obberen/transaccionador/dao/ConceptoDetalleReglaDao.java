/*
 * Persistence contract for ConceptoDetalleRegla records: save, fetch by Long id, update, delete by
 * key or object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ConceptoDetalleRegla;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoDetalleReglaDao extends BaseDao {
    
    public void grabarConceptoDetalleRegla(ConceptoDetalleRegla obj);
    
    public ConceptoDetalleRegla buscarConceptoDetalleRegla(Long id);
    
    public void borrarConceptoDetalleRegla(Long codigo);
    
    public void borrarConceptoDetalleRegla(ConceptoDetalleRegla obj);

    public void actualizarConceptoDetalleRegla(ConceptoDetalleRegla obj);
    
    /**
     * Raw List result, so callers cast each element.
     */
    public List listarTodos(Filtro f);
    
}
