/*
 * Contract for concepts and their pricing. Besides create, read, update, delete and listing, it
 * checks whether a concept applies to a client or a commerce and whether a required plan exists.
 * It also resolves price list ids, list versions and percentages.
 */
package com.obberen.transaccionador.dao;

import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

public interface ConceptoDao extends BaseDao {
    
    public void grabarConcepto(Concepto obj);
    
    public Concepto buscarConcepto(Long id);
    
    /**
     * Unlike the id lookup, the description and code lookups declare a generic checked Exception.
     */
    public Concepto buscarConceptoPorDescripcion(String descripcion) throws Exception;
    
    public Concepto buscarConceptoPorCodigoConcepto(Long codigoConcepto) throws Exception;
    
    public void borrarConcepto(Long codigo);
    
    public void borrarConcepto(Concepto obj);

    public void actualizarConcepto(Concepto obj);
    
    public List listarTodos(Filtro f);
    
    /**
     * Both applicability checks take the authorization and security codes alongside the target id
     * and concept id, and answer with a boolean.
     */
    public boolean esConceptoAplicableACliente(String codigoAutorizacion, String codigoSeguridad, Long idCliente, Long idConcepto);
    
    public boolean esConceptoAplicableAComercio(String codigoAutorizacion, String codigoSeguridad, Long idComercio, Long idConcepto);

    /**
     * Overloaded: this form narrows the plan check by currency and installment count, while the
     * next form checks the plan alone.
     */
    public boolean buscarSiExistePlanRequerido(Integer planRequerido, Integer idMoneda, Integer cantCuotas);
    
    public boolean buscarSiExistePlanRequerido(Integer planRequerido);
    
    /**
     * Returns a raw List of the installment options for a plan.
     */
    public List getCuotasPosiblesPlanRequerido(Integer planRequerido);

    public Long recuperarIDListaPrecioComercio(Integer idComercio, Integer planRequerido);

    public Long getIDListaPrecioDefecto(Long idConcepto);

    public Long getIDListaPrecioVersionDefecto(Long idLista);

    /**
     * Takes a list id, a detail id and an installment count, and returns the percentage as a boxed
     * Double.
     */
    public Double getPorcentajeSello(Long idListaPrecio, Long idListaPrecioDetalle, Long cuotas);
}
