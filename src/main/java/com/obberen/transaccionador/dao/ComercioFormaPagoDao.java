/*
 * Persistence contract for ComercioFormaPago records: save, fetch by Long id, update, delete by
 * key or object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ComercioFormaPago;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioFormaPagoDao extends BaseDao {
    
    public void grabarComercioFormaPago(ComercioFormaPago obj);
    
    public ComercioFormaPago buscarComercioFormaPago(Long id);
    
    public void borrarComercioFormaPago(Long codigo);
    
    public void borrarComercioFormaPago(ComercioFormaPago obj);

    public void actualizarComercioFormaPago(ComercioFormaPago obj);
    
    /**
     * Raw List result, so callers cast the elements.
     */
    public List listarTodos(Filtro f);
    
}
