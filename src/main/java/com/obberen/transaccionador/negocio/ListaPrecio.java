/*
 * Holds a price list: its id, description, "S"/"N" status strings and the raw set of versions in
 * versionesListaPrecio. armarListaPrecio must run after that set is filled. It splits the
 * versions, measured against the clock at call time, into future versions, one current version and
 * earlier versions, which the getters then return. validar and validarFormatoFiel check only the
 * description and leave their messages in errores. equals rests on idListaprecios alone.
 */
package com.obberen.transaccionador.negocio;

import com.obberen.transaccionador.util.Convertidores;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ListaPrecio  {

	private List versionesAnteriores;	
	private ListaPrecioVersion versionVigente;
	private List versionesFuturas;
	private Long idListaprecios;
    private String descripcion;
    private String activo;
    private String finalizoLiquidacion;
    private Date fechaUltimaLiquidacion;
    private String esFiel;
    
    private String errores;
    /**
     * Raw versions that armarListaPrecio reads and splits; it has to be set before that call.
     */
    private Set versionesListaPrecio;
   
    
    /**
     * Delegates to the five-argument constructor, so finalizoLiquidacion and esFiel start as "N",
     * while activo stays null and isEstaActivo reads it as inactive.
     */
    public ListaPrecio() {
    	this(null,null,null,"N", "N");            
    }

    public ListaPrecio(Long id) {
    	this( id,null,null,"N", "N");            
    }

	/**
	 * @param idListaPrecioPosnet no se utiliza.
	 */    
    public ListaPrecio(Long idListaprecios, String descripcion, 
    		Long idListaPrecioPosnet, String finalizoLiquidacion, String esFiel) {
        this.idListaprecios = idListaprecios;
        this.descripcion = descripcion;
        this.finalizoLiquidacion = finalizoLiquidacion;
        this.esFiel = esFiel;
	}

	/**
	 * Copies only description, finalizoLiquidacion and esFiel; the id stays null, so the copy
	 * equals no list until an id is set.
	 */
	public ListaPrecio(ListaPrecio lp) {
		this.descripcion=lp.descripcion;
		this.finalizoLiquidacion=lp.finalizoLiquidacion;
		this.esFiel = lp.esFiel;
	}
	
	/**
	 * Replaces all three version groups on each call, so results from an earlier call are
	 * discarded.
	 */
	public void armarListaPrecio(){
		versionesAnteriores = new ArrayList();		
		versionVigente = null;
		versionesFuturas = new ArrayList();
		List arrayVersiones = Convertidores.setToList( getVersionesListaPrecio());
		// Sorts by the natural order of ListaPrecioVersion, then walks from the last element back
		// to the first.
		Collections.sort(arrayVersiones);
		boolean esElActual = true;
		for (int i = arrayVersiones.size()-1; i > -1; i--) {
			ListaPrecioVersion lpVersion = (ListaPrecioVersion) arrayVersiones.get(i);
			Iterator iterVersion = lpVersion.getItemsListaPrecio().iterator();
			while (iterVersion.hasNext()) {
				ListaPrecioItem item = (ListaPrecioItem) iterVersion.next();
				Long id = item.getIdListaPrecioItem();
			}
			
			// A version whose fechaVigencia lies after the moment of the call is future. Among the
			// rest, the first one met in this backward walk becomes current and each later one
			// becomes previous. Example: with sorted past versions A, B, C, C is current and B, A
			// are previous.
			if ( lpVersion.getFechaVigencia().after(new Timestamp(Calendar.getInstance().getTimeInMillis()))){
				versionesFuturas.add(lpVersion); 						
			}
			else if (esElActual){
				versionVigente = lpVersion;
				esElActual = false;
			}
			else{
				versionesAnteriores.add(lpVersion);
			}  
		}
		// Both lists were filled in reverse order, so they are sorted again into ascending natural
		// order.
		Collections.sort(versionesAnteriores);
		Collections.sort(versionesFuturas);
	}
	
	 
	/**
	 * errores starts as the lone separator ":" and each failure appends a message ending in ":",
	 * so a length under 2 means nothing was added; a null or empty description gives false.
	 */
	public boolean validar() {
		this.errores= ":";
		if(descripcion==null || descripcion.compareTo("")==0) {
			errores+="La lista de Precios debe contener una descripción válida.:";
		}
		
		if (errores.length()<2)
				return true;
		return false;
	}
	
	/**
	 * Runs the same description check as validar.
	 */
	public boolean validarFormatoFiel() {
		this.errores= ":";
		if(descripcion==null || descripcion.compareTo("")==0) {
			errores+="La lista de Precios debe contener una descripción válida.:";
		}
		
		if (errores.length()<2)
				return true;
		return false;
	}


    @Override
    public boolean equals(Object obj) {
    	boolean result = false;
    	// Equal only when the other list has a non-null id equal to this one; with a null id, even
    	// an object compared with itself gives false.
    	if (obj instanceof ListaPrecio) {
			ListaPrecio aux = (ListaPrecio) obj;
			if (aux.getIdListaprecios() != null && aux.getIdListaprecios().equals(idListaprecios) )
				result = true;
		}
    	return result;
    }

        public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Long getIdListaprecios() {
		return idListaprecios;
	}

	public void setIdListaprecios(Long idListaprecios) {
		this.idListaprecios = idListaprecios;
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

	public String getErrores() {
		return errores;
	}

	public void setErrores(String errores) {
		this.errores = errores;
	}

	public Set getVersionesListaPrecio() {
		return versionesListaPrecio;
	}
	public void setVersionesListaPrecio(Set versionesListaPrecio){
		this.versionesListaPrecio  = versionesListaPrecio;
	}
    
    public String getActivo() {
		return activo;
	}
	public void setActivo(String activo) {
		this.activo = activo;
	}
    
    /**
     * Only the exact string "S" counts as active; a null activo throws NullPointerException in
     * compareTo, which is caught and read as false.
     */
    public boolean isEstaActivo() {
    	try{
    		if (activo.compareTo("S")==0){
    			return true;
    		}
    		else{    			
    			return false;
    		}
    	}
    	catch (NullPointerException e){
    		return false;
    	}
	}
	public void setEstaActivo(boolean estaActivo) {
		if ( estaActivo)
			this.activo = "S";
		else
			this.activo = "N";
	}
	public List getVersionesAnteriores() {
		return versionesAnteriores;
	}
	public void setVersionesAnteriores(List versionesAnteriores) {
		this.versionesAnteriores = versionesAnteriores;
	}
	public List getVersionesFuturas() {
		return versionesFuturas;
	}
	public void setVersionesFuturas(List versionesFuturas) {
		this.versionesFuturas = versionesFuturas;
	}
	public ListaPrecioVersion getVersionVigente() {
		return versionVigente;
	}
	public void setVersionVigente(ListaPrecioVersion versionVigente) {
		this.versionVigente = versionVigente;
	}
	
	
	 public Date getFechaUltimaLiquidacion() {
		return fechaUltimaLiquidacion;
	}

	public void setFechaUltimaLiquidacion(Date fechaUltimaLiquidacion) {
		this.fechaUltimaLiquidacion = fechaUltimaLiquidacion;
	}

	public String getFinalizoLiquidacion() {
		return finalizoLiquidacion;
	}
	
	public void setFinalizoLiquidacion(String finalizoLiquidacion) {
		this.finalizoLiquidacion = finalizoLiquidacion;
	}
	
	
	public String getEsFiel() {
		return esFiel;
	}

	public void setEsFiel(String esFiel) {
		this.esFiel = esFiel;
	}
}
