/*
 * Annuls a refund online. ejecutar builds the same positional list of 21 transaction values plus
 * the original RRN from parserMensajeIn, calls anularTransaccion straight away, and maps the
 * numeric result. Result 5 stores the returned id, the other listed codes throw a "05"
 * PosnetException with a specific message, and any other exception becomes a generic "05".
 * Instances built from tokens fill transaccion through the base initialization but have no
 * ParserMensajeIn, so ejecutar needs the constructor that takes one.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.PosnetException;
import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.MensajesPosnet;
import com.obberen.transaccionador.util.PosnetParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

/**
 * Clase que se encarga de anular devoluciones (Online).
 *
 */
public class TransaccionOnlineAnulacionDevolucion extends TransaccionOnline {

	private Logger logger = Logger.getLogger(TransaccionOnlineAnulacionDevolucion.class);
	private ParserMensajeIn parserMensajeIn;

	
	public TransaccionOnlineAnulacionDevolucion(ThreadGroup hilosDePosnetOnline,ThreadGroup hilosDePosnetOfline,ApplicationContext ctx,ObjetoPersistente obj,String tokens) {
		
		super(hilosDePosnetOnline, hilosDePosnetOfline, ctx, obj, tokens);
        // Parses the tokens into transaccion right away; parserMensajeIn stays null here.
        super.iniciarTransaccionOnline();
                
	}
	
	public TransaccionOnlineAnulacionDevolucion(ThreadGroup hilosDePosnetOnline,ThreadGroup hilosDePosnetOfline,ApplicationContext ctx,ObjetoPersistente obj,Transaccion transaccion,ParserMensajeIn parser) {
		
		super(hilosDePosnetOnline, hilosDePosnetOfline, ctx, obj,transaccion);
        // The parser is null in this form, so initialization is switched off to keep the supplied
        // transaction.
        super.setIniciar(false);
		this.parserMensajeIn = parser;
	}
        
	/**
	 * Goes through the no-argument base constructor, leaving contenedor null, so this form only
	 * parses tokens.
	 */
	public TransaccionOnlineAnulacionDevolucion(String tokens) {
		
		parser = new PosnetParser(tokens);
		
        super.iniciarTransaccionOnline();
                
	}
        
        
        public TransaccionOnlineAnulacionDevolucion() {
            
        }
	
	public void ejecutar() throws Exception {
		try {		
			// Positional list; its order must match what anularTransaccion expects, and a null id,
			// RRN or terminal batch throws here and becomes the generic "05".
			List<String> params = new ArrayList<String>();
			params.add(super.transaccion.getIdOrigen().toString());
			params.add(super.transaccion.getNroCupon());
			params.add(super.transaccion.getTipoRegistro());
			params.add(super.transaccion.getNroTarjeta());
			params.add(super.transaccion.getCantCuotas());
			params.add(super.transaccion.getImporte());
			params.add(super.transaccion.getCodigoAutorizacion());
			params.add(super.transaccion.getCodigoMoneda());
			params.add(super.transaccion.getHoraReal());
			params.add(super.transaccion.getUtilizaPin());
			params.add(super.transaccion.getNroCuponOriginal());
			params.add(super.transaccion.getPlanCuotas());
			params.add(super.transaccion.getTipoCuota());
			params.add(super.transaccion.getFormaIngresoTarjeta());
			params.add(super.transaccion.getToken());
			params.add(super.transaccion.getRrn().toString());
			params.add(super.transaccion.getTerminal());
			params.add(super.transaccion.getTrace());
			params.add(super.transaccion.getLoteTerminal().toString());
			params.add(super.transaccion.getCvv());
			params.add(super.transaccion.getVersion());
			params.add(parserMensajeIn.getRrnOriginal());
			
			
			// Called at once, with no wait on the online thread group, so it can run while other
			// online threads are active.
			List<Object> anularTrans = super.contenedor.transaccionService.anularTransaccion(
					params,
					super.transaccion.getTimestampAlta(), 
					super.transaccion.getFechaReal(), 
					super.transaccion.getFechaOperacionOriginal()
					);
			
			// The first element is the outcome code; on success, element 1 holds the new id.
			int resultadoAnul = (Integer)anularTrans.get(0);
			
			// Code 5 breaks out and the method returns normally, as it does for any code outside 0
			// to 6, which leaves the id unset.
			switch (resultadoAnul) {
			case 0:
				PosnetException posnetException = new PosnetException("FALLO PROCESAMIENTO","05");
				logger.error("TRANSACCION " + super.transaccion.getIdTransaccion() + " - ERROR " + result);
				throw posnetException;				
			case 1:
				posnetException = new PosnetException("CONSUMO PREVIAMENTE ANULADO","05");
				logger.error("TRANSACCION " + super.transaccion.getIdTransaccion() + " - ERROR " + result);
				throw posnetException;
			case 2:
				posnetException = new PosnetException("CONSUMO CONCILIADO","05");
				logger.error("TRANSACCION " + super.transaccion.getIdTransaccion() + " - ERROR " + result);
				throw posnetException;
			case 3:
				posnetException = new PosnetException("MONTO INCORRECTO","05");
				logger.error("TRANSACCION " + super.transaccion.getIdTransaccion() + " - ERROR " + result);
				throw posnetException;
			case 4:
				posnetException = new PosnetException("NRO CUOTAS INCORRECTO","05");
				logger.error("TRANSACCION " + super.transaccion.getIdTransaccion() + " - ERROR " + result);
				throw posnetException;
			case 5:					
				super.transaccion.setIdTransaccion((Long)anularTrans.get(1));	
				break;				
			case 6:
				posnetException = new PosnetException("NO SE ENCONTRO MOV ORIGINAL","05");
				logger.error("TRANSACCION " + super.transaccion.getIdTransaccion() + " - ERROR " + result);
				throw posnetException;
			default:
				break;
			}
		} catch (PosnetException be) {
			// Rethrown so the specific message is not replaced by the generic one below.
			throw be;
		} catch (Exception be){
			// Generic text for code "05" comes from MensajesPosnet; the real cause goes only to
			// the log.
			PosnetException posnetException = new PosnetException(MensajesPosnet.getInstance().getMensaje("05") ,"05");
			logger.error(be.getMessage(),be);
			throw posnetException;
		}
	}
	
	/**
	 * Metodo que busca una transaccion para anular
	 *
	 */
	private Transaccion buscarTransaccionOriginal() throws Exception{
		try {
			logger.info("Buscando Transaccion a Anular");
			Long rrn = new Long(this.parserMensajeIn.getRrnOriginal());				
			logger.info("RRN: " + rrn);
			logger.info("Terminal: " + this.parserMensajeIn.getTerminal());
			List<Transaccion> list = this.contenedor.getTransaccionService().getTransaccionAnulacion(rrn, this.parserMensajeIn.getTerminal(), this.parserMensajeIn.getNumeroTarjeta(), this.parserMensajeIn.getCodAutorizacion());
			
			if(list == null || list.size() < 1) {	
				logger.info("La transaccion a reversar no existe");
				throw new TransaccionException("La transaccion a reversar no existe");
			}		
			return list.get(0);
		}catch (Exception e) {
			logger.error("Error buscando transaccion original",e);
			throw e;
		}		
	}	
}
