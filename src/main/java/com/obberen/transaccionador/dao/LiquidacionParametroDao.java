/*
 * Persistence contract for LiquidacionParametro records: save, fetch by Long id, update, delete by
 * key or object, and listing through a Filtro.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.LiquidacionParametro;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface LiquidacionParametroDao extends BaseDao {
    
    public void grabarLiquidacionParametro(LiquidacionParametro obj);
    
    public LiquidacionParametro buscarLiquidacionParametro(Long id);
    
    public void borrarLiquidacionParametro(Long codigo);
    
    public void borrarLiquidacionParametro(LiquidacionParametro obj);

    public void actualizarLiquidacionParametro(LiquidacionParametro obj);
    
    /**
     * Raw List result, so callers cast each element.
     */
    public List listarTodos(Filtro f);
    
}
