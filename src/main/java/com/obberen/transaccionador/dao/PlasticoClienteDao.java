/*
 * Persistence contract for PlasticoCliente records. Besides create, read, update, delete and
 * listing, it finds a card by author codes and card id or by client, validates a report against
 * number and security code, and updates the report state.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.exception.PlasticoClienteException;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface PlasticoClienteDao extends BaseDao {
    
    public void grabarPlasticoCliente(PlasticoCliente obj);
    
    public PlasticoCliente buscarPlasticoCliente(Long id);

    /**
     * All three keys are Strings, and unlike buscarPlasticoPorCliente no checked exception is
     * declared.
     */
    public PlasticoCliente buscarPlastico(String ID_COD_AUTOR, String CODIGO_AUTOR, String ID_TARJETA);

    /**
     * Takes the card number and security code and returns the result as a String.
     */
    public String validarDenunciaPlastico(String numeroPlastico, String codigoSeguridad);
    
    /**
     * Declares the checked PlasticoClienteException, so callers must handle it.
     */
    public PlasticoCliente buscarPlasticoPorCliente(Integer idCliente) throws PlasticoClienteException;
    
    public void actualizarEstadoDenunciaPlastico(Long idPlastico);
    
    public void borrarPlasticoCliente(Long codigo);
    
    public void borrarPlasticoCliente(PlasticoCliente obj);

    public void actualizarPlasticoCliente(PlasticoCliente obj);
    
    public List listarTodos(Filtro f);
    
}
