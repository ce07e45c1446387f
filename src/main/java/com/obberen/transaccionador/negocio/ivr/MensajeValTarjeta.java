package com.obberen.transaccionador.negocio.ivr;

/**
 * Representa al Mensaje XML enviado por el Ivr para validar los datos del cliente (DNI y fecha de
 * nac.)
 * 
 */
public class MensajeValTarjeta extends MensajeIvr {

	private String nroTarjeta;
	private String codSeguridad;
	private String nroDoc;

	/**
	 * @return Returns the nroDoc.
	 */
	public String getNroDoc() {
		return nroDoc == null ? "00000000" : nroDoc;
	}

	/**
	 * @param nroDoc
	 *            The nroDoc to set.
	 */
	public void setNroDoc(String nroDoc) {
		this.nroDoc = nroDoc;
	}

	/**
	 * @return Returns the codSeguridad.
	 */
	public String getCodSeguridad() {
		return codSeguridad == null ? "0000" : codSeguridad;
	}

	/**
	 * @param codSeguridad
	 *            The codSeguridad to set.
	 */
	public void setCodSeguridad(String codSeguridad) {
		this.codSeguridad = codSeguridad;
	}

	/**
	 * @return Returns the nroTarjeta.
	 */
	public String getNroTarjeta() {
		// A null nroTarjeta reads as eight zeros here.
		return nroTarjeta == null ? "00000000" : nroTarjeta;
	}

	/**
	 * @param nroTarjeta
	 *            The nroTarjeta to set.
	 */
	public void setNroTarjeta(String nroTarjeta) {
		this.nroTarjeta = nroTarjeta;
	}

	/**
	 * @see com.obberen.transaccionador.negocio.ivr.MensajeIvr#toString()
	 */
	public String toString() {
		// Same field order as version "002" of MensajeValDatosCliente. Here, though, null fields
		// read as zeros instead of "null".
		return super.toString() + getNroTarjeta() + getCodSeguridad() + getNroDoc()
				+ super.getRespuesta();
	}
}
