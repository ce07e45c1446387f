/*
 * Builds the reply to a request parsed by ParserMensajeIn and writes it to that request's socket,
 * all from inside the constructor. The request version picks the format. Version "111" gets a
 * length-prefixed text with the response and authorization codes. Versions below 100 get either
 * the IVR message, for types 1000 to 1999, or a fixed-width version 001 layout. Any other version
 * gets transaccionOnline's result string unchanged. After the reply is written the socket's output
 * stream is closed, so each instance answers one request.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.negocio.ivr.MensajeIvr;

import java.math.BigDecimal;
import java.net.Socket;

import org.apache.log4j.Logger;

public class ParserMensajeOut {

	private TransaccionOnline transaccionOnline;
	private Socket socket;
	private ParserMensajeIn parserMensajeIn;
	/**
	 * This length is written into every version 001 reply and shown by toString; it is fixed, not
	 * computed from the reply actually built.
	 */
	private final String longRespuestaVer001 = "0070";
	private MensajeIvr mensajeIvr;

	private static final Logger logger = Logger.getLogger(ParserMensajeOut.class);

	/**
	 * Works like the two-argument constructor, except that the socket is passed in instead of
	 * taken from parserMensajeIn.
	 */
	@Deprecated
	public ParserMensajeOut(Socket socket, TransaccionOnline transaccionOnline, ParserMensajeIn parserMensajeIn) throws Exception {

		this.socket = socket;
		this.transaccionOnline = transaccionOnline;
		this.parserMensajeIn = parserMensajeIn;
		this.enviarRespuesta();
	}	
	
	/**
	 * Constructing the object sends the reply, so the fields must be assigned before
	 * enviarRespuesta runs, and any sending error propagates out of the constructor.
	 */
	public ParserMensajeOut(TransaccionOnline transaccionOnline,  ParserMensajeIn parserMensajeIn) throws Exception {

		this.socket = parserMensajeIn.getSocket();
		this.transaccionOnline = transaccionOnline;
		this.parserMensajeIn = parserMensajeIn;
		this.enviarRespuesta();
	}
	
	
	/**
	 * transaccionOnline stays null here, so the request must be a version below 100 with a message
	 * type from 1000 to 1999; every other branch reads transaccionOnline.
	 */
	public ParserMensajeOut(ParserMensajeIn parserMensajeIn, MensajeIvr mensajeIvr) throws Exception {

		this.socket = parserMensajeIn.getSocket();
		this.parserMensajeIn = parserMensajeIn;
		this.mensajeIvr = mensajeIvr;
		this.enviarRespuesta();
	}

	private void enviarRespuesta() throws Exception {
		// The reply builder is chosen by the version string; the bytes are then written, flushed
		// and the stream closed, and any exception is logged and rethrown.
		try {
			String respuesta = "";
			// "111" is checked as a string first, so it never reaches the numeric branch for
			// versions of 100 and above.
			if (parserMensajeIn.getVersion().equals("111")) {
				respuesta = setRespuestaVersion111();
			} else {
			// Integer.valueOf throws NumberFormatException for a non-numeric version, which the
			// catch logs and rethrows; "001" parses to 1, which is below 100.
			if (Integer.valueOf(parserMensajeIn.getVersion()) < 100) {
					// Type "1500" falls in the range 1000 to 1999 and sends mensajeIvr's text;
					// "0200" parses to 200 and uses the version 001 layout.
					if (new Integer(parserMensajeIn.getTipoMensaje()) >= 1000
							&& new Integer(parserMensajeIn.getTipoMensaje()) < 2000) {
					respuesta = this.mensajeIvr.toString();
					logger.info("\n---RESPUESTA VALIDACION DATOS IVR---: " + respuesta);
				} else {
					respuesta = this.setRespuestaVersion001();
					logger.info(this.toString());
				}			
			} else {
				// Versions of 100 and above, other than "111", send the result string unchanged
				// with no header.
				respuesta = transaccionOnline.getResult();
			}			
			}
			logger.info("Respuesta " + respuesta);
			// getBytes() uses the platform default charset, so non-ASCII characters in the reply
			// can encode differently from one host to another.
			socket.getOutputStream().write(respuesta.getBytes());
			socket.getOutputStream().flush();
			// Closing the socket's output stream also closes the socket itself, so nothing more
			// can be read or written on this connection.
			socket.getOutputStream().close();
			logger.info("Respuesta enviada");
		} catch (Exception e) {
			logger.error("Error al enviar respuesta de requerimiento", e);
			throw e;
		}

	}

	private String setRespuestaVersion001() {
		// The installment amount is rounded toward positive infinity at the fifth decimal:
		// 33.333333 becomes 33.33334.
		Double importeCuota = new BigDecimal(
				transaccionOnline.getTransaccion().getImporteCuota().toString())
				.setScale(5, BigDecimal.ROUND_CEILING).doubleValue();
		String rta = "";
		// The header is joined in a fixed order: version, "0070", response type, processing code,
		// response code padded to 2, authorization padded to 6, then the RRN. For example, "5"
		// becomes "05" and "123" becomes "000123".
		rta = parserMensajeIn.getVersion() + longRespuestaVer001
				+ getTipoMensajeRespuesta(parserMensajeIn.getTipoMensaje())
				+ parserMensajeIn.getCodProcesamiento() + setFormatCampoNumerico(transaccionOnline.codRespuesta,2)
				+ setFormatCampoNumerico(transaccionOnline.getTransaccion().getCodigoAutorizacion(),6)
				+ parserMensajeIn.getRrn();
		
		// Only approved ("00") purchases add the installment count and amount to the result text;
		// the text is padded to 40 characters but never cut, so a longer text makes the reply
		// longer.
		if (transaccionOnline.codRespuesta.equals("00") && parserMensajeIn.getCodProcesamiento().equals(Mensajes.PROC_COMPRA)) {
		rta = rta + setFormatCampoAlfa(" ." + transaccionOnline.getResult()
				+ " - " + transaccionOnline.getTransaccion().getCantCuotas()
				+ " Cuotas de $" + importeCuota, 40);
		} else {
			rta = (rta + setFormatCampoAlfa(" ."+transaccionOnline.getResult(), 40));
		}
		
		return rta;
	}
	
	private String setRespuestaVersion111() {
		Double importeCuota = new BigDecimal(
				transaccionOnline.getTransaccion().getImporteCuota().toString())
				.setScale(5, BigDecimal.ROUND_CEILING).doubleValue();
		
		// Unlike version 001, the installment text is added no matter what codRespuesta or the
		// processing code is.
		String textoAprobada = " " + transaccionOnline.getResult()
				+ " - " + transaccionOnline.getTransaccion().getCantCuotas()
				+ " Cuotas de $" + importeCuota;
		
		
		// The length is 8, matching the 2-digit response code and the 6-digit authorization, plus
		// the text length, zero-padded to four digits: a 30-character text gives "0038". Only the
		// last four digits are kept.
		String longitud = "0000"+(8+textoAprobada.length());
		longitud = longitud.substring(longitud.length()-4, longitud.length());
		
		String rta = parserMensajeIn.getVersion() + longitud
				+ setFormatCampoNumerico(transaccionOnline.codRespuesta,2)
				+ setFormatCampoNumerico(transaccionOnline.getTransaccion().getCodigoAutorizacion(),6)
				+setFormatCampoAlfa(textoAprobada, textoAprobada.length());
				return rta;
	}

	/**
	 * Left-pads with zeros up to longitud and never truncates: ("7", 2) gives "07", while
	 * ("1234567", 6) stays "1234567". A null value throws NullPointerException.
	 */
	private String setFormatCampoNumerico(String value, int longitud) {
		
		int q = longitud - value.length();
		String format = "";
		if (q > 0) {
			for (int i = 0; i < q; i++) {
				format = format+"0";
			}
			format = format+value;
		} else {
			format = value;
		}
		return format;
		
	}
	
	/**
	 * Right-pads with spaces up to longitud and never truncates: (" .OK", 6) gives " .OK  ", and a
	 * longer value is returned as it is.
	 */
	private String setFormatCampoAlfa(String value, int longitud) {
		
		int q = longitud - value.length();
		String format = "";
		if (q > 0) {
			format = format+value;
			for (int i = 0; i < q; i++) {
				format = format+" ";
			}
		} else {
			format = value;
		}
		return format;
		
	}

	/**
	 * Maps 0200, 0220 and 0420 to 0210, 0230 and 0430; any other type, including 2200, gives an
	 * empty string, which makes the version 001 header four characters shorter.
	 */
	private String getTipoMensajeRespuesta(String tipoMensajeReq) {
		if (tipoMensajeReq.equals(Mensajes.REQURIMIENTO)) {
			return Mensajes.RTA_REQURIMIENTO;
		} else if (tipoMensajeReq.equals(Mensajes.REQURIMIENTO_OFF)) {
			return Mensajes.RTA_REQURIMIENTO_OFF;
		} else if (tipoMensajeReq.equals(Mensajes.REVERSO)) {
			return Mensajes.RTA_REVERSO;
		}
		return "";
	}

	@Override
	public String toString() {
		String result = "";
		  result +=("\n############### CONTENIDO PAQUETE RESPUESTA ###############" );
		  result +=("\nVersion " + parserMensajeIn.getVersion());
		  result +=("\nLongitud " + longRespuestaVer001);
		  result +=("\nTipo mensaje " + getTipoMensajeRespuesta(parserMensajeIn.getTipoMensaje()));
		  result +=("\nCod Procesamiento " + parserMensajeIn.getCodProcesamiento());
		  result +=("\nCod Respuesta " + setFormatCampoNumerico(transaccionOnline.codRespuesta,2));
		  result +=("\nCod Autorizacion " + setFormatCampoNumerico(transaccionOnline.getTransaccion().getCodigoAutorizacion(),6));
		  result +=("\nRnn " + parserMensajeIn.getRrn());
		  result +=("\nMensaje " + setFormatCampoAlfa(transaccionOnline.getResult(), 40));
		  result +=("\norigen " + transaccionOnline.origen + " ");
		  result +=("\n############### FIN CONTENIDO PAQUETE RESPUESTA ###############");
		  return result;
	}
	
}
