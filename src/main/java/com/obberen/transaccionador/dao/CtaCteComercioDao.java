/*
 * Persistence contract for CtaCteComercio entries, with create, read, update, delete and listing,
 * plus a separate save for reversal entries and summarized items per commerce.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.CtaCteComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.HashMap;
import java.util.List;

public interface CtaCteComercioDao extends BaseDao {
    
    public void grabarCtaCteComercio(CtaCteComercio obj);
    
    /**
     * Separate save path for reversal entries, alongside the plain grabarCtaCteComercio.
     */
    public void grabarCtaCteComercioReverso(CtaCteComercio obj);
    
    public CtaCteComercio buscarCtaCteComercio(Long id);
    
    public void borrarCtaCteComercio(Long codigo);
    
    public void borrarCtaCteComercio(CtaCteComercio obj);

    public void actualizarCtaCteComercio(CtaCteComercio obj);
    
    public List listarTodos(Filtro f);

    /**
     * String-to-Object map, so callers cast each value by its key.
     */
    public HashMap<String, Object> getItemSumarizadosPorTipoComercios(Long comercio);
    
}
