package com.obberen.transaccionador.negocio.ivr;

/**
 * Representa al Mensaje XML enviado por el Ivr para validar los datos del cliente (DNI y fecha de
 * nac.)
 * 
 */
public class MensajeValDenunciaTarjeta extends MensajeIvr {

	private String nroDoc;
	private String fechaNac;

	/**
	 * @return Returns the fechaNac.
	 */
	public String getFechaNac() {
		return fechaNac == null ? "00000000" : fechaNac;
	}

	/**
	 * @param fechaNac
	 *            The fechaNac to set.
	 */
	public void setFechaNac(String fechaNac) {
		this.fechaNac = fechaNac;
	}

	/**
	 * @return Returns the nroDoc.
	 */
	public String getNroDoc() {
		// nroDoc and fechaNac both read as eight zeros when null.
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
	 * @see com.obberen.transaccionador.negocio.ivr.MensajeIvr#toString()
	 */
	public String toString() {
		// Same layout as version "001" of MensajeValDatosCliente: prefix, nroDoc, fechaNac,
		// respuesta.
		return super.toString() + getNroDoc() + getFechaNac() + getRespuesta();
	}
}
