/*
 * Holds the values of one CtaCteClienteAux record as a mutable bean, carrying a subset of the
 * CtaCteCliente fields with the same defaults: empty strings, zero-valued Long, Integer and
 * BigDecimal wrappers, and null ids and timestamps. Getters and setters pass values straight
 * through with no checks. Its name constants hold the same strings as in CtaCteCliente except the
 * table and id names, which add an _AUX suffix, and ESTADO_IMPACTO, which is in lower case.
 * Identity is the id alone, used by both equals and hashCode.
 */
package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Not Cloneable and has no getClon, so a copy must be built field by field through the setters.
 */
public class CtaCteClienteAux {
	/**
	 * Null until the one-argument constructor or setIdCtacteCliente sets it; equals and hashCode
	 * both read it through getId.
	 */
	private Long idCtacteCliente = null;
	private String comprobante = "";
	private String contabilizado = "";
	private String ctacontabledebe = "";
	private String ctacontablehaber = "";
	private Timestamp fechaContable = null;
	private Timestamp fechaFacturacion = null;
	/**
	 * idCliente, idConceptoDetalle, idLiqCliente and estadoImpacto have no initializer and start
	 * null, while the wrapper fields that follow them start at zero.
	 */
	private Long idCliente;
	private Integer idConceptoDetalle;
	private Long idLiqCliente;
	private Long idOperador = new Long(0);
	private Long idOrigen = new Long(0);
	private Long idParent = new Long(0);
	private Long idTranascciones = new Long(0);
	/**
	 * Starts at BigDecimal zero with scale 0; comparing it with a zero of another scale such as
	 * 0.00 needs compareTo, since equals also compares scale.
	 */
	private BigDecimal importe = new BigDecimal(0);
	private Integer nroCuota = new Integer(0);
	private String nroOrigen = "";
	private Integer signo = new Integer(0);
	private Timestamp timestamp = null;
	private String estadoImpacto;


	/**
	 * Only this table name and the id name end in _AUX; the other column constants keep the exact
	 * strings used by CtaCteCliente.
	 */
	public static final String CTACTE_CLIENTES = "T_VIS_TRA_CTACTE_CLIENTES_AUX";
	public static final String ID_CTACTE_CLIENTES = "C_ID_CTACTE_CLIENTE_AUX";
	public static final String ID_CLIENTES = "C_ID_CLIENTE";
	public static final String ID_CONCEPTO_DETALLE = "C_ID_CONCEPTO_DETALLE";
	public static final String ID_LIQ_CLIENTE = "C_ID_LIQ_CLIENTE";
	public static final String ID_PARENT = "C_ID_PARENT";
	public static final String ID_TRANSACCIONES = "C_ID_TRANASCCIONES";
	public static final String NRO_ORIGEN = "C_NRO_ORIGEN";
	public static final String ID_ORIGEN = "C_ID_ORIGEN";
	public static final String CTA_CONTABLE_DEBE = "C_CTACONTABLEDEBE";
	public static final String CTA_CONTABLE_HABER = "C_CTACONTABLEHABER";
	public static final String SIGNO = "C_SIGNO";
	public static final String IMPORTE = "C_IMPORTE";
	public static final String NRO_CUOTA = "C_NRO_CUOTA";
	public static final String FECHA_CONTABLE = "C_FECHA_CONTABLE";
	public static final String FECHA_FACTURACION = "C_FECHA_FACTURACION";
	public static final String ID_OPERADOR = "C_ID_OPERADOR";
	public static final String TIMESTAMP = "C_TIMESTAMP";
	public static final String CONTABILIZADO = "C_CONTABILIZADO";
	public static final String COMPROBANTE = "C_COMPROBANTE";
	/**
	 * Written in lower case, unlike every other constant here, so a case-sensitive comparison with
	 * the CtaCteCliente value "C_ESTADO_IMPACTO" gives false.
	 */
	public static final String ESTADO_IMPACTO = "c_estado_impacto";


	public CtaCteClienteAux() {
	}

	/**
	 * Sets only the id; every other field keeps its initializer.
	 */
	public CtaCteClienteAux(Long id) {
		this.idCtacteCliente = id;
	}

	/**
	 * Returns the same value as getIdCtacteCliente; equals and hashCode both read the id through
	 * this method.
	 */
	public Long getId() {
		return this.idCtacteCliente;
	}

	public Long getIdCtacteCliente() {
		return idCtacteCliente;
	}

	public void setIdCtacteCliente(Long idCtacteCliente) {
		this.idCtacteCliente = idCtacteCliente;
	}

	public String getComprobante() {
		return comprobante;
	}

	public void setComprobante(String comprobante) {
		this.comprobante = comprobante;
	}

	public String getContabilizado() {
		return contabilizado;
	}

	public void setContabilizado(String contabilizado) {
		this.contabilizado = contabilizado;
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

	public Timestamp getFechaContable() {
		return fechaContable;
	}

	public void setFechaContable(Timestamp fechaContable) {
		this.fechaContable = fechaContable;
	}

	public Timestamp getFechaFacturacion() {
		return fechaFacturacion;
	}

	public void setFechaFacturacion(Timestamp fechaFacturacion) {
		this.fechaFacturacion = fechaFacturacion;
	}

	public Long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Integer getIdConceptoDetalle() {
		return idConceptoDetalle;
	}

	public void setIdConceptoDetalle(Integer idConceptoDetalle) {
		this.idConceptoDetalle = idConceptoDetalle;
	}

	public Long getIdLiqCliente() {
		return idLiqCliente;
	}

	public void setIdLiqCliente(Long idLiqCliente) {
		this.idLiqCliente = idLiqCliente;
	}

	public Long getIdOperador() {
		return idOperador;
	}

	public void setIdOperador(Long idOperador) {
		this.idOperador = idOperador;
	}

	public Long getIdOrigen() {
		return idOrigen;
	}

	public void setIdOrigen(Long idOrigen) {
		this.idOrigen = idOrigen;
	}

	public Long getIdParent() {
		return idParent;
	}

	public void setIdParent(Long idParent) {
		this.idParent = idParent;
	}

	public Long getIdTranascciones() {
		return idTranascciones;
	}

	public void setIdTranascciones(Long idTranascciones) {
		this.idTranascciones = idTranascciones;
	}

	public BigDecimal getImporte() {
		return importe;
	}

	public void setImporte(BigDecimal importe) {
		this.importe = importe;
	}

	public Integer getNroCuota() {
		return nroCuota;
	}

	public void setNroCuota(Integer nroCuota) {
		this.nroCuota = nroCuota;
	}

	public String getNroOrigen() {
		return nroOrigen;
	}

	public void setNroOrigen(String nroOrigen) {
		this.nroOrigen = nroOrigen;
	}

	public Integer getSigno() {
		return signo;
	}

	public void setSigno(Integer signo) {
		this.signo = signo;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Equality by id only, as in CtaCteCliente. An argument with a null id is equal to nothing. A
	 * CtaCteCliente with the same id is never equal to this.
	 */
	public boolean equals(Object obj) {
		// For example, this id 9L and obj id 9L gives true. An obj id of null stops at the null
		// check, before Long.equals runs.
		boolean result = false;
		if (obj instanceof CtaCteClienteAux) {
			CtaCteClienteAux aux = (CtaCteClienteAux) obj;
			if (aux.getId() != null && aux.getId().equals(this.idCtacteCliente)) {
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
		// For example, id 9L hashes to 9, because Long.hashCode folds the high 32 bits into the
		// low ones and those high bits are zero here; a null id hashes to 0.
		return getId() == null ? 0 : getId().hashCode();
	}

	/**
	 * @return the estadoImpacto
	 */
	public String getEstadoImpacto() {
		return estadoImpacto;
	}

	/**
	 * @param estadoImpacto the estadoImpacto to set
	 */
	public void setEstadoImpacto(String estadoImpacto) {
		this.estadoImpacto = estadoImpacto;
	}

}
