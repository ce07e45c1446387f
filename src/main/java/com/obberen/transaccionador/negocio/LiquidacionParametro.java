/*
 * Holds settlement parameters for a branch: an operator id, interest and rate amounts, debtor
 * insurance, settings for a second and third due date (each an activo string, a day count and an
 * interest amount) and a last-modified string. Values are stored and returned as given, with no
 * validation or derived fields, and equality compares ids.
 */
package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class LiquidacionParametro
{

    /**
     * Every field except idSucursal has a non-null default. idSucursal stays null until set, so
     * reading it from a fresh instance can give null.
     */
    private Long idLiquidacionParametro = new Long(0);
    private String idOperador = "";
    private Long idSucursal;
    private BigDecimal intComp = new BigDecimal(0);
    private BigDecimal intPunitorio = new BigDecimal(0);
    /**
     * The activo strings start empty and this class gives them no meaning, so the values that mark
     * a due date as active are set by the code that reads them.
     */
    private String segundoVtoActivo = "";
    /**
     * Day counts are Long objects that default to 0 but accept null through their setters, so
     * unboxing them without a check can fail once null is stored.
     */
    private Long segundoVtoDias = new Long(0);
    private BigDecimal segundoVtoInteres = new BigDecimal(0);
    private BigDecimal seguroDeudor = new BigDecimal(0);
    private BigDecimal tasaAdel = new BigDecimal(0);
    private BigDecimal tasaRefinanc = new BigDecimal(0);
    private String tercerVtoActivo = "";
    private Long tercerVtoDias = new Long(0);
    private BigDecimal tercerVtoInteres = new BigDecimal(0);
    private String ultimaModif = "";
    
    /**
     * Keeps all defaults, including id 0.
     */
    public LiquidacionParametro(){};

    public LiquidacionParametro(Long id)
    {
        this.idLiquidacionParametro = id;
    }
    
    public Long getId()
    {
        return idLiquidacionParametro;
    }

	public Long getIdLiquidacionParametro() {
		return idLiquidacionParametro;
	}

	public void setIdLiquidacionParametro(Long idLiquidacionParametro) {
		this.idLiquidacionParametro = idLiquidacionParametro;
	}

	public String getIdOperador() {
		return idOperador;
	}

	public void setIdOperador(String idOperador) {
		this.idOperador = idOperador;
	}

	public Long getIdSucursal() {
		return idSucursal;
	}

	public void setIdSucursal(Long idSucursal) {
		this.idSucursal = idSucursal;
	}

	public BigDecimal getIntComp() {
		return intComp;
	}

	public void setIntComp(BigDecimal intComp) {
		this.intComp = intComp;
	}

	public BigDecimal getIntPunitorio() {
		return intPunitorio;
	}

	public void setIntPunitorio(BigDecimal intPunitorio) {
		this.intPunitorio = intPunitorio;
	}

	public String getSegundoVtoActivo() {
		return segundoVtoActivo;
	}

	public void setSegundoVtoActivo(String segundoVtoActivo) {
		this.segundoVtoActivo = segundoVtoActivo;
	}

	public Long getSegundoVtoDias() {
		return segundoVtoDias;
	}

	public void setSegundoVtoDias(Long segundoVtoDias) {
		this.segundoVtoDias = segundoVtoDias;
	}

	public BigDecimal getSegundoVtoInteres() {
		return segundoVtoInteres;
	}

	public void setSegundoVtoInteres(BigDecimal segundoVtoInteres) {
		this.segundoVtoInteres = segundoVtoInteres;
	}

	public BigDecimal getSeguroDeudor() {
		return seguroDeudor;
	}

	public void setSeguroDeudor(BigDecimal seguroDeudor) {
		this.seguroDeudor = seguroDeudor;
	}

	public BigDecimal getTasaAdel() {
		return tasaAdel;
	}

	public void setTasaAdel(BigDecimal tasaAdel) {
		this.tasaAdel = tasaAdel;
	}

	public BigDecimal getTasaRefinanc() {
		return tasaRefinanc;
	}

	public void setTasaRefinanc(BigDecimal tasaRefinanc) {
		this.tasaRefinanc = tasaRefinanc;
	}

	public String getTercerVtoActivo() {
		return tercerVtoActivo;
	}

	public void setTercerVtoActivo(String tercerVtoActivo) {
		this.tercerVtoActivo = tercerVtoActivo;
	}

	public Long getTercerVtoDias() {
		return tercerVtoDias;
	}

	public void setTercerVtoDias(Long tercerVtoDias) {
		this.tercerVtoDias = tercerVtoDias;
	}

	public BigDecimal getTercerVtoInteres() {
		return tercerVtoInteres;
	}

	public void setTercerVtoInteres(BigDecimal tercerVtoInteres) {
		this.tercerVtoInteres = tercerVtoInteres;
	}

	public String getUltimaModif() {
		return ultimaModif;
	}

	public void setUltimaModif(String ultimaModif) {
		this.ultimaModif = ultimaModif;
	}

	@Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof LiquidacionParametro)
        {
            LiquidacionParametro aux = (LiquidacionParametro) obj;
            if (aux.getId().equals(this.idLiquidacionParametro))
                result = true;
        }
        return result; 
    }
    

}
