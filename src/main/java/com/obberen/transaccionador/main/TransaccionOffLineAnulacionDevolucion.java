/*
 * Runs, on its own thread, the offline follow-up to cancelling a refund. It waits until the online
 * POS thread group is idle, then looks up the matching transaction using the parser's original RRN
 * and the current transaction's terminal, card number and authorization code. It posts a debit
 * note against the first match and marks the current transaction as finished offline. The client's
 * balance is recalculated in a finally block whenever a note was posted, so it runs even if the
 * finalize step throws.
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

public class TransaccionOffLineAnulacionDevolucion extends TransaccionOffline{

    private static Logger logger = Logger.getLogger(TransaccionOffLineAnulacionDevolucion.class);

    /**
     * Parsed incoming message, set only by the first constructor; run reads its original RRN.
     */
    private ParserMensajeIn parserMensajeIn;

    public TransaccionOffLineAnulacionDevolucion(ThreadGroup hilosDePosnetOnline, ThreadGroup hilosDePosnetOfline, ApplicationContext context, ObjetoPersistente objetoPersistente, Transaccion transaccion, ParserMensajeIn parser) {
        super(hilosDePosnetOnline, hilosDePosnetOfline, context, objetoPersistente, transaccion);
        this.parserMensajeIn = parser;
    }
    
    /**
     * Regeneration path: it leaves both the parser and the online thread group unset, and run
     * reads both.
     */
    public TransaccionOffLineAnulacionDevolucion(ApplicationContext context, ObjetoPersistente objetoPersistente, Transaccion transaccion) {
        super(context, objetoPersistente, transaccion);
    }

    public void run() {
        Cronometro c = null;
        Long idCliente = null;
        try {
            c = new Cronometro();
            c.inicio();

            boolean hiloImporta = true;
            // Polls every two seconds until no online thread is active, so offline work does not
            // overlap live POS traffic. Once the lookup runs, the flag ends the loop whether or
            // not a match was found.
            while(hiloImporta) {
                if (hilosDePosnetOnline.activeCount() == 0) {
                	// new Long throws NumberFormatException on a non-numeric RRN; that lands in
                	// the catch below and skips finalizarOffline.
                	Long rrnReversar = new Long(parserMensajeIn.getRrnOriginal());
                    List<Transaccion> lista = this.contenedor.getTransaccionService().getTransaccionAnulacion(rrnReversar, transaccion.getTerminal(), transaccion.getNroTarjeta(),transaccion.getCodigoAutorizacion());
                    // Only the first match is used. With no match, no note is posted, idCliente
                    // stays null and the balance is not updated.
                    if(lista.size() > 0){
                    	this.contenedor.notaCreditoDebitoService.notaDebitoAnulacionDevolucion(lista.get(0).getIdCliente(), lista.get(0), lista.get(0).getEstadoImpacto(),transaccion);
                    	idCliente = lista.get(0).getIdCliente();
                    }
                    hiloImporta = false;
                } else {
                    sleep(2000);
                }
            }           
            this.contenedor.transaccionService.finalizarOffline(transaccion.getIdTransaccion() );
            
            c.fin();
            logger.info("Tiempo Transaccion Offline: " + c.display() + "Ms");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        } finally{
            // idCliente is assigned only after the debit note succeeded, so a failed posting skips
            // the balance update.
            if(idCliente != null){
                 try {
                    this.contenedor.transaccionService.actualizarSaldo(idCliente);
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
     * Starts the thread at default priority, unlike the base version, which first drops it to
     * minimum priority.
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
     * Looks up by the parser's RRN, not the original RRN used in run, together with terminal, card
     * and authorization code. A null or empty result throws TransaccionException, any failure is
     * logged and rethrown, and only the first match is returned.
     */
    private Transaccion buscarTransaccionOriginal() throws Exception{
		Transaccion transaccionOriginal = null;
		try {
			logger.info("Buscando Transaccion a Reversar");
	        Long rrnReversar = new Long(parserMensajeIn.getRrn());
	        logger.info("RRN: "+ new Long(parserMensajeIn.getRrn()));
			logger.info("Terminal: "+ parserMensajeIn.getTerminal());
			List<Transaccion> lista = this.contenedor.getTransaccionService().getTransaccion(rrnReversar, parserMensajeIn.getTerminal(), parserMensajeIn.getNumeroTarjeta(),parserMensajeIn.getCodAutorizacion());
			if(lista == null || lista.size() < 1){
				logger.info("La transaccion a reversar no existe");
				throw new TransaccionException("La transaccion a reversar no existe");
			}
			
			transaccionOriginal = lista.get(0);
		}catch (Exception e) {
			logger.error("Error buscando transaccion original", e);
			throw e;
		}
		return transaccionOriginal;
	}

}
