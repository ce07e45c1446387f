/*
 * Maps one target row attached to a concept detail: its id, a detalle text and an sql text.
 * Equality rests on the id alone. The constants name the table and the columns the fields map to.
 */
package com.obberen.transaccionador.negocio;

/**
 * Bean.
 * Representa un Target de un ConceptoDetalle. Su tabla es "T_VIS_TRA_CONCEPTOS_DET_TARGET".
 *
 */

public class ConceptoDetalleTarget {

	private Long idConceptostarget = new Long(0);
	private String detalle = "";
	/**
	 * This is an Integer, while ConceptoDetalle keeps its id as a Long, so match the two by
	 * numeric value, not with equals.
	 */
	private Integer idConceptoDetalle;
	private String sql;

	public static final String CONCEPTO_DETALLE_TARGET = "T_VIS_TRA_CONCEPTOS_DET_TARGET";
	public static final String ID_CONCEPTO_DETALLE_TARGET = "C_ID_CONCEPTOSTARGET";
	public static final String DETALLE ="C_DETALLE";
	public static final String SQL="C_SQL";

	public ConceptoDetalleTarget() {
	}

	public ConceptoDetalleTarget(Long id) {
		this.idConceptostarget = id;
	}

	public Long getId() {
		return this.idConceptostarget;
	}

	public Long getIdConceptostarget() {
		return idConceptostarget;
	}

	public void setIdConceptostarget(Long idConceptostarget) {
		this.idConceptostarget = idConceptostarget;
	}

	public String getDetalle() {
		return detalle;
	}

	public void setDetalle(String detalle) {
		this.detalle = detalle;
	}

	public Integer getIdConceptoDetalle() {
		return idConceptoDetalle;
	}

	public void setIdConceptoDetalle(Integer idConceptoDetalle) {
		this.idConceptoDetalle = idConceptoDetalle;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * True only for another target with an equal id. A null id on the other object throws
	 * NullPointerException.
	 */
	public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof ConceptoDetalleTarget) {
        	ConceptoDetalleTarget aux = (ConceptoDetalleTarget) obj;
            if (aux.getId().equals(this.idConceptostarget))
                result = true;
        }
        return result;
    }

}
