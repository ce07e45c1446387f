/*
 * Persistence contract for LiqComercio records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.LiqComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LiqComercioDao extends BaseDao {
    
    public void grabarLiqComercio(LiqComercio obj);
    
    public LiqComercio buscarLiqComercio(Long id);
    
    public void borrarLiqComercio(Long codigo);
    
    public void borrarLiqComercio(LiqComercio obj);

    public void actualizarLiqComercio(LiqComercio obj);
    
    /**
     * Raw List result.
     */
    public List listarTodos(Filtro f);
    
}
