/*
 * Describes one dated version of a concept: when it takes effect, its version number, its rule
 * details and its default price list. Versions are ordered by fechaVigencia through compareTo,
 * which lets Concepto.armarConcepto sort them and split them into past, current and future. The
 * no-argument and id constructors start with an empty detail set, so callers can add details
 * without checking for null.
 */
package com.obberen.transaccionador.negocio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ConceptoFielVersion implements Comparable {

    private Long idConceptoFielVersion;
    private Date fechaVigencia;
    private Concepto concepto;
    private Integer version; 
    private Set detallesReglasXConcepto;
    private ListaPrecio listaPrecioDefecto;

    public ConceptoFielVersion (Long idConceptoFielVersion, Date fechaVigencia, Concepto concepto, Integer version, Set detallesReglaXConsumo, ListaPrecio listaPrecioDefecto) {
        this.idConceptoFielVersion = idConceptoFielVersion;
        this.fechaVigencia = fechaVigencia;
        this.concepto = concepto;
        this.version = version;
        this.detallesReglasXConcepto = detallesReglaXConsumo;
        this.listaPrecioDefecto = listaPrecioDefecto;
     }
    
    public ConceptoFielVersion () {
    	this(null, null, null, null, new HashSet(), null);
    }

    public ConceptoFielVersion (Long id) {
    	this(id, null, null, null, new HashSet(), null);
    }
    
    /**
     * Copies only the concept and price list references. The id, date and version stay null, and
     * the detail set starts empty.
     */
    public ConceptoFielVersion(ConceptoFielVersion cfv) {
        this.concepto = cfv.concepto;
        this.detallesReglasXConcepto = new HashSet();
        this.listaPrecioDefecto = cfv.getListaPrecioDefecto();
    }
    
    /**
     * Equality by id only; the other version's id must be non-null or this throws
     * NullPointerException.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof com.obberen.transaccionador.negocio.ConceptoFielVersion) {
            com.obberen.transaccionador.negocio.ConceptoFielVersion aux = (com.obberen.transaccionador.negocio.ConceptoFielVersion)obj;
            if (aux.getId().equals(this.idConceptoFielVersion)) result = true;
        }
        return result;
    }
    
    public Long getId() {
    	return this.idConceptoFielVersion;
    }

    /**
     * Always returns null.
     */
    public String getLabel() {
    	return null;
    }
    
	public Concepto getConcepto() {
		return this.concepto;
	}

	public void setConcepto(Concepto concepto) {
		this.concepto = concepto;
	}

	public Date getFechaVigencia() {
		return this.fechaVigencia;
	}

	public void setFechaVigencia(Date fechaVigencia) {
		this.fechaVigencia = fechaVigencia;
	}

	public Long getIdConceptoFielVersion() {
		return this.idConceptoFielVersion;
	}

	public void setIdConceptoFielVersion(Long idConceptoFielVersion) {
		this.idConceptoFielVersion = idConceptoFielVersion;
	}

	public Integer getVersion() {
		return this.version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

    public Set getDetallesReglasXConcepto() {
		return this.detallesReglasXConcepto;
	}

	public void setDetallesReglasXConcepto(Set detallesReglasXConcepto) {
		this.detallesReglasXConcepto = detallesReglasXConcepto;
	}
	
    /**
     * The earlier fechaVigencia sorts first: a date before the other's gives -1, a date after it
     * gives 1, and the same instant gives 0. Any exception, such as a null date or an argument of
     * another class, is caught and makes the pair compare as equal.
     */
    public int compareTo(Object other) {
        try {
            if (getFechaVigencia().before(((ConceptoFielVersion)other).getFechaVigencia()))
                return(-1);
            if (getFechaVigencia().after(((ConceptoFielVersion)other).getFechaVigencia()))
                return(1);
            return(0);
        }
        catch(Exception e) {
            return(0);
        }
    }
    
    /**
     * Formats the date as two-digit day, two-digit month and four-digit year separated by slashes.
     * A null fechaVigencia makes format throw.
     */
    public String getDiaMesAnioVigencia() {
        String result = "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd/MM/yyyy");
        result = sdf.format(fechaVigencia);
        return(result);
    }

	public ListaPrecio getListaPrecioDefecto() {
		return listaPrecioDefecto;
	}

	public void setListaPrecioDefecto(ListaPrecio listaPrecioDefecto) {
		this.listaPrecioDefecto = listaPrecioDefecto;
	}

}
