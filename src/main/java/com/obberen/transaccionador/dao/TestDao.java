/*
 * Minimal contract that only saves Test objects, besides the inherited getLastId.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.Test;

public interface TestDao extends BaseDao {
    
    public void grabar(Test obj);
    
}
