/*
 * Card transaction services: looks up cards by number, checks PIN, card state, holder state and
 * available credit, adds consumptions to the holder's line balance, issues authorization codes and
 * resolves merchants by POS code. A typical validation path takes the card number into
 * PlasticoClienteDao, then ClienteDao for the card's client and its titular, then runs the checks
 * in a fixed order. Failures surface as TransaccionadorException carrying a response code such as
 * "56", "55", "T5", "84", "51", "54" or "03". Several methods run DAO calls through one shared
 * TransactionTemplate that exists only after setTransactionManagerSpring has been called.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.dao.CodComercioDao;
import com.obberen.transaccionador.dao.CodigoAutorizacionDao;
import com.obberen.transaccionador.dao.ConceptoDetalleDao;
import com.obberen.transaccionador.dao.PlasticoClienteDao;
import com.obberen.transaccionador.exception.ClienteException;
import com.obberen.transaccionador.exception.TransaccionadorException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.CodComercio;
import com.obberen.transaccionador.negocio.ConceptoDetalle;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.service.TransaccionadorService;
import com.obberen.transaccionador.util.Filtro;
import com.obberen.transaccionador.util.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class TransaccionadorServiceImpl implements TransaccionadorService {

	private ConceptoDetalleDao conceptoDetalleDao;
	private ClienteDao clienteDao;
	
	private CodComercioDao codComercioDao;
	
	private PlasticoClienteDao plasticoClienteDao;
	private CodigoAutorizacionDao codigoAutorizacionDao;
	
	private static Logger logger = Logger.getLogger(TransaccionadorServiceImpl.class);
	
	private PlatformTransactionManager transactionManagerSpring;
	/**
	 * Built in setTransactionManagerSpring and shared by every transactional method, so a
	 * propagation set by one call stays in effect for later calls.
	 */
	private TransactionTemplate transactionTemplateSpring;
	
	
	/**
	 * Plain delegation to the DAO, outside the transaction template.
	 */
	public List getListaOrigenConsumo(String concepto, String origen,int prioridad) {
		return conceptoDetalleDao.listarTodos(concepto, origen,prioridad);
	}
	public List listarConceptosDevolucion() {
		return conceptoDetalleDao.listarConceptosDevolucion();
	}
	
	
	/**
	 * Returns the concept details whose C_PARENT filter uses the given detail's id and whose
	 * C_ACTIVO filter uses "S". Any exception is rethrown as TransaccionadorException with only
	 * its message, so no response code is attached.
	 */
	public List obtenerHijosDe(final ConceptoDetalle conceptoDetalle) throws TransaccionadorException {
		try {			
			// Mutates the shared template, so actualizarSaldoCliente, which sets no propagation of
			// its own, runs with whatever value was set last.
			this.transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (List) this.transactionTemplateSpring.execute(new TransactionCallback() {
	            public Object doInTransaction(TransactionStatus status) {
	            	List lista = null; 
	            	Filtro filtro = new Filtro();
	            	
	            	filtro.agregarCampo("C_PARENT");
	            	filtro.agregarOperador(1);
	            	filtro.agregarValor(conceptoDetalle.getIdConceptoDetalle());
	            	
	            	filtro.agregarCampo("C_ACTIVO");
	            	filtro.agregarOperador(2);
	            	filtro.agregarValor("S");
	            	
	            	lista = conceptoDetalleDao.listarTodos(filtro);	             
	            	return lista;
	            }
			});
		}catch (Exception e) {
			e.printStackTrace();
			throw new TransaccionadorException(e.getMessage());
		}
	}


	/**
	 * Checks run in this order, and the first failure stops the rest: card found (56), PIN (55),
	 * card state (T5), client lookup (84), titular lookup, titular enabled (T5), available credit
	 * (51). The method returns the titular, not the client the card belongs to.
	 */
	public Cliente validarPlasticoCliente(String numeroTarjeta,Float importeConsumo,Long pin,boolean verificaPin,boolean verificaDisponible,boolean controloEstadoCliente) throws TransaccionadorException {
		
		boolean result = false;
		Cliente titular = null;
		Filtro filtroPlastico = new Filtro("C_NUMERO",2,numeroTarjeta);
		
		logger.debug(new StringBuilder("El tarjeta.").append(Util.enmascararTarjeta(numeroTarjeta)).toString());
		
		// The state filter and both state checks below apply only when controloEstadoCliente is
		// true; otherwise disabled cards are also found.
		if(controloEstadoCliente){
			filtroPlastico.agregarCampoOperValor("C_ID_ESTADOPLASTICO",1,1);
		}
		// Sorting by expiry descending, then id descending, makes get(0) below the card with the
		// latest expiry, ties broken by the highest id.
		filtroPlastico.agregarOrderBy("C_VIGENCIA_HASTA DESC, C_ID_PLASTICOCLIENTE DESC");
		List listaDePlasticosClienteHabilitados = this.plasticoClienteDao.listarTodos(filtroPlastico);
		if (listaDePlasticosClienteHabilitados==null || listaDePlasticosClienteHabilitados.isEmpty()){
			logger.warn(new StringBuilder("NO EXISTE UNA TARJETA CON ESTE NUMERO EN EL SISTEMA")
				.toString());
			throw new TransaccionadorException("NO EXISTE UNA TARJETA CON ESTE NUMERO EN EL SISTEMA","56");
		}
		
		
		
		PlasticoCliente plasticoCliente = (PlasticoCliente)listaDePlasticosClienteHabilitados.get(0);
		// The stored PIN is compared by value with the Long argument; when verificaPin is false
		// the PIN is ignored.
		if(verificaPin && !plasticoCliente.getPin().equals(pin)){
			throw new TransaccionadorException("PIN INCORRECTO","55");
		}
		
		if(controloEstadoCliente)
		{
			// The card's state text must equal "Activo" after trimming surrounding spaces.
			if(!plasticoCliente.getEstado().trim().equals("Activo".trim())){
				throw new TransaccionadorException("La tarjeta se encuentra desabilitada","T5");
			}
		}
		Cliente clienteAux = null;
		
		try {
			// The client id is turned into a Long through its string form; a ClienteException
			// becomes response code 84.
			clienteAux = clienteDao.buscarCliente(new Long(plasticoCliente.getIdCliente().toString()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ClienteException e) {
			e.printStackTrace();
			throw new TransaccionadorException(e.getMessage(),"84");
		}
		
		try{
			// A client with an id of titular holds an additional card, so credit and enabled state
			// are read from that titular; otherwise the client is its own titular.
			if(clienteAux.getIdTitular() != null){			
				titular = clienteDao.buscarCliente(clienteAux.getIdTitular());
			}else{
				titular = clienteAux;
			}	
		}catch(ClienteException e){
			logger.error(e);
			throw new TransaccionadorException(new StringBuilder(String.valueOf(e.getMessage())).append(" Se intentaba recuperar el titular que indicaba la tarjeta del adicional").toString()); 														
		}	
		
		//Pregunto si el titular esta habilitado;
		if(controloEstadoCliente)
		{
			// Only the value "H" counts as enabled for consumption.
			result = titular.getHabiliadoConsumo().equals("H");
			if(!result){
				throw new TransaccionadorException("El titular se encuentra inhabilitado","T5");
			}
		}
		
		
		//Obtengo el DISPONIBLE de la cuenta asociada a la tarjeta 
		BigDecimal disponible = titular.getLimiteCredito().subtract(titular.getSaldoLinea());

		// Formats amounts with comma decimals and dot grouping, so 1234.5 prints as "1.234,50".
		DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
		simbolos.setDecimalSeparator(',');
		simbolos.setGroupingSeparator('.');
		DecimalFormat formateador = new DecimalFormat("###,##0.00",simbolos);

		if(verificaDisponible){
			// The amount goes through Float.toString to avoid the long binary expansion of the
			// float. With one unit of tolerance, disponible 49.50 accepts 50.40 (50.50 is not
			// below it) but rejects 51.00.
			if( disponible.add(BigDecimal.ONE).compareTo(new BigDecimal(importeConsumo.toString())) < 0){//tolerancia de $ 1.00 sobre el disponible
				// A negative available amount is shown as 0,00 in the rejection message.
				if(disponible.signum() < 0){
					disponible = BigDecimal.ZERO;
				}
				// Message text and the second value come from the configured message 51; the
				// response code passed is "51".
				throw new TransaccionadorException(new StringBuilder(String.valueOf(clienteDao.getMensajeTransaccionador(51)[0])).append(" $ ").append(formateador.format(disponible)).toString(), clienteDao.getMensajeTransaccionador(51)[1], "51");
			}
		}
			
		return titular;
	}
	
	
	/**
	 * Adds the consumption to the titular's saldoLinea, rounds to 2 decimals with HALF_DOWN, and
	 * persists it in one transaction. For example 100.00 + 12.345 gives 112.345, which rounds to
	 * 112.34 because an exact half rounds down. The Cliente object passed in is changed in place.
	 */
	public void actualizarSaldoCliente(final Cliente titular, final Float importeConsumo) {
		this.transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {				
					//Actualizar el saldo de linea del titular
					titular.setSaldoLinea(titular.getSaldoLinea().add(new BigDecimal(importeConsumo.toString())).setScale(2,BigDecimal.ROUND_HALF_DOWN));
					clienteDao.actualizarCliente(titular);
			}	
		});
	}

	/**
	 * Fetches the next authorization code for the origin inside a REQUIRED transaction; the result
	 * is cast to String.
	 */
	public String obtenerCodigoAutorizacion(final Long idOrigen) throws TransaccionadorException{
		this.transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		return (String) this.transactionTemplateSpring.execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return codigoAutorizacionDao.getSiguienteCodigoAutorizacion(idOrigen);
            }
		});
	}

	/**
	 * Returns every card with this number that passes the C_ID_ESTADOPLASTICO filter, newest
	 * expiry first; an empty result raises code 56.
	 */
	public List getIdClientePorNumeroTarjeta(String numeroTarjeta, Long pin)
	    throws TransaccionadorException {
	    Filtro filtro = new Filtro("C_NUMERO",
	            2, numeroTarjeta);

        filtro.agregarCampoOperValor("C_ID_ESTADOPLASTICO", 1, 1);
        filtro.agregarOrderBy("C_VIGENCIA_HASTA DESC, C_ID_PLASTICOCLIENTE DESC");

	    
	    List resultados = this.plasticoClienteDao.listarTodos(filtro);

	    if (resultados == null || resultados.isEmpty()) {
	        logger.warn("El cliente asociado a esta tarjeta no existe.");
	        throw new TransaccionadorException("La tarjeta no existe ", "56");
	    }
	    return resultados;
	}
	
	/**
	 * Same lookup as above but without the state filter, so cards in any state are returned.
	 */
	public List getIdClientePorNumeroTarjetaDebito(String numeroTarjeta, Long pin)
	throws TransaccionadorException {
		Filtro filtro = new Filtro("C_NUMERO",
				2, numeroTarjeta);
		
		filtro.agregarOrderBy("C_VIGENCIA_HASTA DESC, C_ID_PLASTICOCLIENTE DESC");
		
		
		List resultados = this.plasticoClienteDao.listarTodos(filtro);
		
		if (resultados == null || resultados.isEmpty()) {
			logger.warn("El cliente asociado a esta tarjeta no existe.");
			throw new TransaccionadorException("La tarjeta no existe ", "56");
		}
		return resultados;
	}
	
	
	
	/**
	 * Adds a filter on the expiry date, truncated to the day, against today's date on top of the
	 * state filter; an empty result is reported as an expired card with code 54.
	 */
	public List getIdClientePorNumeroTarjetaValido(String numeroTarjeta, Long pin)
    throws TransaccionadorException {
	    Filtro filtro = new Filtro("C_NUMERO",
	            2, numeroTarjeta);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calen = Calendar.getInstance();
        // The value is SQL text, TO_DATE of today formatted dd/MM/yyyy, so the comparison uses the
        // database's date handling, not a Java Date.
        String fecha = new StringBuilder("TO_DATE('").append(simpleDateFormat.format(calen.getTime())).append("','DD/MM/YYYY')").toString();
        filtro.agregarCampoOperValor("C_ID_ESTADOPLASTICO", 1, 1);
        filtro.agregarCampoOperValor("TRUNC(C_VIGENCIA_HASTA)", 5, fecha);
        filtro.agregarOrderBy("C_VIGENCIA_HASTA DESC, C_ID_PLASTICOCLIENTE DESC");

	    
	    List resultados = this.plasticoClienteDao.listarTodos(filtro);

	    if (resultados == null || resultados.isEmpty()) {
	        logger.warn("El cliente tiene la tarjeta vencida.");
	        throw new TransaccionadorException("TARJETA VENCIDA", "54");
	    }
	    return resultados;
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



	public PlasticoClienteDao getPlasticoClienteDao() {
		return plasticoClienteDao;
	}

	public void setPlasticoClienteDao(PlasticoClienteDao plasticoClienteDao) {
		this.plasticoClienteDao = plasticoClienteDao;
	}

	public CodigoAutorizacionDao getCodigoAutorizacionDao() {
		return codigoAutorizacionDao;
	}

	public void setCodigoAutorizacionDao(CodigoAutorizacionDao codigoAutorizacionDao) {
		this.codigoAutorizacionDao = codigoAutorizacionDao;
	}

	public CodComercioDao getCodComercioDao() {
		return codComercioDao;
	}

	public void setCodComercioDao(CodComercioDao codComercioDao) {
		this.codComercioDao = codComercioDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	/**
	 * This setter also creates the TransactionTemplate, so it must run before any method that uses
	 * transactionTemplateSpring.
	 */
	public void setTransactionManagerSpring(
			PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		this.transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);		
	}

	/**
	 * Resolves the merchant id for a POS code. The trimmed code must be all digits, otherwise code
	 * 03 is raised before any query.
	 */
	public Long getIdComercioPorCodigoPosnet(String codigoPosnet)
			throws TransaccionadorException {
		Long result = new Long(0);
		String codigoPosnetT = codigoPosnet.trim();
		if (!codigoPosnetT.matches("\\d+")) {
			throw new TransaccionadorException("Comercio Invalido","03");
		}

		//Utilizare la funcion TO_NUMBER de ORACLE.
		Filtro filtro = new Filtro("to_number(c_codigo_posnet,'9999999999999')", 1, new StringBuilder("to_number(")
            .append(codigoPosnetT).append(",'9999999999999')").toString());
		
		// Restricts the match to merchants whose C_ESTADO filter uses "H"; no match raises code
		// 03.
		filtro.agregarCampoOperValor("C_ESTADO",8,"H");
		
		List resultados = this.codComercioDao.listarTodos(filtro);

		if (resultados == null || resultados.isEmpty()) {
			throw new TransaccionadorException("Comercio Invalido","03"); 
		}
		
		CodComercio come = (CodComercio) resultados.get(0);
		// The first match's id is narrowed with intValue before it is boxed as a Long.
		result =  new Long(come.getIdComercio().intValue());

		return result;
	}
	/**
	 * Unlike obtenerHijosDe, a failure here is printed and null is returned instead of an
	 * exception being thrown.
	 */
	public List listarTodosDelConcepto(final String concepto) {
		try {
			this.transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (List) this.transactionTemplateSpring.execute(new TransactionCallback() {
	            public Object doInTransaction(TransactionStatus status) {
	            	List lista = null; 
	            	lista = conceptoDetalleDao.listarTodosDelConcepto(concepto);
		  
		            return lista;
		        }
			});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * If the lookup throws, the caller gets a new empty Cliente rather than an exception.
	 */
	public Cliente obtenerClientePorId(final Long idCliente) {
		Cliente resultado = new Cliente();
		try {
			resultado  = clienteDao.buscarCliente(idCliente);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return resultado;
	}
	/**
	 * Returns 0 when the DAO call throws, so 0 also stands for a failed lookup.
	 */
	public int getDiaPagoCliente(Long idCliente) {
		int result = 0;
		try{
			result = clienteDao.diaPago(idCliente);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}


}
