/*
 * Validates and posts a transaction received from the posnet. ejecutar first starts the online
 * transaction, then looks up the concept by record type. Except for record types 100 and 101, it
 * validates card and available balance through validarPlasticoCliente, keeping the returned client
 * as titular, and resolves the client id from card number and CVV. It then fetches the concept
 * details for the concept and origin, has GeneradorCuentaCorriente build the account movements,
 * and updates the client balance for all types except 100, 101, 204, 208 and 220. Every failure is
 * logged, message is set to a failure text, and the exception is rethrown wrapped in a plain
 * Exception.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.ConceptoException;
import com.obberen.transaccionador.exception.OrigenConceptoException;
import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.exception.TransaccionadorException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.util.Origen;
import com.obberen.transaccionador.util.Util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

/**
 * Clase que extiende TransaccionOnline. Se utiliza para validar y persistir las transacciones recibidas del posnet. 
 *
 */
public class TransaccionOnlineProductoFiel extends TransaccionOnline{

	
	private static Logger logger = Logger.getLogger(TransaccionOnlineProductoFiel.class); 
	
	/**
	 * Constructor de la clase 
	 * @param ThreadGroup hilosDePosnetOnline
	 * @param ThreadGroup hilosDePosnetOfline
	 * @param String token
	 */
	public TransaccionOnlineProductoFiel(ThreadGroup hilosDePosnetOnline,
			ThreadGroup hilosDePosnetOfline,
			ApplicationContext ctx,
			ObjetoPersistente objetoPersistente,
			String token){
		// The start-up is deferred: ejecutar calls iniciarTransaccionOnline itself.
		super(hilosDePosnetOnline, hilosDePosnetOfline, ctx, objetoPersistente, token);
	}
	
	@Override
	public void ejecutar() throws Exception
	{
		// Runs before the try, so a failure while starting propagates unwrapped and leaves message
		// untouched.
		super.iniciarTransaccionOnline();
		try 
		{
			logger.info("El tipo de registro es: "+transaccion.getTipoRegistro());
			// The record type must be numeric text; otherwise Long.valueOf throws
			// NumberFormatException, which the last catch wraps.
			Concepto concepto = contenedor.getConceptoService().leerConceptoPorCodigoConsumo(Long.valueOf(transaccion.getTipoRegistro()));
			if(concepto == null)
			{
				// result keeps this short failure text, while the catch below overwrites message
				// with the generic failure text.
				result = "FALLA CONCEPTO - NO EXISTE";
				logger.error("FALLA CONCEPTO - NO EXISTE");
				throw new Exception("El concepto no existe para el origen seleccionado.");
			}
			// Types 100 and 101 skip card validation, so titular is not assigned here for them.
			if(transaccion.getTipoRegistro().compareTo("100") !=0 && transaccion.getTipoRegistro().compareTo("101") !=0){
				// The PIN is verified only when utilizaPin is exactly "1"; a null utilizaPin
				// throws.
				boolean verificaPin = transaccion.getUtilizaPin().equals("1");
				titular= new Cliente();
				boolean calculaD = false;
				// Available balance is computed only when calculaDisponible is "V".
				if(concepto.getCalculaDisponible().equals("V")){
					calculaD = true;
				}
				boolean controloEstCli = true;
				// Client status is checked unless the origin is DEBITO. Any NullPointerException
				// raised by the comparison is ignored, which leaves controloEstCli true.
				try {
					if(transaccion.getIdOrigen() == Origen.DEBITO){
						controloEstCli = false;
					}	
				} catch (NullPointerException e) {}

				// The amount is divided by 100, so importe "12345" becomes 123.45 as a Float. The
				// PIN is converted to Long first, so a non-numeric PIN throws before validation. A
				// null client means validation failed.
				Cliente clien = contenedor.getTransaccionadorService().validarPlasticoCliente(transaccion.getNroTarjeta(), 
						new Float(new Float(transaccion.getImporte())/100),
						new Long(parser.getPin()), verificaPin, calculaD, controloEstCli);
				if(clien == null)
				{
					result = "FALLA DISPONIBILIDAD";
					logger.error("FALLA DISPONIBILIDAD");
					throw new Exception("La validacion de disponibilida ha fallado.");
				}
				titular = clien;
				
			}
			if(transaccion.getTipoRegistro().compareTo("100") != 0 && transaccion.getTipoRegistro().compareTo("101") != 0 ){
				logger.info("EL tipo de registro de la transaccione es: "+transaccion.getTipoRegistro());
					logger.info("Entre a averiguar la tarjeta y el cliente: ");
					logger.info("tarjeta con que entro "+Util.enmascararTarjeta(transaccion.getNroTarjeta()));
					// Takes the first plastic returned for the card number and CVV; an empty list
					// throws IndexOutOfBoundsException, and a non-numeric CVV throws
					// NumberFormatException.
					PlasticoCliente plas = (PlasticoCliente)contenedor.getTransaccionadorService().getIdClientePorNumeroTarjeta(transaccion.getNroTarjeta(),new Long(transaccion.getCvv())).get(0);
					transaccion.setIdCliente(new Long(plas.getIdCliente().intValue()));
			}
			// The numeric origin id is converted to its description for the lookup.
			List conceptosDetalles = contenedor.getTransaccionadorService().getListaOrigenConsumo(concepto.getDescripcion(), Origen.getDescripcion(transaccion.getIdOrigen().intValue()), 1);
			logger.info("La lista de conceptos detalles tiene "+ conceptosDetalles.size() + " elementos.");

			
			/**
			 * Ahora vamos a generar todos los movimientos de cuenta corriente por cada concepto detalle. 
			 */
			logger.info("Ahora generaremos la cuenta corriente...");
			// Runs for every record type, including 100 and 101, which skipped validation.
			GeneradorCuentaCorriente.generarCuentaCorrienteAuxiliares(concepto, conceptosDetalles, transaccion, contenedor, objetoPersistente);
			
			// titular here is the client from validarPlasticoCliente, which ran for every type
			// that reaches this call because 100 and 101 are among the exclusions.
			if(transaccion.getTipoRegistro().compareTo("100") !=0 && transaccion.getTipoRegistro().compareTo("101") !=0 && transaccion.getTipoRegistro().compareTo("204") !=0 && transaccion.getTipoRegistro().compareTo("220") !=0 && transaccion.getTipoRegistro().compareTo("208") != 0){
				this.contenedor.getTransaccionadorService().actualizarSaldoCliente(
						titular, 
						new Float(new Float(transaccion.getImporte())/100));
			}
			
			// Reached only when every earlier step succeeded. The conciliation time is now, and
			// the conciliating operator is copied from the transaction's operator.
			this.transaccion.setEstadoImpacto("C");
			
			Calendar calen = Calendar.getInstance();
			this.transaccion.setFechaConciliado(new Timestamp(calen.getTime().getTime()));
			this.transaccion.setIdOperadorConciliado(this.transaccion.getIdOperador());
			
			logger.info("Finalizo transaccion Online!");
			message = "OK";
		}
		catch (TransaccionException e) {
			logger.error(e.getMessage(), e);
			message = "Fallo la transaccion";
			throw new Exception(e);
		}
		catch (ConceptoException e) {
			logger.error(e.getMessage(), e);
			message = "Fallo la transaccion";
			throw new Exception(e);
		}
		catch (OrigenConceptoException e) {
			logger.error(e.getMessage(), e);
			message = "Fallo la transaccion";
			throw new Exception(e);
		}
		catch (TransaccionadorException e) {
			logger.error(e.getMessage(), e);
			message = "Fallo la transaccion";
			throw new Exception(e);
		}
		catch (Exception e) {
			logger.error(e.getMessage(), e);
			message = "Fallo la transaccion";
			throw new Exception(e);
		}
	}

}
