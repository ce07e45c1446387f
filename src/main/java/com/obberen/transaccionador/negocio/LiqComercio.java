/*
 * Holds a merchant settlement as an id, a settlement date and a period start and end. All dates
 * are kept as strings that default to empty, and equality compares ids.
 */
package com.obberen.transaccionador.negocio;

@SuppressWarnings("serial")
public class LiqComercio
{

    private Long idLiqComercio = new Long(0);
    private String fechaLiq = "";
    private String periodoDesde = "";
    private String periodoHasta = "";
    
    /**
     * Leaves the id at 0 and the three date strings empty.
     */
    public LiqComercio(){};

    public LiqComercio(Long id)
    {
        this.idLiqComercio = id;
    }
    
    public Long getId()
    {
        return idLiqComercio;
    }

	public Long getIdLiqComercio() {
		return idLiqComercio;
	}

	public void setIdLiqComercio(Long idLiqComercio) {
		this.idLiqComercio = idLiqComercio;
	}

	public String getFechaLiq() {
		return fechaLiq;
	}

	public void setFechaLiq(String fechaLiq) {
		this.fechaLiq = fechaLiq;
	}

	public String getPeriodoDesde() {
		return periodoDesde;
	}

	public void setPeriodoDesde(String periodoDesde) {
		this.periodoDesde = periodoDesde;
	}

	public String getPeriodoHasta() {
		return periodoHasta;
	}

	public void setPeriodoHasta(String periodoHasta) {
		this.periodoHasta = periodoHasta;
	}

	@Override
	public boolean equals(Object obj) {
	    boolean result = false;
	    if (obj instanceof LiqComercio)
	    {
	    	LiqComercio aux = (LiqComercio) obj;
	        if (aux.getId().equals(this.idLiqComercio))
	            result = true;
	    }
	    return result;
	}
    

}
