/*
 * Checked exception that carries a response code next to its text, and keeps the text a second
 * time in mensaje.
 */
package com.obberen.transaccionador.exception;

public class PosnetException extends Exception {

	private String codRespuesta;
	private String mensaje;
	
	public PosnetException(String mensaje, String codRespuesta) {
		super(mensaje);
		this.codRespuesta = codRespuesta;
		this.mensaje = mensaje;
	}
	public String getMensaje() {
		return mensaje;
	}
	public String getCodRespuesta() {
		return codRespuesta;
	}
	
	/**
	 * These setters change only the fields; getMessage() keeps the text given to the constructor.
	 */
	public void setCodRespuesta(String codRespuesta) {
		this.codRespuesta = codRespuesta;
	}
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	
	
}
