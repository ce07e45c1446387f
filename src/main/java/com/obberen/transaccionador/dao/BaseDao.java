/*
 * Root contract that every data-access interface in this package extends.
 */
package com.obberen.transaccionador.dao;

public interface BaseDao {
    
    public Long getLastId();
    
}
