package com.obberen.transaccionador.negocio.ivr;

/**
 * Representa al Mensaje XML que recibe el IVR
 *
 */
public abstract class MensajeIvr {

	/**
	 * Every field is a String so toString can concatenate it straight into the message text.
	 */
	private String version;
	private String longitud;
	private String tipoMensaje;
	private String respuesta;
	private String respuestaDesc;

	/**
	 * @return Returns the version.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            The version to set.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return Returns the longitud.
	 */
	public String getLongitud() {
		return longitud;
	}

	/**
	 * @param longitud
	 *            The longitud to set.
	 */
	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}

	/**
	 * @return Returns the tipoMensaje.
	 */
	public String getTipoMensaje() {
		return tipoMensaje;
	}

	/**
	 * @param tipoMensaje
	 *            The tipoMensaje to set.
	 */
	public void setTipoMensaje(String tipoMensaje) {
		this.tipoMensaje = tipoMensaje;
	}

	/**
	 * @return Returns the respuesta.
	 */
	public String getRespuesta() {
		// A null respuesta reads as "0", so subclasses that append getRespuesta never write the
		// text "null".
		return respuesta == null ? "0" : respuesta;
	}

	/**
	 * @param respuesta
	 *            The respuesta to set.
	 */
	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	/**
	 * @return Returns the respuestaDesc.
	 */
	public String getRespuestaDesc() {
		return respuestaDesc;
	}

	/**
	 * @param respuestaDesc
	 *            The respuestaDesc to set.
	 */
	public void setRespuestaDesc(String respuestaDesc) {
		this.respuestaDesc = respuestaDesc;
	}

	/**
	 * deberan implementar este metodo para obtener el patron de campos para el XML
	 */
	public String toString() {
		// This prefix starts every message: version, longitud, tipoMensaje, in that order. Unlike
		// respuesta, these fields have no default, so a null one is written as "null".
		return getVersion() + getLongitud() + getTipoMensaje();
	}

}
