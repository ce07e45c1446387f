/*
 * Books a loyalty-product transaction into the auxiliary accounts on a background thread. Like the
 * consumption flow, it resolves the concept from the record type and waits for the online POS
 * group to go idle before fetching the concept's detail list for the transaction's origin. It then
 * waits again before generating the auxiliary entries. Progress and timing go to standard output
 * rather than the logger.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.Cronometro;
import com.obberen.transaccionador.util.Origen;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public class TransaccionOfflineProductoFiel extends TransaccionOffline {
	
	private static Logger logger = Logger.getLogger(TransaccionOfflineProductoFiel.class);

	/**
	 * The only constructor; it takes the online group that run polls.
	 */
	public TransaccionOfflineProductoFiel(ThreadGroup hilosDePosnetOnline, ThreadGroup hilosDePosnetOfline, ApplicationContext context, ObjetoPersistente objetoPersistente, Transaccion transaccion) {
        super(hilosDePosnetOnline, hilosDePosnetOfline, context, objetoPersistente, transaccion);
    }

	public void run(){
        try{
            Cronometro c = new Cronometro();
            c.inicio();

            List conceptosDetalles = null;

            // A non-numeric record type throws NumberFormatException here and ends the run in the
            // catch.
            Concepto concepto = this.contenedor.getConceptoService().leerConceptoPorCodigoConsumo(Long.valueOf(transaccion.getTipoRegistro()));

            boolean hiloImporta = true;
            // Random tag from 0 to 999 that marks this thread's console lines.
            int numeroDeHilo = new Double(1000d * Math.random()).intValue();
            while(hiloImporta) {
            	System.out.println("Grupo hilosOnLine: hay en ejecucion "+ hilosDePosnetOnline.activeCount());
            	
            	if (hilosDePosnetOnline.activeCount() == 0) {
            		conceptosDetalles = this.contenedor.getTransaccionadorService().getListaOrigenConsumo(concepto.getDescripcion(), Origen.getDescripcion(transaccion.getIdOrigen().intValue()),2);
            		hiloImporta = false;
            	} else {
            		System.out.println(new Integer(numeroDeHilo)+ ":Hay hilos con mayor prioridad de ejecucion. Dormire dos segundos." );
            		sleep(2000);
            	}
            }
            
            // Resets the flag so the second wait loop runs. The idle check is repeated because
            // online threads may have started during the fetch.
            hiloImporta = true;
            while(hiloImporta) {
            	System.out.println(new Integer(numeroDeHilo)+ ":Desperte y voy a intentar ejecutarme....");
            	if (hilosDePosnetOnline.activeCount() == 0) {
            		GeneradorCuentaCorriente.generarCuentaCorrienteAuxiliares(concepto, conceptosDetalles, transaccion, contenedor, objetoPersistente);
            		hiloImporta = false;
            	} else {
            		System.out.println(new Integer(numeroDeHilo)+ ":Hay hilos con mayor prioridad de ejecucion. Dormire dos segundos." );
            		sleep(2000);
            	}
            }
            
            // The flag is set on the in-memory transaction; this method makes no persistence or
            // balance call.
            this.transaccion.setFinalizoOffline("S");
            
            c.fin();
            System.out.println("Tiempo Transaccion Offline: " + c.display() + "Ms");
        }catch (Exception e) {
        	e.printStackTrace();
        	System.out.println("THREAD ABORTADO!!!");
		}
    }

	public void borrar() {
		tokens = null;
		origen = Origen.POSNET;
	}

	/**
	 * Starts at default priority; the base version's minimum priority is not applied.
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
