/*
 * Books a consumption transaction into the current account on a background thread. It resolves the
 * concept from the transaction's record type, then runs two separately gated steps, each waiting
 * for the online POS group to be idle. The first fetches the concept's detail list for the
 * transaction's origin and the second generates the account entries from that list. Finally it
 * flags the transaction as finished offline, persists it and updates the client's balance.
 * regenerarOffLine repeats the generation synchronously for a fixed concept code.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.ConceptoException;
import com.obberen.transaccionador.exception.TransaccionadorException;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.Cronometro;
import com.obberen.transaccionador.util.Origen;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public class TransaccionOfflineConsumo extends TransaccionOffline {

	private static Logger logger = Logger.getLogger(TransaccionOfflineConsumo.class);

	public TransaccionOfflineConsumo(ThreadGroup hilosDePosnetOnline, ThreadGroup hilosDePosnetOfline, ApplicationContext context, ObjetoPersistente objetoPersistente, Transaccion transaccion) {
		super(hilosDePosnetOnline, hilosDePosnetOfline,context, objetoPersistente, transaccion);
	}

	public TransaccionOfflineConsumo(ApplicationContext context, ObjetoPersistente objetoPersistente, Transaccion transaccion) {
		super(context, objetoPersistente, transaccion);
	}

	public void run(){
		try{
			
			Cronometro c = new Cronometro();
			c.inicio();

			List conceptosDetalles = null;

			// Long.valueOf throws NumberFormatException on a non-numeric record type, which ends
			// run in the catch before any waiting.
			Concepto concepto = this.contenedor.getConceptoService().leerConceptoPorCodigoConsumo(Long.valueOf(transaccion.getTipoRegistro()));

			boolean hiloImporta = true;
			// Random tag from 0 to 999, used only to tell this thread's log lines apart. A value
			// in [0,1) times 1000 truncates to at most 999.
			int numeroDeHilo = new Double(1000d * Math.random()).intValue();
			while(hiloImporta) {
				logger.info(new Integer(numeroDeHilo)+ ":Desperte y voy a intentar ejecutarme....");
				logger.info("Grupo hilosOnLine: hay en ejecucion "+ hilosDePosnetOnline.activeCount());
				
				if (hilosDePosnetOnline.activeCount() == 0) {
					conceptosDetalles = this.contenedor.getTransaccionadorService().getListaOrigenConsumo(concepto.getDescripcion(), Origen.getDescripcion(transaccion.getIdOrigen().intValue()),2);
					hiloImporta = false;
				} else {
					logger.info(new Integer(numeroDeHilo)+ ":Hay hilos con mayor prioridad de ejecucion. Dormire dos segundos." );
					sleep(2000);
				}
			}
		
			// The idle check is repeated before generation because online threads may have started
			// while the detail list was being fetched.
			hiloImporta = true;
			while(hiloImporta) {
				logger.info(new Integer(numeroDeHilo)+ ":Desperte y voy a intentar ejecutarme....");
				if (hilosDePosnetOnline.activeCount() == 0) {
					GeneradorCuentaCorriente.generarCuentaCorriente(concepto, conceptosDetalles, transaccion, contenedor, objetoPersistente);
					hiloImporta = false;
				} else {
					logger.info(new Integer(numeroDeHilo)+ ":Hay hilos con mayor prioridad de ejecucion. Dormire dos segundos." );
					sleep(2000);
				}
			}	
			
			// Reached only if generation did not throw, so a failed run leaves the flag unset and
			// the balance untouched.
			this.transaccion.setFinalizoOffline("S");			
			this.contenedor.transaccionService.actualizarTransaccion(this.transaccion);
			this.contenedor.transaccionService.actualizarSaldo(this.transaccion.getIdCliente());

			c.fin();
			logger.info("Tiempo Transaccion Offline: " + c.display() + "Ms");
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Rebuilds the entries for consumption code 861 with origin 1, in the caller's thread and
	 * without waiting. It does not flag the transaction or update the balance. Errors finding the
	 * concept are only printed; a failed generation is thrown on to the caller.
	 */
	public void regenerarOffLine() throws Exception{
		List conceptosDetalles = null;
		try {
			Concepto concepto = this.contenedor.getConceptoService().leerConceptoPorCodigoConsumo(Long.valueOf("861"));
			conceptosDetalles = this.contenedor.getTransaccionadorService().getListaOrigenConsumo(concepto.getDescripcion(), Origen.getDescripcion(Origen.POSNET),2);

			GeneradorCuentaCorriente.generarCuentaCorriente(concepto, conceptosDetalles, transaccion, contenedor, objetoPersistente);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ConceptoException e) {
			e.printStackTrace();
		} catch (TransaccionadorException e) {
			e.printStackTrace();
		}

	}	

	public void borrar() {
		tokens = null;
		origen = Origen.POSNET;
	}

	/**
	 * Starts at default priority; the base version's drop to minimum priority is not applied here.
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
}
