/*
 * Books a refund into the current account on a background thread. Once no online POS thread is
 * active, it lists the refund concepts, generates the refund entries for the transaction and marks
 * the transaction finished offline. A finally block updates the client's balance whenever the
 * transaction carries a client id, even if generation or finalizing failed. Two private helpers
 * parse a stored amount and look up the transaction being refunded.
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

public class TransaccionOfflineDevolucion extends TransaccionOffline{

	private static Logger logger = Logger.getLogger(TransaccionOfflineDevolucion.class);

	/**
	 * Set only by the first constructor.
	 */
	private ParserMensajeIn parserMensajeIn;

	public TransaccionOfflineDevolucion(ThreadGroup hilosDePosnetOnline,
			ThreadGroup hilosDePosnetOfline, ApplicationContext context,
			ObjetoPersistente objetoPersistente, Transaccion transaccion,
			ParserMensajeIn parser) {
		super(hilosDePosnetOnline, hilosDePosnetOfline, context, objetoPersistente,
				transaccion);
		this.parserMensajeIn = parser;
	}

	public TransaccionOfflineDevolucion(ApplicationContext context,
			ObjetoPersistente objetoPersistente, Transaccion transaccion) {
		super(context, objetoPersistente, transaccion);
	}

	public void run() {
		Cronometro c = null;
		try {
			c = new Cronometro();
			c.inicio();

			boolean hiloImporta = true;
			// Random tag from 0 to 999, used to tell this thread's log lines apart.
			int numeroDeHilo = new Double(1000d * Math.random()).intValue();
			while(hiloImporta) {
				// Retries every two seconds until the online group is idle; listing and generation
				// then both run once in the same pass.
				if (hilosDePosnetOnline.activeCount() == 0) {
					List conceptosDetallesCli = this.contenedor.getTransaccionadorService().listarConceptosDevolucion();
					logger.debug("Ahora generaremos la cuenta corriente...");
					GeneradorCuentaCorriente.generarCuentaCorrienteDevolucion(conceptosDetallesCli, transaccion, contenedor, objetoPersistente);
					hiloImporta = false;
				} else {
					logger.info(new Integer(numeroDeHilo)+ ":Hay hilos con mayor prioridad de ejecucion. Dormire dos segundos." );
					sleep(2000);
				}
			}	
			this.contenedor.transaccionService.finalizarOffline(this.transaccion.getIdTransaccion());
	        c.fin();
	        logger.info("Tiempo Transaccion Offline: " + c.display() + "Ms");			

	        
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} finally{
			// Runs after success and failure alike; an error while updating the balance is only
			// printed.
			if(this.transaccion.getIdCliente() != null){
	            try {
	            	this.contenedor.transaccionService.actualizarSaldo(this.transaccion.getIdCliente());
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
			}
		}       
	}

	public void borrar() {
		tokens = null;
		origen = Origen.POSNET;
	}

	/**
	 * Starts at default priority and does not lower it as the base version does.
	 */
	public void ejecutar() {
		this.start();
	}

	public String getTokens() {
		return this.tokens;
	}

	public void setTokens(String tokens) {
		this.tokens = tokens;
	}

	public int getOrigen() {
		return this.origen;
	}

	public void setOrigen(int origen) {
		this.origen = origen;
	}

	public Transaccion getTransaccion() {
		return transaccion;
	}

	public void setTransaccion(Transaccion transaccion) {
		this.transaccion = transaccion;
	}

	/**
	 * Parses the stored amount as a whole number, so "1500" gives 1500. Non-numeric, null or
	 * out-of-int-range text throws NumberFormatException, which is logged and rethrown.
	 */
	private Integer calcularImporte(String importeDB) throws Exception{
		Integer importe = 0;
		try {
			logger.info("Calcular importe Transaccion");
			importe = Integer.parseInt(importeDB); 
		}catch (Exception e) {
			logger.error("ErrorCalcular importe Transaccion", e);
			throw e;
		}
		return importe;

	}	

	/**
	 * Matches by the parser's RRN, terminal, card and authorization code and returns the first
	 * hit. If nothing is found it throws TransaccionException, and every failure is logged and
	 * rethrown.
	 */
	private Transaccion buscarTransaccionOriginal() throws Exception{
		Transaccion transaccionOriginal = null;
		try {
			logger.info("Buscando Transaccion Devolver");
			Long rrnReversar = new Long(parserMensajeIn.getRrn());
			logger.info("RRN: "+ new Long(parserMensajeIn.getRrn()));
			logger.info("Terminal: "+ parserMensajeIn.getTerminal());
			List<Transaccion> lista = this.contenedor.getTransaccionService().getTransaccion(rrnReversar, parserMensajeIn.getTerminal(), parserMensajeIn.getNumeroTarjeta(),parserMensajeIn.getCodAutorizacion());
			if(lista == null || lista.size() < 1){
				logger.info("La transaccion a Devolver no existe");
				throw new TransaccionException("La transaccion a Devolver no existe");
			}

			transaccionOriginal = lista.get(0);			
		}catch (Exception e) {
			logger.error("Error buscando transaccion original", e);
			throw e;
		}
		return transaccionOriginal;
	}
}
