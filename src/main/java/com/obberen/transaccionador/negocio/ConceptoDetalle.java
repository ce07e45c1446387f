/*
 * Holds one detail line of a concept: its ledger accounts, validity dates, order, sign, priorities
 * and type, mapped column by column through the constants below. It has no behaviour beyond
 * getters, setters and an id-based equals. Most string and number fields start as empty strings or
 * zero, so their getters return non-null values before any setter runs. The two dates, idConcepto,
 * impacta and idTipoConceptoDetalle start as null.
 */
package com.obberen.transaccionador.negocio;

import java.sql.Timestamp;

/**
 * Bean.
 * Representa un detalle de Concepto. Su tabla es "T_VIS_TRA_CONCEPTOS_DETALLE".
 *
 */

public class ConceptoDetalle {

	/**
	 * Defaults to 0, so two details built with the no-argument constructor are equal under equals.
	 */
	private Long idConceptoDetalle = new Long(0);
	private String activo = "";
	private String ctacontabledebe = "";
	private String ctacontablehaber = "";
	/**
	 * The validity range starts as null at both ends, so code that compares these dates must check
	 * for null first.
	 */
	private Timestamp fechavigenciadesde;
	private Timestamp fechavigenciahasta;
	/**
	 * This is an Integer, while Concepto keeps its id as a Long. Integer.equals against a Long is
	 * always false, so match the two by numeric value.
	 */
	private Integer idConcepto;
	private String nombre = "";
	private Integer orden = new Integer(0);
	private Long parent = new Long(0);
	private Long prioridad = new Long(0);
	private Long prioridadImputacion = new Long(0);
	private Integer signo = new Integer(0);
	private String tipo = "";
	private String impacta;
	private Long idTipoConceptoDetalle;

	/**
	 * Table name and the column each field maps to. TIPODETALLE pairs with idTipoConceptoDetalle.
	 */
	public static final String CONCEPTO_DETALLE = "T_VIS_TRA_CONCEPTOS_DETALLE";
	public static final String ID_CONCEPTO_DETALLE = "C_ID_CONCEPTO_DETALLE";
	public static final String ID_CONCEPTO = "C_ID_CONCEPTO";
	public static final String NOMBRE = "C_NOMBRE";
	public static final String ACTIVO = "C_ACTIVO";
	public static final String FECHA_VIGENCIA_DESDE = "C_FECHAVIGENCIADESDE";
	public static final String FECHA_VIGENCIA_HASTA = "C_FECHAVIGENCIAHASTA";
	public static final String ORDEN = "C_ORDEN";
	public static final String CUENTA_CTBLE_DEBE = "C_CTACONTABLEDEBE";
	public static final String CUENTA_CTBLE_HABER = "C_CTACONTABLEHABER";
	public static final String SIGNO = "C_SIGNO";
	public static final String PRIORIDAD = "C_PRIORIDAD";
    public static final String PRIORIDAD_IMPUTACION = "C_PRIORIDAD_IMPUTACION";
	public static final String PARENT = "C_PARENT";
	public static final String TIPO = "C_TIPO";
	public static final String IMPACTA = "C_IMPACTA";
	public static final String TIPODETALLE="C_ID_TIPO_CONCEPTO_DET";

	public ConceptoDetalle(){
	}

	public ConceptoDetalle(Long id) {
		this.idConceptoDetalle = id;
	}

	/**
	 * Returns the same value as getIdConceptoDetalle; equals calls this method on the other
	 * object.
	 */
	public Long getId() {
		return idConceptoDetalle;
	}

	public Long getIdConceptoDetalle() {
		return idConceptoDetalle;
	}

	public void setIdConceptoDetalle(Long idConceptoDetalle) {
		this.idConceptoDetalle = idConceptoDetalle;
	}

	/**
	 * Returns the activo value, the same string getActivo gives, not nombre.
	 */
	public String getLabel() {
		return activo;
	}

	public String getActivo() {
		return activo;
	}

	public void setActivo(String activo) {
		this.activo = activo;
	}

	public String getCtacontabledebe() {
		return ctacontabledebe;
	}

	public void setCtacontabledebe(String ctacontabledebe) {
		this.ctacontabledebe = ctacontabledebe;
	}

	public String getCtacontablehaber() {
		return ctacontablehaber;
	}

	public void setCtacontablehaber(String ctacontablehaber) {
		this.ctacontablehaber = ctacontablehaber;
	}

	public Timestamp getFechavigenciadesde() {
		return fechavigenciadesde;
	}

	public void setFechavigenciadesde(Timestamp fechavigenciadesde) {
		this.fechavigenciadesde = fechavigenciadesde;
	}

	public Timestamp getFechavigenciahasta() {
		return fechavigenciahasta;
	}

	public void setFechavigenciahasta(Timestamp fechavigenciahasta) {
		this.fechavigenciahasta = fechavigenciahasta;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Integer getOrden() {
		return orden;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public Long getParent() {
		return parent;
	}

	public void setParent(Long parent) {
		this.parent = parent;
	}

	public Long getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(Long prioridad) {
		this.prioridad = prioridad;
	}

    public Long getPrioridadImputacion() {
        return prioridadImputacion;
    }

    public void setPrioridadImputacion(Long prioridadImputacion) {
        this.prioridadImputacion = prioridadImputacion;
    }

	public Integer getSigno() {
		return signo;
	}

	public void setSigno(Integer signo) {
		this.signo = signo;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Integer getIdConcepto() {
		return idConcepto;
	}

	public void setIdConcepto(Integer idConcepto) {
		this.idConcepto = idConcepto;
	}

	/**
	 * True only for another ConceptoDetalle with an equal id. A null id on the other object makes
	 * this throw NullPointerException.
	 */
	public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof ConceptoDetalle) {
        	ConceptoDetalle aux = (ConceptoDetalle) obj;
            if (aux.getId().equals(this.idConceptoDetalle))
                result = true;
        }
        return result;
    }

	public String getImpacta() {
		return impacta;
	}

	public void setImpacta(String impacta) {
		this.impacta = impacta;
	}

	public Long getIdTipoConceptoDetalle() {
		return idTipoConceptoDetalle;
	}

	public void setIdTipoConceptoDetalle(Long idTipoConceptoDetalle) {
		this.idTipoConceptoDetalle = idTipoConceptoDetalle;
	}

}
