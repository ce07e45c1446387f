/*
 * Holder for one token row: id, token text, description and origin. It has setters only, so its
 * values are written here but never read back.
 */
package com.obberen.transaccionador.negocio;

/**
 * Bean de la tabla T_VIS_TRA_TOKENS.
 */
public class Token {

	private Long idToken;
	private String token;
	private String descripcion;
	private String origen;

	public void setIdToken(Long idToken) {
		this.idToken = idToken;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setOrigen(String origen) {
		this.origen = origen;
	}

}
