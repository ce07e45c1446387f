/*
 * Holds one client record as mutable properties with getters and setters, plus String constants
 * that pair the record and each property with an upper-case identifier. Most fields start at 0 or
 * an empty string, so a fresh object reads as zero or blank rather than null; idIndividuo and
 * idSucursal start null. Identity for equals comes from idCliente alone, read through getId.
 */
package com.obberen.transaccionador.negocio;

import java.math.BigDecimal;

public class Cliente {

    // Propiedades
    private Integer idCliente = new Integer(0);
    private Long adicional = new Long(0);
    private Long ciclo = new Long(0);
    private String estadoCliente = "";
    private String estadoCobranza = "";
    private String fechaEstadoCliente = "";
    private String fechaEstadoCobranza = "";
    private String fechaHabiitadoConsumo = "";
    private String habiliadoConsumo = "";
    /**
     * Has no default, unlike most of its neighbours, so getIdIndividuo returns null until it is
     * set.
     */
    private Integer idIndividuo;
    private Long idOperadorCliente = new Long(0);
    private Long idOperadorCobranza = new Long(0);
    private Long idOperadorHabilitadoconsumo = new Long(0);
    /**
     * Also starts null; reading it before setIdSucursal gives null.
     */
    private Integer idSucursal;
    private Long idTitular = new Long(0);
    /**
     * Both amounts start as BigDecimal 0 with scale 0; replacing one with a value of another
     * scale, such as 0.00, changes BigDecimal.equals results, though compareTo still gives 0.
     */
    private BigDecimal limiteCredito = new BigDecimal(0);
    private BigDecimal saldoLinea = new BigDecimal(0);

    // Metadatos
    public static final String CLIENTE = "T_VIS_TRA_CLIENTES";
    public static final String ID_CLIENTE = "C_ID_CLIENTE";
    public static final String ADICIONAL = "C_ADICIONAL";
    public static final String CICLO = "C_CICLO";
    public static final String ESTADO_CLIENTE = "C_ID_ESTADO_CLIENTE";
    public static final String ESTADO_COBRANZA = "C_ID_ESTADO_COBRANZA";
    public static final String FECHA_ESTADO_CLIENTE = "C_FECHA_ESTADO_CLIENTE";
    public static final String FECHA_ESTADO_COBRANZA = "C_FECHA_ESTADO_COBRANZA";
    public static final String FECHA_HABILITADO_CONSUMO = "C_FECHA_HABILITADO_CONSUMO";
    public static final String HABILITADO_CONSUMO = "C_HABILITADO_CONSUMO";
    public static final String ID_INDIVIDUO = "C_ID_INDIVIDUO";
    public static final String ID_OPERADOR_CLIENTE = "C_ID_OPERADOR_CLIENTE";
    public static final String ID_OPERADOR_COBRANZA = "C_ID_OPERADOR_COBRANZA";
    public static final String ID_OPERADOR_HAB_CONSUMO = "C_ID_OPER_HAB_CONSUMO";
    public static final String ID_SUCURSAL = "C_ID_SUCURSAL";
    public static final String ID_TITULAR = "C_ID_TITULAR";
    public static final String LIMITE_CREDITO = "C_LIMITE_CREDITO";
    public static final String SALDO_LINEA = "C_SALDO_LINEA";

    /** CONSTRUCTOR */

    public Cliente() {
    }
    /**
     * Sets only the id; every other field keeps its default.
     */
    public Cliente(Integer id) {
        this.idCliente = id;
    }

    /**
     * Returns the same field as getIdCliente; equals calls this one on the argument.
     */
    public Integer getId() {return idCliente;}

    /** MÉTODOS GET Y SET */

    public Integer getIdCliente() {
        return idCliente;
    }
    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    public Long getAdicional() {
        return adicional;
    }
    public void setAdicional(Long adicional) {
        this.adicional = adicional;
    }

    public Long getCiclo() {
        return ciclo;
    }
    public void setCiclo(Long ciclo) {
        this.ciclo = ciclo;
    }

    public String getEstadoCobranza() {
        return estadoCobranza;
    }
    public void setEstadoCobranza(String estadoCobranza) {
        this.estadoCobranza = estadoCobranza;
    }

    public String getFechaEstadoCliente() {
        return fechaEstadoCliente;
    }
    public void setFechaEstadoCliente(String fechaEstadoCliente) {
        this.fechaEstadoCliente = fechaEstadoCliente;
    }

    public String getFechaEstadoCobranza() {
        return fechaEstadoCobranza;
    }
    public void setFechaEstadoCobranza(String fechaEstadoCobranza) {
        this.fechaEstadoCobranza = fechaEstadoCobranza;
    }

    public String getFechaHabiitadoConsumo() {
        return fechaHabiitadoConsumo;
    }
    public void setFechaHabiitadoConsumo(String fechaHabiitadoConsumo) {
        this.fechaHabiitadoConsumo = fechaHabiitadoConsumo;
    }

    public String getHabiliadoConsumo() {
        return habiliadoConsumo;
    }
    public void setHabiliadoConsumo(String habiliadoConsumo) {
        this.habiliadoConsumo = habiliadoConsumo;
    }

    public Long getIdOperadorCliente() {
        return idOperadorCliente;
    }
    public void setIdOperadorCliente(Long idOperadorCliente) {
        this.idOperadorCliente = idOperadorCliente;
    }

    public Long getIdOperadorCobranza() {
        return idOperadorCobranza;
    }
    public void setIdOperadorCobranza(Long idOperadorCobranza) {
        this.idOperadorCobranza = idOperadorCobranza;
    }

    public Long getIdOperadorHabilitadoconsumo() {
        return idOperadorHabilitadoconsumo;
    }
    public void setIdOperadorHabilitadoconsumo(Long idOperadorHabilitadoconsumo) {
        this.idOperadorHabilitadoconsumo = idOperadorHabilitadoconsumo;
    }

    public Long getIdTitular() {
        return idTitular;
    }
    public void setIdTitular(Long idTitular) {
        this.idTitular = idTitular;
    }

    public BigDecimal getLimiteCredito() {return limiteCredito;}
    /**
     * Stores the given reference as is; nothing checks it against saldoLinea.
     */
    public void setLimiteCredito(BigDecimal limiteCredito) {
        this.limiteCredito = limiteCredito;
    }

    public BigDecimal getSaldoLinea() {
        return saldoLinea;
    }
    public void setSaldoLinea(BigDecimal saldoLinea) {
        this.saldoLinea = saldoLinea;
    }

    public Integer getIdIndividuo() {
        return idIndividuo;
    }

    public void setIdIndividuo(Integer idIndividuo) {
        this.idIndividuo = idIndividuo;
    }

	public Integer getIdSucursal() {
		return idSucursal;
	}

	public void setIdSucursal(Integer idSucursal) {
		this.idSucursal = idSucursal;
	}

    /**
     * Compares the argument's getId with this idCliente through Integer.equals, so values count,
     * not references: new Cliente(5) equals another new Cliente(5) whatever their other fields
     * hold. Any other type, or null, gives false, and a null idCliente on this side gives false
     * against an argument that has an id.
     */
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof Cliente)
        {
            Cliente aux = (Cliente)obj;
            if(aux.getId().equals(this.idCliente))
                result = true;
        }
        return result;
    }
	public String getEstadoCliente() {
		return estadoCliente;
	}
	public void setEstadoCliente(String estadoCliente) {
		this.estadoCliente = estadoCliente;
	}
}
