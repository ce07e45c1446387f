package com.obberen.transaccionador.util;

/**
 * Lee los campos del token Posnet de las versiones 111 (168 caracteres) y 112 (200 caracteres).
 * Both layouts agree up to the date at offset 51: version 111 writes it as MMddyy and version 112
 * as MMddyyyy, so every later field of a 200-character token sits two places further on. The
 * message type is the last character (index 167 or 199).
 */
public class PosnetParser {

	private static final int INICIO_FECHA = 51;

	private String tokens;
	private int desplazamiento;

	public PosnetParser(String tokens) {
		this.tokens = tokens;
		this.desplazamiento = tokens.length() >= 200 ? 2 : 0;
	}

	/**
	 * Field at the given offset of the 168-character layout.
	 */
	private String campo(int inicio, int largo) {
		if (inicio > INICIO_FECHA) {
			inicio += desplazamiento;
		}
		return tokens.substring(inicio, inicio + largo);
	}

	public String getTokensCompleto() {
		return tokens;
	}

	/**
	 * The token as it may be logged: the card number shows only its last four digits and the PIN
	 * is blanked. A token too short to hold them is returned as it is.
	 */
	public String getTokenParaRegistro() {
		if (tokens.length() < 51) {
			return tokens;
		}
		return tokens.substring(0, 31) + Util.enmascararTarjeta(getNumeroTarjeta()) + "****" + tokens.substring(51);
	}

	public String getNumeroComercio() {
		return campo(0, 13);
	}

	public String getNumeroLote() {
		return campo(13, 11);
	}

	public String getNumeroCupon() {
		return campo(24, 4);
	}

	public String getTipoRegistro() {
		return campo(28, 3);
	}

	public String getNumeroTarjeta() {
		return campo(31, 16);
	}

	public String getPin() {
		return campo(47, 4);
	}

	/**
	 * Month and day of the operation, MMdd.
	 */
	public String getFechaOperacionOriginal() {
		return campo(INICIO_FECHA, 4);
	}

	/**
	 * Two-digit year followed by month and day, yyMMdd.
	 */
	public String getFechaReal() {
		String anio = desplazamiento == 0 ? campo(55, 2) : tokens.substring(57, 59);
		return anio + getFechaOperacionOriginal();
	}

	public String getCantidadCuotas() {
		return campo(57, 2);
	}

	public String getImporte() {
		return campo(59, 15);
	}

	public String getImporteSinDescuento() {
		return campo(74, 15);
	}

	public String getCodigoAutorizacion() {
		return campo(89, 8);
	}

	public String getCodigoMoneda() {
		return campo(97, 3);
	}

	public String getHoraReal() {
		return campo(100, 6);
	}

	public String getUtilizaPin() {
		return campo(106, 1);
	}

	public String getNumeroCuponOriginal() {
		return campo(107, 4);
	}

	public String getCodigoRespuestaOffline() {
		return campo(111, 2);
	}

	public String getAnulacion() {
		return campo(113, 1);
	}

	public String getPrivate() {
		return campo(114, 1);
	}

	public String getNumeroOrigen() {
		return campo(115, 12);
	}

	public Long getIdLiqCliente() {
		return Long.valueOf(campo(127, 10));
	}

	public String getFormaDeIngresoTarjeta() {
		return campo(147, 1);
	}

	public String getIndicadorCaptura() {
		return campo(148, 1);
	}

	public String getTipoTerminal() {
		return campo(149, 1);
	}

	public String getTipoPlanCuotas() {
		return campo(150, 1);
	}

	public String getTipoCuota() {
		return campo(151, 1);
	}

	public String getConciliarTransaccion() {
		return campo(152, 1);
	}

	public String getOrigen() {
		return campo(160, 1);
	}

}
