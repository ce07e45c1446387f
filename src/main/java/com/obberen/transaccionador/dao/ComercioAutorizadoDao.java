/*
 * Persistence contract for ComercioAutorizado records: save, fetch by Long id, update, delete and
 * list by Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.ComercioAutorizado;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ComercioAutorizadoDao extends BaseDao {
    
    public void grabarComercioAutorizado(ComercioAutorizado obj);
    
    public ComercioAutorizado buscarComercioAutorizado(Long id);
    
    /**
     * Two delete overloads exist: one takes only the key, the other the loaded object.
     */
    public void borrarComercioAutorizado(Long codigo);
    
    public void borrarComercioAutorizado(ComercioAutorizado obj);

    public void actualizarComercioAutorizado(ComercioAutorizado obj);
    
    public List listarTodos(Filtro f);
    
}
