/*
 * Abstract base for offline transaction work that runs as a thread. It holds the public state its
 * subclasses share: the transaction, the persistent object, a service container built from the
 * Spring context, and the online thread group whose activity offline work waits on. One
 * constructor serves live POS traffic and the other serves regeneration.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.Origen;

import org.springframework.context.ApplicationContext;

public abstract class TransaccionOffline extends Thread implements
		Transaccionable {

	public String tokens;

	public Transaccion transaccion = null;

	public int origen;

	public ContenedorService contenedor;

	public ObjetoPersistente objetoPersistente;

	public ThreadGroup hilosDePosnetOnline;

	/**
	 * Places the thread in the offline group under the name "hilo" and sets origin POSNET; the
	 * online group is kept for later polling.
	 */
	public TransaccionOffline(ThreadGroup hilosDePosnetOnline, ThreadGroup hilosDePosnetOfline,
			ApplicationContext context, ObjetoPersistente objetoPersistente,
			Transaccion transaccion) {
		super(hilosDePosnetOfline, "hilo");
		this.tokens = null;
		this.origen = Origen.POSNET;
		this.objetoPersistente = objetoPersistente;
		this.contenedor = new ContenedorService(context);
		this.hilosDePosnetOnline = hilosDePosnetOnline;
		this.transaccion = transaccion;
	}
	
	/**
	 * Uses the creating thread's group and origin REGENERACION; the online group stays null on
	 * this path.
	 */
	public TransaccionOffline(ApplicationContext context, ObjetoPersistente objetoPersistente,
			Transaccion transaccion){
		this.tokens = null;
		this.origen = Origen.REGENERACION;
		this.objetoPersistente = objetoPersistente;
		this.contenedor = new ContenedorService(context);
		this.transaccion = transaccion;
	}

	public void run() {
	}

	public void borrar() {
		tokens = null;
		origen = Origen.POSNET;
	}

	/**
	 * Minimum priority lets online threads run first. Like any Thread, this object can be started
	 * only once, so a second call throws IllegalThreadStateException.
	 */
	public void ejecutar() {
        this.setPriority(MIN_PRIORITY);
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
