/*
 * Persistence contract for Origen records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.Origen;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface OrigenDao extends BaseDao {
    
    public void grabarOrigen(Origen obj);
    
    public Origen buscarOrigen(Long id);
    
    public void borrarOrigen(Long codigo);
    
    public void borrarOrigen(Origen obj);

    public void actualizarOrigen(Origen obj);
    
    public List listarTodos(Filtro f);
    
}
