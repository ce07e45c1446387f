/*
 * Persistence contract for ComercioConcepto records: save, fetch by id, update, delete by key or
 * object, and filtered listing.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ComercioConcepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioConceptoDao extends BaseDao {
    
    public void grabarComercioConcepto(ComercioConcepto obj);
    
    public ComercioConcepto buscarComercioConcepto(Long id);
    
    public void borrarComercioConcepto(Long codigo);
    
    public void borrarComercioConcepto(ComercioConcepto obj);

    public void actualizarComercioConcepto(ComercioConcepto obj);
    
    /**
     * Returns a raw List, so the element type is fixed by the implementation, not by this
     * signature.
     */
    public List listarTodos(Filtro f);
    
}
