package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;
import java.sql.Timestamp;

import com.obberen.transaccionador.util.Util;

/**
 * Clase que contiene el bean transaccion
 */

public class Transaccion {
    /**
     * Stays null until set. Until then it is the id that makes equals throw when this object is
     * the argument.
     */
    private Long idTransaccion = null;
    /**
     * Unset string fields start as "" rather than null. The Timestamp fields, idCliente,
     * idComercioListaPrecio, idConcepto and the fields declared from idCodComercio on start null,
     * except the primitives and importeCuota.
     */
    private String anulacion = "";
    /**
     * Separate from cantidadDeCuotas. Setting one does not change the other.
     */
    private String cantCuotas = "";
    private String codigoComercio = "";
    private String codRespuestaOffline = "";
    private String codigoAutorizacion = "";
    private String codigoMoneda = "";
    private Timestamp fechaConciliado = null;
    private Timestamp fechaOperacionOriginal;
    private Timestamp fechaReal;
    private String finalizoOffline = "";
    private String finalizoOnline = "";
    private String formaIngresoTarjeta = "";
    private String horaReal = "";
    private Long idCliente;
    private Long idComercioListaPrecio;
    private Integer idConcepto;
    /**
     * The four Long ids declared from here on start at 0, not null.
     */
    private Long idLoteCupon = new Long(0);
    private Long idOperador = new Long(0);
    private Long idOperadorConciliado = new Long(0);
    private Long idOrigen = new Long(0);
    /**
     * Amounts are kept as text. Nothing in this class parses or checks them.
     */
    private String importe = "";
    private String importeSindescuento = "";
    private String indicadorCaptura = "";
    private String nroCupon = "";
    private String nroCuponOriginal = "";
    private String nroLote = "";
    private String nroOrigen = "";
    private String nroTarjeta = "";
    private String planCuotas = "";
    private String privado = "";
    private String signo = "";
    private Timestamp timestampAlta = null;
    private Timestamp timestampUltMod = null;
    private String tipoCuota = "";
    private String tipoRegistro = "";
    private String tipoTerminal = "";
    private String token = "";
    private String utilizaPin = "";
    private Long idCodComercio;
    private String codigoPosnetDelComercio;
    private Long idLiqCliente;
    
    /**
     * Declared from here on: rrn, trace, terminal and the Long/String fields below start null. The
     * int and double fields start at 0.
     */
    private BigDecimal rrn;
    private String trace;
    private String terminal;
    private int cantidadDeCuotas;
    private int idAdicional;
    private int nroPlastico;
    private int codPosnet;
    private double campoAuxiliar;
    private String estadoImpacto;
    /**
     * Starts at 0.0. setImporteCuota can still store null, and unboxing that null throws
     * NullPointerException.
     */
    private Double importeCuota = 0D;
    
    private Long loteTerminal;
    
    private String cvv;
    private String version;
    private Long idTranParent = null;
    
    public Long getIdLiqCliente() {
		return idLiqCliente;
	}

	public void setIdLiqCliente(Long idLiqCliente) {
		this.idLiqCliente = idLiqCliente;
	}

	/**
	 * TRANSACCION and TRANSACCION_REV name two tables. The column constants below are literal
	 * strings, and editing one changes the name every user of the constant gets.
	 */
	public final static String TRANSACCION = "T_VIS_TRA_TRANSACCIONES";
    public final static String TRANSACCION_REV = "T_VIS_TRA_TRANSACCIONES_REV";
    public final static String ID_TRANSACCION = "C_ID_TRANASCCIONES";
    public final static String ANULACION = "C_ANULACION";
    public final static String CANT_CUOTAS = "C_CANT_CUOTAS";
    public final static String CODIGO_COMERCIO = "C_COD_COMERCIO";
    public final static String CODIGO_RESPUESTA_OFFLINE = "C_COD_RESPUESTA_OFFLINE";
    public final static String CODIGO_AUTORIZACION = "C_CODIGO_AUTORIZACION";
    public final static String CODIGO_MONEDA = "C_CODIGO_MONEDA";
    public final static String ESTADO_IMPACTO = "C_ESTADO_IMPACTO";
    public final static String FECHA_CONCILIADO = "C_FECHA_CONCILIADO";
    public final static String FECHA_OPERACION_ORIGINAL = "C_FECHA_OPERACION_ORIGINAL";
    public final static String FECHA_REAL = "C_FECHA_REAL";
    public final static String FINALIZO_OFFLINE = "C_FINALIZO_OFFLINE";
    public final static String FINALIZO_ONLINE = "C_FINALIZO_ONLINE";
    public final static String FORMA_INGRESO_TRAJETA = "C_FORMA_INGRESO_TARJETA";
    public final static String HORA_REAL = "C_HORA_REAL";
    public final static String ID_CLIENTE = "C_ID_CLIENTE";
    public final static String ID_COM_LISTA_PREC = "C_ID_COMERCIO_LISTAPRECIO";
    public final static String ID_CONCEPTO = "C_ID_CONCEPTO";
    public final static String ID_LOTE_CUPON = "C_ID_LOTE_CUPON";
    public final static String ID_OPERADOR = "C_ID_OPERADOR";
    public final static String ID_OPERADOR_CONCILIADO = "C_ID_OPERADOR_CONCILIADO";
    /**
     * "C_ID_ORIGEN" here, while Origen and OrigenConcepto use "C_ID_ORIGENES" for their origen
     * column.
     */
    public final static String ID_ORIGEN = "C_ID_ORIGEN";
    public final static String IMPORTE = "C_IMPORTE";
    public final static String IMPORTE_SIN_DESC = "C_IMPORTE_SINDESCUENTO";
    public final static String INDICADOR_CAPTURA = "C_INDICADOR_CAPTURA";
    public final static String NRO_CUPON = "C_NRO_CUPON";
    public final static String NRO_CUPON_ORIGINAL = "C_NRO_CUPON_ORIGINAL";
    public final static String NRO_LOTE = "C_NRO_LOTE";
    public final static String NRO_ORIGEN = "C_NRO_ORIGEN";
    public final static String NRO_TARJETA = "C_NRO_TARJETA";
    public final static String PLAN_CUOTA = "C_PLAN_CUOTAS";
    /**
     * The column is named C_PRIVATE while the field is privado.
     */
    public final static String PRIVADO = "C_PRIVATE";
    public final static String SIGNO = "C_SIGNO";
    public final static String TIMESTAMP_ALTA = "C_TIMESTAMP_ALTA";
    public final static String TIMESTAMP_ULTIMAMOD = "C_TIMESTAMP_ULT_MOD";
    public final static String TIPO_CUOTA = "C_TIPO_CUOTA";
    public final static String TIPO_REGISTRO = "C_TIPO_REGISTRO";
    public final static String TIPO_TERMINAL = "C_TIPO_TERMINAL";
    /**
     * Constant TOKENS holds the column of the single token field.
     */
    public final static String TOKENS = "C_TOKEN";
    public final static String UTILIZA_PIN = "C_UTILIZA_PIN";
    public final static String ID_COD_COMERCIO = "C_ID_COD_COMERCIO";
    
    public final static String RRN = "C_RRN";  
    public final static String TRACE = "C_TRACE";
    public final static String TERMINAL = "C_TERMINAL";  
    
    public final static String LOTE_TERMINAL = "C_LOTE_TERMINAL";
    
    public final static String CVV = "C_CVV";
    public final static String VERSION = "C_VERSION";
    public final static String ID_TRAN_PARENT = "C_ID_TRAN_PARENT";
    
    
    /*---------------------------------------------------------------------*
     * Contructor default
     *---------------------------------------------------------------------*/
    public Transaccion() {
    }

    /*---------------------------------------------------------------------*
     * Contructor 
     * @param id transacion
     *---------------------------------------------------------------------*/
    public Transaccion(Long idTranascciones) {
    	this.idTransaccion = idTranascciones;
    }


    
    /*---------------------------------------------------------------------*
     * Metodo get de id transaccion 
     * @return id transaccion
     *---------------------------------------------------------------------*/
    public Long getId() {
    	return idTransaccion;
    }

    /*---------------------------------------------------------------------*
     * Metodo get del id transaccion 
     * @return id transaccion
     *---------------------------------------------------------------------*/
    public Long getIdTransaccion() {
    	return idTransaccion;
    }

    /*---------------------------------------------------------------------*
     * Metodo set del id transaccion 
     * @param Long idTranascciones
     *---------------------------------------------------------------------*/
    public void setIdTransaccion(Long idTranascciones) {
    	this.idTransaccion = idTranascciones;
    }

    /*---------------------------------------------------------------------*
     * Metodo get de la anulacion 
     * @return anulacion
     *---------------------------------------------------------------------*/
    public String getAnulacion() {
    	return anulacion;
    }

    /*---------------------------------------------------------------------*
     * Metodo set de la anulacion 
     * @param String anulacion
     *---------------------------------------------------------------------*/
    public void setAnulacion(String anulacion) {
    	this.anulacion = anulacion;
    }

    /*---------------------------------------------------------------------*
     * Metodo get la cantidad de cuotas
     * @return la cantidad de cuotas
     *---------------------------------------------------------------------*/
    public String getCantCuotas() {
    	return cantCuotas;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a cantCuotas
     * @param cantCuotas
     *---------------------------------------------------------------------*/
    public void setCantCuotas(String cantCuotas) {
    	this.cantCuotas = cantCuotas;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al codigo de comercio
     * @return codigo de comercio
     *---------------------------------------------------------------------*/
    public String getCodigoComercio() {
    	return codigoComercio;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al codigo comercio
     * @param codComercio
     *---------------------------------------------------------------------*/
    public void setCodComercio(String codComercio) {
    	this.codigoComercio = codComercio;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a cod respuesta offline
     * @return codigo respuesta offline
     *---------------------------------------------------------------------*/
    public String getCodRespuestaOffline() {
    	return codRespuestaOffline;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a cod respuesta offline
     * @param codRespuestaOffline
     *---------------------------------------------------------------------*/
    public void setCodRespuestaOffline(String codRespuestaOffline) {
    	this.codRespuestaOffline = codRespuestaOffline;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al codigo de autorizacion
     * @return codigo de autorizacion
     *---------------------------------------------------------------------*/
    public String getCodigoAutorizacion() {
    	return codigoAutorizacion;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al codigo de autorizacion
     * @param codigoAutorizacion
     *---------------------------------------------------------------------*/
    public void setCodigoAutorizacion(String codigoAutorizacion) {
    	this.codigoAutorizacion = codigoAutorizacion;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al codigo de moneda
     * @return codigo de moneda
     *---------------------------------------------------------------------*/
    public String getCodigoMoneda() {
    	return codigoMoneda;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al codigo de moneda
     * @param codigoMoneda
     *---------------------------------------------------------------------*/
    public void setCodigoMoneda(String codigoMoneda) {
    	this.codigoMoneda = codigoMoneda;
    }
	public String getEstadoImpacto() {
		return estadoImpacto;
	}
	public void setEstadoImpacto(String estadoImpacto) {
		this.estadoImpacto = estadoImpacto;
	}
	
	/*---------------------------------------------------------------------*
     * Metodo get a fecha conciliado
     * @return fecha conciliado
     *---------------------------------------------------------------------*/
    public Timestamp getFechaConciliado() {
    	return fechaConciliado;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a fecha conciliado
     * @param fechaConciliado
     *---------------------------------------------------------------------*/
    public void setFechaConciliado(Timestamp fechaConciliado) {
    	this.fechaConciliado = fechaConciliado;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a la fecha operacion original
     * @return fecha operacion original
     *---------------------------------------------------------------------*/
    public Timestamp getFechaOperacionOriginal() {
    	return fechaOperacionOriginal;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a la fecha operacion original
     * @param fechaOperacionOriginal
     *---------------------------------------------------------------------*/
    public void setFechaOperacionOriginal(Timestamp fechaOperacionOriginal) {
    	this.fechaOperacionOriginal = fechaOperacionOriginal;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a la fecha real
     * @return fecha real
     *---------------------------------------------------------------------*/
    public Timestamp getFechaReal() {
    	return fechaReal;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a la fecha real     
     * @param fechaReal
     *---------------------------------------------------------------------*/
    public void setFechaReal(Timestamp fechaReal) {
    	this.fechaReal = fechaReal;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al finalizo offline
     * @return finalizo offline
     *---------------------------------------------------------------------*/
    public String getFinalizoOffline() {
    	return finalizoOffline;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a finalizo offline     
     * @param finalizoOffline
     *---------------------------------------------------------------------*/
    public void setFinalizoOffline(String finalizoOffline) {
    	this.finalizoOffline = finalizoOffline;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a finalizo online     
     * @return finalizoOnline
     *---------------------------------------------------------------------*/
    public String getFinalizoOnline() {
    	return finalizoOnline;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a finalizo online
     * @param finalizoOnline
     *---------------------------------------------------------------------*/
    public void setFinalizoOnline(String finalizoOnline) {
    	this.finalizoOnline = finalizoOnline;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a la forma ingreso tarjeta
     * @return forma ingreso tarjeta
     *---------------------------------------------------------------------*/
    public String getFormaIngresoTarjeta() {
    	return formaIngresoTarjeta;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a forma ingreso tarjeta
     * @param formaIngresoTarjeta
     *---------------------------------------------------------------------*/
    public void setFormaIngresoTarjeta(String formaIngresoTarjeta) {
    	this.formaIngresoTarjeta = formaIngresoTarjeta;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a la hora real
     * @return hora real
     *---------------------------------------------------------------------*/
    public String getHoraReal() {
    	return horaReal;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a la hora real
     * @param horaReal
     *---------------------------------------------------------------------*/
    public void setHoraReal(String horaReal) {
    	this.horaReal = horaReal;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al id cliente
     * @return id cliente
     *---------------------------------------------------------------------*/
    public Long getIdCliente() {
    	return idCliente;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al id cliente
     * @param idCliente
     *---------------------------------------------------------------------*/
    public void setIdCliente(Long idCliente) {
    	this.idCliente = idCliente;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a la lista de precio del comercio
     * @return id lista de precio del comercio
     *---------------------------------------------------------------------*/
    public Long getIdComercioListaPrecio() {
    	return idComercioListaPrecio;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a la lista de precio del comercio
     * @param idComercioListaPrecio
     *---------------------------------------------------------------------*/
    public void setIdComercioListaPrecio(Long idComercioListaPrecio) {
    	this.idComercioListaPrecio = idComercioListaPrecio;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al concepto
     * @return concepto
     *---------------------------------------------------------------------*/
    public Integer getIdConcepto() {
    	return idConcepto;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al concepto
     * @param idConcepto
     *---------------------------------------------------------------------*/
    public void setIdConcepto(Integer idConcepto) {
    	this.idConcepto = idConcepto;
    }
    
    /*---------------------------------------------------------------------*
     * Metodo get al id del codigo de comercio
     * @return id del codigo de comercio
     *---------------------------------------------------------------------*/
    public Long getIdCodComercio() {
    	return idCodComercio;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al id del codigo de comercio
     * @param idCodComercio
     *---------------------------------------------------------------------*/
    public void setIdCodComercio(Long idCodComercio) {
    	this.idCodComercio = idCodComercio;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al id de lote cupon
     * @return id de lote cupon
     *---------------------------------------------------------------------*/
    public Long getIdLoteCupon() {
    	return idLoteCupon;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al id de lote cupon
     * @param idLoteCupon
     *---------------------------------------------------------------------*/
    public void setIdLoteCupon(Long idLoteCupon) {
    	this.idLoteCupon = idLoteCupon;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al id operador
     * @return id operador
     *---------------------------------------------------------------------*/
    public Long getIdOperador() {
    	return idOperador;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al id operador
     * @param idOperador
     *---------------------------------------------------------------------*/
    public void setIdOperador(Long idOperador) {
    	this.idOperador = idOperador;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al id operador conciliado
     * @return id operador conciliado
     *---------------------------------------------------------------------*/
    public Long getIdOperadorConciliado() {
    	return idOperadorConciliado;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al id operador conciliado
     * @param idOperadorConciliado
     *---------------------------------------------------------------------*/
    public void setIdOperadorConciliado(Long idOperadorConciliado) {
    	this.idOperadorConciliado = idOperadorConciliado;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a id origen
     * @return id origen
     *---------------------------------------------------------------------*/
    public Long getIdOrigen() {
    	return idOrigen;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a id origen 
     * @param idOrigen
     *---------------------------------------------------------------------*/
    public void setIdOrigen(Long idOrigen) {
    	this.idOrigen = idOrigen;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al importe
     * @return importe
     *---------------------------------------------------------------------*/
    public String getImporte() {
    	return importe;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al importe
     * @param importe
     *---------------------------------------------------------------------*/
    public void setImporte(String importe) {
    	this.importe = importe;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a importe sin descuento
     * @return importe sin descuento
     *---------------------------------------------------------------------*/
    public String getImporteSindescuento() {
    	return importeSindescuento;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a importe sin descuento
     * @param importeSindescuento
     *---------------------------------------------------------------------*/
    public void setImporteSindescuento(String importeSindescuento) {
    	this.importeSindescuento = importeSindescuento;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a indicador captura
     * @return indicador captura
     *---------------------------------------------------------------------*/
    public String getIndicadorCaptura() {
    	return indicadorCaptura;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a indicador captura
     * @param indicadorCaptura
     *---------------------------------------------------------------------*/
    public void setIndicadorCaptura(String indicadorCaptura) {
    	this.indicadorCaptura = indicadorCaptura;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al nro cupon
     * @return nro cupon
     *---------------------------------------------------------------------*/
    public String getNroCupon() {
    	return nroCupon;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al nro cupon
     * @param nroCupon
     *---------------------------------------------------------------------*/
    public void setNroCupon(String nroCupon) {
    	this.nroCupon = nroCupon;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al nro cupon original
     * @return nro cupon original
     *---------------------------------------------------------------------*/
    public String getNroCuponOriginal() {
    	return nroCuponOriginal;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al nro cupon original
     * @param nroCuponOriginal
     *---------------------------------------------------------------------*/
    public void setNroCuponOriginal(String nroCuponOriginal) {
    	this.nroCuponOriginal = nroCuponOriginal;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al nro de lote
     * @return nro de lote
     *---------------------------------------------------------------------*/
    public String getNroLote() {
    	return nroLote;
    }
    
    /*---------------------------------------------------------------------*
     * Metodo set al nro lote
     * @param nroLote
	 *---------------------------------------------------------------------*/
    public void setNroLote(String nroLote) {
    	this.nroLote = nroLote;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al nro de origen
     * @return nro de origen
     *---------------------------------------------------------------------*/
    public String getNroOrigen() {
    	return nroOrigen;
    }

    /*---------------------------------------------------------------------*
     * Metodo set el nro de origen
     * @param nroOrigen
     *---------------------------------------------------------------------*/
    public void setNroOrigen(String nroOrigen) {
    	this.nroOrigen = nroOrigen;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al nro de tarjeta
     * @return nro de tarjeta
     *---------------------------------------------------------------------*/
    public String getNroTarjeta() {
    	return nroTarjeta;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al nro de tarjeta
     * @param nroTarjeta
     *---------------------------------------------------------------------*/
    public void setNroTarjeta(String nroTarjeta) {
    	this.nroTarjeta = nroTarjeta;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al plan de cuotas 
     * @return plan de cuotas
     *---------------------------------------------------------------------*/
    public String getPlanCuotas() {
    	return planCuotas;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al plan de cuotas
     * @param planCuotas
     *---------------------------------------------------------------------*/
    public void setPlanCuotas(String planCuotas) {
    	this.planCuotas = planCuotas;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a la private
     * @return private
     *---------------------------------------------------------------------*/
    public String getPrivado() {
    	return privado;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a private 
     * @param privado
     *---------------------------------------------------------------------*/
    public void setPrivate(String privado) {
    	this.privado = privado;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al signo
     * @return signo 
     *---------------------------------------------------------------------*/
    public String getSigno() {
    	return signo;
    }

    /*---------------------------------------------------------------------*
     * Metodo set al signo
     * @param signo
     *---------------------------------------------------------------------*/
    public void setSigno(String signo) {
    	this.signo = signo;
    }

    /*---------------------------------------------------------------------*
     * Metodo get al timestamp de alta
     * @return timestamp de alta
     *---------------------------------------------------------------------*/
    public Timestamp getTimestampAlta() {
    	return timestampAlta;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a timestampAlta
     * @param timestampAlta
     *---------------------------------------------------------------------*/
    public void setTimestampAlta(Timestamp timestampAlta) {
    	this.timestampAlta = timestampAlta;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a timestampUltMod
     * @return timestampUltMod
     *---------------------------------------------------------------------*/
    public Timestamp getTimestampUltMod() {
    	return timestampUltMod;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a timestampUltMod
     * @param timestampUltMod
     *---------------------------------------------------------------------*/
    public void setTimestampUltMod(Timestamp timestampUltMod) {
    	this.timestampUltMod = timestampUltMod;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a tipo de cuota
     * @return tipo cuota
     *---------------------------------------------------------------------*/
    public String getTipoCuota() {
    	return tipoCuota;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a tipo cuota
     * @param tipoCuota
     *---------------------------------------------------------------------*/
    public void setTipoCuota(String tipoCuota) {
    	this.tipoCuota = tipoCuota;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a tipo registro
     * @return tipo registro
     *---------------------------------------------------------------------*/
    public String getTipoRegistro() {
    	return tipoRegistro;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a tipo registro
     * @param tipoRegistro
     *---------------------------------------------------------------------*/
    public void setTipoRegistro(String tipoRegistro) {
    	this.tipoRegistro = tipoRegistro;
    }

    /*---------------------------------------------------------------------*
     * Metodo get a tipo de terminal
     * @return tipo de terminal
     *---------------------------------------------------------------------*/
    public String getTipoTerminal() {
    	return tipoTerminal;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a tipo de terminal
     * @param tipoTerminal
     *---------------------------------------------------------------------*/
    public void setTipoTerminal(String tipoTerminal) {
    	this.tipoTerminal = tipoTerminal;
    }

   
    public String getToken() {
	return token;
    }

    public void setToken(String token) {
	this.token = token;
    }

    
    /*---------------------------------------------------------------------*
     * Metodo get a utiliza pin
     * @return utiliza pin
     *---------------------------------------------------------------------*/
    public String getUtilizaPin() {
    	return utilizaPin;
    }

    /*---------------------------------------------------------------------*
     * Metodo set a la utiliza pin
     * @param utilizaPin
     *---------------------------------------------------------------------*/
    public void setUtilizaPin(String utilizaPin) {
    	this.utilizaPin = utilizaPin;
    }

    /*---------------------------------------------------------------------*
     * Metodo para comparar objetos
     * @param obj
     *---------------------------------------------------------------------*/
    @Override
    public boolean equals(Object obj) {
    	boolean result = false;
    	if (obj instanceof Transaccion) {
    	    Transaccion aux = (Transaccion) obj;
    	    // A null id on either side gives false.
    	    if (aux.getId() != null && aux.getId().equals(idTransaccion)) {
    		result = true;
    	    }
    	}
    	return result;
    }

    /**
     * Agrees with equals: built from the id alone.
     */
    @Override
    public int hashCode() {
    	return getId() == null ? 0 : getId().hashCode();
    }

    public String getCodigoPosnetDelComercio() {
        return codigoPosnetDelComercio;
    }

    public void setCodigoPosnetDelComercio(String codigoPosnetDelComercio) {
        this.codigoPosnetDelComercio = codigoPosnetDelComercio;
    }
    
    /**
     * Prints a fixed subset of fields, each on its own line after a leading newline. Null fields
     * print as "null", and fields still holding their default "" print as nothing after the label.
     */
    @Override
    public String toString() {
	
	return new StringBuilder()
	.append("\nCod Comercio ").append(codigoComercio)
	.append("\n").append("Tipo registro ").append(tipoRegistro)
	.append("\n").append("Cupon ").append(nroCupon)
	.append("\n").append("Nro tarjeta ").append(Util.enmascararTarjeta(nroTarjeta))
	.append("\n").append("Fecha real ").append(fechaReal)
	.append("\n").append("Cuotas ").append(cantCuotas)
	.append("\n").append("Importe ").append(importe)
	.append("\n").append("Cod Moneda ").append(codigoMoneda)
	.append("\n").append("Hora real ").append(horaReal)
	.append("\n").append("Origen ").append(idOrigen)
	.append("\n").append("Plan ").append(planCuotas).toString();
	}

    public void setRrn(BigDecimal rrn) {
    	this.rrn = rrn;
}

    public BigDecimal getRrn() {
	return rrn;
}

    public String getTerminal() {
	return terminal;
}

    public String getTrace() {
	return trace;
}

    public void setTrace(String trace) {
	this.trace = trace;
}

    public void setTerminal(String terminal) {
	this.terminal = terminal;
}

    /**
	 * @return the cantidadDeCuotas
	 */
	public int getCantidadDeCuotas() {
		return cantidadDeCuotas;
	}

	/**
	 * @param cantidadDeCuotas
	 *            the cantidadDeCuotas to set
	 */
	public void setCantidadDeCuotas(int cantidadDeCuotas) {
		this.cantidadDeCuotas = cantidadDeCuotas;
	}
	
	public int getIdAdicional() {
		return idAdicional;
	}

	public void setIdAdicional(int idAdicional) {
		this.idAdicional = idAdicional;
	}

	public int getNroPlastico() {
		return nroPlastico;
	}

	public void setNroPlastico(int nroPlastico) {
		this.nroPlastico = nroPlastico;
	}

	public int getCodPosnet() {
		return codPosnet;
	}

	public void setCodPosnet(int codPosnet) {
		this.codPosnet = codPosnet;
	}

	/**
	 * Same field as setCodComercio.
	 */
	public void setCodigoComercio(String codigoComercio) {
		this.codigoComercio = codigoComercio;
	}

	public double getCampoAuxiliar() {
		return campoAuxiliar;
	}

	public void setCampoAuxiliar(double campoAuxiliar) {
		this.campoAuxiliar = campoAuxiliar;
	}

	public Double getImporteCuota() {
		return importeCuota;
	}

	public void setImporteCuota(Double importeCuota) {
		this.importeCuota = importeCuota;
	}

	public Long getLoteTerminal() {
		return loteTerminal;
	}

	public void setLoteTerminal(Long loteTerminal) {
		this.loteTerminal = loteTerminal;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Long getIdTranParent() {
		return idTranParent;
	}

	public void setIdTranParent(Long idTranParent) {
		this.idTranParent = idTranParent;
	}
}
