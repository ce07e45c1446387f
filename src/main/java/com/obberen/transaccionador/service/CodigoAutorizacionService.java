/*
 * Declares create, read, delete, update and filtered-search operations for CodigoAutorizacion.
 * Every method throws the checked CodigoAutorizacionException, so callers must catch or rethrow
 * it.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.CodigoAutorizacionException;
import com.obberen.transaccionador.negocio.CodigoAutorizacion;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface CodigoAutorizacionService {

	public void grabarCodigoAutorizacion(CodigoAutorizacion obj) throws CodigoAutorizacionException;

	public CodigoAutorizacion leerCodigoAutorizacion(Long id) throws CodigoAutorizacionException;

	public void borrarCodigoAutorizacion(Long id) throws CodigoAutorizacionException;

	/**
	 * Offers a delete by the entity itself next to the delete by id, so a caller can use whichever
	 * it holds.
	 */
	public void borrarCodigoAutorizacion(CodigoAutorizacion obj) throws CodigoAutorizacionException;

	public void actualizarCodigoAutorizacion(CodigoAutorizacion obj) throws CodigoAutorizacionException;
	
	/**
	 * Returns a raw List driven by the Filtro, so elements need a cast to CodigoAutorizacion.
	 */
	public List getCodigoAutorizacion(Filtro filtro) throws CodigoAutorizacionException;

}
