package com.obberen.transaccionador.negocio;

import java.sql.Timestamp;

/**
 * codigo starts as "1" and fecha starts as null. A new object therefore already carries a code
 * before any value is set.
 */
public class CodigoAutorizacion {

  // Propiedades
  private Long idCodigoautorizacion = new Long(0);
  private String codigo = "1";
  private Timestamp fecha = null;
  private Integer idOrigen;

  // Metadatos
  public final static String CODIGO_AUTORIZACION = "T_VIS_TRA_CODIGOSAUTORIZACION";
  public final static String ID_CODIGO_AUTORIZACION = "C_ID_CODIGOAUTORIZACION";
  /**
   * This is the column for idOrigen, despite the plural name.
   */
  public final static String ID_ORIGENES = "C_ID_ORIGENES";
  public final static String CODIGO = "C_CODIGO";
  public final static String FECHA = "C_FECHA";

  /* CONSTRUCTORES */

  public CodigoAutorizacion() {
  }

  /**
   * Only the id is set, and codigo keeps its default of "1".
   */
  public CodigoAutorizacion(Long id) {
    this.idCodigoautorizacion = id;
  }


  /* MÉTODOS GET Y SET */

  public Long getId() {
    return this.idCodigoautorizacion;
  }

  /**
   * @return Returns the idCodigoautorizacion.
   */
  public Long getIdCodigoautorizacion() {
    return idCodigoautorizacion;
  }

  /**
   * @param idCodigoautorizacion The idCodigoautorizacion to set.
   */
  public void setIdCodigoautorizacion(Long idCodigoautorizacion) {
    this.idCodigoautorizacion = idCodigoautorizacion;
  }

  /**
   * @return Returns the codigo.
   */
  public String getCodigo() {
    return codigo;
  }

  /**
   * @param codigo The codigo to set.
   */
  public void setCodigo(String codigo) {
    this.codigo = codigo;
  }

  /**
   * @return Returns the fecha.
   */
  public Timestamp getFecha() {
    return fecha;
  }

  /**
   * @param fecha The fecha to set.
   */
  public void setFecha(Timestamp fecha) {
    this.fecha = fecha;
  }

  /**
   * @return Returns the idOrigen.
   */
  public Integer getIdOrigen() {
    return idOrigen;
  }

  /**
   * @param idOrigen The idOrigen to set.
   */
  public void setIdOrigen(Integer idOrigen) {
    this.idOrigen = idOrigen;
  }

  /**
   * Compares idCodigoautorizacion alone, so two objects with the same id but different codigo or
   * fecha are equal. A null id on the argument gives false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj instanceof CodigoAutorizacion)
    {
      CodigoAutorizacion aux = (CodigoAutorizacion)obj;
      if(aux.getId() != null && aux.getId().equals(this.idCodigoautorizacion))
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
