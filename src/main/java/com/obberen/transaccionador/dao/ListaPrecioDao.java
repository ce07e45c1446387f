/*
 * Persistence contract for ListaPrecio records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ListaPrecio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ListaPrecioDao extends BaseDao {
    
    public void grabarListaPrecio(ListaPrecio obj);
    
    public ListaPrecio buscarListaPrecio(Long id);
    
    public void borrarListaPrecio(Long codigo);
    
    public void borrarListaPrecio(ListaPrecio obj);

    public void actualizarListaPrecio(ListaPrecio obj);
    
    /**
     * Raw List result.
     */
    public List listarTodos(Filtro f);
    
}
