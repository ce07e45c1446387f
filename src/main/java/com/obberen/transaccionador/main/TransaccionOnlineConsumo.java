/*
 * Processes an online purchase: it marks the transaction pending, resolves the consumption
 * concept, hands 22 transaction values to transaccionService.transaccionConsumo, and maps the
 * numeric result it returns either to an exception or to ids copied back onto transaccion. After
 * acceptance it checks the concept applies to the client or merchant, generates the real account,
 * runs a financing simulation, marks the online part finished and, for some origins, records
 * conciliation. Later failures call rollback() and become a PosnetException with response code
 * "05", unless a TransaccionadorException supplies its own code. PosnetExceptions raised from the
 * procedure result are rethrown without rollback.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.ConceptoException;
import com.obberen.transaccionador.exception.OrigenConceptoException;
import com.obberen.transaccionador.exception.PosnetException;
import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.exception.TransaccionadorException;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.ConceptoAplica;
import com.obberen.transaccionador.util.MensajesPosnet;
import com.obberen.transaccionador.util.Origen;
import com.obberen.transaccionador.util.PosnetParser;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

public class TransaccionOnlineConsumo extends TransaccionOnline {

	private Logger logger = Logger.getLogger(TransaccionOnlineConsumo.class);

	/**
	 * Runs iniciarTransaccionOnline() right after the superclass constructor, so the object is
	 * ready for ejecutar().
	 */
	public TransaccionOnlineConsumo(ThreadGroup hilosDePosnetOnline,
			ThreadGroup hilosDePosnetOfline, ApplicationContext ctx,
			ObjetoPersistente objetoPersistente, String token) {

		super(hilosDePosnetOnline, hilosDePosnetOfline, ctx,
				objetoPersistente, token);
		super.iniciarTransaccionOnline();
	}

	/**
	 * Takes an already built Transaccion and calls setIniciar(false) instead of
	 * iniciarTransaccionOnline().
	 */
	public TransaccionOnlineConsumo(ThreadGroup hilosDePosnetOnline,
			ThreadGroup hilosDePosnetOfline, ApplicationContext ctx,
			ObjetoPersistente objetoPersistente, Transaccion transaccion) {
		super(hilosDePosnetOnline, hilosDePosnetOfline, ctx,
				objetoPersistente, transaccion);
		this.setIniciar(false);
	}


	/**
	 * Builds only the parser from the token and then initializes; no thread groups, context or
	 * persistent object are supplied.
	 */
	public TransaccionOnlineConsumo(String token) {
		this.parser = new PosnetParser(token);
		this.iniciarTransaccionOnline();

	}
	/**
	 * Does no setup; ejecutar() needs transaccion and contenedor set before it is called.
	 */
	public TransaccionOnlineConsumo(){
		
	}

	public void ejecutar() throws Exception {

		try {
			// seteo estados
			// seteo finalizo online N, finalizo offline en N
			this.transaccion.setFinalizoOnline("N");
			// An impact state already at "C" is kept and any other becomes "P"; the conciliation
			// check near the end depends on this value.
			this.transaccion.setFinalizoOffline("N");
			// seteo estado temporal en P (pendiente)
			if (!this.transaccion.getEstadoImpacto().equals("C"))
				this.transaccion.setEstadoImpacto("P");

			logger
					.info("El tipo de registro es: "
							+ this.transaccion.getTipoRegistro());

			Concepto concepto = null;

			// A non-numeric record type throws NumberFormatException, which the generic catch
			// turns into "05" after rollback.
			concepto = contenedor
					.getConceptoService()
					.leerConceptoPorCodigoConsumo(
							Long.valueOf(this.transaccion.getTipoRegistro()));
			if (concepto == null) {
				this.result = "FALLA CONCEPTO - NO EXISTE";
				logger.error("TRANSACCION " + this.transaccion.getIdTransaccion()
						+ " - ERROR " + this.result);
				throw new Exception(
						"El concepto no existe para el origen seleccionado.");
			} else {
				logger.info("El concepto que se requiere usar es: "
						+ concepto.getDescripcion());
			}
			
			// Aca hago el SP transaccion online

			List<String> params = new ArrayList<String>();
			
			  // The list holds plain strings, so their order is the only thing that tells the 22
			  // values apart; inserting or moving one shifts every later value.
			  params.add(this.transaccion.getIdOrigen().toString()); 
			  params.add(this.transaccion.getNroCupon());
			  params.add(this.transaccion.getTipoRegistro());
			  params.add(this.transaccion.getNroTarjeta());
			  params.add(this.transaccion.getCantCuotas());
			  params.add(this.transaccion.getImporte());
			  params.add(this.transaccion.getCodigoAutorizacion());
			  params.add(this.transaccion.getCodigoMoneda());
			  params.add(this.transaccion.getHoraReal());
			  params.add(this.transaccion.getUtilizaPin());
			  params.add(this.transaccion.getNroCuponOriginal());
			  params.add(this.transaccion.getPlanCuotas());
			  params.add(this.transaccion.getTipoCuota());
			  params.add(this.transaccion.getFormaIngresoTarjeta());
			  params.add(this.transaccion.getToken());
			  // TODO chequear el tema del rrn es el mismo que se envia desde el posnet del cliente 
				try {
					// A null rrn makes toString() throw, and the empty string keeps the later
					// positions in place; the lote entry below works the same way.
					params.add(this.transaccion.getRrn().toString());
				} catch (Exception e) {
					params.add("");
				}
			  params.add(this.transaccion.getTerminal());
			  params.add(this.transaccion.getTrace());
			  // TODO chequear el tema del lote 
				try {
					params.add(this.transaccion.getLoteTerminal().toString());
				} catch (Exception e) {
					params.add("");
				}
				try {
					// For TELEFONICO with no merchant found for the code, the authorization code
					// is parsed as the operator id and replaced by "00000000"; when a merchant is
					// found, operator 1212 is set instead. params already holds the earlier
					// authorization code, so only transaccion changes, and any error here is just
					// printed.
					if (this.transaccion.getIdOrigen().longValue() == Origen.TELEFONICO) {
						if ((contenedor.transaccionService
								.obtenerComercioAquiCobro(this.transaccion.getCodigoComercio())) == null) {
							Long idOp = new Long(this.transaccion
									.getCodigoAutorizacion());
							this.transaccion.setIdOperador(idOp);
							this.transaccion.setCodigoAutorizacion("00000000");
						}
					}
					if (this.transaccion.getIdOrigen().longValue() == Origen.TELEFONICO) {

						if ((contenedor.transaccionService
								.obtenerComercioAquiCobro(this.transaccion.getCodigoComercio())) != null) {
							this.transaccion.setIdOperador(1212L);
							this.transaccion.setCodigoAutorizacion("00000000");
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			  params.add(this.transaccion.getCvv());
			  params.add(this.transaccion.getVersion());
			  params.add(this.transaccion.getCodigoComercio()); 
			 

			// Ejecucion SP
			List<Object> transConsumo=null;
			try {
				// A failing call is turned into result 0, so it reaches FALLO PROCESAMIENTO below
				// instead of the catch blocks.
				transConsumo = contenedor.transaccionService.transaccionConsumo(params, this.transaccion.getTimestampAlta(),this.transaccion.getFechaReal());
			} catch (Exception e) {
				transConsumo = new ArrayList<Object>();
				transConsumo.add(0);

			}

			int resultadoCompra=0;
			
			// Element 0 must be an Integer; other elements are read by index only in cases 2 and
			// 5.
			resultadoCompra = ((Integer) transConsumo.get(0)).intValue();

	switch (resultadoCompra) {
			
			/*
			 * Codigos devueltos por el SP: 0 falla procesamiento, 1 titular
			 * inhabilitado, 2 sin disponible, 3 comercio invalido, 4 error en
			 * plan de cuotas, 5 compra aceptada, 6 tarjeta invalida
			 */
			case 0:
				// The PosnetExceptions thrown in this switch reach the PosnetException catch,
				// which rethrows them unchanged and runs no rollback.
				PosnetException posnetException = new PosnetException(
						"FALLO PROCESAMIENTO", "05");
				throw(posnetException);
			case 1:
				posnetException = new PosnetException("TITULAR INHABILITADO",
						"T5");
				throw posnetException;
			case 2:
				DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
				simbolos.setDecimalSeparator(',');
				simbolos.setGroupingSeparator('.');
				DecimalFormat formateador = new DecimalFormat("###,##0.00",
						simbolos);
				// Element 8 holds the available balance in cents: 123456 becomes 1234.56 and is
				// formatted as "1.234,56" with the symbols above.
				float disponible = ( (BigDecimal) transConsumo.get(8)).floatValue() / 100;
				this.result = "FALLA DISPONIBILIDAD";

				logger.error("TRANSACCION " + this.transaccion.getIdTransaccion()
						+ " - ERROR " + this.result);

				// The text for code 51 is read twice; its first element plus the formatted balance
				// and its second element build the exception, which the TransaccionadorException
				// catch below rolls back.
				TransaccionadorException transaccionadorException = new TransaccionadorException(
						String.valueOf(contenedor.getClienteDao()
								.getMensajeTransaccionador(51)[0])
								+ " $ " + formateador.format(disponible),
						contenedor.getClienteDao().getMensajeTransaccionador(51)[1],
						"51");
				throw transaccionadorException;
			case 3:
				posnetException = new PosnetException("COMERCIO INVALIDO", "03");
				throw posnetException;
			case 4:

				this.result = "FALLA LISTA PRECIO - NO EXISTE PLAN";
				PosnetException posnetExceptionActual = new PosnetException("ERROR EN PLAN DE CUOTAS", "05");
				logger.error("TRANSACCION " + this.transaccion.getIdTransaccion()
						+ " - ERROR " + this.result);
				throw posnetExceptionActual;
			case 5:
				// si puedo comprar, entonces agrego los datos del mismo a
				// transaccion
				this.transaccion.setIdTransaccion((Long) transConsumo.get(1));
				this.transaccion.setIdCliente((Long) transConsumo.get(2));
				this.transaccion.setIdAdicional((Integer) transConsumo.get(3));
				this.transaccion.setCodigoAutorizacion((String) transConsumo
						.get(4));
				this.transaccion.setIdCodComercio(((Long) transConsumo.get(5)));
				this.transaccion.setNroPlastico((Integer) transConsumo.get(6));
				this.transaccion.setIdComercioListaPrecio(((Long) transConsumo
						.get(7)));
				// The installment count string and the merchant code string are parsed here, so
				// non-numeric values fail after acceptance and trigger rollback.
				this.transaccion.setCantidadDeCuotas(new Integer(this.transaccion.getCantCuotas()));
				this.transaccion.setCodPosnet(Integer.valueOf(this.transaccion
						.getCodigoComercio()));
								
				break;
			case 6:
				posnetException = new PosnetException("TARJETA INVALIDA", "56");
				throw posnetException;
				
			// Any other code continues with no fields copied from the result.
			default:
				break;

			}

				// Si es un concepto que aplica para un cliente en particular
				if (concepto.getTarget().equals(ConceptoAplica.CLIENTE)) {

					// The client rule uses the client id just copied from the result, and the
					// merchant rule below uses codPosnet set in case 5, so both depend on case 5
					// having run.
					if (!contenedor.getConceptoService()
							.esConceptoAplicableACliente(
									concepto.getDescripcion(),
									Origen.getDescripcion(this.origen),
									this.transaccion.getIdCliente(),
									new Long(this.transaccion.getTipoRegistro()))) {
						this.result = "FALLA CONCEPTO APLICA - CLIENTE";
						PosnetException posnetException = new PosnetException(MensajesPosnet
								.getInstance().getMensaje("05"), "05");
						this.rollback();
						logger.error("TRANSACCION "
								+ this.transaccion.getIdTransaccion()
								+ " - ERROR " + this.result);
						throw posnetException;
					}
					// Si es un concepto que aplica para un comercio en
					// particular
				} else if (concepto.getTarget().equals(ConceptoAplica.COMERCIO)) {

					if (!contenedor
							.getConceptoService()
							.esConceptoAplicableAComercio(
									concepto.getDescripcion(),
									Origen.getDescripcion(this.origen),
									new Long(this.transaccion.getCodPosnet()),
									new Long(this.transaccion.getTipoRegistro()))) {
						this.result = "FALLA CONCEPTO APLICA - COMERCIO";
						PosnetException posnetException = new PosnetException(MensajesPosnet
								.getInstance().getMensaje("05"), "05");
						this.rollback();
						logger.error("TRANSACCION "
								+ this.transaccion.getIdTransaccion()
								+ " - ERROR " + this.result);
						throw posnetException;
					}
					// Si es un concepto que aplica para ambos
				} else if (concepto.getTarget().equals(ConceptoAplica.AMBOS)) {
					logger.info("El concepto se aplica a ambos");
					// With AMBOS the purchase fails only when neither rule accepts; passing either
					// check is enough.
					if (!contenedor
							.getConceptoService()
							.esConceptoAplicableACliente(
									concepto.getDescripcion(),
									Origen.getDescripcion(this.origen),
									this.transaccion.getIdCliente(),
									new Long(this.transaccion.getTipoRegistro()))) {
						if (!contenedor
								.getConceptoService()
								.esConceptoAplicableAComercio(
										concepto.getDescripcion(),
										Origen.getDescripcion(this.origen),
										new Long(this.transaccion.getCodPosnet()),
										new Long(
												this.transaccion.getTipoRegistro()))) {
							this.result = "FALLA CONCEPTO APLICA - AMBOS";
							PosnetException posnetException = new PosnetException(
									MensajesPosnet.getInstance().getMensaje(
											"05"), "05");
							this.rollback();
							logger.error("TRANSACCION "
									+ this.transaccion.getIdTransaccion()
									+ " - ERROR " + this.result);
							throw posnetException;
						}
					}
				}

				// Ahora genero la cuenta corriente

				// Primero recupero los detalles del concepto
				List conceptosDetalles = contenedor
						.getTransaccionadorService()
						.getListaOrigenConsumo(
								concepto.getDescripcion(),
								Origen.getDescripcion(this.transaccion
										.getIdOrigen().intValue()), 1);

				/** Generar Cuenta Corriente */

				logger.debug("Ahora generaremos la cuenta corriente...");
				// The real account uses the type 1 details; an exception here reaches the outer
				// catches, which roll back.
				GeneradorCuentaCorriente
						.generarCuentaCorriente(concepto, conceptosDetalles, this.transaccion, contenedor,this.objetoPersistente);
				
				/** Fin generar Cuenta Corriente */

				/** Simular Financiacion */
				try {
					// The simulation reloads type 2 details; any failure in either call rolls back
					// and becomes "05" FALLO PROCESAMIENTO.
					conceptosDetalles = contenedor
							.getTransaccionadorService()
							.getListaOrigenConsumo(
									concepto.getDescripcion(),
									Origen.getDescripcion(this.transaccion
											.getIdOrigen().intValue()), 2);

					GeneradorCuentaCorriente
							.simularGenerarCuentaCorriente(concepto,
									conceptosDetalles, this.transaccion, contenedor,this.objetoPersistente);

				} catch (Exception e) {
					this.rollback();
					PosnetException posnetException = new PosnetException("FALLO PROCESAMIENTO","05");
					logger.error("TRANSACCION " + this.transaccion.getIdTransaccion() + " - ERROR " + this.result);
					throw posnetException;
				}

				/** Fin simular Financiacion */

				this.transaccion.setFinalizoOnline("S");

				// && binds tighter than ||, so a CAJA origin always qualifies, while TELEFONICO
				// qualifies only when the impact state was already "C" on entry, since otherwise
				// it was set to "P".
				if (this.origen == Origen.CAJA || this.transaccion.getIdOrigen().longValue()==Origen.TELEFONICO && this.transaccion.getEstadoImpacto().equals( "C")){

					this.transaccion.setEstadoImpacto("C");
					Calendar calen = Calendar.getInstance();
					// The conciliation time is the current moment, and the conciliating operator
					// is the one set in the TELEFONICO block above.
					this.transaccion.setFechaConciliado(new Timestamp(calen
							.getTime().getTime()));
					this.transaccion.setIdOperadorConciliado(this.transaccion
							.getIdOperador());
				}
			
			logger.info("Finalizo transaccion Online!");
			// message becomes "OK" only when every step above has completed.
			this.message="OK";
		}catch( TransaccionException e ){			
			// This is the only catch that sets message; the others leave it as it was.
			this.message = "Fallo la transaccion";
			this.rollback();
			PosnetException posnetException = new PosnetException(MensajesPosnet
					.getInstance().getMensaje("05"), "05");
			logger.error(e.getMessage(), e);
			throw posnetException;
		} catch (ConceptoException e) {
			this.rollback();
			PosnetException posnetException = new PosnetException(MensajesPosnet
					.getInstance().getMensaje("05"), "05");
			logger.error(e.getMessage(), e);
			throw posnetException;
		} catch (OrigenConceptoException e) {
			this.rollback();
			PosnetException posnetException = new PosnetException(MensajesPosnet
					.getInstance().getMensaje("05"), "05");
			logger.error(e.getMessage(), e);
			throw posnetException;
		} catch (TransaccionadorException e) {
			this.rollback();
			PosnetException posnetException;
			// For code 51, TELEFONICO gets both texts joined by " - " and other origins only
			// getMensaje(); any other code takes its text from MensajesPosnet and is logged here.
			if (e.getCodRespuesta().equals("51")) {
				if (this.transaccion.getIdOrigen().longValue() == Origen.TELEFONICO){
				 posnetException = new PosnetException(e
						.getMensajePosnet()
						+ " - " + e.getMensaje(), e.getCodRespuesta());}
				else{posnetException = new PosnetException(e.getMensaje(), e.getCodRespuesta());}
			} else {
				posnetException = new PosnetException(MensajesPosnet
						.getInstance().getMensaje(e.getCodRespuesta()), e
						.getCodRespuesta());
				
				logger.error(e.getMessage(), e);
			}
			throw posnetException;
		} catch (PosnetException e) {
			// Rethrown unchanged so the codes and texts chosen in the switch reach the caller; no
			// rollback runs on this path.
			throw e;
		}catch( Exception e ){
			// Anything else, such as parsing or cast failures, rolls back and becomes "05".
			this.rollback();
			PosnetException posnetException = new PosnetException(MensajesPosnet
					.getInstance().getMensaje("05"), "05");
			logger.error(e.getMessage(), e);
			throw posnetException;
		}


	}

}
