package com.obberen.transaccionador.negocio;

import java.util.HashSet;
import java.util.Set;

/**
 * Clase que contiene el bean ReglaPF
 */

public class ReglaPF {
    private Long idReglaPF;
    private String descripcion;

    

    private Set detallesReglaPF;

    
    /**
     * Stores the given set reference as is. Later changes made through that reference show up
     * here, and null is accepted.
     */
    public ReglaPF(Long idReglaPF, String descripcion, Set detallesReglaPF) {
        this.idReglaPF = idReglaPF;
        this.descripcion = descripcion;
        this.detallesReglaPF = detallesReglaPF;
    }

    
    /**
     * Both short constructors start with an empty HashSet, so getDetallesReglaPF is non-null
     * unless null is passed in later.
     */
    public ReglaPF() {
        this(null, null, new HashSet());
    }
    public ReglaPF(Long idReglaPF){
    	this(idReglaPF,null, new HashSet());
    }

    /**
     * metodo get a la variable id de la regla PF
     * 
     * @return id de la regla PF
     */
    public Long getId() {
	return idReglaPF;
    }

    /**
     * metodo get a la variable descripcion de la regla PF
     * 
     * @return descripcion de la regla PF
     */
    public String getLabel() {
	return descripcion;
    }

    /**
     * metodo get a la variable descripcion de la regla PF
     * 
     * @return descripcion de la regla PF
     */
    public String getDescripcion() {
        return descripcion;
    }

    
    /**
     * metodo set para la variable descripcion de la regla PF
     * 
     * @param descripcion
     */
    public void setDescripcion(String descripcion) {
	this.descripcion = descripcion;
    }
     

    /*---------------------------------------------------------------------*
     * metodo get a variable detalle de la regla PF
     * 
     * @return detalle de la regla PF
     *---------------------------------------------------------------------*/
    public Set getDetallesReglaPF() {
        return detallesReglaPF;
    }

    /*---------------------------------------------------------------------*
     * metodo set a la variable detalle de la regla PF
     * 
     * @param detallesReglaPF
     *---------------------------------------------------------------------*/
    public void setDetallesReglaPF(Set detallesReglaPF) {
        this.detallesReglaPF = detallesReglaPF;
    }


    public Long getIdReglaPF() {
        return idReglaPF;
    }


    public void setIdReglaPF(Long idReglaPF) {
        this.idReglaPF = idReglaPF;
    }
}
