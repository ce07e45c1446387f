/*
 * Persistence contract for CtaCteClienteAux records: save, fetch by Long id, update, delete by key
 * or object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.CtaCteClienteAux;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface CtaCteClienteAuxDao extends BaseDao {
    
    public void grabarCtaCteClienteAux(CtaCteClienteAux obj);
    
    public CtaCteClienteAux buscarCtaCteClienteAux(Long id);
    
    public void borrarCtaCteClienteAux(Long codigo);
    
    public void borrarCtaCteClienteAux(CtaCteClienteAux obj);

    public void actualizarCtaCteClienteAux(CtaCteClienteAux obj);
    
    /**
     * Raw List result, so callers cast each element.
     */
    public List listarTodos(Filtro f);
    
}
