/*
 * Persistence contract for FormaPago records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.FormaPago;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface FormaPagoDao extends BaseDao {
    
    public void grabarFormaPago(FormaPago obj);
    
    public FormaPago buscarFormaPago(Long id);
    
    public void borrarFormaPago(Long codigo);
    
    public void borrarFormaPago(FormaPago obj);

    public void actualizarFormaPago(FormaPago obj);
    
    public List listarTodos(Filtro f);
    
}
