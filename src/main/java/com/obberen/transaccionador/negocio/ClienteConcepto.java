/*
 * Holds one link between a client id and a concept id, keyed by its own Long id, with identifier
 * string constants for the record and its three properties.
 */
package com.obberen.transaccionador.negocio;

public class ClienteConcepto {

    // Propiedades
    private Long idClientesconceptos = new Long(0);
    private Integer idCliente;
    private Integer idConcepto;

    // Metadatos
    public final static String CLIENTE_CONCEPTO = "T_VIS_TRA_CLIENTES_CONCEPTOS";
    public final static String ID_CLIENTE_CONCEPTO = "C_ID_CLIENTESCONCEPTOS";
    public final static String ID_CLIENTE = "C_ID_CLIENTE";
    public final static String ID_CONCEPTO = "C_ID_CONCEPTO";

    /* CONSTRUCTORES */

    public ClienteConcepto() {
    }

    /**
     * Sets only the link id; idCliente and idConcepto stay null until set.
     */
    public ClienteConcepto(Long id) {
        this.idClientesconceptos = id;
    }

    public Long getId() {
        return idClientesconceptos;
    }

   /* GETTERS Y SETTERS */

    public Long getIdClientesconceptos() {
        return idClientesconceptos;
    }

    public void setIdClientesconceptos(Long idClientesconceptos) {
        this.idClientesconceptos = idClientesconceptos;
    }

    public Integer getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    public Integer getIdConcepto() {
        return idConcepto;
    }

    public void setIdConcepto(Integer idConcepto) {
        this.idConcepto = idConcepto;
    }

    /**
     * Only the link ids are compared: ClienteConcepto(7) equals another ClienteConcepto(7) even
     * with different client or concept ids, and two default-built objects are equal since both ids
     * start at 0. A null id on the argument gives false.
     */
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof ClienteConcepto)
        {
            ClienteConcepto aux = (ClienteConcepto)obj;
            if(aux.getId() != null && aux.getId().equals(this.idClientesconceptos))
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
