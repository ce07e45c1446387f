/*
 * Persistence contract for Empleado records: save, fetch by Long id, update, delete by key or
 * object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.Empleado;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface EmpleadoDao extends BaseDao {
    
    public void grabarEmpleado(Empleado obj);
    
    public Empleado buscarEmpleado(Long id);
    
    public void borrarEmpleado(Long codigo);
    
    public void borrarEmpleado(Empleado obj);

    public void actualizarEmpleado(Empleado obj);
    
    public List listarTodos(Filtro f);
    
}
