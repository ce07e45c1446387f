/*
 * Persistence contract for CtaCteCliente entries, with create, read, update, delete and listing.
 * It adds three reversal operations, a transaction sequence, a consumption total per client and
 * summarized items for a parent id.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.CtaCteCliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.HashMap;
import java.util.List;

public interface CtaCteClienteDao extends BaseDao {
    
    public void grabarCtaCteCliente(CtaCteCliente obj);
    
    /**
     * Reverses by entry id and transaction id, while the two methods below key on authorization
     * and security codes instead.
     */
    public void reversarCtaCte(Long id, Long id_transaccion);
    
    public void reversarAnulacion(Long id, String AUTHORIZATION, String SECURITY_CODE);

    public void reversarConsumo(Long id, String AUTHORIZATION, String SECURITY_CODE);
        
    public CtaCteCliente buscarCtaCteCliente(Long id);
    
    public void borrarCtaCteCliente(Long codigo);
    
    public void borrarCtaCteCliente(CtaCteCliente obj);

    public void actualizarCtaCteCliente(CtaCteCliente obj);
    
    public List listarTodos(Filtro f);

    public Long getSequenciaTransaccion();

    /**
     * Returns the total as a boxed Double for one client id.
     */
    public Double getSumatoriaConsumo(Long idCliente);

    /**
     * Returns an untyped HashMap from String to Object, so callers cast each value by its key.
     */
    public HashMap<String, Object> getItemSumarizadosPorTipoClientes(Long idPadre);

}
