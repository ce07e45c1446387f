/*
 * Reverses a transaction received from the posnet. ejecutar reads the processing code and RRN from
 * the incoming message. For purchase and refund codes it calls reversarConsumo, and for purchase
 * cancellation it calls reversarAnulacion, each with RRN, terminal and card number. Any other code
 * looks up the matching transactions and reverses each one's current account. Failures are not
 * thrown: they become a reply with code "04", the message for "05" and an empty authorization
 * code, sent through ParserMensajeOut. enviarRespuestaAprobada builds the "00" reply and is not
 * called from ejecutar.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.MensajesPosnet;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

/**
 * Clase que extiende TransaccionOnline. Se utiliza para reversar las transacciones recibidas del posnet. 
 *
 */
public class TransaccionReverso extends TransaccionOnline{

	private Logger logger = Logger.getLogger(TransaccionReverso.class); 
	/**
	 * Incoming message that supplies processing code, RRN, terminal and authorization code; only
	 * the constructor sets it.
	 */
	private ParserMensajeIn parserMensajeIn;
	
	/**
	 * Constructor de la clase 
	 * @param ThreadGroup hilosDePosnetOnline
	 * @param ThreadGroup hilosDePosnetOfline
	 * @param Transaccion transaccionOriginal
	 * @param ParserMensajeIn parserMensajeIn
	 */
	public TransaccionReverso(ThreadGroup hilosDePosnetOnline,
			ThreadGroup hilosDePosnetOfline,
			ApplicationContext ctx,
			ObjetoPersistente objetoPersistente,
			Transaccion transaccionOriginal,
			ParserMensajeIn parserMensajeIn) {
		// transaccionOriginal becomes the inherited transaccion, whose card number every reversal
		// call and the lookup use.
		super(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, transaccionOriginal);
		this.parserMensajeIn = parserMensajeIn;
	}
	
	@Override
	public void ejecutar() throws Exception
	{
		try 
		{
			logger.info("Reversando transaccion");
			String operacion = parserMensajeIn.getCodProcesamiento();
			// The RRN must parse as a long; otherwise the outer catch sends the failure reply.
			Long rrn = new Long(parserMensajeIn.getRrn());
			if(operacion.equals(Mensajes.PROC_COMPRA))
			{
				// Any service exception is replaced by a "does not exist" TransaccionException,
				// and the original cause is neither logged nor kept; the outer catch turns it into
				// the failure reply.
				try 
				{
					this.contenedor.getCtaCteClienteService().reversarConsumo(rrn,this.parserMensajeIn.getTerminal(),this.transaccion.getNroTarjeta());
				} 
				catch (Exception e) 
				{
					logger.info("La transaccion a reversar no existe");
					throw new TransaccionException("La transaccion a reversar no existe");
				}
				
			}
			else if (operacion.equals(Mensajes.PROC_ANULACION_COMPRA))
			{ // SE RESTA LO ANULADO
				try 
				{
					this.contenedor.getCtaCteClienteService().reversarAnulacion(rrn, this.parserMensajeIn.getTerminal(), this.transaccion.getNroTarjeta());
				}
				catch (Exception e) 
				{
					logger.info("La transaccion a reversar no existe");
					throw new TransaccionException("La transaccion a reversar no existe");
				}
			}
			else if (operacion.equals(Mensajes.PROC_DEVOLUCION)) {
				try
				{
					this.contenedor.getCtaCteClienteService().reversarConsumo(rrn, this.parserMensajeIn.getTerminal(), this.transaccion.getNroTarjeta());
				}
				catch(Exception e)
				{	
					logger.info("La transaccion a reversar no existe");
					throw new TransaccionException("La transaccion a reversar no existe"); 
				}
			}
			else
			{
				// Every other processing code takes the lookup path, and the code is passed on to
				// reversarCuentaCorriente.
				buscarTransaccionOriginal(rrn, operacion);
			}
		} 
		catch (Exception e) 
		{
			// Nothing is rethrown: the failure reply is built here, so ejecutar returns normally
			// even when the reversal fails.
			logger.error("Error en la ejecucion del reverso ", e);
			this.result= MensajesPosnet.getInstance().getMensaje("05");
			this.codRespuesta="04";
			this.transaccion.setCodigoAutorizacion("");
			// Only the ParserMensajeOut constructor is invoked and the instance is discarded; the
			// reply fields are set just before it.
			new ParserMensajeOut(this, parserMensajeIn);
		}
	}
	
	
	public void enviarRespuestaAprobada() throws Exception
	{
		logger.info("Enviando respuesta de reverso aprobado");
		// Sets code "00" and the message for "00" on this instance before ParserMensajeOut is
		// built.
		this.codRespuesta ="00";
		this.transaccion.setCodigoAutorizacion(this.transaccion.getCodigoAutorizacion());
		this.result= MensajesPosnet.getInstance().getMensaje("00");
		new ParserMensajeOut(this, parserMensajeIn);
	}
	
	/**
	 * Busca la transaccion original y reversa su cuenta corriente segun la operacion.
	 * 
	 * @throws Exception 
	 */
	private void buscarTransaccionOriginal(Long rrn, String operacion) throws Exception
	{
		try 
		{
			logger.info("Buscando Transaccion a Reversar");
			// Parses the RRN again only for logging; the query uses the rrn parameter.
			logger.info("RRN: " + new Long(this.parserMensajeIn.getRrn()));
			logger.info("Terminal: "+this.parserMensajeIn.getTerminal());
			List<Transaccion> list = contenedor.getTransaccionService().getTransaccion(rrn,this.parserMensajeIn.getTerminal() ,this.transaccion.getNroTarjeta(),this.parserMensajeIn.getCodAutorizacion());
			 // No match becomes a TransaccionException, which the catch logs and rethrows to
			 // ejecutar.
			 if(list == null || list.size() < 1)
			{
				logger.info("La transaccion a reversar no existe");
				throw new TransaccionException("TRANSACCION A REVERSAR INEXISTENTE");
			}
			// Each match is reversed in turn. The loop variable shadows the field, and
			// this.transaccion ends up with the id of the last match processed.
			for(Transaccion transaccion : list)
			{
				logger.info("Transaccion a reversar " + transaccion.getIdTransaccion());
				logger.info("Operacion: "+this.parserMensajeIn.getCodProcesamiento());
				this.transaccion.setIdTransaccion(transaccion.getIdTransaccion());
				this.contenedor.getCtaCteClienteService().reversarCuentaCorriente(transaccion.getIdTransaccion(), transaccion.getIdCliente(), operacion);				
			}
		} 
		catch (Exception e) 
		{
			logger.error("Error buscando transaccion original",e);
			throw e;
		}
	}
}
