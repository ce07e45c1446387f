/*
 * Persistence contract for CodComercio entries: create, fetch by numeric id or by a commerce and
 * code pair, update, delete and filtered listing.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.CodComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface CodComercioDao extends BaseDao {
    
    public void grabarCodComercio(CodComercio obj);
    
    public CodComercio buscarCodComercio(Long id);
    
    /**
     * String-keyed alternative to the Long id lookup above.
     */
    public CodComercio buscarCodComercio(String ID_COMERCIO, String ID_COD_COMERCIO);
    
    public void borrarCodComercio(Long codigo);
    
    public void borrarCodComercio(CodComercio obj);

    public void actualizarCodComercio(CodComercio obj);
    
    public List listarTodos(Filtro f);
    
}
