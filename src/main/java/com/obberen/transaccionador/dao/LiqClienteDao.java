/*
 * Persistence contract for LiqCliente records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.LiqCliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LiqClienteDao extends BaseDao {
    
    public void grabarLiqCliente(LiqCliente obj);
    
    public LiqCliente buscarLiqCliente(Long id);
    
    public void borrarLiqCliente(Long codigo);
    
    public void borrarLiqCliente(LiqCliente obj);

    public void actualizarLiqCliente(LiqCliente obj);
    
    public List listarTodos(Filtro f);
    
}
