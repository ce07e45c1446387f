/*
 * Answers an online installment query: it checks that the consumption concept exists and applies
 * to the card's client or merchant, validates the card and its availability, then simulates an
 * account for each installment count the requested plan allows and joins the results into one
 * string. Services come from the inherited contenedor, and data moves in and out through the
 * inherited transaccion, origen, parser, result and message fields. Each failure sets result to a
 * short code and throws, and the catch blocks set message to a generic failure text and rethrow
 * any Exception wrapped in a new Exception.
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
import com.obberen.transaccionador.util.ConceptoAplica;
import com.obberen.transaccionador.util.Origen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public class TransaccionOnlineConsulta extends TransaccionOnline{

	private static Logger logger = Logger.getLogger(TransaccionOnlineConsulta.class);

	public TransaccionOnlineConsulta(ThreadGroup hilosDePosnetOnline, ThreadGroup hilosDePosnetOfline, ApplicationContext ctx, ObjetoPersistente objetoPersistente, String token ) {
		super(hilosDePosnetOnline,hilosDePosnetOfline,ctx,objetoPersistente,token);
	}

	
	/**
	 * super.iniciarTransaccionOnline() runs before the try, so a failure in it propagates
	 * unwrapped and leaves message untouched; everything after it reads this.transaccion.
	 */
	public void ejecutar() throws Exception{
		super.iniciarTransaccionOnline();
		try{
			logger.debug("Entra una transaccion online");
			logger.debug("El tipo de registro es: "+this.transaccion.getTipoRegistro());
					
			Concepto concepto=null;
			PlasticoCliente plas=null;
			Long idCliente=null;
			
			// The record type is parsed as the concept's consumption code; a non-numeric value
			// throws NumberFormatException, which ends in the generic catch.
			concepto=contenedor.getConceptoService().leerConceptoPorCodigoConsumo(Long.valueOf(this.transaccion.getTipoRegistro() ));
			if(concepto == null){
				this.result = "FALLA CONCEPTO - NO EXISTE";
				logger.warn(this.result);
				throw new Exception("El concepto no existe para el origen seleccionado.");
			}
			logger.debug("El concepto que se requiere usar es: "+concepto.getDescripcion());
			//obtenemos el cliente que utiliza el plastico
			if(this.transaccion.getIdOrigen().toString().trim().equals("5") ){
				// Origin "5" uses the debit lookup and any other origin the regular one; both take
				// the card number and the CVV parsed as a Long, and only the first match is used,
				// so an empty list throws IndexOutOfBoundsException.
				plas=(PlasticoCliente)contenedor.getTransaccionadorService().getIdClientePorNumeroTarjetaDebito(this.transaccion.getNroTarjeta(),new Long(this.transaccion.getCvv()) ).get(0);
			}else{
				plas=(PlasticoCliente)contenedor.getTransaccionadorService().getIdClientePorNumeroTarjeta(this.transaccion.getNroTarjeta(),new Long(this.transaccion.getCvv()) ).get(0);
			}
			// The client id passes through intValue(), so it is narrowed to int before being boxed
			// again as Long.
			idCliente=new Long(plas.getIdCliente().intValue());
			
			//Si es un concepto que aplica para un cliente en particular 
			if( concepto.getTarget().equals( ConceptoAplica.CLIENTE ) ){		
				// A CLIENTE target needs the client rule to accept; a target matching none of the
				// three constants skips the applicability check entirely.
				if( !contenedor.getConceptoService().esConceptoAplicableACliente(concepto.getDescripcion(), Origen.getDescripcion(this.origen), idCliente, Long.valueOf( this.transaccion.getTipoRegistro() ) ) ){
					this.result = "FALLA CONCEPTO APLICA - CLIENTE";
					logger.warn(this.result);
					throw new Exception("El concepto no se aplica al cliente.");
				}
			}else if( concepto.getTarget().equals( ConceptoAplica.COMERCIO ) ){
				// The merchant code string is parsed to Long for the merchant rule; this branch
				// sets result but logs nothing.
				if( !contenedor.getConceptoService().esConceptoAplicableAComercio(concepto.getDescripcion(), Origen.getDescripcion(this.origen), new Long(this.transaccion.getCodigoComercio()), Long.valueOf(this.transaccion.getTipoRegistro() ) ) ) {
					this.result = "FALLA CONCEPTO APLICA - COMERCIO";
					throw new Exception("El concepto no se aplica al comercio.");
				}
			}else if( concepto.getTarget().equals( ConceptoAplica.AMBOS ) ){
				System.out.println("El concepto se aplica a ambos");
				// With AMBOS the query fails only when neither rule accepts, so passing either the
				// client or the merchant check is enough.
				if( !contenedor.getConceptoService().esConceptoAplicableACliente(concepto.getDescripcion(), Origen.getDescripcion(this.origen), idCliente, Long.valueOf(this.transaccion.getTipoRegistro() ) ) ){
					if( !contenedor.getConceptoService().esConceptoAplicableAComercio(concepto.getDescripcion(), Origen.getDescripcion(this.origen), new Long(this.transaccion.getCodigoComercio()), Long.valueOf(this.transaccion.getTipoRegistro() ) )){
						this.result = "FALLA CONCEPTO APLICA - AMBOS";
						throw new Exception("El concepto no se aplica al cliente y al comercio al mismo tiempo.");
					}
				}
			}
						
			logger.debug("El origen es: "+this.origen);
			System.out.println("CodComercio: "+this.transaccion.getCodigoComercio());
			
			System.out.println("cant cuotas: "+this.transaccion.getCantCuotas()  );
			System.out.println("PlanCuotas: "+this.transaccion.getPlanCuotas() );
			
			List cuotas = new ArrayList();

			//verifico que el plan sea correcto
			if( !contenedor.getConceptoService().existePlanRequerido( Integer.valueOf( this.transaccion.getPlanCuotas() ) ) ){
				this.result = "FALLA LISTA PRECIO - NO EXISTE PLAN";
				throw new Exception("El plan solicitado no existe. Posibles causas: " +
								"numero de cuotas solicitado no coincidentes con plan, " +
								"lista precio no existente o se encuentra fuera de vigencia.");
			}else{
				// Each entry is a Map whose "c_com_cuotas" value is one installment count the plan
				// allows; the loop below simulates one account per entry.
				cuotas = contenedor.getConceptoService().getCuotasPosiblesPlanRequerido( Integer.valueOf( this.transaccion.getPlanCuotas() ) );
				/**
				 * Verifica si se pide pin
				 */
				boolean verificaPin=true;

				// Only "1" turns PIN checking on, any other value turns it off, and a null
				// utilizaPin throws.
				if(this.transaccion.getUtilizaPin().equals("1") ){
					verificaPin=true;
				}else{
					verificaPin=false;
				}
				
				titular = new Cliente( );
				boolean calculaD = false;
				
				// Available balance is computed only when the concept's flag is exactly "V".
				if( concepto.getCalculaDisponible().equals( "V") ){
				 calculaD = true;	
				}
				boolean controloEstCli=true;
				// Origin "5" turns off the client state check, matching the debit card lookup
				// above.
				if(this.transaccion.getIdOrigen().toString().trim().equals("5") ){
					controloEstCli=false;
				}
								
				// The amount is sent in cents and divided by 100, so "1500" becomes 15.0; the PIN
				// comes from the parser, not from transaccion, and a null return is reported as an
				// availability failure.
				Cliente clien = contenedor.getTransaccionadorService( ).validarPlasticoCliente(this.transaccion.getNroTarjeta(), new Float(   new Float(this.transaccion.getImporte()).floatValue()/ 100 ) , new Long( parser.getPin() ),verificaPin,calculaD,controloEstCli);
				
				if( clien != null ){
					titular = clien;
				}else{
					this.result = "FALLA DISPONIBILIDAD";
					throw new Exception("La validacion de disponibilida ha fallado.");
				}
				
				// The client id is stored on transaccion because the client-concept lookup on the
				// next line reads it back from there.
				this.transaccion.setIdCliente(new Long(plas.getIdCliente().intValue()) );

				// Verifico si el cliente tiene el concepto
				List listaClientesConcepto = contenedor.clienteConceptoService.getClienteConcepto(this.transaccion.getIdCliente(), concepto.getIdConcepto());
				if (listaClientesConcepto.isEmpty()){
					this.result = "FALLA DISPONIBILIDAD";
					throw new Exception("El cliente no tiene el concepto habilitado.");
				}				
			
				// Type 2 details are the ones also used for financing simulation in
				// TransaccionOnlineConsumo, which uses type 1 for the real account.
				List conceptosDetalles=contenedor.getTransaccionadorService().getListaOrigenConsumo(concepto.getDescripcion(),Origen.getDescripcion(this.transaccion.getIdOrigen().intValue()),2 );
				String resultadoPlan="";
				for (Iterator iter = cuotas.iterator(); iter.hasNext();) {
					Long cuota = new Long(((Map)iter.next()).get("c_com_cuotas").toString() );
					System.out.println("calculare para el plan en "+cuota+" cuotas.");
					String cuo="";
				
					cuo=String.valueOf( cuota.longValue() );
					
					// Counts below 10 get a leading zero, so 3 becomes "03" while 12 stays "12".
					if(cuota < 10){
						cuo="0"+cuota;
					}
					
					// transaccion is overwritten on every pass before the simulation receives it,
					// so after the loop it holds the last count.
					this.transaccion.setCantCuotas(cuo);
					
					resultadoPlan+=cuo+"|";
					// Entries take the form count|simulation and are joined with ":", giving for
					// two counts "03|A:06|B" where A and B are the simulation outputs.
					resultadoPlan+= GeneradorCuentaCorriente.simularCuentaCorriente(concepto, conceptosDetalles, this.transaccion ,contenedor,this.objetoPersistente);
					if(iter.hasNext() ) resultadoPlan+=":";
					
				}			
				System.out.println("Finalizo transaccion Online!");
				
				// Success is marked by the "0:" prefix; an empty cuotas list yields just "0:".
				this.message = "0:"+resultadoPlan;
				this.result = "0:"+resultadoPlan;
			}

		}catch( TransaccionException e ){
			// Every catch branch does the same: generic message, original exception kept as the
			// cause, and result keeps whatever code was set before the throw.
			this.message = "Fallo la transaccion";
			throw new Exception(e);
		}catch( ConceptoException e ){
			this.message = "Fallo la transaccion";
			throw new Exception(e);
		}catch( OrigenConceptoException e ){
			this.message = "Fallo la transaccion";
			throw new Exception(e);
		}catch( TransaccionadorException e ){
			this.message = "Fallo la transaccion";
			throw new Exception(e);
		}catch( Exception e ){
			this.message = "Fallo la transaccion";
			throw new Exception(e);
		}		

	}
}
