package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * A ValueObject of T_VIS_TRA_CTACTE_COMERCIOS table.
 */
public class CtaCteComercio implements Cloneable
{

   //C_ID_CTACTE_COMERCIO
   private Long idCtacteComercio = null;
   //C_CONTABILIZADO
   private String contabilizado = "";
   //C_CTACONTABLEDEBE
   private String ctacontabledebe = "";
   //C_CTACONTABLEHABER
   private String ctacontablehaber = "";
   //C_FECHA_CONTABLE
   private Timestamp fechaContable = null;
   //C_FECHA_FACTURACION
   private Timestamp fechaFacturacion = null;
   //C_FECHA_LOTE
   private Timestamp fechaLote;
 //C_ID_CONCEPTO_DETALLE
   private Integer idConceptoDetalle;
 //C_ID_LIQ_COMERCIO  
   private Long idLiqComercio;
   //C_ID_COD_COMERCIO
   private Long idCodComercio;
   
   //C_ID_LOTE_COMERCIO
   private Long idLoteComercio = new Long(0);
   //C_ID_OPERADOR
   private Long idOperador = new Long(0);
   //C_ID_ORIGEN
   private Long idOrigen= new Long(0);
   //C_ID_PARENT
   private Long idParent = new Long(0);
   //C_ID_TRANASCCIONES
   private Long idTranascciones = new Long(0);
   //C_IMPORTE
   private BigDecimal importe = new BigDecimal(0);
   //C_MOTIVO_IMPACTO
   private Long motivoImpacto = new Long(0);
   //C_NRO_CUOTA
   private Integer nroCuota = new Integer(0);
   //C_NRO_ORIGEN
   private String nroOrigen = "";
   //C_SIGNO
   private Integer signo = new Integer(0);
   //C_TIMESTAMP
   private Timestamp timestamp = null;
   
   //C_CANT_CUOTAS
   private Integer cantCuotas = 1;
   /**
    * These four fields start as null, unlike most fields above, which start at zero or an empty
    * string. cantCuotas is the only field whose default is 1.
    */
   private Integer cantidadCuotasCliente;
   private Integer plan;
   private String estadoImpacto;
   
   /**
    * This is separate from idParent. setIdCtaCteComercioParent writes only this field.
    */
   private Long idCtaCteComercioParent;
   
   /**
    * Table and column names as strings. The values keep the column spelling, so ID_TRANSACCIONES
    * holds C_ID_TRANASCCIONES and PLAN holds C_PLAN_CUOTA. Changing a value changes the column it
    * names.
    */
   public static final String CTACTE_COMERCIO_REV = "T_VIS_TRA_CTACTE_COMERCIOS_REV";
   public static final String CTACTE_COMERCIO = "T_VIS_TRA_CTACTE_COMERCIOS";
   public static final String ID_CTACTE_COMERCIO = "C_ID_CTACTE_COMERCIO";
   public static final String ID_COD_COMERCIO = "C_ID_COD_COMERCIO";
   public static final String LIQ_COMERCIO = "C_ID_LIQ_COMERCIO";
   public static final String ID_CONCEPTO_DETALLE = "C_ID_CONCEPTO_DETALLE";
   public static final String ID_PARENT = "C_ID_PARENT";
   /**
    * ID_CTACTE_PARENT and ID_PARENT name different columns and are not interchangeable.
    */
   public static final String ID_CTACTE_PARENT = "C_ID_CTACTE_PARENT";
   public static final String MOTIVO_IMPACTO = "C_MOTIVO_IMPACTO";
   public static final String ID_TRANSACCIONES = "C_ID_TRANASCCIONES";
   public static final String NRO_ORIGEN = "C_NRO_ORIGEN";
   public static final String ID_ORIGEN = "C_ID_ORIGEN";
   public static final String CTACTE_DEBE = "C_CTACONTABLEDEBE";
   public static final String CTACTE_HABER = "C_CTACONTABLEHABER";
   public static final String SIGNO = "C_SIGNO";
   public static final String IMPORTE = "C_IMPORTE";
   public static final String NRO_CUOTA = "C_NRO_CUOTA";
   public static final String FECHA_CONTABLE = "C_FECHA_CONTABLE";
   public static final String FECHA_FACTURACION = "C_FECHA_FACTURACION";
   public static final String ID_OPERADOR = "C_ID_OPERADOR";
   public static final String TIMESTAMP = "C_TIMESTAMP";
   public static final String CONTABILIZADO = "C_CONTABILIZADO";
   public static final String LOTE_COMERCIO = "C_ID_LOTE_COMERCIO";
   public static final String FECHA_LOTE = "C_FECHA_LOTE";
   public static final String CANT_CUOTAS = "C_CANT_CUOTAS";
   public static final String CANT_CUOTAS_CLIENTE = "C_CANT_CUOTAS_CLIENTE";
   public static final String PLAN = "C_PLAN_CUOTA";
   public static final String ESTADO_IMPACTO = "C_ESTADO_IMPACTO";
   
   /**
    * Leaves the id null, so equals on this instance compares the other id against null.
    */
   public CtaCteComercio()
   {
   }
   
   /**
    * Sets only the id. Every other field keeps its declared default.
    */
   public CtaCteComercio(Long id) {
      this.idCtacteComercio = id;
   }

   /**
    * Returns the id.
    * @return Long
    */
   public Long getId()
   { 
      // Returns the same value as getIdCtacteComercio. equals reads the other object's id through
      // this method.
      return idCtacteComercio; 
   }

   /**
    * Returns the idCtacteComercio.
    * @return Long
    */
   public Long getIdCtacteComercio()
   { 
      return idCtacteComercio; 
   }


   /**
    * Sets the idCtacteComercio.
    * @param idCtacteComercio
    */
   public void setIdCtacteComercio(Long idCtacteComercio)
   { 
      this.idCtacteComercio = idCtacteComercio;
   }

   
   /**
    * @return the contabilizado
    */
   public String getContabilizado() {
      return contabilizado;
   }

   
   /**
    * @param contabilizado the contabilizado to set
    */
   public void setContabilizado(String contabilizado) {
      this.contabilizado = contabilizado;
   }

   
   /**
    * @return the ctacontabledebe
    */
   public String getCtacontabledebe() {
      return ctacontabledebe;
   }

   
   /**
    * @param ctacontabledebe the ctacontabledebe to set
    */
   public void setCtacontabledebe(String ctacontabledebe) {
      this.ctacontabledebe = ctacontabledebe;
   }

   
   /**
    * @return the ctacontablehaber
    */
   public String getCtacontablehaber() {
      return ctacontablehaber;
   }

   
   /**
    * @param ctacontablehaber the ctacontablehaber to set
    */
   public void setCtacontablehaber(String ctacontablehaber) {
      this.ctacontablehaber = ctacontablehaber;
   }

   
   /**
    * @return the fechaContable
    */
   public Timestamp getFechaContable() {
      return fechaContable;
   }

   
   /**
    * @param fechaContable the fechaContable to set
    */
   public void setFechaContable(Timestamp fechaContable) {
      this.fechaContable = fechaContable;
   }

   
   /**
    * @return the fechaFacturacion
    */
   public Timestamp getFechaFacturacion() {
      return fechaFacturacion;
   }

   
   /**
    * @param fechaFacturacion the fechaFacturacion to set
    */
   public void setFechaFacturacion(Timestamp fechaFacturacion) {
      this.fechaFacturacion = fechaFacturacion;
   }
   
   /**
    * @return the fechaLote
    */
   public Timestamp getFechaLote() {
      return fechaLote;
   }
   /**
    * @param fechaLote the fechaLote to set
    */
   public void setFechaLote(Timestamp fechaLote) {
      this.fechaLote = fechaLote;
   }

   
   /**
    * @return the idConceptoDetalle
    */
   public Integer getIdConceptoDetalle() {
      return idConceptoDetalle;
   }

   
   /**
    * @param idConceptoDetalle the idConceptoDetalle to set
    */
   public void setIdConceptoDetalle(Integer idConceptoDetalle) {
      this.idConceptoDetalle = idConceptoDetalle;
   }
   
   /**
    * @return the idLiqComercio
    */
   public Long getIdLiqComercio() {
      return idLiqComercio;
   }

   
   /**
    * @param idLiqComercio the idLiqComercio to set
    */
   public void setIdLiqComercio(Long idLiqComercio) {
      this.idLiqComercio = idLiqComercio;
   }

   
   
   /**
    * @return the idCodComercio
    */
   public Long getIdCodComercio() {
      return idCodComercio;
   }
   
   
   /**
    * @param idCodComercio the idCodComercio to set
    */
   public void setIdCodComercio(Long idCodComercio) {
      this.idCodComercio = idCodComercio;
   }
   
   /**
    * @return the idLoteComercio
    */
   public Long getIdLoteComercio() {
      return idLoteComercio;
   }

   
   /**
    * @param idLoteComercio the idLoteComercio to set
    */
   public void setIdLoteComercio(Long idLoteComercio) {
      this.idLoteComercio = idLoteComercio;
   }

   
   /**
    * @return the idOperador
    */
   public Long getIdOperador() {
      return idOperador;
   }

   
   /**
    * @param idOperador the idOperador to set
    */
   public void setIdOperador(Long idOperador) {
      this.idOperador = idOperador;
   }

   
   /**
    * @return the idOrigen
    */
   public Long getIdOrigen() {
      return idOrigen;
   }

   
   /**
    * @param idOrigen the idOrigen to set
    */
   public void setIdOrigen(Long idOrigen) {
      this.idOrigen = idOrigen;
   }

   
   /**
    * @return the idParent
    */
   public Long getIdParent() {
      return idParent;
   }

   
   /**
    * @param idParent the idParent to set
    */
   public void setIdParent(Long idParent) {
      this.idParent = idParent;
   }

   
   /**
    * @return the idTranascciones
    */
   public Long getIdTranascciones() {
      return idTranascciones;
   }

   
   /**
    * @param idTranascciones the idTranascciones to set
    */
   public void setIdTranascciones(Long idTranascciones) {
      this.idTranascciones = idTranascciones;
   }

   
   /**
    * @return the importe
    */
   public BigDecimal getImporte() {
      return importe;
   }

   
   /**
    * @param importe the importe to set
    */
   public void setImporte(BigDecimal importe) {
      this.importe = importe;
   }

   
   /**
    * @return the motivoImpacto
    */
   public Long getMotivoImpacto() {
      return motivoImpacto;
   }

   
   /**
    * @param motivoImpacto the motivoImpacto to set
    */
   public void setMotivoImpacto(Long motivoImpacto) {
      this.motivoImpacto = motivoImpacto;
   }

   
   /**
    * @return the nroCuota
    */
   public Integer getNroCuota() {
      return nroCuota;
   }

   
   /**
    * @param nroCuota the nroCuota to set
    */
   public void setNroCuota(Integer nroCuota) {
      this.nroCuota = nroCuota;
   }

   
   /**
    * @return the nroOrigen
    */
   public String getNroOrigen() {
      return nroOrigen;
   }

   
   /**
    * @param nroOrigen the nroOrigen to set
    */
   public void setNroOrigen(String nroOrigen) {
      this.nroOrigen = nroOrigen;
   }

   
   /**
    * @return the signo
    */
   public Integer getSigno() {
      return signo;
   }

   
   /**
    * @param signo the signo to set
    */
   public void setSigno(Integer signo) {
      this.signo = signo;
   }

   
   /**
    * @return the timestamp
    */
   public Timestamp getTimestamp() {
      return timestamp;
   }

   
   /**
    * @param timestamp the timestamp to set
    */
   public void setTimestamp(Timestamp timestamp) {
      this.timestamp = timestamp;
   }


   
   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj){
      boolean result = false;
      // Equality depends only on the row id. Amounts, dates and state are ignored, so two rows
      // with the same id are equal even if everything else differs. Subclass instances also pass
      // the instanceof test.
      if(obj instanceof CtaCteComercio){
         CtaCteComercio aux = (CtaCteComercio) obj;
         if(aux.getId() != null && aux.getId().equals(this.idCtacteComercio) ){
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
   
   
   /**
    * @return the cantCuotas
    */
   public Integer getCantCuotas() {
      return cantCuotas;
   }

   
   /**
    * @param cantCuotas the cantCuotas to set
    */
   public void setCantCuotas(Integer cantCuotas) {
      this.cantCuotas = cantCuotas;
   }

   
   public Integer getCantidadCuotasCliente()
   {
      return cantidadCuotasCliente;
   }
   
   public void setCantidadCuotasCliente(Integer cantidadCuotasCliente)
   {
      this.cantidadCuotasCliente = cantidadCuotasCliente;
   }
   
   public Integer getPlan()
   {
      return plan;
   }
   
   public void setPlan(Integer plan)
   {
      this.plan = plan;
   }
   
   public String getEstadoImpacto()
   {
      return estadoImpacto;
   }
   
   public void setEstadoImpacto(String estadoImpacto)
   {
      this.estadoImpacto = estadoImpacto;
   }
   

   public Long getIdCtaCteComercioParent()
   {
      return idCtaCteComercioParent;
   }
   
   /**
    * The parameter is named like the idParent field, but only idCtaCteComercioParent is written
    * and idParent is left untouched.
    */
   public void setIdCtaCteComercioParent(Long idParent)
   {
      this.idCtaCteComercioParent = idParent;
   }
   
   /**
    * Clona el objeto.
    * @param clone
    * @return
    */
   public CtaCteComercio getClon(Boolean clone)
   {
      // Returns null when clone is false or null, or when cloning fails. A null flag throws on
      // unboxing, and that exception is caught here.
      try {
         // super.clone makes a shallow copy, so the clone shares the same Timestamp instances.
         // Mutating one of them is seen through both objects.
         return clone ? (CtaCteComercio)super.clone() : null; 
      } catch (Exception e) {
         return null;
      }
   }
}
