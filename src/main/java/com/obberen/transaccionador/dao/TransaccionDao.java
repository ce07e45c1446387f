/*
 * Transaction contract covering save, reversal save, lookups, and listings by id, date range and
 * state. It also declares batch operations for annulment, refund and consumption that return
 * Object lists. Balance updates, rollback, offline completion and a system-parameter read round it
 * out.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.Transaccion;

import java.sql.Timestamp;
import java.util.List;

public interface TransaccionDao extends BaseDao {
    
    public void grabarTransaccion(Transaccion obj);
    
    public void grabarTransaccionReversada(Transaccion obj);
    
    public Transaccion buscarTransaccion(Long id);
    
    public void borrarTransaccion(Long codigo);
    
    public void borrarTransaccion(Transaccion obj);

    public void actualizarTransaccion(Transaccion obj);
    
    /**
     * Dates arrive as the Strings fecha0 and fecha1, unlike the Timestamp arguments of the batch
     * methods below.
     */
    public List listarTodos(Long id, String fecha0, String fecha1, String estado);
    
    public List listarTodasErroneas();
    
    /**
     * Matches on id, authorization, security code and origin, and returns a raw List because more
     * than one row may come back.
     */
    public List buscarTransaccionAnulacion(Long id, String AUTHORIZATION, String SECURITY_CODE, String ORIGEN);

    public Integer obtenerParametroSistema(Long idparametro);

    public void reimputarLiqCliente(Long id);

    /**
     * Takes a list of String values, a cd/ch Timestamp pair and a date, while transaccionConsumo
     * omits that last date.
     */
    public List<Object> anularTransaccion(List<String> l, Timestamp cd, Timestamp ch, Timestamp fecha);

    public void finalizarOffline(Long id);

    public List<Object> devolucionTransaccion(List<String> l, Timestamp cd, Timestamp ch, Timestamp fecha);

    public void actualizarSaldo(Long id);

    public void rollbackTransaccion(Long id);

    public List<Object> transaccionConsumo(List<String> l, Timestamp cd, Timestamp ch);
        
    /**
     * Takes the date as a String and returns a Long id.
     */
    public Long obtenerComercioAquiCobro(String fecha);
}
