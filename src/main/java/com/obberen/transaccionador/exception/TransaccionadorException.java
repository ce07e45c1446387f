/*
 * Checked exception that can carry a response code, a message and a separate posnet message,
 * filled in through the constructors or the setters.
 */
package com.obberen.transaccionador.exception;

public class TransaccionadorException extends Exception {

	private String codRespuesta;
	private String mensaje;
	private String mensajePosnet;
	
	
	public String getMensajePosnet() {
		return mensajePosnet;
	}
	public void setMensajePosnet(String mensajePosnet) {
		this.mensajePosnet = mensajePosnet;
	}
	/**
	 * The message-only and message-with-cause constructors leave codRespuesta, mensaje and
	 * mensajePosnet null.
	 */
	public TransaccionadorException(String msg) {
		super(msg);
	}

	public TransaccionadorException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public TransaccionadorException(String mensaje, String codRespuesta) {
		super(mensaje);
		this.codRespuesta = codRespuesta;
		this.mensaje = mensaje;
	}
	
	public TransaccionadorException(String mensaje, String mensajePosnet, String codRespuesta) {
		// getMessage() becomes mensajePosnet, a space, then mensaje: ("sin saldo", "RECHAZADA",
		// code) gives "RECHAZADA sin saldo".
		super(mensajePosnet + " " + mensaje);
		this.codRespuesta = codRespuesta;
		this.mensaje = mensaje;
		this.mensajePosnet = mensajePosnet;
	}
	
	public String getMensaje() {
		return mensaje;
	}
	public String getCodRespuesta() {
		return codRespuesta;
	}
	
	public void setCodRespuesta(String codRespuesta) {
		this.codRespuesta = codRespuesta;
	}
	/**
	 * The setters change only the fields, never the text that getMessage() returns.
	 */
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	
	
}
