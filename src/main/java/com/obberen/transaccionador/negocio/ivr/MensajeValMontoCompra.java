package com.obberen.transaccionador.negocio.ivr;

/**
 * Representa al Mensaje XML enviado por el Ivr para validar el monto de una conmpra a realizar
 * 
 */
public class MensajeValMontoCompra extends MensajeIvr {

	/**
	 * toString appends fields in its own order, not this declaration order, so moving a
	 * declaration changes nothing but moving a getter call there does.
	 */
	private String idCliente;
	private String nroTarjeta;
	private String codSeguridad;
	private String monto;
	private String montoCentavos;
	private String cuotas;
	private String cupon;
	private String fechaVencimientoTarjeta;
	private String codComercio;

	/**
	 * @return Returns the codComercio.
	 */
	public String getCodComercio() {
		// codComercio and fechaVencimientoTarjeta are the only fields here without a zero default;
		// if null they are written as "null".
		return codComercio;
	}

	/**
	 * @param codComercio
	 *            The codComercio to set.
	 */
	public void setCodComercio(String codComercio) {
		this.codComercio = codComercio;
	}

	/**
	 * @return Returns the idCliente.
	 */
	public String getIdCliente() {
		return idCliente == null ? "0000000000" : idCliente;
	}

	/**
	 * @param idCliente
	 *            The idCliente to set.
	 */
	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	/**
	 * @return Returns the cupon.
	 */
	public String getCupon() {
		return cupon == null ? "0000" : cupon;
	}

	/**
	 * @param cupon
	 *            The cupon to set.
	 */
	public void setCupon(String cupon) {
		this.cupon = cupon;
	}

	/**
	 * @return Returns the cuotas.
	 */
	public String getCuotas() {
		return cuotas == null ? "00" : cuotas;
	}

	/**
	 * @param cuotas
	 *            The cuotas to set.
	 */
	public void setCuotas(String cuotas) {
		this.cuotas = cuotas;
	}

	/**
	 * @return Returns the fechaVencimientoTarjeta.
	 */
	public String getFechaVencimientoTarjeta() {
		return fechaVencimientoTarjeta;
	}

	/**
	 * @param fechaVencimientoTarjeta
	 *            The fechaVencimientoTarjeta to set.
	 */
	public void setFechaVencimientoTarjeta(String fechaVencimientoTarjeta) {
		this.fechaVencimientoTarjeta = fechaVencimientoTarjeta;
	}

	/**
	 * @return Returns the monto.
	 */
	public String getMonto() {
		// monto reads as six zeros and montoCentavos as two zeros when null; the two parts are
		// sent as separate fields.
		return monto == null ? "000000" : monto;
	}

	/**
	 * @param monto
	 *            The monto to set.
	 */
	public void setMonto(String monto) {
		this.monto = monto;
	}

	/**
	 * @return Returns the montoCentavos.
	 */
	public String getMontoCentavos() {
		return montoCentavos == null ? "00" : montoCentavos;
	}

	/**
	 * @param montoCentavos
	 *            The montoCentavos to set.
	 */
	public void setMontoCentavos(String montoCentavos) {
		this.montoCentavos = montoCentavos;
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
		// This nroTarjeta default is twelve zeros, unlike the eight-zero default in
		// MensajeValTarjeta.
		return nroTarjeta == null ? "000000000000" : nroTarjeta;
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
		// Order is prefix, idCliente, nroTarjeta, codSeguridad, monto, montoCentavos, cuotas,
		// cupon, fechaVencimientoTarjeta, codComercio, respuesta.
		return super.toString() + getIdCliente() + getNroTarjeta() + getCodSeguridad()
				+ getMonto() + getMontoCentavos() + getCuotas() + getCupon()
				+ getFechaVencimientoTarjeta() + getCodComercio() + super.getRespuesta();
	}
}
