/*
 * Offline step for a purchase cancellation, run on its own thread once ejecutar calls start. run
 * polls every two seconds until the online thread group reports no active threads. It then looks
 * up the original purchase by the original RRN from the parsed request, plus the terminal, card
 * number and authorization code of this transaction. When a match is found, a credit note is
 * issued against the first one, and the offline record is finalized whether or not a match exists.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.Cronometro;
import com.obberen.transaccionador.util.Origen;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public class TransaccionOffLineAnulacion extends TransaccionOffline {
	
	private static Logger logger = Logger.getLogger(TransaccionOffLineAnulacion.class);
	/**
	 * run needs this value, and only the six-argument constructor sets it.
	 */
	private ParserMensajeIn parserMensajeIn;
	

	public TransaccionOffLineAnulacion(ThreadGroup hilosDePosnetOnline,	ThreadGroup hilosDePosnetOfline, ApplicationContext ctx,ObjetoPersistente objetoPersistente,Transaccion transaccion,ParserMensajeIn parserMensajeIn) {
		super(hilosDePosnetOnline,hilosDePosnetOfline,ctx, objetoPersistente,transaccion);
		this.parserMensajeIn = parserMensajeIn;
	}
	public TransaccionOffLineAnulacion(ApplicationContext ctx,ObjetoPersistente objetoPersistente,Transaccion transaccion) {
		super(ctx, objetoPersistente,transaccion);
	}

	@Override
	public void run() 
	{
		try{
			Cronometro cronometro = new Cronometro();
			cronometro.inicio();
			boolean dormir = true;
			// Espera a que no queden transacciones online activas
			while(dormir){
				// activeCount counts live threads in the group and its subgroups; waiting for zero
				// keeps the credit note from running while any online transaction is still in
				// progress.
				if(hilosDePosnetOnline.activeCount() == 0){
					Long rrn = new Long(parserMensajeIn.getRrnOriginal());
					List<Transaccion> list = contenedor.getTransaccionService().getTransaccionAnulacion(rrn,transaccion.getTerminal(), transaccion.getNroTarjeta(), transaccion.getCodigoAutorizacion());
					if(list.size()>0)
					{
						// The credit note takes the original's client, impact state and record,
						// plus this cancellation.
						contenedor.notaCreditoDebitoService.notaCreditoConsumo((list.get(0).getIdCliente()),list.get(0),list.get(0).getEstadoImpacto(),transaccion);					
					}
					dormir = false;
				}
				else{
					this.sleep(2000);
				}
			}
			// Runs after the wait whether or not the original was found.
			contenedor.transaccionService.finalizarOffline(transaccion.getIdTransaccion());
			cronometro.fin();
			logger.info("Tiempo Transaccion Offline: "+cronometro.display()+"Ms");
		}
		catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	@Override
	public void borrar() {
		this.tokens = null;
		// Clears the token and resets the origin to POSNET.
		this.origen = Origen.POSNET;
	}
	
	@Override
	public void ejecutar() {
		this.start();
	}
	
	@Override
	public String getTokens() {
		return this.tokens;
	}
	@Override
	public void setTokens(String tokens) {
		this.tokens = tokens;
	}
	@Override
	public int getOrigen() {
		return this.origen;
	}
	@Override
	public void setOrigen(int origen) {
		this.origen = origen;
	}
	@Override
	public Transaccion getTransaccion() {
		return this.transaccion;
	}
	@Override
	public void setTransaccion(Transaccion transaccion) {
		this.transaccion = transaccion;
	}
	
	/**
	 * Looks up by the current request's RRN, not the original RRN, together with its terminal,
	 * card and authorization code. An empty or null result raises TransaccionException, and every
	 * error is logged and rethrown.
	 */
	private Transaccion buscarTransaccionOriginal() throws Exception {
		Transaccion transaccionAReversar = null;
		try {
			logger.info("Buscando Transaccion a Reversar");
			
			Long rrn = new Long(parserMensajeIn.getRrn());
			logger.info("RRN: "+new Long(parserMensajeIn.getRrn()));
			logger.info("Terminal: "+parserMensajeIn.getTerminal());
			List<Transaccion> list = contenedor.getTransaccionService().getTransaccion(rrn,parserMensajeIn.getTerminal(),parserMensajeIn.getNumeroTarjeta(),parserMensajeIn.getCodAutorizacion());
			
			if(list == null || list.size() < 1){
				logger.info("La transaccion a reversar no existe");
				throw new TransaccionException("La transaccion a reversar no existe");
			}else{
				transaccionAReversar = list.get(0);
			}
		} catch (Exception e) {
			logger.error("Error buscando transaccion original",e);
			throw e;
		}
		return transaccionAReversar;
	}

}
