/*
 * Ties one CodComercio object to one ListaPrecio object, with a load date kept as a String, a Long
 * posnet code and a raw Set named transaccionSet, under its own Long id. Related records are held
 * as object references rather than ids, and equality rests on the id alone.
 */
package com.obberen.transaccionador.negocio;

import java.util.Set;

public class ComercioListaPrecio{

     // Propiedades
     private Long idComercioListaprecio = new Long(0);
     private String fechaCarga;
     private ListaPrecio listaPrecio;
     private CodComercio codComercio;
     /**
      * A Long here, while CodComercio keeps codigoPosnet as a String, so moving the value between
      * them needs a conversion.
      */
     private Long codigoPosnet;
     /**
      * Raw Set, so element types are not checked; it stays null until setTransaccionSet is called.
      */
     private Set transaccionSet;
   
     //Metadatos
     public final static String COMERCIOS_LISTA_PRECIO = "T_VIS_TRA_COMERCIOS_LISTA_PREC";
     public final static String ID_COMERCIO_LISTAPRECIO = "C_ID_COMERCIO_LISTAPRECIO";
     public final static String ID_COD_COMERCIO = "C_ID_COD_COMERCIO";
     public final static String ID_LISTAPRECIOS = "C_ID_LISTAPRECIOS";
     public final static String FECHA_CARGA = "C_FECHA_CARGA";
     public final static String CODIGO_POSNET = "C_CODIGO_POSNET";
     

     /* CONSTRUCTORES */

     public ComercioListaPrecio() {
     }

     public ComercioListaPrecio(Long id) {
         this.idComercioListaprecio = id;
     }

     public Long getId() {
         return this.idComercioListaprecio;
     }

     /* MÉTODOS GET Y SET */

     public Long getIdComercioListaprecio() {
         return idComercioListaprecio;
     }
     public void setIdComercioListaprecio(Long idComercioListaprecio) {
         this.idComercioListaprecio = idComercioListaprecio;
     }
     

     /**
      * Compares the ids only: two objects with equal ids match even if they point at different
      * CodComercio or ListaPrecio objects.
      */
     public boolean equals(Object obj)
     {
         boolean result = false;
         if (obj instanceof ComercioListaPrecio)
         {
             ComercioListaPrecio aux = (ComercioListaPrecio)obj;
             if(aux.getId().equals(this.idComercioListaprecio))
                 result = true;
         }
         return result;
     }


  /**
   * @return Returns the codComercio.
   */
  public CodComercio getCodComercio() {
    return codComercio;
  }

  /**
   * @param codComercio The codComercio to set.
   */
  public void setCodComercio(CodComercio codComercio) {
    this.codComercio = codComercio;
  }

  /**
   * @return Returns the codigoPosnet.
   */
  public Long getCodigoPosnet() {
    return codigoPosnet;
  }

  /**
   * @param codigoPosnet The codigoPosnet to set.
   */
  public void setCodigoPosnet(Long codigoPosnet) {
    this.codigoPosnet = codigoPosnet;
  }

  /**
   * @return Returns the fechaCarga.
   */
  public String getFechaCarga() {
    return fechaCarga;
  }

  /**
   * @param fechaCarga The fechaCarga to set.
   */
  public void setFechaCarga(String fechaCarga) {
    this.fechaCarga = fechaCarga;
  }

  /**
   * @return Returns the listaPrecio.
   */
  public ListaPrecio getListaPrecio() {
    return listaPrecio;
  }

  /**
   * @param listaPrecio The listaPrecio to set.
   */
  public void setListaPrecio(ListaPrecio listaPrecio) {
    this.listaPrecio = listaPrecio;
  }

  public Set getTransaccionSet() {
    return transaccionSet;
  }

  /**
   * Keeps the given set itself, so later changes the caller makes to it show through
   * getTransaccionSet.
   */
  public void setTransaccionSet(Set transaccionSet) {
    this.transaccionSet = transaccionSet;
  }
}
