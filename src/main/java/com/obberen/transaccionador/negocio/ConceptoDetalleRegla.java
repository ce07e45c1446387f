/*
 * Maps one rule row attached to a concept detail: its own id, the id of the detail it belongs to,
 * and a clase string. Equality rests on the id alone.
 */
package com.obberen.transaccionador.negocio;

/**
 * Bean.
 * Representa un Reglas de un ConceptoDetalle. Su tabla es "T_VIS_TRA_CONCEPTOS_DET_REGLAS".
 *
 */

public class ConceptoDetalleRegla {

	private Long idConceptosdetallereglas = new Long(0);
	private String clase = "";
	/**
	 * This is an Integer, while ConceptoDetalle keeps its id as a Long, so matching the two needs
	 * a numeric comparison rather than equals.
	 */
	private Integer idConceptoDetalle;

	public static final String CONCEPTO_DETALLE_REGLA = "T_VIS_TRA_CONCEPTOS_DET_REGLAS";
	public static final String ID_CONCEPTO_DETALLE_REGLA = "C_ID_CONCEPTOSDETALLEREGLAS";
	public static final String ID_CONCEPTO_DETALLE = "C_ID_CONCEPTO_DETALLE";
	public static final String CLASE = "C_CLASE";

	public ConceptoDetalleRegla() {
	}

	public ConceptoDetalleRegla(Long id) {
		this.idConceptosdetallereglas =id;
	}

	public Long getId() {
		return this.idConceptosdetallereglas;
	}

	public Long getIdConceptosdetallereglas() {
		return idConceptosdetallereglas;
	}

	public void setIdConceptosdetallereglas(Long IdConceptosdetallereglas) {
		this.idConceptosdetallereglas = IdConceptosdetallereglas;
	}

	public String getClase() {
		return clase;
	}

	public void setClase(String clase) {
		this.clase = clase;
	}

	public Integer getIdConceptoDetalle() {
		return idConceptoDetalle;
	}

	public void setIdConceptoDetalle(Integer idConceptoDetalle) {
		this.idConceptoDetalle = idConceptoDetalle;
	}

	/**
	 * True only for another rule with an equal id. A null id on the other object throws
	 * NullPointerException.
	 */
	public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof ConceptoDetalleRegla) {
        	ConceptoDetalleRegla aux = (ConceptoDetalleRegla) obj;
            if (aux.getId().equals(this.idConceptosdetallereglas))
                result = true;
        }
        return result;
    }

}
