/*
 * Declares save, lookup, update and delete operations for ClienteConcepto records, plus a listing
 * filtered by a concept id and a client id.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ClienteConcepto;

import java.util.List;

public interface ClienteConceptoDao extends BaseDao {
    
    public void grabarClienteConcepto(ClienteConcepto obj);
    
    public ClienteConcepto buscarClienteConcepto(Long id);
    
    public void borrarClienteConcepto(Long codigo);
    
    public void borrarClienteConcepto(ClienteConcepto obj);

    public void actualizarClienteConcepto(ClienteConcepto obj);
    
    /**
     * Returns a raw List, so callers must cast each element themselves.
     */
    public List listarClientesDelConcepto(Long concepto, Long idCliente);

    
}
