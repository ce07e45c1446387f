/*
 * Links one comercio id to one forma de pago id with an activo flag string, under its own Long id.
 */
package com.obberen.transaccionador.negocio;

public class ComercioFormaPago {

	// Propiedades
	private Long idComercioFormapago = new Long(0);
	/**
	 * Starts empty; the class puts no rule on which strings count as active.
	 */
	private String activo = "";
	private Integer idComercio;
	private Long idFormaPago;

	/* CONSTRUCTORES */

	public ComercioFormaPago() {
	}

	public ComercioFormaPago(Long id) {
		this.idComercioFormapago = id;
	}

	public Long getId() {
		return this.idComercioFormapago;
	}

	/* MÉTODOS GET Y SET */

	public Long getIdComercioFormapago() {
		return idComercioFormapago;
	}

	public void setIdComercioFormapago(Long idComercioFormapago) {
		this.idComercioFormapago = idComercioFormapago;
	}

	public String getActivo() {
		return activo;
	}

	public void setActivo(String activo) {
		this.activo = activo;
	}

	public Integer getIdComercio() {
		return idComercio;
	}

	public void setIdComercio(Integer idComercio) {
		this.idComercio = idComercio;
	}

	public Long getIdFormaPago() {
		return idFormaPago;
	}

	public void setIdFormaPago(Long idFormaPago) {
		this.idFormaPago = idFormaPago;
	}

	/**
	 * Only the ids are compared: ComercioFormaPago(3) equals another ComercioFormaPago(3) whatever
	 * activo or the linked ids hold; other types and null give false.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof ComercioFormaPago) {
			ComercioFormaPago aux = (ComercioFormaPago) obj;
			if (aux.getId().equals(this.idComercioFormapago))
				result = true;
		}
		return result;
	}
}
