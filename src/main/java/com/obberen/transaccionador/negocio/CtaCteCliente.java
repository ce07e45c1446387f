/*
 * Holds the values of one CtaCteCliente record as a mutable bean whose getters and setters read
 * and write the fields directly, with no validation or derived values. Alongside the fields it
 * publishes string name constants: two table-level names, then one name for each of most stored
 * values, for code that maps the record by name. Identity rests only on idCtacteCliente, which
 * getId returns and equals compares. getClon gives a shallow copy through Object.clone, so the
 * copy shares the same Set, ConceptoDetalle, BigDecimal and Timestamp objects with the source.
 */
package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Set;

/**
 * Implements Cloneable so that getClon can call Object.clone; without the interface, clone throws
 * CloneNotSupportedException and getClon returns null.
 */
public class CtaCteCliente implements Cloneable {
	/**
	 * Null until the one-argument constructor or setIdCtacteCliente sets it; getId and equals both
	 * read it.
	 */
	private Long idCtacteCliente = null;
	/**
	 * Text fields start as empty strings rather than null, so a fresh instance reads "" for
	 * comprobante, contabilizado and both ctacontable fields.
	 */
	private String comprobante = "";
	private String contabilizado = "";
	private String ctacontabledebe = "";
	private String ctacontablehaber = "";
	private Timestamp fechaContable = null;
	private Timestamp fechaFacturacion = null;
	/**
	 * idCliente, idConceptoDetalle and idLiqCliente have no initializer and start null, unlike the
	 * Long and Integer fields below them, which start at zero.
	 */
	private Long idCliente;
	private Integer idConceptoDetalle;
	private Long idLiqCliente;
	private Long idOperador = new Long(0);
	private Long idOrigen = new Long(0);
	private Long idParent = new Long(0);
	private Long idTranascciones = new Long(0);
	/**
	 * Starts at BigDecimal zero with scale 0, so testing it against a zero of another scale such
	 * as 0.00 needs compareTo, not equals.
	 */
	private BigDecimal importe = new BigDecimal(0);
	private Integer nroCuota = new Integer(0);
	private String nroOrigen = "";
	private Integer signo = new Integer(0);
	private Timestamp timestamp = null;
    private String estadoImpacto;  
	/**
	 * These primitive ints default to 0 and can never be null, so a caller reads 0 both when a
	 * field was never set and when it was set to 0.
	 */
	private int cantidadDeCuotas;
	private int idAdicional;
	private int nroPlastico;
	private int codPosnet;
	/**
	 * From movimiento down, object fields have no initializer and start null, except
	 * importeImputado, which starts at zero.
	 */
	private Long movimiento;
	private ConceptoDetalle conceptoDetalle;
	/**
	 * Raw Set with no element type, so callers must cast what they take out. The setter stores the
	 * given reference, so later changes to that Set show through this object.
	 */
	private Set pagosCliente;
	private BigDecimal importeImputado = new BigDecimal(0);
	/**
	 * Held apart from idParent; setting one does not change the other.
	 */
	private Long idCtaCteParent;
	private Long codComercio;

	/**
	 * Name constants are written out in full and do not always spell the same as their constant
	 * names, so code should use the constant and not build a string from the field name.
	 */
	public static final String CTACTE_CLIENTES = "T_VIS_TRA_CTACTE_CLIENTES";
	public static final String CTACTE_CLIENTES_REV = "T_VIS_TRA_CTACTE_CLIENTES_REV";
	public static final String ID_CTACTE_CLIENTES = "C_ID_CTACTE_CLIENTE";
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
	public static final String ESTADO_IMPACTO = "C_ESTADO_IMPACTO";
	public static final String CANT_CUOTAS = "C_CANT_CUOTAS";
	public static final String ID_ADICIONAL = "C_ID_ADICIONAL";
	public static final String NRO_PLASTICO = "C_NRO_PLASTICO";
	public static final String COD_POSNET = "C_COD_POSNET";
	/**
	 * The string differs from the field name movimiento, so code that derives names from fields
	 * will not produce this value.
	 */
	public static final String MOVIMIENTO = "C_ID_MOVIENTO";
	public static final String ID_CTACTE_PARENT = "C_ID_CTACTE_PARENT";

	public CtaCteCliente() {
	}

	/**
	 * Sets only the id; every other field keeps its initializer.
	 */
	public CtaCteCliente(Long id) {
		this.idCtacteCliente = id;
	}

	/**
	 * Returns the same value as getIdCtacteCliente; equals reads the other object's id through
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
	 * True only when obj is a CtaCteCliente whose id matches this one under Long.equals. For
	 * example, two instances with id 5L are equal even if every other field differs. Null or any
	 * other type gives false, and that includes a CtaCteClienteAux.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof CtaCteCliente) {
			CtaCteCliente aux = (CtaCteCliente) obj;
			if (aux.getId().equals(this.idCtacteCliente)) {
				result = true;
			}
		}
		return result;
	}

	public int getCantidadDeCuotas() {
		return cantidadDeCuotas;
	}

	public void setCantidadDeCuotas(int cantidadDeCuotas) {
		this.cantidadDeCuotas = cantidadDeCuotas;
	}

	public int getIdAdicional() {
		return idAdicional;
	}

	public void setIdAdicional(int idAdicional) {
		this.idAdicional = idAdicional;
	}

	public int getNroPlastico() {
		return nroPlastico;
	}

	public void setNroPlastico(int nroPlastico) {
		this.nroPlastico = nroPlastico;
	}

	public int getCodPosnet() {
		return codPosnet;
	}

	public void setCodPosnet(int codPosnet) {
		this.codPosnet = codPosnet;
	}

	public Long getMovimiento() {
		return movimiento;
	}

	public void setMovimiento(Long movimiento) {
		this.movimiento = movimiento;
	}

	public ConceptoDetalle getConceptoDetalle() {
		return conceptoDetalle;
	}

	public void setConceptoDetalle(ConceptoDetalle conceptoDetalle) {
		this.conceptoDetalle = conceptoDetalle;
	}

	public Set getPagosCliente() {
		return pagosCliente;
	}

	public void setPagosCliente(Set pagos) {
		this.pagosCliente = pagos;
	}

	public BigDecimal getImporteImputado() {
		return importeImputado;
	}

	public void setImporteImputado(BigDecimal importeImputado) {
		this.importeImputado = importeImputado;
	}
	
	public Long getIdCtaCteParent() {
		return idCtaCteParent;
	}

	public void setIdCtaCteParent(Long idCtaCteParent) {
		this.idCtaCteParent = idCtaCteParent;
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

	public Long getCodComercio() {
		return codComercio;
	}

	public void setCodComercio(Long codComercio) {
		this.codComercio = codComercio;
	}
	
	/**
	 * The copy has the same id, so it is equal to the source under equals. Any exception from
	 * clone is caught and comes back as null instead of being thrown, so callers must check the
	 * result for null.
	 */
	public CtaCteCliente getClon(){
		try {
			return (CtaCteCliente) this.clone();
		} catch (Exception e) {
			return null;
		}
	}

}
