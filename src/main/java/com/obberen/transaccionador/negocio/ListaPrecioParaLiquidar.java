/*
 * Pairs a price list with a liquidation period (start, close and liquidation dates) and a number
 * of deferral days. At construction it derives the instalment coding from the list's current
 * version. Instances sort by liquidation date, while equals and hashCode use the date, the list id
 * and the deferral days. finalizoLiquidacion starts as "N", and the id stays null until it is set.
 */
package com.obberen.transaccionador.negocio;

import java.util.Date;

public class ListaPrecioParaLiquidar implements Comparable {
	
	private Long idListaPrecioParaLiquidar;	
	private ListaPrecio  listaPrecio;
    private Date fechaInicio;
	private Date fechaCierre;
	private Date fechaLiquidacion;
	private int diasQueDifiere;
	private Long cuotas;
	private String finalizoLiquidacion;

	
    public ListaPrecioParaLiquidar() {
    	
    }
    /**
     * Identificador ficticio, siempre null.
     */
    public Long getId() {
    	return null;
    }

    public String getLabel() {
        return null;
    }

    
    
	
	/**
	 * Asks the list's current version for the instalments that defer diasQueDifiere days;
	 * listaPrecio and its current version must be non-null, so armarListaPrecio or
	 * setVersionVigente has to run first.
	 */
	public String getCuotasString(){
		return this.listaPrecio.getVersionVigente().getCuotasQueDifierenNDias(this.diasQueDifiere);
	}
	
	public ListaPrecioParaLiquidar( ListaPrecio  listaPrecio,  Date fechaInicio, Date fechaCierre, Date fechaLiquidacion, int diasQueDifiere ) {
    	
		this.idListaPrecioParaLiquidar = null;
	    this.listaPrecio = listaPrecio;
	    this.fechaInicio = fechaInicio;
		this.fechaCierre = fechaCierre;
		this.fechaLiquidacion = fechaLiquidacion;
		this.diasQueDifiere = diasQueDifiere;		
		// Computed once here, so later changes to diasQueDifiere or listaPrecio leave cuotas
		// unchanged; the list must already have a current version.
		this.cuotas = new Long(listaPrecio.getVersionVigente().getCodificacionCuotasQueDifierenNDias(diasQueDifiere).longValue());
		this.finalizoLiquidacion = "N";
	    
    }
	
	
	@Override
	public boolean equals(Object obj) {
    	boolean result = false;
    	if (obj instanceof ListaPrecioParaLiquidar) {
			ListaPrecioParaLiquidar aux = (ListaPrecioParaLiquidar) obj;
			// Both objects need a liquidation date and a price list with an id, and the other
			// object's date is read first; the deferral days must match exactly.
			if (	aux.getFechaLiquidacion().equals( getFechaLiquidacion() ) 
				&&	getListaPrecio() != null && getListaPrecio().getIdListaprecios() != null
				&& 	aux.getListaPrecio().getIdListaprecios().compareTo(getListaPrecio().getIdListaprecios()) ==0 
				&&	aux.getDiasQueDifiere() == getDiasQueDifiere()
				) 
				result = true;
		}
    	return result;
    }

	/**
	 * Agrees with equals: built from the liquidation date, the price list id and the deferral days.
	 */
	@Override
	public int hashCode() {
		return java.util.Objects.hash(getFechaLiquidacion(),
				getListaPrecio() == null ? null : getListaPrecio().getIdListaprecios(), getDiasQueDifiere());
	}
    
    public ListaPrecio getListaPrecio(){
		return listaPrecio;	
	}
	
	public void setListaPrecio(ListaPrecio listaPrecio) {
		this.listaPrecio = listaPrecio;
	}
	
	public Date getFechaCierre() {
		return fechaCierre;
	}
	public void setFechaCierre(Date fechaCierre) {
		this.fechaCierre = fechaCierre;
	}
	
	public Date getFechaLiquidacion(){
		return fechaLiquidacion;
	}
	public void setFechaLiquidacion(Date fechaLiquidacion){
		this.fechaLiquidacion = fechaLiquidacion;
	}
	public Date getFechaInicio() {
		return fechaInicio;
	}
	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}
	public int getDiasQueDifiere() {
		return diasQueDifiere;
	}
	public void setDiasQueDifiere(int diasQueDifiere) {
		this.diasQueDifiere = diasQueDifiere;
	}
	public Long getIdListaPrecioParaLiquidar() {
		return idListaPrecioParaLiquidar;
	}
	
	public void setIdListaPrecioParaLiquidar(Long idListaPrecioParaLiquidar) {
		this.idListaPrecioParaLiquidar = idListaPrecioParaLiquidar;
	}
	
	public Long getCuotas() {
		return cuotas;
	}
	
	public void setCuotas(Long cuotas) {
		this.cuotas = cuotas;
	}
	
	
	public String getFinalizoLiquidacion() {
		return finalizoLiquidacion;
	}
	
	public void setFinalizoLiquidacion(String finalizoLiquidacion) {
		this.finalizoLiquidacion = finalizoLiquidacion;
	}
	
	
	/**
	 * Orders by liquidation date, earliest first: an earlier date gives -1, the same instant 0 and
	 * a later one 1. Any exception, such as a null date or an argument of another type, gives 0.
	 * Only the date is compared, so entries for different lists on the same date compare as 0
	 * while equals returns false.
	 */
	@Override
	public int compareTo(Object o) {
		 try {	
     	    if(  getFechaLiquidacion().before( ((ListaPrecioParaLiquidar)o).getFechaLiquidacion() ))
     	    	  return -1;
     	 	   else if(!(  getFechaLiquidacion().after( ((ListaPrecioParaLiquidar)o).getFechaLiquidacion() )))
     	 		   return 0;    	  
     	 	   else      
                   return 1;
			}catch(Exception e){
				return 0;
			}
	}

}
