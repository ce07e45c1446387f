/*
 * Base for online POS transactions that run as threads in an "online" thread group. An instance is
 * built either from a raw token string, which a PosnetParser reads, or from a Transaccion that
 * already exists. In the token case a subclass calls iniciarTransaccionOnline, which copies the
 * parsed fields into a new Transaccion held in the shared transaccion field. ejecutar and rollback
 * then work on that field. ejecutar does nothing here and subclasses replace it; rollback undoes
 * the stored transaction through the transaction service once it has an id.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.Contexto;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.util.PosnetParser;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import org.springframework.context.ApplicationContext;

public abstract class TransaccionOnline 
	extends Thread implements Transaccionable {
	
	/**
	 * Raw token string; it stays null when the instance is built from a Transaccion, and
	 * getTokensParaRegistro then returns null.
	 */
	private String tokens;
	public Transaccion transaccion;
	public int origen;
	/**
	 * Null after construction and after borrar; iniciarTransaccionOnline sets it to "OK" when it
	 * starts building the transaction.
	 */
	public String result;	
	public String codRespuesta = "";
	public ContenedorService contenedor;	
	public String message = "Aprobada";
        
    public ObjetoPersistente objetoPersistente;
    private ThreadGroup hilosDePosnetOnline;
    private ThreadGroup hilosDePosnetOfline;
    
    public Cliente titular;
    public PosnetParser parser;
    private boolean ejecutoInicializar = false;
    /**
     * When false, iniciarTransaccionOnline does nothing, so a transaction passed in through the
     * constructor is not replaced.
     */
    private boolean iniciar = true;
    
    /**
     * Token form: the parser is created here from the tokens, so a subclass can call
     * iniciarTransaccionOnline right after super(...).
     */
    public TransaccionOnline(ThreadGroup hilosDePosnetOnline,ThreadGroup hilosDePosnetOfline,ApplicationContext ctx,ObjetoPersistente objetoPersistente, String token) {
		
		// Places the thread in the online group; the annulment subclass counts this group's active
		// threads before it annuls.
		super(hilosDePosnetOnline, "hiloOnline");
		new Contexto(ctx);
        this.objetoPersistente = objetoPersistente;
        this.tokens = token;
        this.result = null;
        this.titular = null;
        this.parser = new PosnetParser(tokens);
        this.contenedor = new ContenedorService(ctx);
        this.hilosDePosnetOnline = hilosDePosnetOnline;
        this.hilosDePosnetOfline = hilosDePosnetOfline;
	}
    
    /**
     * Transaction form: tokens and parser stay null, so iniciar must be set to false before any
     * call to iniciarTransaccionOnline, which reads the parser.
     */
    public TransaccionOnline(ThreadGroup hilosDePosnetOnline,ThreadGroup hilosDePosnetOfline,ApplicationContext ctx,ObjetoPersistente objetoPersistente, Transaccion transaccion) {
		
		super(hilosDePosnetOnline, "hiloOnline");
		new Contexto(ctx);
        this.objetoPersistente = objetoPersistente;
        this.transaccion = transaccion;
        this.result = null;
        this.titular = null;
        this.contenedor = new ContenedorService(ctx);
        this.hilosDePosnetOnline = hilosDePosnetOnline;
        this.hilosDePosnetOfline = hilosDePosnetOfline;
	}
    
    /**
     * Leaves every field at its default and contenedor stays null, so such an instance can only
     * parse and cannot reach the transaction service.
     */
    public TransaccionOnline() {
        
    }
	
    public void borrar() {
		this.result = null;
	}
    
    public void iniciarTransaccionOnline(){
    	if (iniciar){
	    	// Set before any parsing, so if a substring or number conversion below throws, result
	    	// is already "OK" while transaccion keeps its previous value.
	    	this.result = "OK";
	    	Transaccion transaccion = new Transaccion();	    	
	    	transaccion.setAnulacion(parser.getAnulacion());
	    	transaccion.setCantCuotas(parser.getCantidadCuotas());
	    	transaccion.setCodComercio(parser.getNumeroComercio());
	    	transaccion.setCodigoAutorizacion(parser.getCodigoAutorizacion());
	    	transaccion.setCodigoMoneda(parser.getCodigoMoneda());
	    	transaccion.setCodRespuestaOffline(parser.getCodigoRespuestaOffline());
	    	
	    	Calendar fechaReal = Calendar.getInstance();
	    	Calendar fechaOpOri = Calendar.getInstance();
	    	
	    	// The original operation date has no year of its own and takes the two-digit year from
	    	// getFechaReal, added to 2000, so a prefix NN becomes year 2000+NN.
	    	fechaOpOri.set(Calendar.YEAR, (2000 + Integer.valueOf(parser.getFechaReal().substring(0, 2))));
	    	fechaReal.set(Calendar.YEAR, (2000 + Integer.valueOf(parser.getFechaReal().substring(0, 2))));
	    	// getFechaReal is read as YYMMDD: characters 2-3 give the month, lowered by one
	    	// because Calendar months start at 0 (month 03 becomes 2), and everything from index 4
	    	// on is the day.
	    	fechaReal.set(Calendar.MONTH, (new Integer(parser.getFechaReal().substring(2, 4)) - 1));
	    	fechaReal.set(Calendar.DAY_OF_MONTH, new Integer(parser.getFechaReal().substring(4)));
	    	// getFechaOperacionOriginal is read as MMDD. The time of day is not reset in either
	    	// calendar, so both timestamps keep the clock time at which this method runs.
	    	fechaOpOri.set(Calendar.MONTH, (new Integer(parser.getFechaOperacionOriginal().substring(0, 2)) - 1));	      	
	    	fechaOpOri.set(Calendar.DAY_OF_MONTH, new Integer(parser.getFechaOperacionOriginal().substring(2)));
	    	    	
	    	// Fecha operacion original 
	    	transaccion.setFechaOperacionOriginal(new Timestamp(fechaOpOri.getTime().getTime()));	    	
	    	// Fecha alta
	    	transaccion.setTimestampAlta(new Timestamp(Calendar.getInstance().getTimeInMillis()));
	    	// Fecha real
	    	transaccion.setFechaReal(new Timestamp(fechaReal.getTime().getTime()));
	    	
	    	transaccion.setFormaIngresoTarjeta(parser.getFormaDeIngresoTarjeta());
	    	transaccion.setHoraReal(parser.getHoraReal());
	    	transaccion.setToken(parser.getTokensCompleto());
	    	transaccion.setImporte(parser.getImporte());
	    	transaccion.setImporteSindescuento(parser.getImporteSinDescuento());
	    	transaccion.setIndicadorCaptura(parser.getIndicadorCaptura());
	    	transaccion.setNroCupon(parser.getNumeroCupon());
	    	transaccion.setNroCuponOriginal(parser.getNumeroCuponOriginal());
	    	transaccion.setNroLote(parser.getNumeroLote());
	    	transaccion.setNroOrigen(parser.getNumeroOrigen());
	    	transaccion.setNroTarjeta(parser.getNumeroTarjeta());
	    	transaccion.setPlanCuotas(parser.getTipoPlanCuotas());
	    	transaccion.setPrivate(parser.getPrivate());
	    	transaccion.setTimestampAlta(new Timestamp(new Date().getTime()));
	    	transaccion.setTipoCuota(parser.getTipoCuota());
	    	transaccion.setTipoRegistro(parser.getTipoRegistro());
	    	transaccion.setTipoTerminal(parser.getTipoTerminal());
	    	transaccion.setUtilizaPin(parser.getUtilizaPin());
	    	// getOrigen must be a numeric string; the same value is copied into the int field
	    	// origen, which getOrigen returns.
	    	transaccion.setIdOrigen(new Long(parser.getOrigen()));
	    	this.origen = transaccion.getIdOrigen().intValue();
	    	transaccion.setIdOperador(0L);
	    	transaccion.setIdOperadorConciliado(null);
	    	transaccion.setIdLiqCliente(parser.getIdLiqCliente());
	    	transaccion.setEstadoImpacto(parser.getConciliarTransaccion());
	    	transaccion.setLoteTerminal(0L);
	    	transaccion.setCvv("000"); // valor por defecto.
	    	
	    	this.transaccion = transaccion;
	    	ejecutoInicializar = true;
    	}
    }    
	
	public void ejecutar() throws Exception {
	}

	/**
	 * An id is present only after a subclass's ejecutar has stored one; with a null id nothing is
	 * sent to the service.
	 */
	public void rollback() throws Exception {
		if (this.transaccion.getIdTransaccion() != null) {
			contenedor.getTransaccionService().rollbackTransaccion(this.transaccion.getIdTransaccion());
		}
	}
	
	/**
	 * @return the tokens
	 */
	public String getTokens() {
		return tokens;
	}

	/**
	 * The tokens as they may be logged (PosnetParser.getTokenParaRegistro); null for a
	 * transaction that was not built from tokens.
	 */
	public String getTokensParaRegistro() {
		// Builds a new parser from the stored tokens instead of using the parser field, so a
		// parser set through setParser does not change what is returned.
		return tokens == null ? null : new PosnetParser(tokens).getTokenParaRegistro();
	}
	/**
	 * @return the origen
	 */
	public int getOrigen() {
		return origen;
	}
	/**
	 * @param origen the origen to set
	 */
	public void setOrigen(int origen) {
		this.origen = origen;
	}
	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}
	
	public Transaccion getTransaccion() {
		return transaccion;
	}
	public void setTransaccion(Transaccion transaccion) {
		this.transaccion = transaccion;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @return the parser
	 */
	public PosnetParser getParser() {
		return parser;
	}
	/**
	 * @param parser the parser to set
	 */
	public void setParser(PosnetParser parser) {
		this.parser = parser;
	}
	/**
	 * @return the titular
	 */
	public Cliente getTitular() {
		return titular;
	}
	/**
	 * @param titular the titular to set
	 */
	public void setTitular(Cliente titular) {
		this.titular = titular;
	}
	/**
	 * @return the iniciar
	 */
	public boolean isIniciar() {
		return iniciar;
	}
	/**
	 * @param iniciar the iniciar to set
	 */
	public void setIniciar(boolean iniciar) {
		this.iniciar = iniciar;
	}	
}
