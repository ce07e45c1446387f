/*
 * Persistence contract for CodigoAutorizacion records. It has the usual create, read, update,
 * delete and filtered listing, plus producing the following code for a commerce.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.CodigoAutorizacion;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface CodigoAutorizacionDao extends BaseDao {
    
    public void grabarCodigoAutorizacion(CodigoAutorizacion obj);
    
    public CodigoAutorizacion buscarCodigoAutorizacion(Long id);
    
    public void borrarCodigoAutorizacion(Long codigo);
    
    public void borrarCodigoAutorizacion(CodigoAutorizacion obj);

    public void actualizarCodigoAutorizacion(CodigoAutorizacion obj);
    
    public List listarTodos(Filtro f);
    
    /**
     * Takes a commerce id and yields the code as a String rather than a number.
     */
    public String getSiguienteCodigoAutorizacion(Long idComercio);
}
