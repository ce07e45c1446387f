/*
 * Persistence contract for Comercio records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.Comercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioDao extends BaseDao {
    
    public void grabarComercio(Comercio obj);
    
    public Comercio buscarComercio(Long id);
    
    public void borrarComercio(Long codigo);
    
    public void borrarComercio(Comercio obj);

    public void actualizarComercio(Comercio obj);
    
    public List listarTodos(Filtro f);
    
}
