package com.obberen.transaccionador.negocio.ivr;

/**
 * Representa al Mensaje XML enviado por el Ivr para validar un número de comercio
 * 
 */
public class MensajeValComercio extends MensajeIvr {

	private String codCom;
	private String digitoCuit;

	/**
	 * @return Returns the digitoCuit.
	 */
	public String getDigitoCuit() {
		return digitoCuit == null ? "0" : digitoCuit;
	}

	/**
	 * @param digitoCuit
	 *            The digitoCuit to set.
	 */
	public void setDigitoCuit(String digitoCuit) {
		this.digitoCuit = digitoCuit;
	}

	/**
	 * @return Returns the codCom.
	 */
	public String getCodCom() {
		// A null codCom reads as thirteen zeros and a null digitoCuit as a single "0".
		return codCom == null ? "0000000000000" : codCom;
	}

	/**
	 * @param codCom
	 *            The codCom to set.
	 */
	public void setCodCom(String codCom) {
		this.codCom = codCom;
	}

	/**
	 * @see com.obberen.transaccionador.negocio.ivr.MensajeIvr#toString()
	 */
	public String toString() {

		// Order is prefix, codCom, digitoCuit, respuesta; the receiver depends on this order.
		return super.toString() + getCodCom() + getDigitoCuit() + super.getRespuesta();

	}

}
