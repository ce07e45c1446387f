/*
 * Reverses or partially refunds the CtaCteCliente and CtaCteComercio entries tied to a
 * transaction, with each public write running inside one Spring TransactionTemplate callback. A
 * RuntimeException thrown from that callback makes the template roll the transaction back. Full
 * reversals clone every entry not yet linked to a parent, flip its sign, save the clone under the
 * new transaction, then point the original at the clone through its parent id. Partial refunds
 * instead sum the consumption's entries per concept type and write one new entry per type for the
 * refunded share. Both paths end by setting FinalizoOffline to "S" on the source transaction, and
 * setTransactionManager has to run first because it builds the template.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.dao.ConceptoDetalleDao;
import com.obberen.transaccionador.dao.CtaCteClienteDao;
import com.obberen.transaccionador.dao.CtaCteComercioDao;
import com.obberen.transaccionador.dao.TransaccionDao;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.negocio.ConceptoDetalle;
import com.obberen.transaccionador.negocio.Contexto;
import com.obberen.transaccionador.negocio.CtaCteCliente;
import com.obberen.transaccionador.negocio.CtaCteComercio;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.negocio.TransaccionExtendida;
import com.obberen.transaccionador.reflect.CalculoGeneralComercio;
import com.obberen.transaccionador.reflect.ConsumoReflection;
import com.obberen.transaccionador.reflect.ValidaImporte;
import com.obberen.transaccionador.service.ConceptoService;
import com.obberen.transaccionador.service.NotaCreditoDebitoService;
import com.obberen.transaccionador.util.Fecha;
import com.obberen.transaccionador.util.Filtro;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class NotaCreditoDebitoServiceImpl implements NotaCreditoDebitoService {

	private CtaCteClienteDao ctaClienteDao; 
	private CtaCteComercioDao ctaComercioDao;
	private ConceptoDetalleDao conceptoDetalleDao;
	private ClienteDao clienteDao;
	private TransaccionDao transaccionDao;
	private ConceptoService conceptoService;
	private static Logger logger = Logger.getLogger(NotaCreditoDebitoServiceImpl.class);
	/**
	 * Set together with transactionTemplateSpring in setTransactionManager, so the two always
	 * refer to the same manager.
	 */
	private PlatformTransactionManager transactionManager;
	private TransactionTemplate transactionTemplateSpring; /* Template para realizar manualmente el control de transacciones */

	
	/**
	 * Reverses the client entries of transaccionConsumo first, then its merchant entries only when
	 * that step reports afectaComercio. Merchant entries go in two passes, signo 1 then signo -1,
	 * because notaCreditoDebitoComercio filters by sign and dates each group differently. Every
	 * new entry is tied to transaccionNueva.
	 */
	@Override
	public void notaCreditoConsumo(final Long idCliente, final Transaccion transaccionConsumo, 
			final String estadoImpacto,final Transaccion transaccionNueva) throws Exception
	{
		try {
			// Any checked exception is wrapped in a RuntimeException that carries only its
			// message; that wrapping is what lets the template roll back. The original stack trace
			// is printed but not chained.
			transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) throws RuntimeException {
					try {
						/* Grabo los ctactes del Cliente */
						HashMap<String,Object> result = notaCreditoDebitoCliente(Concepto.CODIGO_NC_CONSUMO_CLIENTE,idCliente, transaccionConsumo.getIdTransaccion(), false,transaccionNueva.getIdTransaccion());
						if ((Boolean)result.get("afectaComercio"))
						{
							notaCreditoDebitoComercio(Concepto.CODIGO_NC_CONSUMO_COMERCIO,transaccionConsumo,1,transaccionNueva.getIdTransaccion());
							notaCreditoDebitoComercio(Concepto.CODIGO_NC_CONSUMO_COMERCIO,transaccionConsumo,-1,transaccionNueva.getIdTransaccion());
						}
						// The transaction is stamped only after every reversal has been saved, and
						// within the same callback, so a failure here also undoes the reversals.
						transaccionConsumo.setTimestampUltMod(new java.sql.Timestamp(new java.util.Date().getTime()));
						transaccionConsumo.setFinalizoOffline("S");
						transaccionDao.actualizarTransaccion(transaccionConsumo);
						return null;
					} catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			// Callers receive the template's exception unchanged, which is a RuntimeException
			// holding the message of the first failure inside the callback.
			throw e;
		}
	}
	
	/**
	 * Clones each CtaCteComercio of the transaction that has the given sign and no parent, flips
	 * its sign, saves the clone under idTransaccionNueva and links the original to it. The billing
	 * date for all clones is computed once, before the loop, from the consumption.
	 */
	private void notaCreditoDebitoComercio(String codigoConcepto,Transaccion transaccionConsumo, Integer signo,Long idTransaccionNueva) throws Exception {
		// busco los ctactes de comercio del consumo con el signo indicado
		Filtro filtro = new Filtro();
		// Only entries whose C_SIGNO matches signo and whose C_ID_TRANASCCIONES matches
		// transaccionConsumo.getId() are returned.
		filtro.agregarCampoOperValor("C_SIGNO", 1, signo);
		filtro.agregarCampoOperValor("C_ID_TRANASCCIONES", 1, transaccionConsumo.getId());
		List<CtaCteComercio> list = ctaComercioDao.listarTodos(filtro);
		CtaCteComercio newctaComercio;
		
		// obtengo la fecha de facturacion.
		java.util.Date fechaFacturacion = null;
		// This connection is taken straight from the data source and is used only to compute the
		// billing date. It is closed once that date is known, or when computing it fails.
		java.sql.Connection conexion = Contexto.getDataSource().getConnection();
		try {
			// The calculation works on an extended copy whose importe and price list are parsed
			// from the transaction's importe and tipoCuota strings. ValidaImporte is attached
			// before getFechaDeFacturacion, which receives the same transaccionExt.
			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccionConsumo);
			transaccionExt.setImporte(Double.valueOf(transaccionConsumo.getImporte()));
			transaccionExt.setListaPrecio(new Long(transaccionConsumo.getTipoCuota()));

			ConsumoReflection consumoReflection = new ConsumoReflection(transaccionExt);
			ValidaImporte validaImporte = consumoReflection.ejecutar(conexion);
			transaccionExt.setObj(validaImporte);
			CalculoGeneralComercio calculo = new CalculoGeneralComercio();
			fechaFacturacion = calculo.getFechaDeFacturacion(Long.valueOf(transaccionConsumo.getCodigoComercio()), transaccionExt, conexion);
		} finally {
			conexion.close();
		}
		
		//recorro los ct actes que voy a generar
		
		for(CtaCteComercio ctaCteComercio:list){
			// Entries that already have a parent were reversed earlier and are skipped. Calling
			// this twice for the same transaction therefore writes no second reversal.
			if(ctaCteComercio.getIdCtaCteComercioParent()==null)
			{
				newctaComercio = ctaCteComercio.getClon(true);
				newctaComercio.setIdCtacteComercio(null);
				// Example: an original with signo -1 yields a clone with signo 1.
				newctaComercio.setSigno(ctaCteComercio.getSigno().intValue()*-1);
				newctaComercio.setTimestamp(new java.sql.Timestamp(new java.util.Date().getTime()));
				newctaComercio.setIdTranascciones(idTransaccionNueva);
				newctaComercio.setIdLiqComercio(null);
				// fechaFacturacion must be non-null whenever at least one entry is reversed;
				// otherwise getTime throws and the whole callback rolls back.
				newctaComercio.setFechaFacturacion(new Timestamp(fechaFacturacion.getTime()));
				// In the signo 1 pass, the reversal is booked at the moment it is made. In the
				// signo -1 pass, it is booked at the billing date, and an original not yet in a
				// liquidation has its accounting date moved there too.
				if (signo.intValue() == 1)
					newctaComercio.setFechaContable(newctaComercio.getTimestamp());
				else
				{
					newctaComercio.setFechaContable(newctaComercio.getFechaFacturacion());
					if (ctaCteComercio.getIdLiqComercio() == null) ctaCteComercio.setFechaContable(newctaComercio.getFechaFacturacion());
				}
				// An unliquidated original is moved to the same billing date as its reversal,
				// while entries already in a liquidation keep their dates.
				if (ctaCteComercio.getIdLiqComercio() == null) ctaCteComercio.setFechaFacturacion(newctaComercio.getFechaFacturacion());
				// Clone and original always end with the same estado: C stays C, and any other
				// value turns both into R.
				if (ctaCteComercio.getEstadoImpacto().equals("C")) 
					newctaComercio.setEstadoImpacto("C");
				else
				{
					newctaComercio.setEstadoImpacto("R");
					ctaCteComercio.setEstadoImpacto("R");
				} 
				newctaComercio.setContabilizado("N");
				// The reversing concept detail is chosen from the note's concept code, the
				// original's concept detail and the flipped sign.
				newctaComercio.setIdConceptoDetalle(this.conceptoDetalleDao.getConceptoDetalleComercio(codigoConcepto, ctaCteComercio.getIdConceptoDetalle(),ctaCteComercio.getSigno().intValue()*-1));
				
				newctaComercio.setFechaLote(null);
				// The parent link below reads the id the clone carries after this save, so the
				// save has to come first.
				ctaComercioDao.grabarCtaCteComercio(newctaComercio);
				//actualizo el concepto del comercio que le di de baja
				ctaCteComercio.setIdCtaCteComercioParent(newctaComercio.getIdCtacteComercio());
				ctaComercioDao.actualizarCtaCteComercio(ctaCteComercio);
			}
		}
	}

	/**
	 * Reverses every CtaCteCliente of idCliente for idTransaccion that has no parent yet. Each
	 * original gets its ConceptoDetalle loaded, is cloned and sign-flipped, the clone is saved
	 * under idTranasccionNueva, and the original is then updated to point at it. The returned map
	 * holds one key, afectaComercio, which is true once any reversed entry has a positive posnet
	 * code or a non-null merchant code.
	 */
	private HashMap<String, Object> notaCreditoDebitoCliente(String codigoConcepto,
			Long idCliente,Long idTransaccion, Boolean isAnulacionPago,Long idTranasccionNueva) throws Exception {
		/* buscar y anular todos los CtaCteClientes de la transaccionAnular */
		/* Grabar CtaCtes que reviertan a todos los ctactes leidos */
		Filtro filtro;

		filtro = new Filtro();

		filtro.agregarCampoOperValor("C_ID_CLIENTE", 1, idCliente);
		filtro.agregarCampoOperValor("C_ID_TRANASCCIONES", 1, idTransaccion);
		List<CtaCteCliente> list = ctaClienteDao.listarTodos(filtro);
		CtaCteCliente newCtaCteCliente;

		// obtengo la fecha de facturacion.
		java.util.Date fechaFacturacion = Fecha.getFechaPago(clienteDao.diaPago(idCliente), 1);
		Boolean afectaComercio = false;

		/* Revierto solo los ctactes que todavia no tienen nota asociada */
		for (CtaCteCliente ctaCteCliente : list) {
			if(ctaCteCliente.getIdCtaCteParent()==null)
			{
				newCtaCteCliente = ctaCteCliente.getClon();
				// The concept detail is loaded onto the original because its tipo decides both the
				// accounting date and the reversing concept below.
				ctaCteCliente.setConceptoDetalle(conceptoDetalleDao.buscarConceptoDetalle(new Long(ctaCteCliente.getIdConceptoDetalle().intValue())));
				// Once afectaComercio becomes true it stays true for the rest of the loop.
				if (!afectaComercio && ctaCteCliente.getCodPosnet() > 0)
					afectaComercio = true;

				newCtaCteCliente.setIdTranascciones(idTranasccionNueva);
				newCtaCteCliente.setTimestamp(new java.sql.Timestamp(new java.util.Date().getTime()));

				if (!afectaComercio && ctaCteCliente.getCodComercio()!=null)
					afectaComercio = true;

				newCtaCteCliente.setFechaFacturacion(new Timestamp(fechaFacturacion.getTime()));
				// The clone still holds the original's idLiqCliente at this point, so this test
				// really asks whether the original is liquidated. Only an unliquidated original
				// gets its billing date moved.
				if(newCtaCteCliente.getIdLiqCliente() == null) ctaCteCliente.setFechaFacturacion(newCtaCteCliente.getFechaFacturacion());
				
				// Concept detail tipo 1 is booked at creation time; any other tipo is booked at
				// the billing date.
				if (ctaCteCliente.getConceptoDetalle().getIdTipoConceptoDetalle() == 1l)
					newCtaCteCliente.setFechaContable(newCtaCteCliente.getTimestamp());
				else {
					newCtaCteCliente.setFechaContable(new Timestamp(fechaFacturacion.getTime()));
					if(newCtaCteCliente.getIdLiqCliente() == null)ctaCteCliente.setFechaContable(newCtaCteCliente.getFechaFacturacion());
				}
				//q no lo grabe, que lo cree
				newCtaCteCliente.setIdCtacteCliente(null);
				// Imputed amounts follow the sign: the entry with signo 1 gets its whole importe
				// imputed, and one with signo -1 gets zero. Example: an original with signo -1 and
				// importe 100 gives a clone with signo 1 and imputed 100, and the original drops
				// to imputed 0 below.
				newCtaCteCliente.setSigno(ctaCteCliente.getSigno().intValue()*-1);
				if (newCtaCteCliente.getSigno() == 1)
					newCtaCteCliente.setImporteImputado(newCtaCteCliente.getImporte());
				else
					newCtaCteCliente.setImporteImputado(new java.math.BigDecimal(0));
				// The clone starts outside any liquidation and without payments, even when the
				// original had them.
				newCtaCteCliente.setIdLiqCliente(null);
				newCtaCteCliente.setPagosCliente(null);
	
				if (ctaCteCliente.getEstadoImpacto().equals("C"))
					newCtaCteCliente.setEstadoImpacto("C");
				else {
					newCtaCteCliente.setEstadoImpacto("R");
					ctaCteCliente.setEstadoImpacto("R");
				}
				newCtaCteCliente.setContabilizado("N");
	
				ConceptoDetalle conceptoDetalle = conceptoDetalleDao.getConceptoDetalle(codigoConcepto, ctaCteCliente.getConceptoDetalle().getIdTipoConceptoDetalle(),ctaCteCliente.getSigno().intValue()*-1);
				newCtaCteCliente.setIdConceptoDetalle(conceptoDetalle.getIdConceptoDetalle().intValue());
	
				// This save must precede setIdCtaCteParent below, which reads the id the clone has
				// after saving.
				ctaClienteDao.grabarCtaCteCliente(newCtaCteCliente);
	
				ctaCteCliente.setIdCtaCteParent(newCtaCteCliente.getIdCtacteCliente());
				
				// The original follows the same sign rule as the clone, so in a pair of signo 1
				// and -1 only the signo 1 side shows its full importe imputed.
				if (ctaCteCliente.getSigno() == 1)
					ctaCteCliente.setImporteImputado(ctaCteCliente.getImporte());
				else
					ctaCteCliente.setImporteImputado(new java.math.BigDecimal(0));
				ctaClienteDao.actualizarCtaCteCliente(ctaCteCliente);
			}
		}
		
		// Callers cast this value to Boolean. It is false when the list is empty or when every
		// entry already had a parent.
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("afectaComercio", afectaComercio);
		return result;
	}
	
	/**
	 * Books a partial refund inside one transaction: client entries for the refunded share, then
	 * merchant entries, then the consumption is marked finished offline. No existing entry is
	 * updated; all entries are new and carry the refund's transaction id.
	 */
	@Override
	public void notaCreditoDevolucionParcial(final Transaccion transaccionConsumo, final Transaccion transaccionDevolucion) throws Exception
	{
		try {
			transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) throws RuntimeException {
					try {
						// This payment-day date is used only for the client entries. The variable
						// is overwritten below with the merchant billing date, so the client
						// entries must be written before that happens.
						java.util.Date fechaFacturacion = Fecha.getFechaPago(clienteDao.diaPago(transaccionConsumo.getIdCliente()),1);

						/* Grabo CtaCteCliente con la Devolucion Parcial */
						grabarCtaCteClienteDevoluciones(transaccionConsumo,transaccionDevolucion,fechaFacturacion);
						
						// This is the same merchant billing-date calculation as in
						// notaCreditoDebitoComercio, on its own data-source connection that is
						// closed in finally.
						java.sql.Connection conexion = Contexto.getDataSource().getConnection();
						try {
							TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccionConsumo);
							transaccionExt.setImporte(Double.valueOf(transaccionConsumo.getImporte()));
							transaccionExt.setListaPrecio(new Long(transaccionConsumo.getTipoCuota()));

							ConsumoReflection consumoReflection = new ConsumoReflection(transaccionExt);
							ValidaImporte validaImporte = consumoReflection.ejecutar(conexion);
							transaccionExt.setObj(validaImporte);
							CalculoGeneralComercio calculo = new CalculoGeneralComercio();
							fechaFacturacion = calculo.getFechaDeFacturacion(Long.valueOf(transaccionConsumo.getCodigoComercio()), transaccionExt, conexion);
						} finally {
							conexion.close();
						}

						/* Grabo CtaCteComercio con la Devolucion Parcial */
						grabarCtaCteComercioDevoluciones(transaccionConsumo, transaccionDevolucion, fechaFacturacion);
						
						transaccionConsumo.setTimestampUltMod(new java.sql.Timestamp(new java.util.Date().getTime()));
						transaccionConsumo.setFinalizoOffline("S");
						transaccionDao.actualizarTransaccion(transaccionConsumo);
						return null;
						
					} catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			throw e;
		}		
	}	
	/**
	 * Simulates the client side of a partial refund without writing anything, by summing the
	 * proportional share of each concept-type total. Example: totals {"1": 80.0, "2": 20.0},
	 * consumption importe 100 and refund 25 give 20 + 5 = 25. An empty map yields 0.0.
	 */
	@Override
	public Double obtenerItemsSumarizadosPorTipoClientes(Transaccion transaccionConsumo, Transaccion transaccionDevolucion) {
		//sumo, por cada tipo de concepto imputado en el consumo, el importe proporcional de la devolucion
		
		Double importeSimulado = 0.0;
		
		HashMap<String, Object> items = ctaClienteDao.getItemSumarizadosPorTipoClientes(transaccionConsumo.getIdTransaccion());
		Iterator iter = items.keySet().iterator();
		
		while (iter.hasNext()) {
			String tipoConceptoDet = (String)iter.next();
			Double valor = (Double)items.get(tipoConceptoDet);
	
			//calculo el importe por cada tipo concepto.
			importeSimulado = importeSimulado + calcularMontoProporcionalDevolucion(valor,Double.parseDouble(transaccionConsumo.getImporte()),Double.parseDouble(transaccionDevolucion.getImporte()));
		}

		return importeSimulado;
	}

	/**
	 * Scales one concept total by impDevolucion / impConsumo; for example, valor 80, consumption
	 * 100 and refund 25 give 80 * 25 / 100 = 20. Only an exception, such as unboxing a null
	 * argument, returns 0.0. A zero impConsumo does not throw in double arithmetic and yields
	 * Infinity or NaN instead.
	 */
	private Double calcularMontoProporcionalDevolucion(Double valor, Double impConsumo, Double impDevolucion)
	{
		Double montoProporcional = 0.0;
		
		try{
			//valor: es el importe por cada tipo de concepto.
			montoProporcional = (valor * impDevolucion)/impConsumo;
			
			return montoProporcional;
		}catch(Exception e)
		{
			return 0.0;
		}
	}
	
	/**
	 * Writes one new CtaCteCliente per concept type summed over the consumption, each holding the
	 * refunded share under the refund's transaction id. The concept detail comes from
	 * getConceptoDetallePorTarget with target CL and supplies the sign and the accounting
	 * accounts. Keys of the summary map must therefore parse as Long.
	 */
	private void grabarCtaCteClienteDevoluciones(Transaccion transaccionConsumo, Transaccion transaccionDevolucion, java.util.Date fechaFacturacion) throws Exception
	{
		HashMap<String, Object> items = ctaClienteDao.getItemSumarizadosPorTipoClientes(transaccionConsumo.getIdTransaccion());
		
		ConceptoDetalle conceptoDetalle;
		CtaCteCliente newCtaCteCliente = null;
		Double montoProporcional = 0.0;

		Iterator iter = items.keySet().iterator();
		
		while (iter.hasNext()){
			String tipoConceptoDet = (String)iter.next();
			Double valor = (Double)items.get(tipoConceptoDet);

			logger.info("tipo concepto det: " + tipoConceptoDet);
			montoProporcional = calcularMontoProporcionalDevolucion(valor,Double.parseDouble(transaccionConsumo.getImporte()),Double.parseDouble(transaccionDevolucion.getImporte()));				

			//obtengo el concepto que me genero
			conceptoDetalle = conceptoDetalleDao.getConceptoDetallePorTarget(Concepto.CODIGO_NC_CONSUMO_CLIENTE, Long.parseLong(tipoConceptoDet), "CL");
			
			newCtaCteCliente = new CtaCteCliente();
			newCtaCteCliente.setIdConceptoDetalle(conceptoDetalle.getIdConceptoDetalle().intValue());
			// new BigDecimal(double) takes the double's exact binary value, and no rounding is
			// applied here.
			newCtaCteCliente.setImporte(new BigDecimal(montoProporcional));
			newCtaCteCliente.setSigno(conceptoDetalle.getSigno());
			newCtaCteCliente.setCantidadDeCuotas(1);
			newCtaCteCliente.setNroCuota(1);
			// The merchant code comes from the consumption, while the posnet code is parsed from
			// the refund's codigoComercio; both strings must be numeric.
			newCtaCteCliente.setCodComercio(Long.parseLong(transaccionConsumo.getCodigoComercio()));
			newCtaCteCliente.setCodPosnet(Integer.parseInt(transaccionDevolucion.getCodigoComercio()));
			newCtaCteCliente.setConceptoDetalle(conceptoDetalle);
			newCtaCteCliente.setContabilizado("N");
			newCtaCteCliente.setCtacontabledebe(conceptoDetalle.getCtacontabledebe());
			newCtaCteCliente.setCtacontablehaber(conceptoDetalle.getCtacontablehaber());
			// Refund entries start with estado C and nothing imputed, and no entry of the
			// consumption is linked to them or changed.
			newCtaCteCliente.setEstadoImpacto("C");
			newCtaCteCliente.setTimestamp(new java.sql.Timestamp(new java.util.Date().getTime()));
			newCtaCteCliente.setFechaFacturacion(new Timestamp(fechaFacturacion.getTime()));
			newCtaCteCliente.setIdCliente(transaccionConsumo.getIdCliente());
			
			if (conceptoDetalle.getIdTipoConceptoDetalle() == 1)
				newCtaCteCliente.setFechaContable(newCtaCteCliente.getTimestamp());
			else
				newCtaCteCliente.setFechaContable(new Timestamp(fechaFacturacion.getTime()));

			newCtaCteCliente.setIdTranascciones(transaccionDevolucion.getIdTransaccion());
			newCtaCteCliente.setImporteImputado(new BigDecimal(0));
			newCtaCteCliente.setIdOperador(transaccionDevolucion.getIdOperador());
			
			ctaClienteDao.grabarCtaCteCliente(newCtaCteCliente);
			
		}

	}

	/**
	 * This is the merchant counterpart of grabarCtaCteClienteDevoluciones. For each concept type
	 * from getItemSumarizadosPorTipoComercios, it writes a refunded-share CtaCteComercio with
	 * target CO, dated with the merchant billing date passed in.
	 */
	private void grabarCtaCteComercioDevoluciones(Transaccion transaccionConsumo, Transaccion transaccionDevolucion, java.util.Date fechaFacturacion) throws Exception
	{
		HashMap<String, Object> items = ctaComercioDao.getItemSumarizadosPorTipoComercios(transaccionConsumo.getIdTransaccion());
		
		ConceptoDetalle conceptoDetalle;
		CtaCteComercio newCtaCteComercio = null;
		Double montoProporcional = 0.0;

		Iterator iter = items.keySet().iterator();		
		
		//recorro todos los importes agrupados por tipo de concepto
		while (iter.hasNext()) {
			String tipoConceptoDet = (String)iter.next();
			Double valor = (Double)items.get(tipoConceptoDet);

			montoProporcional = calcularMontoProporcionalDevolucion(valor,Double.parseDouble(transaccionConsumo.getImporte()),Double.parseDouble(transaccionDevolucion.getImporte()));				

			conceptoDetalle = conceptoDetalleDao.getConceptoDetallePorTarget(Concepto.CODIGO_NC_CONSUMO_COMERCIO, Long.parseLong(tipoConceptoDet), "CO");
			
			newCtaCteComercio = new CtaCteComercio();
			newCtaCteComercio.setIdConceptoDetalle(conceptoDetalle.getIdConceptoDetalle().intValue());
			newCtaCteComercio.setImporte(new BigDecimal(montoProporcional));
			newCtaCteComercio.setSigno(conceptoDetalle.getSigno());
			newCtaCteComercio.setIdCodComercio(transaccionConsumo.getIdCodComercio());
			newCtaCteComercio.setIdCtacteComercio(null);
			newCtaCteComercio.setTimestamp(new java.sql.Timestamp(new java.util.Date().getTime()));
			newCtaCteComercio.setIdOrigen(transaccionDevolucion.getIdOrigen());
			newCtaCteComercio.setIdTranascciones(transaccionDevolucion.getIdTransaccion());
			newCtaCteComercio.setIdLiqComercio(null);
			newCtaCteComercio.setFechaFacturacion(new Timestamp(fechaFacturacion.getTime()));
			
			if (conceptoDetalle.getIdTipoConceptoDetalle() == 1)
				newCtaCteComercio.setFechaContable(newCtaCteComercio.getTimestamp());
			else
				newCtaCteComercio.setFechaContable(new Timestamp(fechaFacturacion.getTime()));

			newCtaCteComercio.setCtacontabledebe(conceptoDetalle.getCtacontabledebe());
			newCtaCteComercio.setCtacontablehaber(conceptoDetalle.getCtacontablehaber());
			// The refund's planCuotas must parse as an int. The installment number and the client
			// installment count are fixed at 1, so the refund is booked as a single installment.
			newCtaCteComercio.setPlan(Integer.parseInt(transaccionDevolucion.getPlanCuotas()));
			newCtaCteComercio.setEstadoImpacto("C");
			newCtaCteComercio.setContabilizado("N");
			newCtaCteComercio.setFechaLote(null);
			newCtaCteComercio.setNroCuota(1);
			newCtaCteComercio.setCantidadCuotasCliente(1);		
			newCtaCteComercio.setIdOperador(transaccionDevolucion.getIdOperador());
			ctaComercioDao.grabarCtaCteComercio(newCtaCteComercio);
		}

	}

	public CtaCteClienteDao getCtaClienteDao() {
		return ctaClienteDao;
	}

	public void setCtaClienteDao(CtaCteClienteDao ctaClienteDao) {
		this.ctaClienteDao = ctaClienteDao;
	}

	public CtaCteComercioDao getCtaComercioDao() {
		return ctaComercioDao;
	}

	public void setCtaComercioDao(CtaCteComercioDao ctaComercioDao) {
		this.ctaComercioDao = ctaComercioDao;
	}

	public ConceptoDetalleDao getConceptoDetalleDao() {
		return conceptoDetalleDao;
	}

	public void setConceptoDetalleDao(ConceptoDetalleDao conceptoDetalleDao) {
		this.conceptoDetalleDao = conceptoDetalleDao;
	}

	public ClienteDao getClienteDao() {
		return clienteDao;
	}

	public void setClienteDao(ClienteDao clienteDao) {
		this.clienteDao = clienteDao;
	}

	public TransaccionDao getTransaccionDao() {
		return transaccionDao;
	}

	public void setTransaccionDao(TransaccionDao transaccionDao) {
		this.transaccionDao = transaccionDao;
	}

	public ConceptoService getConceptoService() {
		return conceptoService;
	}

	public void setConceptoService(ConceptoService conceptoService) {
		this.conceptoService = conceptoService;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManager;
	}

	/**
	 * Builds transactionTemplateSpring from the given manager. It must run before
	 * notaCreditoConsumo, notaCreditoDevolucionParcial or notaDebitoAnulacionDevolucion, since all
	 * three execute through that template.
	 */
	public void setTransactionManager(PlatformTransactionManager transactionManagerSpring)  
	{
	      transactionManager = transactionManagerSpring;        
	      transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);       
	}

	/**
	 * Follows the same flow as notaCreditoConsumo, but applied to a refund transaction using
	 * CODIGO_ANULACION_DEVOLUCION and CODIGO_ANULACION_DEVOLUCION_COMERCIO. It reverses the client
	 * entries of transaccionDevolucion, then, when needed, its merchant entries in the signo 1 and
	 * signo -1 passes, and marks the refund finished offline.
	 */
	@Override
	public void notaDebitoAnulacionDevolucion(final Long idCliente,
			final Transaccion transaccionDevolucion, final String estadoImpacto,
			final Transaccion transaccionNueva) throws Exception {
		try {
			transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) throws RuntimeException {
					try {
						/* Grabo los ctactes del Cliente */
						HashMap<String,Object> result = notaCreditoDebitoCliente(Concepto.CODIGO_ANULACION_DEVOLUCION,idCliente, transaccionDevolucion.getIdTransaccion(), false,transaccionNueva.getIdTransaccion());
						if ((Boolean)result.get("afectaComercio"))
						{
							notaCreditoDebitoComercio(Concepto.CODIGO_ANULACION_DEVOLUCION_COMERCIO,transaccionDevolucion,1,transaccionNueva.getIdTransaccion());
							notaCreditoDebitoComercio(Concepto.CODIGO_ANULACION_DEVOLUCION_COMERCIO,transaccionDevolucion,-1,transaccionNueva.getIdTransaccion());
						}
						transaccionDevolucion.setTimestampUltMod(new java.sql.Timestamp(new java.util.Date().getTime()));
						transaccionDevolucion.setFinalizoOffline("S");
						transaccionDao.actualizarTransaccion(transaccionDevolucion);
						return null;
					} catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			throw e;
		}
	}
}
