/*
 * Persistence contract for LoteComercio records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.LoteComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LoteComercioDao extends BaseDao {
    
    public void grabarLoteComercio(LoteComercio obj);
    
    public LoteComercio buscarLoteComercio(Long id);
    
    public void borrarLoteComercio(Long codigo);
    
    public void borrarLoteComercio(LoteComercio obj);

    public void actualizarLoteComercio(LoteComercio obj);
    
    /**
     * Raw List result.
     */
    public List listarTodos(Filtro f);
    
}
