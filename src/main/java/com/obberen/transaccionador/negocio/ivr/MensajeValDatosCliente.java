package com.obberen.transaccionador.negocio.ivr;

/**
 * Representa al Mensaje XML enviado por el Ivr para validar los datos del cliente (DNI y fecha de
 * nac.)
 * 
 */
public class MensajeValDatosCliente extends MensajeIvr {

	private String nroDoc;
	private String fechaNac;
	private String nroTarjeta;
	private String codSeguridad;

	/**
	 * @return Returns the codSeguridad.
	 */
	public String getCodSeguridad() {
		// codSeguridad and nroTarjeta have no default here, so under version "002" a null value is
		// written as "null".
		return codSeguridad;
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
		return nroTarjeta;
	}

	/**
	 * @param nroTarjeta
	 *            The nroTarjeta to set.
	 */
	public void setNroTarjeta(String nroTarjeta) {
		this.nroTarjeta = nroTarjeta;
	}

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
		String cadena = "";
		// The layout depends on version. "001" sends nroDoc and fechaNac, and "002" sends
		// nroTarjeta, codSeguridad and nroDoc. Any other version gives an empty string, and a null
		// version throws NullPointerException.
		if (getVersion().equals("001")) {
			cadena = super.toString() + getNroDoc() + getFechaNac() + getRespuesta();
		} else if (getVersion().equals("002")) {
			cadena = super.toString() + getNroTarjeta() + getCodSeguridad() + getNroDoc()
					+ getRespuesta();
		}
		return cadena;
	}
}
