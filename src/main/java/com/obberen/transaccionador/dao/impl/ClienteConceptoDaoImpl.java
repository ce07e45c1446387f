/*
 * Reads the links between clients and concepts from T_VIS_TRA_CLIENTES_CONCEPTOS through a Spring
 * JdbcTemplate and turns each row into a ClienteConcepto. setDataSource must be called before any
 * query, because every query builds a new template from that field.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ClienteConceptoDao;
import com.obberen.transaccionador.negocio.ClienteConcepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class ClienteConceptoDaoImpl implements ClienteConceptoDao {
  
  
  private static final Logger log = Logger
      .getLogger(ClienteConceptoDaoImpl.class);

  /**
   * Injected connection source, read on every call to build the template.
   */
  private DataSource dataSource;

  /**
   * Rebuilt on each query call and kept only as the last template used, so no state carries over
   * between calls.
   */
  private JdbcTemplate jt;
  /**
   * lista todos los conceptos de un cliente.
   */
  public List listarClientesDelConcepto(Long idCliente, Long idConcepto) {
    // Returns an empty list, never null, when no row matches.
    List result = new ArrayList();
    StringBuffer sql = new StringBuffer(100);
    sql.append("SELECT * ");
    sql.append("FROM T_VIS_TRA_CLIENTES_CONCEPTOS ");
    // Both ids are joined into the SQL text. A null id becomes the literal text null, and
    // "c_id_cliente = null" matches no row, so the result is empty.
    sql.append("WHERE c_id_cliente = " + idCliente + " AND c_id_concepto = "
        + idConcepto);

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    // Each element is a Map for one row, keyed by column name.
    List rows = jt.queryForList(sql.toString());
    ClienteConcepto clienteConcepto;
    Map map;
    for (Iterator iter = rows.iterator(); iter.hasNext();) {
      map = (Map) (iter.next());      
      clienteConcepto = new ClienteConcepto();
      // Each value goes through toString before it is parsed. A NULL column throws
      // NullPointerException here, and a value outside int range makes the Integer parses below
      // throw NumberFormatException.
      clienteConcepto.setIdClientesconceptos(new Long(map.get(
          "C_ID_CLIENTESCONCEPTOS").toString()));
      clienteConcepto.setIdConcepto(new Integer(map.get(
          "C_ID_CONCEPTO").toString()));
      clienteConcepto.setIdCliente(new Integer(map.get("C_ID_CLIENTE")
          .toString()));
      result.add(clienteConcepto);
    }

    return result;
  }

  /**
   * @return Returns the dataSource.
   */
  public DataSource getDataSource() {
    return dataSource;
  }

  /**
   * @param dataSource
   *          The dataSource to set.
   */
  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  public ClienteConcepto buscarClienteConcepto(Long pPK) {

    return null;
  }

  public void actualizarClienteConcepto(ClienteConcepto pObject) {

  }

  public void borrarClienteConcepto(ClienteConcepto pObject) {

  }
  public void borrarClienteConcepto(Long id) {
    
  }

  public Long getLastId() {

    return null;
  }

  public List listarClientesDelConcepto(Filtro filtro) {

    return null;
  }

  public void grabarClienteConcepto(ClienteConcepto pObject) {

  }


}
