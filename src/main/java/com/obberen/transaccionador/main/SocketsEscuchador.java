/*
 * Handles one accepted POS connection on its own thread. It parses the incoming message and picks
 * a transaction class from the reversal and IVR flags, the message type character and the
 * processing code. It then runs the online part, answers the terminal, and launches the matching
 * offline follow-up. Every transaction object receives the same two thread groups, Spring context
 * and persistent object given to the constructor; TransaccionOffLineAnulacion, for one, uses the
 * online group to wait until no online work is active. Failures in the online part are answered
 * with an error response, while failures in the offline follow-up are only logged.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.PosnetException;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.Cronometro;
import com.obberen.transaccionador.util.MensajesPosnet;
import com.obberen.transaccionador.util.Origen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public class SocketsEscuchador implements Runnable{
	private static final Logger log = Logger.getLogger(SocketsEscuchador.class);
	/**
	 * Response-time limit in milliseconds (the elapsed time is logged with an "Ms" suffix), so 10
	 * seconds: a non-debit consumption whose online part took longer is rolled back and answered
	 * as a timeout.
	 */
	double timeout=10000;
	Socket socket;
	ServerSocket sck;
	BufferedReader datosEntrada;
	InputStream Entradadatos;
	/**
	 * Raw request token copied from the parser. It is kept in a field so the
	 * IndexOutOfBoundsException handler can check its length, and so offline transactions receive
	 * it through setTokens.
	 */
	String cad="";
	BufferedReader entrada = null;
	/**
	 * Opened with auto-flush on, so each println reaches the terminal without an explicit flush.
	 */
	PrintWriter salida = null;
	
	ObjetoPersistente objetoPersistente;
	ThreadGroup hilosDePosnetOfline; 
	ThreadGroup hilosDePosnetOnline;
	ApplicationContext ctx=null;
	TransaccionOnline transaccionOnline; 
	ParserMensajeIn parserMensajeIn;

	/**
	 * Only stores the accepted socket and the shared collaborators; all reading and writing
	 * happens in run.
	 */
	public SocketsEscuchador(Socket rs, ObjetoPersistente obj, ThreadGroup hilosDePosnetOnline,ThreadGroup hilosDePosnetOfline,  ApplicationContext ctx)
	{
		this.socket=rs;
		this.objetoPersistente = obj;
		this.hilosDePosnetOfline = hilosDePosnetOfline;
		this.hilosDePosnetOnline = hilosDePosnetOnline;
		this.ctx = ctx;
	}

	public Socket getSocket() {
		return socket;
	}
	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	@Override
	public void run()
	{
		try {
			log.info("el socket escuchador escucha una peticion"); 
			Cronometro cronometro = new Cronometro();
			cronometro.inicio();
			// The writer is opened before parsing, so the IndexOutOfBoundsException handler can
			// still print to the terminal.
			salida = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()),true);
			log.info("Parsenado Mensaje");
			// If parsing throws, parserMensajeIn keeps its previous value (null on a fresh
			// instance), and the outer handlers pass that value to ParserMensajeOut.
			parserMensajeIn = new ParserMensajeIn(socket,ctx);
			log.info("Mensaje Parseado");
			try{
				// A reversal is executed and answered as approved, and run then returns without
				// reading the message type.
				if(parserMensajeIn.isReverso())
				{
					TransaccionReverso transaccionReverso = new TransaccionReverso(hilosDePosnetOnline,hilosDePosnetOfline,ctx,objetoPersistente,parserMensajeIn.crearTransaccionRequerimiento(),parserMensajeIn);
					transaccionReverso.ejecutar();
					cronometro.fin();
					transaccionReverso.enviarRespuestaAprobada();
					String cadena = "Reverso Aprobado: "+cronometro.display()+"Ms";
					log.info(cadena);
					return;
				}
				
				// IVR messages end here, with nothing sent by this method.
				if(parserMensajeIn.isIvr()){
					return;
				}
				
				// El tipo de mensaje esta en una posicion fija del token segun su version
				char tipoMensaje = '0' ;
				cad=parserMensajeIn.getToken();
				// The type character is read at offset 167 for version 111 and at offset 199 for
				// version 112. Any other version keeps the default '0' and is treated as a
				// consumption.
				if (parserMensajeIn.getVersion().equals("111"))
				{
					// A token too short for its offset throws here. Past the end, substring throws
					// StringIndexOutOfBoundsException; a token exactly 167 long yields an empty
					// array, so [0] throws ArrayIndexOutOfBoundsException. Both reach the
					// IndexOutOfBoundsException handler below.
					tipoMensaje =  parserMensajeIn.getToken().substring(167).toCharArray()[0];
				}
				if (parserMensajeIn.getVersion().equals("112"))
				{
					tipoMensaje =  parserMensajeIn.getToken().substring(199).toCharArray()[0];
				}
				switch (tipoMensaje) {
//	------------------------------------ [0]   TRANSACCION DE CONSUMO ---------------------------------------------------------------------
	
				case '0':
				try {
					// The processing code picks the online class: refund, purchase cancellation,
					// refund cancellation, or otherwise a plain consumption from
					// crearTransaccionOnlineConsumo. The same code is tested again after the reply
					// to choose the matching offline class.
					if (parserMensajeIn.getCodProcesamiento().equals(Mensajes.PROC_DEVOLUCION)) {
						transaccionOnline = new TransaccionOnlineDevolucion(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, parserMensajeIn.crearTransaccionRequerimiento(), parserMensajeIn);
					} else {
						if (parserMensajeIn.getCodProcesamiento().equals(Mensajes.PROC_ANULACION_COMPRA)) {
							transaccionOnline = new TransaccionOnlineAnulacion(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, parserMensajeIn.crearTransaccionRequerimiento(), parserMensajeIn);
						} else {
							if (parserMensajeIn.getCodProcesamiento().equals(Mensajes.PROC_ANULACION_DEVOLUCION)) {
								transaccionOnline = new TransaccionOnlineAnulacionDevolucion(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, parserMensajeIn.crearTransaccionRequerimiento(), parserMensajeIn);
							} else {
								transaccionOnline=crearTransaccionOnlineConsumo(parserMensajeIn);
							}
						}
					}
					
					
					transaccionOnline.ejecutar();
					cronometro.fin();
					log.info("ORIGEN: "+transaccionOnline.getTransaccion().getIdOrigen());
					// The check runs only after ejecutar has finished, so a slow transaction is
					// first completed and then undone by rollback; debit origin is exempt. The
					// PosnetException thrown here is caught by the handler at the end of this case
					// and turned into a "05" reply.
					if(transaccionOnline.getTransaccion().getIdOrigen().longValue() != Origen.DEBITO && cronometro.display()>timeout)
					{
						log.error("Tiempo de Respuesta Exedido: "+cronometro.display()+"Ms");
						transaccionOnline.rollback();
						PosnetException posnetException = new PosnetException("TIMEOUT EXCEDIDO, REINTENTAR","05");
						throw posnetException;
					}
					log.info("Termino de ejecutar la transaccion online");
					// Success is marked with code "00" and its text from MensajesPosnet before the
					// reply object is built.
					transaccionOnline.codRespuesta = "00";
					transaccionOnline.setResult(MensajesPosnet.getInstance().getMensaje("00"));
					@SuppressWarnings("unused")
					ParserMensajeOut MensajeOut = new ParserMensajeOut(transaccionOnline,parserMensajeIn);
					log.info("R E T O R N O : "+transaccionOnline.getResult());
					String cadena = "Resultado del Proceso de Transacci\u00f3n Online: \n Resultado: Finalizado \n Tiempo Transaccion Online: "+cronometro.display()+"Ms \n Token: "+transaccionOnline.getTokensParaRegistro();
					log.info(cadena);
					
					// The offline follow-up starts only after the reply. Any exception from it is
					// logged without changing the answer already given. Each branch passes the raw
					// token, the online transaction and its origin to the offline object.
					if (parserMensajeIn.getCodProcesamiento().equals(Mensajes.PROC_DEVOLUCION)) {
						try {
							TransaccionOffline transaccionOffline = new TransaccionOfflineDevolucion(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, transaccionOnline.getTransaccion(), parserMensajeIn);
							transaccionOffline.setTokens(cad);
							transaccionOffline.setTransaccion(transaccionOnline.getTransaccion());
							transaccionOffline.setOrigen(transaccionOnline.getOrigen());
							log.info("Ejecutaremos la transaccion offline");
							transaccionOffline.ejecutar();
						} catch (Exception e) {
							log.error("Fallo la transaccion Offline",e);
						}
					} else {
						if (parserMensajeIn.getCodProcesamiento().equals(Mensajes.PROC_ANULACION_COMPRA)) {
							try {
								TransaccionOffline transaccionOffline = new TransaccionOffLineAnulacion(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, transaccionOnline.getTransaccion(), parserMensajeIn);
								transaccionOffline.setTokens(cad);
								transaccionOffline.setTransaccion(transaccionOnline.getTransaccion());
								transaccionOffline.setOrigen(transaccionOnline.getOrigen());
								log.info("Ejecutaremos la transaccion offline");
								transaccionOffline.ejecutar();
							} catch (Exception e) {
								log.error("Fallo la transaccion Offline",e);
							}
						} else {
							if (parserMensajeIn.getCodProcesamiento().equals(Mensajes.PROC_ANULACION_DEVOLUCION)) {
								try {
									TransaccionOffline transaccionOffline = new TransaccionOffLineAnulacionDevolucion(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, transaccionOnline.getTransaccion(), parserMensajeIn);
									transaccionOffline.setTokens(cad);
									transaccionOffline.setTransaccion(transaccionOnline.getTransaccion());
									transaccionOffline.setOrigen(transaccionOnline.getOrigen());
									log.info("Ejecutaremos la transaccion offline");
									transaccionOffline.ejecutar();
								} catch (Exception e) {
									log.error("Fallo la transaccion Offline",e);
								}
							} else {
								try {
									// Unlike the other three offline classes here, the consumption
									// one is not given parserMensajeIn.
									TransaccionOffline transaccionOffline = new TransaccionOfflineConsumo(hilosDePosnetOnline,hilosDePosnetOfline,ctx,objetoPersistente,transaccionOnline.getTransaccion());
									transaccionOffline.setTokens(cad);
									transaccionOffline.setTransaccion(transaccionOnline.getTransaccion());
									transaccionOffline.setOrigen(transaccionOnline.getOrigen());
									log.info("Ejecutaremos la transaccion offline");
									transaccionOffline.ejecutar();
								} catch (Exception e) {
									log.error("Fallo la transaccion Offline",e);
								}
							}
						}
					}	
				}catch (Exception e) {
					// Any failure in the consumption case, including the timeout above, is
					// answered with a fresh TransaccionOnlineConsumo carrying an empty
					// authorization code. A PosnetException supplies its own code and message;
					// anything else gets "05".
					log.error(e.getMessage(),e);
					transaccionOnline = new TransaccionOnlineConsumo();
					if (e instanceof PosnetException) {
						transaccionOnline.codRespuesta = ((PosnetException)e).getCodRespuesta();
						transaccionOnline.setResult(((PosnetException)e).getMensaje());
						transaccionOnline.transaccion = new Transaccion();
						transaccionOnline.transaccion.setCodigoAutorizacion("");
					}
					else{
						transaccionOnline.codRespuesta = "05";
						transaccionOnline.setResult(MensajesPosnet.getInstance().getMensaje("05"));
						transaccionOnline.transaccion = new Transaccion();
						transaccionOnline.transaccion.setCodigoAutorizacion("");
					}
					@SuppressWarnings("unused")
					ParserMensajeOut MensajeOut = new ParserMensajeOut(transaccionOnline,parserMensajeIn);
					return;
				}
				break;

//	------------------------------------  [1] TRANSACCION DE CONSULTA ---------------------------------
					
				case '1': 
						// Query messages pass the raw token to the transaction, print its message
						// straight on the socket and close it; no offline step follows.
						transaccionOnline = new TransaccionOnlineConsulta(hilosDePosnetOnline,hilosDePosnetOfline,ctx,objetoPersistente,cad);
						transaccionOnline.ejecutar();
						transaccionOnline.setResult(transaccionOnline.getMessage());
						salida.println(transaccionOnline.getResult());
						log.info("R E T O R N O :"+transaccionOnline.getResult());
						cronometro.fin();
						String cadena2 = "Resultado del Proceso de Transacci\u00f3n Online: \n Resultado: Finalizado \n Tiempo Transaccion Online: "+cronometro.display()+"Ms \n Token: "+transaccionOnline.getTokensParaRegistro();
						log.info(cadena2);
						socket.close();
						break;
				//------------------------------------  [2] TRANSACCION DE PRODUCTO FIEL ---------------------------------
						
				case '2': 
						log.debug("A ejecutar transaccion de fiel.");
						transaccionOnline = new TransaccionOnlineProductoFiel(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, cad);
						transaccionOnline.ejecutar();
						transaccionOnline.setResult(transaccionOnline.getMessage());
						salida.println(transaccionOnline.getResult());
						// The socket is closed before the offline loyalty step, so the terminal
						// already has its answer while that step runs; setPriority(1) gives that
						// thread the lowest Java thread priority.
						socket.close();
						cronometro.fin();
						try {
							TransaccionOffline transaccionOffline = new TransaccionOfflineProductoFiel(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, transaccionOnline.getTransaccion());
							transaccionOffline.setTokens(cad);
							transaccionOffline.setTransaccion(transaccionOnline.getTransaccion());
							transaccionOffline.setOrigen(transaccionOnline.getOrigen());
							transaccionOffline.setPriority(1);
							transaccionOffline.ejecutar();
						} catch (Exception e) {
							log.error("Fallo la transaccion Offline"); 
							e.printStackTrace();
							break;
						}
						break;
						
		        default:
		    			// Unknown type characters get code "04" with the text stored for "05".
		    			transaccionOnline = new TransaccionOnlineConsumo();
		    			transaccionOnline.codRespuesta = "04";
		    			transaccionOnline.setResult(MensajesPosnet.getInstance().getMensaje("05"));
		    			transaccionOnline.transaccion = new Transaccion();
		    			transaccionOnline.transaccion.setCodigoAutorizacion("");
		    			@SuppressWarnings("unused")
		    			ParserMensajeOut MensajeOut = new ParserMensajeOut(transaccionOnline,parserMensajeIn);
		           		return;
				}
			} 
			catch (IndexOutOfBoundsException e) {
				// Example: a version 112 token of 168 characters has no offset 199, so it fails
				// above and is handled here as a plain consumption with its offline step. This
				// path prints getResult directly instead of using ParserMensajeOut. Tokens of
				// other lengths get "1:" plus the exception message.
				if (cad.length()==168)
				{
					transaccionOnline = crearTransaccionOnlineConsumo(parserMensajeIn);
					transaccionOnline.ejecutar();
					log.info("Termino de ejecutar la transaccion online");
					salida.println(transaccionOnline.getResult());
					log.info("R E T O R N O :"+transaccionOnline.getResult());
					cronometro.fin();
					String cadena = "Resultado del Proceso de Transacci\u00f3n Online: \n Resultado: Finalizado \n Tiempo Transaccion Online: "+cronometro.display()+"Ms \n Token: "+transaccionOnline.getTokensParaRegistro();
					log.info(cadena);
					try {
						TransaccionOffline transaccionOffline = new TransaccionOfflineConsumo(hilosDePosnetOnline,hilosDePosnetOfline,ctx,objetoPersistente,transaccionOnline.getTransaccion());
						transaccionOffline.setTokens(cad);
						transaccionOffline.setTransaccion(transaccionOnline.getTransaccion());
						transaccionOffline.setOrigen(transaccionOnline.getOrigen());
						transaccionOffline.ejecutar();
					} catch (Exception e1) {
						log.error(e1,e1);
					}
					socket.close();
					return;
				}
				try{
					salida.println("1:"+e.getMessage());
					socket.close();
				}catch (IOException e2) {
					e2.printStackTrace();
				}
				return;
			}
		}catch(IOException e)
		{
			// I/O failures, and any other exception in the handler below, are answered with code
			// "04" and the "05" text; an error while building that reply is only logged.
			log.error(e.getMessage(),e);
			try{
				transaccionOnline = new TransaccionOnlineConsumo();
				transaccionOnline.codRespuesta = "04";
				transaccionOnline.setResult(MensajesPosnet.getInstance().getMensaje("05"));
				transaccionOnline.transaccion = new Transaccion();
    			transaccionOnline.transaccion.setCodigoAutorizacion("");
    			@SuppressWarnings("unused")
    			ParserMensajeOut MensajeOut = new ParserMensajeOut(transaccionOnline,parserMensajeIn);
				return;
			}catch (Exception e1) {
				log.error(e1.getMessage(),e1);
			}
			return;
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			try{
				transaccionOnline = new TransaccionOnlineConsumo();
				transaccionOnline.codRespuesta = "04";
				transaccionOnline.setResult(MensajesPosnet.getInstance().getMensaje("05"));
				transaccionOnline.transaccion = new Transaccion();
    			transaccionOnline.transaccion.setCodigoAutorizacion("");
@SuppressWarnings("unused")
	ParserMensajeOut MensajeOut = new ParserMensajeOut(transaccionOnline,parserMensajeIn);
				return;
			}catch (Exception e1) {
				log.error(e1.getMessage(),e1);
			}		
			return;
		}
	}
	
	/**
	 * Versions 111 and 112 are built from the raw token and stamped with their version. Any other
	 * version is built from the request object produced by crearTransaccionRequerimiento.
	 */
	private TransaccionOnlineConsumo crearTransaccionOnlineConsumo(ParserMensajeIn parserMensajeIn) throws Exception{
		TransaccionOnlineConsumo transaccionOnlineConsumo = null;
		if(parserMensajeIn.getVersion().equals("111") || parserMensajeIn.getVersion().equals("112")){
			transaccionOnlineConsumo = new TransaccionOnlineConsumo(hilosDePosnetOnline,hilosDePosnetOfline,ctx,objetoPersistente,parserMensajeIn.getToken());
			transaccionOnlineConsumo.getTransaccion().setVersion(parserMensajeIn.getVersion());
		}else{
			transaccionOnlineConsumo = new TransaccionOnlineConsumo(hilosDePosnetOnline,hilosDePosnetOfline,ctx,objetoPersistente,parserMensajeIn.crearTransaccionRequerimiento());
		}
		return transaccionOnlineConsumo;
	}


}
