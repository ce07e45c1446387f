/*
 * Holds one client settlement as a mutable record: closing and due dates kept as strings, interest
 * and payment amounts as BigDecimal, and three due dates each paired with an amount. No method
 * here parses dates or relates amounts to each other. Values arrive through setters and are
 * returned unchanged, and equality and hashing use only the id.
 */
package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class LiqCliente
{

    /**
     * Every field has a non-null default (id 0, strings empty, amounts zero), so a record read
     * before it is filled yields blanks and zeros rather than nulls. The setters still accept null
     * and replace these defaults.
     */
    private Long idLiqCliente = new Long(0);
    /**
     * Dates are plain strings with no format enforced here, so later readers get whatever format a
     * caller stored.
     */
    private String fechaCierre = "";
    private String fechaCierreAnterior = "";
    private String fechaLiq = "";
    private String fechaProxCierre = "";
    private String fechaProximoVto = "";
    private String fechaVtoAnterior = "";
    /**
     * new BigDecimal(0) has scale 0, and BigDecimal.equals treats 0 and 0.00 as different, so
     * comparing these amounts with values of another scale needs compareTo.
     */
    private BigDecimal intComp = new BigDecimal(0);
    private BigDecimal intPunitorios = new BigDecimal(0);
    private BigDecimal pago3cuotas = new BigDecimal(0);
    private BigDecimal pago6cuotas = new BigDecimal(0);
    private BigDecimal pagoMinimo = new BigDecimal(0);
    /**
     * Each due date string pairs with the amount field of the same ordinal. Nothing keeps the two
     * halves of a pair in step, so each must be set separately.
     */
    private String primerVtoFecha = "";
    private BigDecimal primerVtoMonto = new BigDecimal(0);
    private String segundoVtoFecha = "";
    private BigDecimal segundoVtoMonto = new BigDecimal(0);
    private BigDecimal seguroDeudor = new BigDecimal(0);
    private BigDecimal tasaAdelanto = new BigDecimal(0);
    private BigDecimal tasaRefinanc = new BigDecimal(0);
    private String tercerVtoFecha = "";
    private BigDecimal tercerVtoMonto = new BigDecimal(0);
    
    /**
     * Leaves all defaults in place, including id 0, so two records built this way compare equal.
     */
    public LiqCliente(){};

    /**
     * Replaces only the id; every other field keeps its default.
     */
    public LiqCliente(Long id)
    {
        this.idLiqCliente = id;
    }
    
    public Long getId()
    {
        return idLiqCliente;
    }

	public Long getIdLiqCliente() {
		return idLiqCliente;
	}

	public void setIdLiqCliente(Long idLiqCliente) {
		this.idLiqCliente = idLiqCliente;
	}

	public String getFechaCierre() {
		return fechaCierre;
	}

	public void setFechaCierre(String fechaCierre) {
		this.fechaCierre = fechaCierre;
	}

	public String getFechaCierreAnterior() {
		return fechaCierreAnterior;
	}

	public void setFechaCierreAnterior(String fechaCierreAnterior) {
		this.fechaCierreAnterior = fechaCierreAnterior;
	}

	public String getFechaLiq() {
		return fechaLiq;
	}

	public void setFechaLiq(String fechaLiq) {
		this.fechaLiq = fechaLiq;
	}

	public String getFechaProxCierre() {
		return fechaProxCierre;
	}

	public void setFechaProxCierre(String fechaProxCierre) {
		this.fechaProxCierre = fechaProxCierre;
	}

	public String getFechaProximoVto() {
		return fechaProximoVto;
	}

	public void setFechaProximoVto(String fechaProximoVto) {
		this.fechaProximoVto = fechaProximoVto;
	}

	public String getFechaVtoAnterior() {
		return fechaVtoAnterior;
	}

	public void setFechaVtoAnterior(String fechaVtoAnterior) {
		this.fechaVtoAnterior = fechaVtoAnterior;
	}

	public BigDecimal getIntComp() {
		return intComp;
	}

	public void setIntComp(BigDecimal intComp) {
		this.intComp = intComp;
	}

	public BigDecimal getIntPunitorios() {
		return intPunitorios;
	}

	public void setIntPunitorios(BigDecimal intPunitorios) {
		this.intPunitorios = intPunitorios;
	}

	public BigDecimal getPago3cuotas() {
		return pago3cuotas;
	}

	public void setPago3cuotas(BigDecimal pago3cuotas) {
		this.pago3cuotas = pago3cuotas;
	}

	public BigDecimal getPago6cuotas() {
		return pago6cuotas;
	}

	public void setPago6cuotas(BigDecimal pago6cuotas) {
		this.pago6cuotas = pago6cuotas;
	}

	public BigDecimal getPagoMinimo() {
		return pagoMinimo;
	}

	public void setPagoMinimo(BigDecimal pagoMinimo) {
		this.pagoMinimo = pagoMinimo;
	}

	public String getPrimerVtoFecha() {
		return primerVtoFecha;
	}

	public void setPrimerVtoFecha(String primerVtoFecha) {
		this.primerVtoFecha = primerVtoFecha;
	}

	public BigDecimal getPrimerVtoMonto() {
		return primerVtoMonto;
	}

	public void setPrimerVtoMonto(BigDecimal primerVtoMonto) {
		this.primerVtoMonto = primerVtoMonto;
	}

	public String getSegundoVtoFecha() {
		return segundoVtoFecha;
	}

	public void setSegundoVtoFecha(String segundoVtoFecha) {
		this.segundoVtoFecha = segundoVtoFecha;
	}

	public BigDecimal getSegundoVtoMonto() {
		return segundoVtoMonto;
	}

	public void setSegundoVtoMonto(BigDecimal segundoVtoMonto) {
		this.segundoVtoMonto = segundoVtoMonto;
	}

	public BigDecimal getSeguroDeudor() {
		return seguroDeudor;
	}

	public void setSeguroDeudor(BigDecimal seguroDeudor) {
		this.seguroDeudor = seguroDeudor;
	}

	public BigDecimal getTasaAdelanto() {
		return tasaAdelanto;
	}

	public void setTasaAdelanto(BigDecimal tasaAdelanto) {
		this.tasaAdelanto = tasaAdelanto;
	}

	public BigDecimal getTasaRefinanc() {
		return tasaRefinanc;
	}

	public void setTasaRefinanc(BigDecimal tasaRefinanc) {
		this.tasaRefinanc = tasaRefinanc;
	}

	public String getTercerVtoFecha() {
		return tercerVtoFecha;
	}

	public void setTercerVtoFecha(String tercerVtoFecha) {
		this.tercerVtoFecha = tercerVtoFecha;
	}

	public BigDecimal getTercerVtoMonto() {
		return tercerVtoMonto;
	}

	public void setTercerVtoMonto(BigDecimal tercerVtoMonto) {
		this.tercerVtoMonto = tercerVtoMonto;
	}

	@Override
	public boolean equals(Object obj) {
	    boolean result = false;
	    if (obj instanceof LiqCliente)
	    {
	    	LiqCliente aux = (LiqCliente) obj;
	        if (aux.getId() != null && aux.getId().equals(this.idLiqCliente))
	            result = true;
	    }
	    return result;
	}

	/**
	 * Agrees with equals: built from the id alone.
	 */
	@Override
	public int hashCode() {
	    return getId() == null ? 0 : getId().hashCode();
	}
    

}
