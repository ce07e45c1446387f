package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.PlasticoClienteException;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

/**
 * Every operation reports failure only through the checked PlasticoClienteException, so callers
 * must catch or declare it.
 */
public interface PlasticoClienteService {
	/**
	 * Guarda un nuevo plastico de cliente.
	 * @param plasticoCliente el plastico de cliente a guardar.
	 * @throws PlasticoClienteException Si se produce algun error al guardar.
	 */
	public void grabarPlasticoCliente(PlasticoCliente plasticoCliente) throws PlasticoClienteException;
	
	/**
	 * Trae de la base, un plastico de cliente por su identificador.
	 * @param Id Identificador del plastico de cliente a buscar.
	 * @return El objeto plastico de cliente si lo encuentra, sino devuelve null.
	 * @throws PlasticoClienteException Si se produce algun error al buscar.
	 */
	public PlasticoCliente leerPlasticoCliente(Long Id) throws PlasticoClienteException;
	
	/**
	 * Borra un plastico de cliente por su identificador.
	 * @param Id Identificador del plastico de cliente a borrar.
	 * @throws PlasticoClienteException Si se produce algun error al borrar.
	 */
	public void borrarPlasticoCliente(Long Id) throws PlasticoClienteException;
	
	/**
	 * Borra un plastico de cliente.
	 * @param plasticoCliente plastico de cliente a borrar.
	 * @throws PlasticoClienteException Si se produce algun error al borrar.
	 */
	public void borrarPlasticoCliente(PlasticoCliente plasticoCliente) throws PlasticoClienteException;
	
	/**
	 * Actualiza un plastico de cliente existente.
	 * @param plasticoCliente plastico de cliente a actualizar.
	 * @throws PlasticoClienteException si se produce algun error al actualizar.
	 */
	public void actualizarPlasticoCliente(PlasticoCliente plasticoCliente) throws PlasticoClienteException;
	
	/**
	 * Lista todos los plasticos de cliente que cumplan con el filtro pasado por parametro.
	 * @param filtro filtro para limitar el resultado de la búsqueda.
	 * @return lista con los plasticos de cliente que cumplen las condiciones del filtro.
	 * @throws PlasticoClienteException si se produce algun error al listar los plasticos de cliente.
	 */
	public List getPlasticoCliente(Filtro filtro) throws PlasticoClienteException;
}
