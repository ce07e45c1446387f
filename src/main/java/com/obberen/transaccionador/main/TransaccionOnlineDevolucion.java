/*
 * Processes an online refund. It collects the fields of the already built transaction, plus the
 * original RRN and track 2 from the incoming message parser, into an ordered parameter list. It
 * sets the impact state according to whether obtenerComercioAquiCobro finds the merchant, then
 * hands everything to devolucionTransaccion. The service answers with a list whose first element
 * is a result code: codes 0 to 3 become PosnetException failures with code "05", and 5 copies the
 * persisted ids and the authorization code back into the transaction. Every exception leaving
 * ejecutar is a PosnetException, because any other failure is wrapped into one.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.PosnetException;
import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.MensajesPosnet;
import com.obberen.transaccionador.util.PosnetParser;
import com.obberen.transaccionador.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public class TransaccionOnlineDevolucion extends TransaccionOnline{

	private Logger logger = Logger.getLogger(TransaccionOnlineDevolucion.class); 
	/**
	 * Incoming-message parser that ejecutar reads for the original RRN and track 2. Only the
	 * constructor that receives it sets it, so with the other constructors it stays null.
	 */
	private ParserMensajeIn parserMensajeIn;
	
	/**
	 * Genera una transaccion original para su futura persistencia
	 * @param String token
	 */
	public TransaccionOnlineDevolucion(ThreadGroup hilosDePosnetOnline,
			ThreadGroup hilosDePosnetOfline,
			ApplicationContext ctx,
			ObjetoPersistente objetoPersistente,
			String token){
		super(hilosDePosnetOnline,hilosDePosnetOfline, ctx, objetoPersistente, token);
		// Starts the online processing as soon as the instance is built, whereas the constructor
		// that takes a ready Transaccion calls setIniciar(false) instead.
		super.iniciarTransaccionOnline();
	}

	/**
	 * Genera una transaccion original para su futura persistencia
	 * @param Transaccion transaccion
	 * @param ParserMensajeIn parserMensajeIn
	 */
	public TransaccionOnlineDevolucion(ThreadGroup hilosDePosnetOnline,
			ThreadGroup hilosDePosnetOfline,
			ApplicationContext ctx,
			ObjetoPersistente objetoPersistente,
			Transaccion transaccion,
			ParserMensajeIn parserMensajeIn){
		super(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, transaccion);
		// Disables the start-up step, in contrast with the token constructors, which call
		// iniciarTransaccionOnline right away.
		setIniciar(false);
		this.parserMensajeIn = parserMensajeIn;
	}


	/**
	 * Genera una transaccion original para su futura persistencia
	 * @param String token
	 */
	public TransaccionOnlineDevolucion(String token){
		// Relies on the superclass no-argument constructor, so no thread groups, context or
		// persistent object are set; only parser is assigned before iniciarTransaccionOnline runs.
		this.parser = new PosnetParser(token);
		this.iniciarTransaccionOnline();
	}
	

	/**
	 * Leaves every field at its default, including a null parserMensajeIn.
	 */
	public TransaccionOnlineDevolucion() {}

	@Override
	public void ejecutar() throws Exception {
		try {
			
			// The 24 values are positional, so inserting or moving an entry shifts every later
			// parameter seen by devolucionTransaccion. The toString calls need idOrigen, rrn and
			// loteTerminal to be non-null; a null there throws and ends up as the generic "05"
			// PosnetException.
			List<String> params = new ArrayList<String>();
			params.add(transaccion.getIdOrigen().toString());
			params.add(transaccion.getNroCupon());
			params.add(transaccion.getTipoRegistro());
			params.add(transaccion.getNroTarjeta());
			params.add(transaccion.getCantCuotas());
			params.add(transaccion.getImporte());
			params.add(transaccion.getCodigoAutorizacion());
			params.add(transaccion.getCodigoMoneda());
			params.add(transaccion.getHoraReal());
			params.add(transaccion.getUtilizaPin());
			params.add(transaccion.getNroCuponOriginal());
			params.add(transaccion.getPlanCuotas());
			params.add(transaccion.getTipoCuota());
			params.add(transaccion.getFormaIngresoTarjeta());
			params.add(transaccion.getToken());
			params.add(transaccion.getRrn().toString());
			params.add(transaccion.getTerminal());
			params.add(transaccion.getTrace());
			params.add(transaccion.getLoteTerminal().toString());
			params.add(transaccion.getCvv());
			params.add(transaccion.getVersion());
			// Original RRN and track 2 come from the incoming message, not from transaccion.
			params.add(parserMensajeIn.getRrnOriginal());
			params.add(transaccion.getCodigoComercio());
			params.add(parserMensajeIn.getTrack2());
			
			// A null result from the merchant lookup selects "P"; any found merchant selects "C".
			if(contenedor.transaccionService.obtenerComercioAquiCobro(transaccion.getCodigoComercio()) == null){
				transaccion.setEstadoImpacto("P"); //Pendiente
			}else{
				transaccion.setEstadoImpacto("C"); //Conciliado
			}
			
			/*Devolucion de la transaccion*/
			List<Object> devolverTrans = contenedor.transaccionService.devolucionTransaccion(
					params,
					transaccion.getTimestampAlta(),
					transaccion.getFechaReal(),
					transaccion.getFechaOperacionOriginal());
			
			// The cast expects an Integer at index 0; any other type raises ClassCastException,
			// which the generic catch wraps.
			int resultadoDevol = (Integer)devolverTrans.get(0);
			
			// Codes 0 to 3 each log and throw with code "05". Code 5 is the success path. Any
			// other value leaves the switch without throwing and without updating transaccion.
			switch(resultadoDevol){
			case 0:
				PosnetException posnetException = new PosnetException("FALLO PROCESAMIENTO","05");
				logger.error("TRANSACCION "+this.transaccion.getIdTransaccion()+" - ERROR "+this.result);
				throw posnetException;
			case 1:
				posnetException = new PosnetException("TARJETA INCORRECTA","05");
				logger.error("TRANSACCION "+this.transaccion.getIdTransaccion()+" - ERROR "+this.result);
				throw posnetException;
			case 2:
				posnetException = new PosnetException("MONTO INCORRECTO","05");
				logger.error("TRANSACCION "+this.transaccion.getIdTransaccion()+" - ERROR "+this.result);
				throw posnetException;
			case 3:
				posnetException = new PosnetException("COMERCIO NO EXISTE","05");
				logger.error("TRANSACCION "+this.transaccion.getIdTransaccion()+" - ERROR "+this.result);
				throw posnetException;
			case 5:
				
				/*Setteo los datos de la transaccion persistida*/
				this.transaccion.setIdTransaccion((Long) devolverTrans.get(1));
				this.transaccion.setIdCliente((Long) devolverTrans.get(2));
				this.transaccion.setIdCodComercio((Long) devolverTrans.get(3));
				this.transaccion.setNroPlastico((Integer) devolverTrans.get(4));
				// The authorization code arrives as a Long and is stored as its decimal text;
				// result receives the same text passed through Util.completar with length 8.
				String codAutorizacion = ((Long)devolverTrans.get(5)).toString();
				this.result += " - CODIGO: " + Util.completar(codAutorizacion, 8);
				this.transaccion.setCodigoAutorizacion(codAutorizacion);
				logger.info(this.result);
				break;
			}
			
		}
		catch (PosnetException e) {
			// Rethrown unchanged so the specific messages chosen in the switch are not replaced by
			// the generic one below.
			throw e;
		} 
		catch (Exception e) {
			// Any other failure, such as a cast or a null while building params, is reported with
			// the generic "05" message; the original exception is only logged.
			PosnetException posnetException = new PosnetException(MensajesPosnet.getInstance().getMensaje("05"),"05");
			logger.error(e.getMessage(),e);
			throw posnetException;
		}
	}
	
	/**
	 * Busca la transaccion original a partir del RRN original, la terminal, la tarjeta y el codigo de autorizacion.
	 * @return Transaccion
	 * @throws Exception 
	 */
	private Transaccion buscarTransaccionOriginal() throws Exception 
	{
		try 
		{
			logger.info("Buscando Transaccion Devolucion");
			// The original RRN text must parse as a long; a NumberFormatException is logged and
			// rethrown by the catch below.
			Long rrn = new Long(this.parserMensajeIn.getRrnOriginal());
			logger.info("RRN: " + rrn);
			logger.info("Terminal: "+this.parserMensajeIn.getTerminal());
			List<Transaccion> list = contenedor.getTransaccionService().getTransaccionAnulacion(rrn,this.parserMensajeIn.getTerminal() ,this.parserMensajeIn.getNumeroTarjeta(),this.parserMensajeIn.getCodAutorizacion());
			// A null or empty result becomes a TransaccionException; when several rows match, only
			// the first is returned.
			if(list == null || list.size() < 1)
			{
				logger.info("La transaccion a reversar no existe");
				throw new TransaccionException("La transaccion a reversar no existe");
			}
			
			return list.get(0);
		} 
		catch (Exception e) 
		{
			// Logs and rethrows the same exception, including the TransaccionException raised
			// above.
			logger.error("Error buscando transaccion original",e);
			throw e;
		}
	}
}
