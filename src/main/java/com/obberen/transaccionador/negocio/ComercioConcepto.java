/*
 * Holds one link between a comercio id and a concept id, keyed by its own Long id, with identifier
 * string constants and with equality and hashing on that id alone.
 */
package com.obberen.transaccionador.negocio;

public class ComercioConcepto {

     // Propiedades
     private Long idComerciosconceptos = new Long(0);
     /**
      * Both linked ids are Integer while the link id is a Long.
      */
     private Integer idComercio;
     private Integer idConcepto;

     // Metadatos
     public final static String COMERCIO_CONCEPTO = "T_VIS_TRA_COMERCIOS_CONCEPTOS";
     public final static String ID_COMERCIO_CONCEPTO = "C_ID_COMERCIOSCONCEPTOS";
     public final static String ID_CONCEPTO = "C_ID_CONCEPTO";
     /**
      * The text of this constant is C_ID_COD_COMERCIO, the same text as
      * CodComercio.ID_CODCOMERCIO, not one built from the idComercio name.
      */
     public final static String ID_COMERCIO = "C_ID_COD_COMERCIO";

    /* CONSTRUCTORES */

    public ComercioConcepto() {
    }

    /**
     * Sets only the link id; both linked ids stay null until set.
     */
    public ComercioConcepto(Long id) {
        this.idComerciosconceptos = id;
    }

    /**
     * Same value as getIdComerciosconceptos; equals and hashCode use this one.
     */
    public Long getId() {
        return idComerciosconceptos;
    }

    public Long getIdComerciosconceptos() {
        return idComerciosconceptos;
    }

    public void setIdComerciosconceptos(Long idComerciosconceptos) {
        this.idComerciosconceptos = idComerciosconceptos;
    }

    public Integer getIdComercio() {
        return idComercio;
    }

    public void setIdComercio(Integer idComercio) {
        this.idComercio = idComercio;
    }

    public Integer getIdConcepto() {
        return idConcepto;
    }

    public void setIdConcepto(Integer idConcepto) {
        this.idConcepto = idConcepto;
    }

    /**
     * Only the link id is compared. Defaults of 0 make two fresh instances equal. A null id on the
     * argument gives false.
     */
    public boolean equals(Object obj)
     {
         boolean result = false;
         if (obj instanceof ComercioConcepto)
          {
             ComercioConcepto aux = (ComercioConcepto)obj;
             if(aux.getId() != null && aux.getId().equals(this.idComerciosconceptos))
                     result = true;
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

}
