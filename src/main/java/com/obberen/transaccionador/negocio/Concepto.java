/*
 * Holds one concept row with its related sets and its dated versions, and splits those versions
 * against the current time. The setters fill the fields. After that, armarConcepto must run before
 * getVersionVigente, getVersionesAnteriores, getVersionesFuturas or getListaPrecio return anything
 * useful, because only it fills the three version fields from conceptoFielVersion. getListaPrecio
 * reads the default price list of the version in force and prepares it before returning it.
 * Equality rests on idConcepto alone.
 */
package com.obberen.transaccionador.negocio;

import com.obberen.transaccionador.util.Convertidores;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Concepto {

	/**
	 * Starts at 0 rather than null, so two concepts built with the no-argument constructor are
	 * equal under equals.
	 */
	private Long idConcepto = new Long(0);
    private String descripcion = "";
    private Long idSucursal;
    private String target;
    private Long codigoConsumo;
    private String calculaDisponible;
    private Set clienteConceptoSet;
    private Set comercioConceptoSet;
    private Set conceptoDetalleSet;
    private Set origenConceptoSet;
    private String clase;
    private String esFiel;
    private Set conceptoFielVersion;

    /**
     * Table name and the column names matching the fields of this class.
     */
    public static final String CONCEPTO = "T_VIS_TRA_CONCEPTOS";
    public static final String ID_CONCEPTO = "C_ID_CONCEPTO";
    public static final String ID_SUCURSAL = "C_ID_SUCURSAL";
    public static final String DESCRIPCION = "C_DESCRIPCION";
    public static final String CODIGO_CONCEPTO = "C_CODIGO_CONCEPTO";
    public static final String TARGET = "C_TARGET";
    public static final String CALCULA_DISPONIBLE = "C_CALCULA_DISPONIBLE";
    public static final String CLASE = "C_CLASE";
    
    /**
     * Concept codes are held as strings, unlike codigoConsumo, which is a Long, so comparing the
     * two needs a conversion.
     */
    public static String CODIGO_NC_CONSUMO_CLIENTE = "262";
    public static String CODIGO_ND_ANULACION_PAGO = "263";
    public static String CODIGO_NC_CONSUMO_COMERCIO = "264";
    public static String CODIGO_ANULACION_DEVOLUCION = "606";
    public static String CODIGO_ANULACION_DEVOLUCION_COMERCIO = "607";
    public static String CODIGO_DEVOLUCION_COMPRA = "266";

    public Concepto() {
    }
    
    /**
     * armarConcepto fills these with the versions already past, the one in force now and those
     * dated after now. They stay null until it runs or a setter fills them.
     */
    private List versionesAnteriores;
    private ConceptoFielVersion versionVigente;
    private List versionesFuturas;
    
    /**
     * Sorts the versions by fechaVigencia and walks them from latest to earliest, so the first
     * version not dated in the future is the one in force. Example: with versions at days 10, 20
     * and 30 and now at day 25, day 30 goes to the futures, day 20 becomes current and day 10 goes
     * to the past list. Each version needs a non-null date and detail set, or the loop throws
     * NullPointerException. Calling it again rebuilds all three fields.
     */
    public void armarConcepto() {
		versionesAnteriores = new ArrayList<ConceptoFielVersion>();
		versionVigente = null;
		versionesFuturas = new ArrayList<ConceptoFielVersion>();
		List arrayVersiones = Convertidores.setToList(getConceptoFielVersion());
		// The sort uses ConceptoFielVersion.compareTo, which puts the earliest fechaVigencia
		// first.
		Collections.sort(arrayVersiones);
		// Stays true until the latest non-future version is taken; every older version after that
		// is a past one.
		boolean esElActual = true;
		
		Iterator iterDetalleXConcepto;
		DetalleReglaXConcepto item;
		ConceptoFielVersion lpVersion; 

		for(int i = arrayVersiones.size() - 1; i > -1 ; i--) {
			lpVersion  = (ConceptoFielVersion)arrayVersiones.get(i);
			iterDetalleXConcepto = lpVersion.getDetallesReglasXConcepto().iterator();
			while(iterDetalleXConcepto.hasNext()) {
				item = (DetalleReglaXConcepto)iterDetalleXConcepto.next();
				item.getIdDetalleReglaXConcepto();
			}
			
			// A date equal to now is not after it, so that version counts as in force rather than
			// future.
			if(lpVersion.getFechaVigencia().after(new java.sql.Timestamp(Calendar.getInstance().getTimeInMillis()))) {
				versionesFuturas.add(lpVersion);
			}
			else {
				if(esElActual) {
					this.versionVigente = lpVersion;
					esElActual = false;
				}
				else {
					versionesAnteriores.add(lpVersion);
				}
			}
		}
		// The loop added versions latest first, so these sorts put both lists back in
		// earliest-first order.
		Collections.sort(versionesAnteriores);
		Collections.sort(versionesFuturas);
	}

    public void armarReglaConcepto() {
	}
    
    /**
     * The id argument is not read; the result comes only from the version in force. If
     * armarConcepto found no current version, versionVigente is null and this throws
     * NullPointerException. A current version without a default price list raises a checked
     * Exception instead.
     */
    public ListaPrecio getListaPrecio(Long id) throws Exception {
        if (versionVigente.getListaPrecioDefecto() != null) {
    		// The list is prepared in place, so the caller gets the same object the version holds.
    		versionVigente.getListaPrecioDefecto().armarListaPrecio();
            return(versionVigente.getListaPrecioDefecto());
        }
        throw(new Exception("ejecutar método armarReglaConcepto"));
	}

	/**
     * Crea un nuevo registro de {@link Concepto}.
     * @param id - Se utiliza para indentificar el concepto.
     */
    public Concepto(Long id) {
        this.idConcepto = id;
    }
    
    public Long getId() {
        return this.idConcepto;
    }

    /**
     * Obtiene el id de un Concepto.
     * @return Long
     */
    public Long getIdConcepto() {
        return this.idConcepto;
    }

    /**
     * Setea el id de un Concepto.
     * @param idConcepto
     */
    public void setIdConcepto(Long idConcepto) {
        this.idConcepto = idConcepto;
    }

    /**
     * Obtiene la descripción de un Concepto.
     * @return String
     */
    public String getDescripcion() {
        return this.descripcion;
    }

    /**
     * Setea la descripción de un Concepto.
     * @param descripcion
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Obtiene el id de la sucursal.
     * @return
     */
	public Long getIdSucursal() {
		return this.idSucursal;
	}

	/**
	 * Setea el id de la sucursal.
	 * @param idSucursal
	 */
	public void setIdSucursal(Long idSucursal) {
		this.idSucursal = idSucursal;
	}

	/**
	 * Obtiene el target.
	 * @return
	 */
	public String getTarget() {
		return this.target;
	}

	/**
	 * Setea el target.
	 * @param target
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Obtiene si se calculao no el disponible.
	 * @return
	 */
	public String getCalculaDisponible() {
		return this.calculaDisponible;
	}

	/**
	 * Setea si se calculao no el disponible.
	 * @param calculaDisponible
	 */
	public void setCalculaDisponible(String calculaDisponible) {
		this.calculaDisponible = calculaDisponible;
	}

    /**
     * True only for another Concepto with an equal id. A null id on the other object makes this
     * throw NullPointerException.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Concepto) {
            com.obberen.transaccionador.negocio.Concepto aux = (com.obberen.transaccionador.negocio.Concepto)obj;
            if (aux.getId().equals(this.idConcepto)) result = true;
        }
        return result;
    }

	public Long getCodigoConsumo() {
		return codigoConsumo;
	}

	public void setCodigoConsumo(Long codigoConsumo) {
		this.codigoConsumo = codigoConsumo;
	}

	public String getClase() {
		return clase;
	}

	public void setClase(String clase) {
		this.clase = clase;
	}

	public Set getClienteConceptoSet() {
		return clienteConceptoSet;
	}

	public void setClienteConceptoSet(Set clienteConceptoSet) {
		this.clienteConceptoSet = clienteConceptoSet;
	}

	public Set getComercioConceptoSet() {
		return comercioConceptoSet;
	}

	public void setComercioConceptoSet(Set comercioConceptoSet) {
		this.comercioConceptoSet = comercioConceptoSet;
	}

	public Set getConceptoDetalleSet() {
		return conceptoDetalleSet;
	}

	public void setConceptoDetalleSet(Set conceptoDetalleSet) {
		this.conceptoDetalleSet = conceptoDetalleSet;
	}

	public Set getConceptoFielVersion() {
		return conceptoFielVersion;
	}

	public void setConceptoFielVersion(Set conceptoFielVersion) {
		this.conceptoFielVersion = conceptoFielVersion;
	}

	public String getEsFiel() {
		return esFiel;
	}

	public void setEsFiel(String esFiel) {
		this.esFiel = esFiel;
	}

	public Set getOrigenConceptoSet() {
		return origenConceptoSet;
	}

	public void setOrigenConceptoSet(Set origenConceptoSet) {
		this.origenConceptoSet = origenConceptoSet;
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

	public ConceptoFielVersion getVersionVigente() {
		return versionVigente;
	}

	public void setVersionVigente(ConceptoFielVersion versionVigente) {
		this.versionVigente = versionVigente;
	}
}
