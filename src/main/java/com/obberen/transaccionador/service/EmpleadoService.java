/*
 * Declares create, read, delete, update and filtered-search operations for Empleado. Each throws
 * the checked EmpleadoException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.EmpleadoException;
import com.obberen.transaccionador.negocio.Empleado;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface EmpleadoService {

	public void grabarEmpleado(Empleado obj) throws EmpleadoException;
	
	public Empleado leerEmpleado(Long id) throws EmpleadoException;
	
	public void borrarEmpleado(Long id) throws EmpleadoException;

	public void borrarEmpleado(Empleado obj) throws EmpleadoException;

	public void actualizarEmpleado(Empleado obj) throws EmpleadoException;
	
	/**
	 * Takes criteria in a Filtro and returns a raw List, so callers cast to Empleado.
	 */
	public List getEmpleado(Filtro filtro) throws EmpleadoException;
	
}
