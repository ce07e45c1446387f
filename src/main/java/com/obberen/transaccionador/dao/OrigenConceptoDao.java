/*
 * Persistence contract for OrigenConcepto records, with create, read, update, delete and Filtro
 * listing, plus code generation for a client and concept.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.OrigenConcepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface OrigenConceptoDao extends BaseDao {
    
    public void grabarOrigenConcepto(OrigenConcepto obj);
    
    public OrigenConcepto buscarOrigenConcepto(Long id);
    
    public void borrarOrigenConcepto(Long codigo);
    
    public void borrarOrigenConcepto(OrigenConcepto obj);

    public void actualizarOrigenConcepto(OrigenConcepto obj);
    
    public List listarTodos(Filtro f);
    
    /**
     * Ids arrive as Strings, the outcome is a boolean, and a generic checked Exception is
     * declared.
     */
    public boolean generarCodigoAutorizacion(String idCliente, String idConcepto) throws Exception;
    
}
