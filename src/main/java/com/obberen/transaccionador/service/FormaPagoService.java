/*
 * Declares create, read, delete, update and filtered-search operations for FormaPago. Each throws
 * the checked FormaPagoException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.FormaPagoException;
import com.obberen.transaccionador.negocio.FormaPago;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface FormaPagoService {

	public void grabarFormaPago(FormaPago obj) throws FormaPagoException;
	
	public FormaPago leerFormaPago(Long id) throws FormaPagoException;
	
	public void borrarFormaPago(Long id) throws FormaPagoException;

	public void borrarFormaPago(FormaPago obj) throws FormaPagoException;

	public void actualizarFormaPago(FormaPago obj) throws FormaPagoException;
	
	/**
	 * Filtro-driven search returning an untyped List whose elements must be cast to FormaPago.
	 */
	public List getFormaPago(Filtro filtro) throws FormaPagoException;
	
}
