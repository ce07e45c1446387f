/*
 * Reads, lists and deletes merchant codes in T_VIS_TRA_COD_COMERCIOS through a Spring
 * JdbcTemplate, mapping rows into CodComercio. The single lookups keep only the first row and
 * return null when none matches. listarTodos appends the Filtro's SQL after the table name, and
 * getLastId returns the highest id. setDataSource must be called first, since every call rebuilds
 * the jt field.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.CodComercioDao;
import com.obberen.transaccionador.negocio.CodComercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class CodComercioDaoImpl implements CodComercioDao {

  private static final Logger log = Logger
      .getLogger(TransaccionDaoImpl.class);

  private DataSource dataSource;

  private JdbcTemplate jt;

  public void actualizarCodComercio(CodComercio object) {

  }

  public void borrarCodComercio(CodComercio object) {

  }

  /**
   * Runs through execute, so no row count comes back and an unknown id deletes nothing without an
   * error.
   */
  public void borrarCodComercio(Long id) {

    StringBuffer sql = new StringBuffer(100);
    sql.append("DELETE FROM T_VIS_TRA_COD_COMERCIOS");
    sql.append(" WHERE C_ID_COD_COMERCIO = " + id);

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    jt.execute(sql.toString());

  }

  public CodComercio buscarCodComercio(Long id) {
    List result = new ArrayList();
    StringBuffer sql = new StringBuffer(100);
    sql.append("SELECT * FROM T_VIS_TRA_COD_COMERCIOS WHERE C_ID_COD_COMERCIO = "
        + id);

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    // Only the first row is read. Extra rows are ignored.
    List rows = jt.queryForList(sql.toString());
    Map map;
    CodComercio codComercio;
    Iterator iter = rows.iterator();
    if (iter.hasNext()) {
      map = (Map) (iter.next());

      codComercio = new CodComercio();
      codComercio.setCodComercio(new Long(map.get("C_ID_COD_COMERCIO")
          .toString()));
      // toString on a NULL column throws NullPointerException, so C_CODIGO_POSNET and C_ESTADO
      // must be present.
      codComercio.setCodigoPosnet(map.get("C_CODIGO_POSNET").toString());
      codComercio.setEstado(map.get("C_ESTADO").toString());

      result.add(codComercio);
    }

    // With no row the list stays empty and null is returned, as the other lookup does.
    return result.isEmpty() ? null : (CodComercio)result.get(0);
  }

  /**
   * Joins the code to its branch and company, and matches on the POS code and on the last
   * character of the company's C_CUIT. For example, a C_CUIT ending in 7 matches digitoCuit "7".
   * Both arguments are bound and converted with TO_NUMBER.
   */
  public CodComercio buscarCodComercio(String codCom, String digitoCuit) {
    List result = null;
    StringBuffer sql = new StringBuffer(100);
    sql.append(" SELECT COMERCIO.* ");
    sql
        .append(" FROM T_VIS_TRA_COD_COMERCIOS COMERCIO, T_VIS_GEN_SUC_EMPRESAS SUCEMPRESA, T_VIS_GEN_EMPRESAS EMPRESA");
    sql.append(" WHERE COMERCIO.C_ID_SUCURSAL = SUCEMPRESA.C_ID_SUCURSAL");
    sql.append(" AND   SUCEMPRESA.C_ID_EMPRESA = EMPRESA.C_ID_EMPRESA");
    sql.append(" AND COMERCIO.C_CODIGO_POSNET=TO_NUMBER(?)");
    // SUBSTR from position LENGTH with length 1 picks the last character.
    sql.append(" AND SUBSTR(EMPRESA.C_CUIT,LENGTH(EMPRESA.C_CUIT),1) =TO_NUMBER(?)");

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    List rows = jt.queryForList(sql.toString(), new Object[] {codCom,
        digitoCuit});
    Map map;
    CodComercio codComercio;
    Iterator iter = rows.iterator();
    if (iter.hasNext()) {
      map = (Map) (iter.next());

      codComercio = new CodComercio();
      codComercio.setCodComercio(new Long(map.get("C_ID_COD_COMERCIO")
          .toString()));
      codComercio.setCodigoPosnet(map.get("C_CODIGO_POSNET").toString());
      codComercio.setEstado(map.get("C_ESTADO").toString());

      result = new ArrayList();
      result.add(codComercio);

    }
    // result is created only when a row was found, so null means no match.
    if (result != null) {
      return (CodComercio) result.get(0);
    } else {
      return null;
    }
  }

  public Long getLastId() {
    StringBuffer sql = new StringBuffer(100);
    sql.append("SELECT MAX(C_ID_COD_COMERCIO) AS id ");
    sql.append("FROM T_VIS_TRA_COD_COMERCIOS");

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    // On an empty table MAX yields NULL, which queryForLong returns as 0.
    long id = jt.queryForLong(sql.toString());

    return new Long(id);
  }

  public void grabarCodComercio(CodComercio object) {

  }

  public List listarTodos(Filtro filtro) {
    List result = new ArrayList();
    StringBuffer sql = new StringBuffer(100);
    // The Filtro's text is placed straight after the table name, so it must continue the query as
    // valid SQL. An empty text lists every row.
    sql.append("SELECT * FROM T_VIS_TRA_COD_COMERCIOS " + filtro.getSQL());

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    List rows = jt.queryForList(sql.toString());
    Map map;
    CodComercio codComercio;
    for (Iterator iter = rows.iterator(); iter.hasNext();) {
      map = (Map) (iter.next());

      codComercio = new CodComercio();
      codComercio.setCodComercio(new Long(map.get("C_ID_COD_COMERCIO")
          .toString()));
      // The same column fills both the code and IdComercio here, and only this method sets
      // IdComercio.
      codComercio.setIdComercio(new Integer(map.get("C_ID_COD_COMERCIO").toString()));
      codComercio.setCodigoPosnet(map.get("C_CODIGO_POSNET").toString());
      codComercio.setEstado(map.get("C_ESTADO").toString());

      result.add(codComercio);

    }

    return result;
  }

  public DataSource getDataSource() {
    return dataSource;
  }

  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }
}
