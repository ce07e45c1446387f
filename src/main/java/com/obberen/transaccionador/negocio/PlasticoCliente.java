/*
 * Data holder for one card row: ids of the card, client, state, operator and holder, plus number,
 * PIN and validity dates as text. Only the card id, client id, state text and PIN have getters;
 * every other field is set but never read here.
 */
package com.obberen.transaccionador.negocio;

/**
 * Bean de la tabla T_VIS_TRA_PLASTICOSCLIENTES; estado is the description of its plastic state.
 */
public class PlasticoCliente {

	private Long idPlasticocliente;
	private Integer idCliente;
	private String estado;
	private Long idEstado;
	private Long idOperador;
	private String numero;
	/**
	 * A numeric PIN keeps no leading zeros, so it compares as a number, not as the text it came
	 * from.
	 */
	private Long pin;
	/**
	 * Dates are plain strings in whatever format the caller supplies; nothing here parses them.
	 */
	private String vigenciaDesde;
	private String vigenciaHasta;
	private String ultimamodif;
	private Long idTitular;

	public Long getIdPlasticocliente() {
		return idPlasticocliente;
	}

	public void setIdPlasticocliente(Long idPlasticocliente) {
		this.idPlasticocliente = idPlasticocliente;
	}

	public Integer getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Integer idCliente) {
		this.idCliente = idCliente;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public void setIdOperador(Long idOperador) {
		this.idOperador = idOperador;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Long getPin() {
		return pin;
	}

	public void setPin(Long pin) {
		this.pin = pin;
	}

	public void setVigenciaDesde(String vigenciaDesde) {
		this.vigenciaDesde = vigenciaDesde;
	}

	public void setVigenciaHasta(String vigenciaHasta) {
		this.vigenciaHasta = vigenciaHasta;
	}

	public void setUltimamodif(String ultimamodif) {
		this.ultimamodif = ultimamodif;
	}

	public void setIdTitular(Long idTitular) {
		this.idTitular = idTitular;
	}

}
