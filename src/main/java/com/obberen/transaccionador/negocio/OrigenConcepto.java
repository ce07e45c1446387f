package com.obberen.transaccionador.negocio;

/**
 * Clase que contiene el bean origenconcepto
 */
public class OrigenConcepto {
    /**
     * Only the id has a default (0). idConcepto, idOrigen and generaCodigoAutorizacion stay null
     * until set.
     */
    private Long idOrigenconcepto = new Long(0);
    private Integer idConcepto;
    /**
     * Integer here, while Origen and Transaccion keep their origen id as Long.
     * Long.valueOf(3).equals(Integer.valueOf(3)) is false, so compare the numeric values, not the
     * wrapper objects.
     */
    private Integer idOrigen;
    private String generaCodigoAutorizacion;

    public final static String ORIGEN_CONCEPTO = "T_VIS_TRA_ORIGEN_CONCEPTO";
    public final static String ID_ORIGEN_CONCEPTO = "C_ID_ORIGENCONCEPTO";
    public final static String ID_CONCEPTO = "C_ID_CONCEPTO";
    /**
     * Holds the same column name as Origen.ID_ORIGEN ("C_ID_ORIGENES"). Transaccion.ID_ORIGEN is
     * "C_ID_ORIGEN".
     */
    public final static String ID_ORIGEN = "C_ID_ORIGENES";
    public final static String GENERA_CODIGO_AUTORIZACION = "C_GENERA_COD_AUTORIZACION";

    /**
     * costructor default
     */
    public OrigenConcepto() {
    }

    /**
     * constructor
     * 
     * @param id
     *            id del origen concepto
     */

    public OrigenConcepto(Long id) {
    	idOrigenconcepto = id;
    }

    /**
     * 
     * @return id origen concepto
     */
    public Long getId() {
    	return idOrigenconcepto;
    }

    /**
     * metodo get a id origen concepto
     * 
     * @return id origen concepto
     */
    public Long getIdOrigenconcepto() {
    	return idOrigenconcepto;
    }

    /**
     * metodo set a id origen concepto
     * 
     * @param idOrigenconcepto
     */
    public void setIdOrigenconcepto(Long idOrigenconcepto) {
    	this.idOrigenconcepto = idOrigenconcepto;
    }

    /**
     * metodo get a id concepto
     * 
     * @return id concepto
     */
    public Integer getIdConcepto() {
    	return idConcepto;
    }

    /**
     * metodo set a id concepto
     * 
     * @param idConcepto
     */
    public void setIdConcepto(Integer idConcepto) {
    	this.idConcepto = idConcepto;
    }

    /**
     * metodo get a id origen
     * 
     * @return id origen
     */
    public Integer getIdOrigen() {
    	return idOrigen;
    }

    /**
     * metodo set a id origen
     * 
     * @param idOrigen
     */
    public void setIdOrigen(Integer idOrigen) {
    	this.idOrigen = idOrigen;
    }

    /**
     * metodo get a genera codigo de autorizacion
     * 
     * @return genera codigo de autorizacion
     */
    public String getGeneraCodigoAutorizacion() {
    	return generaCodigoAutorizacion;
    }

    /**
     * metodo set a genera codigo de autorizacion
     * 
     * @param generaCodigoAutorizacion
     */
    public void setGeneraCodigoAutorizacion(String generaCodigoAutorizacion) {
    	this.generaCodigoAutorizacion = generaCodigoAutorizacion;
    }

    /**
     * metodo para comparar ambos objetos
     */
    @Override
    public boolean equals(Object obj) {
    	boolean result = false;
    	if (obj instanceof OrigenConcepto) {
    	    OrigenConcepto aux = (OrigenConcepto) obj;
    	    // A null id on the argument gives false.
    	    if (aux.getId() != null && aux.getId().equals(idOrigenconcepto)) {
    		result = true;
    	    }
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
