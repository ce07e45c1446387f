/*
 * Persistence contract for ComercioListaPrecio records: save, fetch by Long id, update, delete by
 * key or object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ComercioListaPrecio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioListaPrecioDao extends BaseDao {
    
    public void grabarComercioListaPrecio(ComercioListaPrecio obj);
    
    public ComercioListaPrecio buscarComercioListaPrecio(Long id);
    
    public void borrarComercioListaPrecio(Long codigo);
    
    public void borrarComercioListaPrecio(ComercioListaPrecio obj);

    public void actualizarComercioListaPrecio(ComercioListaPrecio obj);
    
    /**
     * Raw List result, so callers cast each element.
     */
    public List listarTodos(Filtro f);
    
}
