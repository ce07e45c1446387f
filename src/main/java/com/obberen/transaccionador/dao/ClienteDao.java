/*
 * Contract for client persistence: save, update, delete and lookups by id or author codes. It also
 * covers purchase-amount validation, a payment-day query and turning an error code into messages.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.exception.ClienteException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ClienteDao extends BaseDao {
    
    public void grabarCliente(Cliente obj);
    
    /**
     * Every buscarCliente overload declares the checked ClienteException, so each caller must
     * catch or rethrow it.
     */
    public Cliente buscarCliente(Long id) throws ClienteException;
    
    public Cliente buscarCliente(String TIPO_COD_AUTOR, String CODIGO_AUTOR) throws ClienteException;
    
    /**
     * Adds a security code to the author-code lookup of the overload above.
     */
    public Cliente buscarCliente(String TIPO_COD_AUTOR, String CODIGO_AUTOR, String CODIGO_SEGURIDAD) throws ClienteException;
    
    /**
     * Every argument, the amount included, arrives as a String, and the verdict also comes back as
     * a String.
     */
    public String validarMontoCompraCliente(String idComercio, String idPlastico, String idCodigoAutorizacion, String monto, String concepto, String origen, String prioridad);
    
    public void borrarCliente(Long codigo);
    
    public void borrarCliente(Cliente obj);

    public void actualizarCliente(Cliente obj);
    
    public List listarTodos(Filtro f);

    int diaPago(Long idCliente);

    /**
     * Takes a numeric error code and yields an array of message strings.
     */
    String[] getMensajeTransaccionador(int codigoErrorFinal);

}
