/*
 * Reads one fixed-width request message from a client socket as soon as an instance is
 * constructed, and keeps the decoded fields for later use. After a 3-character version and a
 * 4-character length, it does one of several things: it answers a policy request with a file, it
 * sends type codes 1000–1999 to per-type IVR readers that validate through a bean from the Spring
 * context and hand the message to ParserMensajeOut, or it reads the card-payment layout of version
 * 1 or 2. Each field read after the 7-byte header is also appended to token, which is logged only
 * in masked form and is copied onto the Transaccion built by crearTransaccionRequerimiento.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.PosnetException;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.negocio.ivr.MensajeValComercio;
import com.obberen.transaccionador.negocio.ivr.MensajeValDatosCliente;
import com.obberen.transaccionador.negocio.ivr.MensajeValDenunciaTarjeta;
import com.obberen.transaccionador.negocio.ivr.MensajeValMontoCompra;
import com.obberen.transaccionador.negocio.ivr.MensajeValTarjeta;
import com.obberen.transaccionador.service.ivr.impl.ControlIvrValidacionDatosImpl;
import com.obberen.transaccionador.util.Convertidores;
import com.obberen.transaccionador.util.MensajesPosnet;
import com.obberen.transaccionador.util.Origen;
import com.obberen.transaccionador.util.PosnetParser;
import com.obberen.transaccionador.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.Socket;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

/**
 * Each instance holds one connection and the state of one parsed message, filled in by the
 * constructor; nothing resets the fields for a second message.
 */
public class ParserMensajeIn {

	private Socket socket;
	/**
	 * Running count of bytes requested from the socket; leerSocket compares it with 7 to keep the
	 * header bytes out of token.
	 */
	private int posicionLeida = 0;
	private String version = "";
	private String longitud = "";
	private String tipoMensaje = "";
	private String codProcesamiento ="";
	private String fechaTransaccion ="";
	private String monto ="";
	private String cupon ="";
	private String moneda ="";
	private String numeroTarjeta ="";
	/**
	 * Stays "000" when the layout has no security-code field (version 1 and IVR);
	 * crearTransaccionRequerimiento treats any other value as a PIN being used.
	 */
	private String cvv ="000";
	private String fechaVencimiento ="";
	private String plan ="";
	private String cuotas ="";
	private String codRespuesta ="";
	private String codAutorizacion ="";
	private String rrn ="";
	private String nroComercio ="";
	private String trace ="";
	private String fechaLocal ="";
	private String formaCaptura ="";
	private String track2 ="";
	private String terminal ="";
	/**
	 * Only the version 2 layout reads a batch field; other layouts keep this default, which
	 * becomes 0 in the transaction.
	 */
	private String lote = "0000";
	private String tipoMensajeOriginal ="";
	private String rrnOriginal ="";
	private String fechaOriginal ="";
	private String cuponOriginal ="";
	/**
	 * Raw, unmasked bytes read after the header, concatenated in arrival order; the masked form
	 * for logs comes from getTokenParaRegistro.
	 */
	private String token = "";
	/**
	 * Set only by esReverso, which runs only for non-IVR messages of version below 100.
	 */
	private boolean reverso = false;
	private boolean isIvr = false;
	private ApplicationContext applicationContext;
	private boolean isDebito;
	private static Logger logger = Logger.getLogger(ParserMensajeIn.class);



	/**
	 * Parsing happens inside the constructor, so construction either leaves a fully read message,
	 * returns after answering and closing a policy request, or throws the PosnetException from
	 * parser.
	 */
	public ParserMensajeIn(Socket socket, ApplicationContext applicationContext) throws Exception{
		this.socket = socket;
		this.applicationContext = applicationContext;
		logger.info("Mensaje requerimiento recibido desde "+socket.getRemoteSocketAddress());
		parser();
	}

	/**
	 * Reads exactly longitud bytes unless the stream ends first; in that case the rest of the
	 * array stays zero bytes, yet posicionLeida still advances by the full width. Bytes are
	 * decoded with the platform default charset.
	 */
	public String leerSocket(int longitud) throws Exception{
		byte[] bytes = new byte[longitud];
		// A field may arrive split across several reads: read until it is complete or the stream
		// ends.
		int leidos = 0;
		int n;
		while(leidos < longitud && (n = socket.getInputStream().read(bytes, leidos, longitud - leidos)) > 0){
			leidos += n;
		}
		posicionLeida +=longitud;
		// posicionLeida reaches 7 after the version (3) and length (4) reads, so neither is
		// appended; the first field afterwards takes it to 11 and is appended.
		if(posicionLeida > 7){
			token += new String(bytes);
		}
		return new String(bytes);
	}

	private void parser() throws Exception {
		try{

			// Each read consumes the next bytes of the stream, so the header must be read first
			// and the field order below must match the sender's layout.
			version = leerSocket(3);
			longitud = leerSocket(4);

			logger.info("Version "+version);
			logger.info("Longitud "+longitud);

			// Pedido de politica crossdomain: se responde con el archivo crossdomain.xml
			if((version+longitud).equals("<policy")){
				FileInputStream fileInputStream= new FileInputStream("crossdomain.xml");
				// The buffer is sized from available(), and a single read fills it before the
				// whole buffer is written back and the connection closed.
				byte[] cross = new byte[fileInputStream.available()];
				fileInputStream.read(cross);
				socket.getOutputStream().write(cross);
				socket.getOutputStream().flush();
				socket.close();
				return;
			}
			else {

				//Version 1.0 & 2.0
				if(Integer.valueOf(version).intValue() < 100){
					tipoMensaje = leerSocket(4);
					// esIvr also records isIvr, which getTokenParaRegistro reads later to decide
					// whether a security code is masked.
					if(esIvr()) verificarMensajeIvr();
					else{
						// A version below 100 other than 1 or 2 reads only the type code and no
						// body.
						if (Integer.valueOf(version).intValue() == 1){
							setVersion001();
						}
						if (Integer.valueOf(version).intValue() == 2){
							setVersion002();
						}

						esReverso();

					}
				}
				else {
					// Otras versiones: se consume el mensaje sin procesarlo
					leerSocket(new Integer(longitud));
				}

			}
			// Masking is applied before the token reaches the log or the tokens file.
			String tokenParaRegistro = getTokenParaRegistro();
			logger.info("Token "+version+longitud+tokenParaRegistro);
			// Runs only with debug logging enabled; each call rereads and rewrites the whole
			// tokens file.
			if(logger.isDebugEnabled()) writeTokenFile(tipoMensaje + " "+ version+longitud+tokenParaRegistro);
			logger.info(this);
		}
		catch(Exception e){
			logger.error("Error al parsear mensaje de requerimiento", e);
			// Every failure is replaced by a PosnetException carrying code 30 and its text from
			// MensajesPosnet, and the original exception is only logged. This includes non-numeric
			// header fields and IVR validation errors rethrown below.
			PosnetException posnetException =  new PosnetException(MensajesPosnet.getInstance().getMensaje("30"), "30");
			throw posnetException;
		}
	}
	
	/**
	 * The message as it may be logged or written to the tokens file: the card number shows only its
	 * last four digits, and the security code, track 2 and the PIN of a token are blanked.
	 */
	private String getTokenParaRegistro(){
		// Messages of version 100 or more were read as one raw block, so masking is handed to
		// PosnetParser, which reads that block itself.
		if(Integer.valueOf(version).intValue() >= 100){
			return new PosnetParser(token).getTokenParaRegistro();
		}
		// In version 2 the 3-character security code directly follows the 20-character card field,
		// so both are matched together. The card is replaced by its masked form and the code by
		// the same number of asterisks. Track 2 is replaced by asterisks of equal length.
		String seguridad = version.equals("002") && !isIvr ? cvv : "";
		return token.replace(numeroTarjeta + seguridad, Util.enmascararTarjeta(numeroTarjeta) + seguridad.replaceAll(".", "*"))
				.replace(track2, track2.replaceAll(".", "*"));
	}

	/**
	 * Reads the body for the IVR type in tipoMensaje, validates it and passes parser and message
	 * to ParserMensajeOut. The if blocks are independent, and a type in the 1000–1999 range that
	 * matches none of them reads nothing further.
	 */
	private void verificarMensajeIvr() throws Exception{

		try{
			//1000 validacion de datos del cliente
			if(tipoMensaje.equals("1000")){
				logger.info("Inicando Proceso Mensaje Validacion de datos del cliente (1000)");
				MensajeValDatosCliente mensajeValDatosCliente = new MensajeValDatosCliente();

				mensajeValDatosCliente.setVersion(version);
				mensajeValDatosCliente.setTipoMensaje(tipoMensaje);
				mensajeValDatosCliente.setLongitud(longitud);
				//version 1
				if(version.equals("001")){
					mensajeValDatosCliente.setNroDoc(leerSocket(8));
					mensajeValDatosCliente.setFechaNac(leerSocket(8));
				}
				//version 2
				else if (version.equals("002")){
					mensajeValDatosCliente.setNroTarjeta(leerSocket(12));
					mensajeValDatosCliente.setCodSeguridad(leerSocket(4));
					mensajeValDatosCliente.setNroDoc(leerSocket(8));
				}

				logger.info("Entrada Mensaje 1000 "+ mensajeValDatosCliente.toString());

				// The validator is looked up in the application context on each message rather
				// than kept in a field.
				ControlIvrValidacionDatosImpl controlIvrValidacionDatos = 
					(ControlIvrValidacionDatosImpl) applicationContext.getBean("controlIvrValidacionDatosTarget");
				controlIvrValidacionDatos.validar(mensajeValDatosCliente);
				new ParserMensajeOut(this,mensajeValDatosCliente);
			}
			//1005 Mensaje de validacion de comercio
			if(tipoMensaje.equals("1005")){
				logger.info("Inicando Proceso Mensaje de validación de Comercio  (1005)");
				MensajeValComercio mensajeValComercio = new MensajeValComercio();


				mensajeValComercio.setVersion(version);
				mensajeValComercio.setTipoMensaje(tipoMensaje);
				mensajeValComercio.setLongitud(longitud);
				mensajeValComercio.setCodCom(leerSocket(13));
				mensajeValComercio.setDigitoCuit(leerSocket(1));


				logger.info("Entrada Mensaje 1005 "+mensajeValComercio.toString());
				ControlIvrValidacionDatosImpl controlIvrValidacionDatos = 
					(ControlIvrValidacionDatosImpl) applicationContext.getBean("controlIvrValidacionDatosTarget");
				controlIvrValidacionDatos.validar(mensajeValComercio);
				new ParserMensajeOut(this,mensajeValComercio);
			}
			//1010 mensaje de validacion de tarjeta
			if(tipoMensaje.equals("1010")){
				logger.info("Inicando Proceso Mensaje de validación de tarjeta (1010)");
				MensajeValTarjeta mensajeValTarjeta = new MensajeValTarjeta();


				mensajeValTarjeta.setVersion(version);
				mensajeValTarjeta.setTipoMensaje(tipoMensaje);
				mensajeValTarjeta.setLongitud(longitud);
				mensajeValTarjeta.setNroTarjeta(leerSocket(12));
				mensajeValTarjeta.setCodSeguridad(leerSocket(4));
				mensajeValTarjeta.setNroDoc(leerSocket(8));

				logger.info("Entrada Mensaje 1010 "+mensajeValTarjeta.toString());
				ControlIvrValidacionDatosImpl controlIvrValidacionDatos = 
					(ControlIvrValidacionDatosImpl) applicationContext.getBean("controlIvrValidacionDatosTarget");
				controlIvrValidacionDatos.validar(mensajeValTarjeta);
				new ParserMensajeOut(this,mensajeValTarjeta);			
			}
			//1015 mensaje de validacion de monto de compra
			if(tipoMensaje.equals("1015")){
				logger.info("Inicando Proceso Mensaje de validación de monto de compra (1015)");
				MensajeValMontoCompra mensajeValMontoCompra = new MensajeValMontoCompra();


				mensajeValMontoCompra.setVersion(version);
				mensajeValMontoCompra.setTipoMensaje(tipoMensaje);
				mensajeValMontoCompra.setLongitud(longitud);
				// These widths total 59 bytes: 10+12+4+6+2+2+4+6+13.
				mensajeValMontoCompra.setIdCliente(leerSocket(10));
				mensajeValMontoCompra.setNroTarjeta(leerSocket(12));
				mensajeValMontoCompra.setCodSeguridad(leerSocket(4));
				mensajeValMontoCompra.setMonto(leerSocket(6));
				mensajeValMontoCompra.setMontoCentavos(leerSocket(2));
				mensajeValMontoCompra.setCuotas(leerSocket(2));
				mensajeValMontoCompra.setCupon(leerSocket(4));
				mensajeValMontoCompra.setFechaVencimientoTarjeta(leerSocket(6));
				mensajeValMontoCompra.setCodComercio(leerSocket(13));


				logger.info("Entrada Mensaje 1015 "+mensajeValMontoCompra.toString());
				ControlIvrValidacionDatosImpl controlIvrValidacionDatos = 
					(ControlIvrValidacionDatosImpl) applicationContext.getBean("controlIvrValidacionDatosTarget");
				// Types 1015 and 1025 share the same layout and class; the only difference is the
				// flag passed to validar, false here and true for 1025.
				controlIvrValidacionDatos.validar(mensajeValMontoCompra, false);
				new ParserMensajeOut(this,mensajeValMontoCompra);
			}
			//1020 mensaje de denuncia de tarjeta
			if(tipoMensaje.equals("1020")){
				logger.info("Inicando Proceso Mensaje de validación de Denuncia de Tarjeta (1020)");
				MensajeValDenunciaTarjeta mensajeValDenunciaTarjeta = new MensajeValDenunciaTarjeta();

				mensajeValDenunciaTarjeta.setVersion(version);
				mensajeValDenunciaTarjeta.setTipoMensaje(tipoMensaje);
				mensajeValDenunciaTarjeta.setLongitud(longitud);
				mensajeValDenunciaTarjeta.setNroDoc(leerSocket(8));
				mensajeValDenunciaTarjeta.setFechaNac(leerSocket(8));

				logger.info("Entrada Mensaje 1020 "+mensajeValDenunciaTarjeta.toString());
				ControlIvrValidacionDatosImpl controlIvrValidacionDatos = 
					(ControlIvrValidacionDatosImpl) applicationContext.getBean("controlIvrValidacionDatosTarget");
				controlIvrValidacionDatos.validar(mensajeValDenunciaTarjeta);
				new ParserMensajeOut(this,mensajeValDenunciaTarjeta);
			}
			//1025 mensaje de confirmacion de consumo
			if(tipoMensaje.equals("1025")){
				logger.info("Inicando Proceso Mensaje de confirmación de consumo (1025)");
				MensajeValMontoCompra mensajeValMontoCompra = new MensajeValMontoCompra();


				mensajeValMontoCompra.setVersion(version);
				mensajeValMontoCompra.setTipoMensaje(tipoMensaje);
				mensajeValMontoCompra.setLongitud(longitud);
				mensajeValMontoCompra.setIdCliente(leerSocket(10));
				mensajeValMontoCompra.setNroTarjeta(leerSocket(12));
				mensajeValMontoCompra.setCodSeguridad(leerSocket(4));
				mensajeValMontoCompra.setMonto(leerSocket(6));
				mensajeValMontoCompra.setMontoCentavos(leerSocket(2));
				mensajeValMontoCompra.setCuotas(leerSocket(2));
				mensajeValMontoCompra.setCupon(leerSocket(4));
				mensajeValMontoCompra.setFechaVencimientoTarjeta(leerSocket(6));
				mensajeValMontoCompra.setCodComercio(leerSocket(13));


				logger.info("Entrada Mensaje 1025 "+mensajeValMontoCompra.toString());
				ControlIvrValidacionDatosImpl controlIvrValidacionDatos = 
					(ControlIvrValidacionDatosImpl) applicationContext.getBean("controlIvrValidacionDatosTarget");
				controlIvrValidacionDatos.validar(mensajeValMontoCompra, true);
				new ParserMensajeOut(this,mensajeValMontoCompra);
			}
			
		}catch(Exception e){
			// Rethrown unchanged; parser then replaces it with its code 30 PosnetException.
			logger.error("Error al validar mensaje IVR", e);
			throw e;
		}
	}


	/**
	 * Appends one line to the tokens file by reading the whole existing file into memory and
	 * writing it back with the new line added.
	 */
	private void writeTokenFile(String token){
		try{
			// Relative path, so the file is resolved against the process working directory.
			File file = new File("tokens");
			if(!file.exists()){
				file.createNewFile();
			}
			BufferedReader in = new BufferedReader(new FileReader(file));
			String s,str;
			str = new String();
			// Lines are rejoined with \n, so the rewritten file uses \n whatever line endings it
			// had before.
			while((s = in.readLine())!= null)
				str += s + "\n";
			in.close();
			str+= token+"\n";
			PrintWriter escribir = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			escribir.print(str);
			escribir.close();
		}
		catch (IOException e) {
			// I/O errors are printed to standard error and not propagated, so parsing continues.
			e.printStackTrace();
		}

	}


	/**
	 * Both 0420 and 0421 count as reversals here, while getTipoRegistro gives a code only for
	 * 0420.
	 */
	private void esReverso() {
		if(tipoMensaje.equals("0420")||tipoMensaje.equals("0421"))
			reverso = true; 
		else reverso = false;
	}

	private boolean esIvr(){
		// Range 1000–1999 inclusive of 1000. A non-numeric type code throws NumberFormatException
		// here, which parser turns into its code 30 error.
		if(new Integer(tipoMensaje).intValue() >= 1000 && new Integer(tipoMensaje).intValue() < 2000){
			this.isIvr = true;
			return true;
		}
		isIvr = false;
		return false;
	}

	private void setVersion001() throws Exception{
		// Fixed-width body of version 1, 204 bytes in total; a wrong width shifts every later
		// field. There is no security code or batch, so cvv and lote keep their defaults.
		codProcesamiento = leerSocket(6);
		fechaTransaccion = leerSocket(10);
		monto = leerSocket(12);
		cupon = leerSocket(10);
		moneda = leerSocket(3);
		numeroTarjeta = leerSocket(20);
		fechaVencimiento = leerSocket(4);
		plan = leerSocket(2);
		try{
			// A plan that is not a plain integer becomes "00"; for example " 3" with a leading
			// space fails Integer.valueOf.
			Integer.valueOf(plan);
		}
		catch(Exception e){
			plan = "00";
		}
		cuotas = leerSocket(2);
		codRespuesta = leerSocket(2);
		codAutorizacion = leerSocket(6);
		// A blank reference number becomes twelve zeros so that new BigDecimal(rrn) in
		// crearTransaccionRequerimiento can parse it.
		rrn = leerSocket(12); if (rrn.trim().equals("")) rrn = "000000000000";
		nroComercio = leerSocket(15);
		nroComercio = nroComercio.trim();
		// After trimming, a value longer than 13 characters loses its first two, so a 15-character
		// code keeps its last 13.
		if(nroComercio.length() > 13) nroComercio = nroComercio.substring(2, nroComercio.length());
		trace = leerSocket(6);
		fechaLocal = leerSocket(10);
		formaCaptura = leerSocket(3);
		track2 = leerSocket(37);
		terminal = leerSocket(8);
		tipoMensajeOriginal = leerSocket(4);
		rrnOriginal = leerSocket(12);if(rrnOriginal.trim().equals("")) rrnOriginal = "000000000000";
		fechaOriginal = leerSocket(10);
		cuponOriginal = leerSocket(10);
		// The transaction date is overwritten with the local date, so the first 10-character date
		// field serves only to advance the stream.
		fechaTransaccion = fechaLocal;
	}

	/**
	 * Same order as version 1, with a 3-character security code after the card number and a
	 * 4-character batch after the terminal: 211 body bytes against 204.
	 */
	private void setVersion002() throws Exception{
		codProcesamiento = leerSocket(6);
		fechaTransaccion = leerSocket(10);
		monto = leerSocket(12);
		cupon = leerSocket(10);
		moneda = leerSocket(3);
		numeroTarjeta = leerSocket(20);
		cvv = leerSocket(3);
		fechaVencimiento = leerSocket(4);
		plan = leerSocket(2);
		try{
			// Unlike version 1, the plan is trimmed and passed through
			// Convertidores.completarIzquierda with '0' and width 2 before the integer check.
			plan = Convertidores.completarIzquierda(plan.trim(), '0',2);
			Integer.valueOf(plan);
		}
		catch(Exception e){
			plan = "00";
		}
		cuotas = leerSocket(2);
		codRespuesta = leerSocket(2);
		codAutorizacion = leerSocket(6);
		rrn = leerSocket(12);
		// Same blank-to-zeros rule as version 1, needed for the BigDecimal conversion later.
		if (rrn.trim().equals("")) rrn = "000000000000";
		nroComercio = leerSocket(15);
		nroComercio = nroComercio.trim();
		if(nroComercio.length() > 13) nroComercio = nroComercio.substring(2, nroComercio.length());
		trace = leerSocket(6);
		fechaLocal = leerSocket(10);
		formaCaptura = leerSocket(3);
		track2 = leerSocket(37);
		terminal = leerSocket(8);
		lote = leerSocket(4);
		tipoMensajeOriginal = leerSocket(4);
		rrnOriginal = leerSocket(12);
		if(rrnOriginal.trim().equals("")) rrnOriginal = "000000000000";
		fechaOriginal = leerSocket(10);
		cuponOriginal = leerSocket(10);
		fechaTransaccion = fechaLocal;
	}

	@Override
	public String toString() {
		// Card number, security code and track 2 are masked, so parser can pass this object
		// straight to the logger.
		String result = 
			"\n############### CONTENIDO PAQUETE ###############\n"+
			"Version "+version + 
			"\nLongitud "+longitud+
			"\nTipo Mensaje "+ tipoMensaje+
			"\nCod. Porc "+ codProcesamiento +
			"\nFecha transaccion "+fechaTransaccion +
			"\nMonto "+ monto+
			"\nCupon "+cupon +
			"\nMoneda "+moneda +
			"\nNro Tarjeta "+Util.enmascararTarjeta(numeroTarjeta) +
			"\nCod. Seguridad CVV "+cvv.replaceAll(".", "*")  +
			"\nFecha Venc. "+fechaVencimiento +
			"\nPlan "+plan+
			"\nCuotas "+cuotas +
			"\nCod respuesta "+codRespuesta +
			"\nCod autorizacion "+codAutorizacion +
			"\nRrn "+rrn +
			"\nNro Comercio "+nroComercio +
			"\nTrace "+trace +
			"\nFecha Local "+fechaLocal +
			"\nForma captura "+formaCaptura +
			"\nTrackII "+track2.replaceAll(".", "*") +
			"\nTerminal "+terminal +
			"\nLote " +lote +
			"\nTipo Mensaje Original "+tipoMensajeOriginal +
			"\nRrn original "+rrnOriginal +
			"\nFecha original "+fechaOriginal +
			"\nCupon original " + cuponOriginal +
			
			"\n############### FIN CONTENIDO PAQUETE ###############";
		return result;
	}

	/**
	 * Relies on fields filled by setVersion001 or setVersion002. With their default empty values,
	 * new Integer(cuotas) and the substring calls below throw.
	 */
	public Transaccion crearTransaccionRequerimiento() throws Exception{
		Transaccion transaccion = new Transaccion();

		transaccion.setVersion(version);
		transaccion.setUtilizaPin("0");

		transaccion.setTipoRegistro(getTipoRegistro(this.tipoMensaje,this.codProcesamiento));
		transaccion.setCantCuotas(cuotas.trim());
		transaccion.setCantidadDeCuotas(new Integer(cuotas.trim()));
		transaccion.setCodComercio(nroComercio);
		// Drops the first 4 characters of the 20-character card field, keeping the last 16.
		transaccion.setNroTarjeta(numeroTarjeta.substring(4, numeroTarjeta.length()));
		transaccion.setCvv(this.cvv);
		
		// Any security code other than the default "000" marks the transaction as using a PIN.
		if(!this.cvv.equals("000")){
			transaccion.setUtilizaPin("1");
		}

		// Origin by type code: below 1000, 1000–1999, 2000–2199, and 2200 upward; the last
		// condition always holds once the others fail.
		if(Integer.parseInt(tipoMensaje) < 1000){
			transaccion.setIdOrigen(new Long(Origen.POSNET));
		}
		else if(Integer.parseInt(tipoMensaje) < 2000){
			transaccion.setIdOrigen(new Long(Origen.IVR));
		}
		else if(Integer.parseInt(tipoMensaje) < 2200){
			transaccion.setIdOrigen(new Long(Origen.TELEFONICO));
		}
		else if(Integer.parseInt(tipoMensaje) >= 2200 ){
			transaccion.setIdOrigen(new Long(Origen.DEBITO));
		}

		transaccion.setEstadoImpacto("P");
		// Keeps the last 4 characters of the 10-character coupon field.
		transaccion.setNroCupon(cupon.substring(cupon.length()-4, cupon.length()));
		transaccion.setCodigoAutorizacion(codAutorizacion);
		transaccion.setCodigoMoneda(moneda);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");


		if(!fechaOriginal.trim().equals(""))
			transaccion.setFechaOperacionOriginal(new Timestamp
					(simpleDateFormat.parse(Calendar.getInstance().get(Calendar.YEAR)+""+fechaOriginal).getTime()));
		
		transaccion.setFechaReal(new Timestamp(simpleDateFormat.parse(Calendar.getInstance().get(Calendar.YEAR)+""+fechaTransaccion).getTime()));
		
		String modoIngreso = formaCaptura.substring(1, 2);
		// The second capture-mode character is kept when it is 1 or 2 and mapped to 3 otherwise:
		// "021" gives "2", "051" gives "3".
		modoIngreso = modoIngreso.equals("1") || modoIngreso.equals("2") ? modoIngreso : "3";
		transaccion.setFormaIngresoTarjeta(modoIngreso);
		 // Last 6 characters of the date, the HHmmss part under the pattern above.
		 transaccion.setHoraReal(fechaTransaccion.substring(fechaTransaccion.length()- 6 , fechaTransaccion.length()));
		transaccion.setImporte(monto);
		transaccion.setPlanCuotas(plan.trim());
		transaccion.setTipoCuota("0");
		transaccion.setToken(token);
		transaccion.setTrace(trace);
		transaccion.setTerminal(terminal);
		// lote is not empty after either card layout: version 1 keeps "0000", which parses to 0.
		if(!lote.equals("")) transaccion.setLoteTerminal(new Long(lote.trim()));
		
		transaccion.setRrn(new BigDecimal(rrn));
		// Keeps the last 4 characters of the 10-character original coupon field.
		transaccion.setNroCuponOriginal(cuponOriginal.substring(cuponOriginal.length() - 4, cuponOriginal.length()));
		transaccion.setTimestampAlta(new Timestamp(Calendar.getInstance().getTime().getTime()));

		logger.info("\n########### DATOS TRANSACCION ###########");
		logger.info(transaccion.toString());
		logger.info("\n########### FIN DATOS TRANSACCION ###########");

		return transaccion;
	}

	/**
	 * if (Tipo Mensaje = "0200" and Cod. Porc = "000030")
	 *		retornar("861");
	 *	else if (Tipo Mensaje = "2200" and Cod. Porc = "000030")
	 *		retornar("861");
	 *	else if (Tipo Mensaje = "0220" and Cod. Porc = "000030")
	 *		retornar("862");
	 *	else if (Tipo Mensaje = "0200" and Cod. Porc = "200030")
	 *		retornar("960");
	 *	else if (Tipo Mensaje = "0220" and Cod. Porc = "200030")
	 *		retornar("961");
	 *	else if (Tipo Mensaje = "0420")
	 *		retornar("962");
	 * @param tipoMensaje
	 * @param codProcesamiento
	 * @return String
	 */
	public String getTipoRegistro(String tipoMensaje,String codProcesamiento){
		
		// Depends only on its two arguments, not on this instance's fields, so it can be called
		// with any type and processing code.
		if    (tipoMensaje.equals("0200") && codProcesamiento.equals("000030")){
			return "861";
		}
		else if  (tipoMensaje.equals("2200") && codProcesamiento.equals("000030")){
			return "861";
		}
		else if(tipoMensaje.equals("0220") && codProcesamiento.equals("000030")){
			return "862";
		}
		else if(tipoMensaje.equals("0200") && codProcesamiento.equals("200030")){
			return "960";
		}
		else if(tipoMensaje.equals("0220") && codProcesamiento.equals("200030")){
			return "961";
		}
		else if(tipoMensaje.equals("0420")){
			return "962";
		}
		else return "";
	}

	public String getCodAutorizacion() {
		return codAutorizacion;
	}

	public void setCodAutorizacion(String codAutorizacion) {
		this.codAutorizacion = codAutorizacion;
	}

	public String getCodProcesamiento() {
		return codProcesamiento;
	}

	public void setCodProcesamiento(String codProcesamiento) {
		this.codProcesamiento = codProcesamiento;
	}

	public String getCodRespuesta() {
		return codRespuesta;
	}

	public void setCodRespuesta(String codRespuesta) {
		this.codRespuesta = codRespuesta;
	}

	public String getCuotas() {
		return cuotas;
	}

	public void setCuotas(String cuotas) {
		this.cuotas = cuotas;
	}

	public String getFechaLocal() {
		return fechaLocal;
	}

	public void setFechaLocal(String fechaLocal) {
		this.fechaLocal = fechaLocal;
	}

	public String getFechaOriginal() {
		return fechaOriginal;
	}

	public void setFechaOriginal(String fechaOriginal) {
		this.fechaOriginal = fechaOriginal;
	}

	public String getFechaTransaccion() {
		return fechaTransaccion;
	}

	public void setFechaTransaccion(String fechaTransaccion) {
		this.fechaTransaccion = fechaTransaccion;
	}

	public String getFechaVencimiento() {
		return fechaVencimiento;
	}

	public void setFechaVencimiento(String fechaVencimiento) {
		this.fechaVencimiento = fechaVencimiento;
	}

	public String getFormaCaptura() {
		return formaCaptura;
	}

	public void setFormaCaptura(String formaCaptura) {
		this.formaCaptura = formaCaptura;
	}

	public String getLongitud() {
		return longitud;
	}

	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}

	public String getMoneda() {
		return moneda;
	}

	public void setMoneda(String moneda) {
		this.moneda = moneda;
	}

	public String getMonto() {
		return monto;
	}

	public void setMonto(String monto) {
		this.monto = monto;
	}

	public String getNroComercio() {
		return nroComercio;
	}

	public void setNroComercio(String nroComercio) {
		this.nroComercio = nroComercio;
	}

	public String getNumeroTarjeta() {
		return numeroTarjeta;
	}

	public void setNumeroTarjeta(String numeroTarjeta) {
		this.numeroTarjeta = numeroTarjeta;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public int getPosicionLeida() {
		return posicionLeida;
	}

	/**
	 * leerSocket compares this counter with 7 on each call, so setting it above 7 makes every
	 * later read append to token.
	 */
	public void setPosicionLeida(int posicionLeida) {
		this.posicionLeida = posicionLeida;
	}

	public String getRrn() {
		return rrn;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}

	public String getRrnOriginal() {
		return rrnOriginal;
	}

	public void setRrnOriginal(String rrnOriginal) {
		this.rrnOriginal = rrnOriginal;
	}

	/**
	 * leerSocket reads from whichever socket is set at the time of each call.
	 */
	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	public String getTipoMensaje() {
		return tipoMensaje;
	}

	public void setTipoMensaje(String tipoMensaje) {
		this.tipoMensaje = tipoMensaje;
	}

	public String getTipoMensajeOriginal() {
		return tipoMensajeOriginal;
	}

	public void setTipoMensajeOriginal(String tipoMensajeOriginal) {
		this.tipoMensajeOriginal = tipoMensajeOriginal;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}

	public String getTrack2() {
		return track2;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the raw bytes, including card data, without masking.
	 */
	public String getToken() {
		return token;
	}

	/**
	 * crearTransaccionRequerimiento copies this value onto the Transaccion it builds.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getCupon() {
		return cupon;
	}

	public void setCupon(String cupon) {
		this.cupon = cupon;
	}

	public String getCuponOriginal() {
		return cuponOriginal;
	}

	public void setCuponOriginal(String cuponOriginal) {
		this.cuponOriginal = cuponOriginal;
	}

	public boolean isReverso() {
		return reverso;
	}

	public void setReverso(boolean reverso) {
		this.reverso = reverso;
	}

	/**
	 * Set by esIvr during parsing; there is no setter.
	 */
	public boolean isIvr() {
		return isIvr;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	/**
	 * Returns "000" when the message layout has no security-code field.
	 */
	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	/**
	 * Returns "0000" unless the message used the version 2 layout.
	 */
	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}
	
	
}
