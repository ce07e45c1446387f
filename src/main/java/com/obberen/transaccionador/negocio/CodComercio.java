/*
 * Holds one comercio code record: its Long id, a code, a posnet code, a state, a comercio id and
 * two Long liq counters, all through plain getters and setters. Equality and hashing both rest on
 * the id alone, read through getId.
 */
package com.obberen.transaccionador.negocio;

public class CodComercio {

	// Propiedades
	private Long codComercio = new Long(0);
	private String codigo = "";
	private String codigoPosnet = "";
	private String estado = "";
	/**
	 * Unlike the other fields it has no default, so it reads null until set.
	 */
	private Integer idComercio;
	/**
	 * Both start at 0; this class only stores them and derives nothing from them.
	 */
	private Long liqCantcierres = new Long(0);
	private Long liqDias = new Long(0);

	// Metadatos
	public final static String CODCOMERCIO = "T_VIS_TRA_COD_COMERCIOS";
	public final static String ID_CODCOMERCIO = "C_ID_COD_COMERCIO";
	public final static String CODIGO_POSTNET = "C_CODIGO_POSNET";
	public final static String ESTADO = "C_ESTADO";

	/* CONSTRUCTORES */

	public CodComercio() {
	}

	public CodComercio(Long id) {
		this.codComercio = id;
	}

	/**
	 * Returns the same field as getCodComercio; equals and hashCode go through this method.
	 */
	public Long getId() {
		return this.codComercio;
	}

	/* GETTERS Y SETTERS */

	public Long getCodComercio() {
		return codComercio;
	}

	public void setCodComercio(Long codComercio) {
		this.codComercio = codComercio;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoPosnet() {
		return codigoPosnet;
	}

	public void setCodigoPosnet(String codigoPosnet) {
		this.codigoPosnet = codigoPosnet;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getLiqCantcierres() {
		return liqCantcierres;
	}

	public void setLiqCantcierres(Long liqCantcierres) {
		this.liqCantcierres = liqCantcierres;
	}

	public Long getLiqDias() {
		return liqDias;
	}

	public void setLiqDias(Long liqDias) {
		this.liqDias = liqDias;
	}

	public Integer getIdComercio() {
		return idComercio;
	}

	public void setIdComercio(Integer idComercio) {
		this.idComercio = idComercio;
	}

	/**
	 * Equality rests on the id only, and it defaults to 0. A null id on the argument gives
	 * false.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof CodComercio) {
			CodComercio aux = (CodComercio) obj;
			if (aux.getId() != null && aux.getId().equals(this.codComercio))
				result = true;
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
