/*
 * Read-only contract: a filtered listing plus the inherited getLastId.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface TokenDao extends BaseDao {
    
    public List listarTodos(Filtro f);
    
}
