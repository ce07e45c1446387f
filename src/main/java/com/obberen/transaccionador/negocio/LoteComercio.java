package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;

/**
 * Merchant batch with zero or empty defaults, so a new instance has no null totals. idCodComercio
 * starts null.
 */
public class LoteComercio {

	private Long idLoteComercio = new Long (0);
	private Long cantCupones = new Long (0);
	private String fechaRecepcion = "";
	private BigDecimal montoTotal = new BigDecimal (0);
	private Long idCodComercio;
	
	public LoteComercio(){
		
	}
	
	/**
	 * A null id here makes equals on another lot throw NullPointerException.
	 */
	public LoteComercio(Long id){
		
		this.idLoteComercio = id;
	}

	
	/**
	 * Same field as getIdLoteComercio.
	 */
	public Long getId(){
		return idLoteComercio;
	}
	
	/**
	 * @return Returns the cantCupones.
	 */
	public Long getCantCupones() {
		return cantCupones;
	}
	/**
	 * @param cantCupones The cantCupones to set.
	 */
	public void setCantCupones(Long cantCupones) {
		this.cantCupones = cantCupones;
	}
	/**
	 * @return Returns the fechaRecepcion.
	 */
	public String getFechaRecepcion() {
		return fechaRecepcion;
	}
	/**
	 * @param fechaRecepcion The fechaRecepcion to set.
	 */
	public void setFechaRecepcion(String fechaRecepcion) {
		this.fechaRecepcion = fechaRecepcion;
	}
	/**
	 * @return Returns the idLoteComercio.
	 */
	public Long getIdLoteComercio() {
		return idLoteComercio;
	}
	/**
	 * @param idLoteComercio The idLoteComercio to set.
	 */
	public void setIdLoteComercio(Long idLoteComercio) {
		this.idLoteComercio = idLoteComercio;
	}
	/**
	 * @return Returns the montoTotal.
	 */
	public BigDecimal getMontoTotal() {
		return montoTotal;
	}
	/**
	 * @param montoTotal The montoTotal to set.
	 */
	public void setMontoTotal(BigDecimal montoTotal) {
		this.montoTotal = montoTotal;
	}
	/**
	 * @return Returns the idCodComercio.
	 */
	public Long getIdCodComercio() {
		return idCodComercio;
	}
	/**
	 * @param idCodComercio The idCodComercio to set.
	 */
	public void setIdCodComercio(Long idCodComercio) {
		this.idCodComercio = idCodComercio;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {		

		boolean result = false;
		if (obj instanceof LoteComercio){
			LoteComercio aux = (LoteComercio) obj;
			// Equality is by id alone. The other lot's id must not be null.
			if (aux.getId().equals(this.idLoteComercio))
				result = true;
		}
		return result;

	}
}
