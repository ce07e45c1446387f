/*
 * Routes saves of transactions and account ledger records through one shared instance, each save
 * passing its object to the matching service taken from the given container. Each save method is
 * synchronized on that single instance, so at most one save through this class runs at a time.
 * Exceptions thrown by a service reach the caller unchanged.
 */
package com.obberen.transaccionador.negocio;

import com.obberen.transaccionador.exception.CtaCteClienteAuxException;
import com.obberen.transaccionador.exception.CtaCteClienteException;
import com.obberen.transaccionador.exception.CtaCteComercioException;
import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.main.ContenedorService;

import org.apache.log4j.Logger;

public class ObjetoPersistente {

	/**
	 * Null until the first call to getObjetoPersistente sets it.
	 */
	private static ObjetoPersistente objetoPersistente = null;

	private static Logger logger = Logger.getLogger(ObjetoPersistente.class);

	private ObjetoPersistente() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 * Synchronized, so threads that make their first call together still share one instance.
	 */
	public static synchronized ObjetoPersistente getObjetoPersistente() {
		if (objetoPersistente == null)
			objetoPersistente = new ObjetoPersistente();
		return objetoPersistente;
	}

	public synchronized void grabarTrans(ContenedorService contenedor, Transaccion transaccion)
			throws TransaccionException {

		contenedor.getTransaccionService().grabarTransaccion(transaccion);
		logger.info("Grabada la transaccion");
		// This runs only after grabarTransaccion returns normally. It wakes threads waiting on
		// this instance's monitor, and a throwing save skips both the log line and the wake-up.
		notifyAll();

	}

	public synchronized void grabarCtaCteComercio(ContenedorService contenedor, CtaCteComercio ctaCteComercio)
			throws CtaCteComercioException {

		contenedor.getCtaCteComercioService().grabarCtaCteComercio(ctaCteComercio);

	}

	public synchronized void grabarCtaCteCliente(ContenedorService contenedor, CtaCteCliente ctaCteCliente)
			throws CtaCteClienteException {

		contenedor.getCtaCteClienteService().grabarCtaCteCliente(ctaCteCliente);

	}

	public synchronized void grabarCtaCteClienteAux(ContenedorService contenedor, CtaCteClienteAux ctaCteClienteAux)
			throws CtaCteClienteAuxException {

		contenedor.getCtaCteClienteAuxService().grabarCtaCteClienteAux(ctaCteClienteAux);

	}

}
