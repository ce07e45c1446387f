/*
 * Declares create, read, delete, update and filtered-search operations for LiquidacionParametro.
 * Every method throws the checked LiquidacionParametroException.
 */
package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.LiquidacionParametroException;
import com.obberen.transaccionador.negocio.LiquidacionParametro;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LiquidacionParametroService {

	public void grabarLiquidacionParametro(LiquidacionParametro obj) throws LiquidacionParametroException;
	
	public LiquidacionParametro leerLiquidacionParametro(Long id) throws LiquidacionParametroException;
	
	public void borrarLiquidacionParametro(Long id) throws LiquidacionParametroException;

	/**
	 * Overload that deletes by the entity itself, next to the delete by Long id.
	 */
	public void borrarLiquidacionParametro(LiquidacionParametro obj) throws LiquidacionParametroException;

	public void actualizarLiquidacionParametro(LiquidacionParametro obj) throws LiquidacionParametroException;
	
	/**
	 * Search criteria arrive in a Filtro. The raw List result needs a cast to
	 * LiquidacionParametro.
	 */
	public List getLiquidacionParametro(Filtro filtro) throws LiquidacionParametroException;
	
}
