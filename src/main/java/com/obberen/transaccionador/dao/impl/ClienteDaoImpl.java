/*
 * Reads clients from T_VIS_TRA_CLIENTES through a Spring JdbcTemplate, updates their line balance
 * and decides whether a purchase fits the available line. validarMontoCompraCliente chains the
 * lookup by id, the injected PlasticoClienteDao card lookup and getPorcentajeMontoCompra. The
 * amount is compared against (limit minus balance) times the stored percentage. The lookups by
 * document run bound-parameter SQL through a private helper that maps a single row, and the public
 * wrappers turn any failure into ClienteException. Both the DataSource and the PlasticoClienteDao
 * must be set before use, and every query rebuilds the jt field.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.dao.PlasticoClienteDao;
import com.obberen.transaccionador.exception.ClienteException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.util.Filtro;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class ClienteDaoImpl implements ClienteDao {

  private static final Logger log = Logger.getLogger(ClienteDaoImpl.class);

  private DataSource dataSource;

  private JdbcTemplate jt;

  /**
   * Only validarMontoCompraCliente uses this, for the card lookup.
   */
  PlasticoClienteDao plasticoClienteDao;

  public PlasticoClienteDao getPlasticoClienteDao() {
    return plasticoClienteDao;
  }

  public void setPlasticoClienteDao(PlasticoClienteDao plasticoClienteDao) {
    this.plasticoClienteDao = plasticoClienteDao;
  }

  /**
   * Writes only C_SALDO_LINEA. Every other field of cliente is ignored, and an id that matches no
   * row updates nothing without an error.
   */
  public void actualizarCliente(Cliente cliente) {
    jt = new JdbcTemplate(dataSource);
    StringBuffer sqlUpdate = new StringBuffer(300);
    sqlUpdate.append("UPDATE T_VIS_TRA_CLIENTES SET ");
    sqlUpdate.append("C_SALDO_LINEA = ?");
    sqlUpdate.append(" WHERE C_ID_CLIENTE = ?");

    // The order must match the placeholders: the balance first, then the id.
    Object[] values = new Object[] {cliente.getSaldoLinea(),
        cliente.getIdCliente()};
    log.info("SQL Ejecutado ==> " + sqlUpdate.toString());
    jt.update(sqlUpdate.toString(), values);
  }

  public Cliente buscarCliente(Long id) throws ClienteException {

    Cliente result = null;
    StringBuffer sql = new StringBuffer(100);
    sql.append("SELECT * ");
    sql.append("FROM T_VIS_TRA_CLIENTES");
    sql.append(" WHERE C_ID_CLIENTE = " + id);
    RowMapper mapper = new RowMapper() {
      public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
        Cliente cliente = new Cliente();

        // getInt and getLong return 0 for SQL NULL, so every numeric column except C_ID_TITULAR
        // arrives as 0 rather than null.
        cliente.setIdCliente(new Integer(rs.getInt("C_ID_CLIENTE")));
        cliente.setAdicional(new Long(rs.getLong("C_ADICIONAL")));
        cliente.setCiclo(new Long(rs.getLong("C_CICLO")));
        cliente.setFechaEstadoCliente(rs.getString("C_FECHA_ESTADO_CLIENTE"));
        cliente.setFechaEstadoCobranza(rs.getString("C_FECHA_ESTADO_COBRANZA"));
        cliente.setFechaHabiitadoConsumo(rs
            .getString("C_FECHA_HABILITADO_CONSUMO"));
        cliente.setHabiliadoConsumo(rs.getString("C_HABILITADO_CONSUMO"));
        cliente.setIdIndividuo(new Integer(rs.getInt("C_ID_INDIVIDUO")));
        cliente.setIdOperadorCliente(new Long(rs.getLong("C_ID_OPERADOR_CLIENTE")));
        cliente.setIdOperadorCobranza(new Long(rs
            .getLong("C_ID_OPERADOR_COBRANZA")));
        cliente.setIdOperadorHabilitadoconsumo(new Long(rs
            .getLong("C_ID_OPER_HAB_CONSUMO")));
        cliente.setIdSucursal(new Integer(rs.getInt("C_ID_SUCURSAL")));
        // C_ID_TITULAR is tested with getObject so that a NULL value stays null instead of
        // becoming 0.
        if(rs.getObject("C_ID_TITULAR") != null){
          cliente.setIdTitular(new Long(rs.getLong("C_ID_TITULAR")));
        }
        else{
          log.info("El cliente que apuntaba en su idtitular era nulo");
          cliente.setIdTitular(null);          
        }
        cliente.setLimiteCredito(rs.getBigDecimal("C_LIMITE_CREDITO"));
        cliente.setSaldoLinea(rs.getBigDecimal("C_SALDO_LINEA"));
        return cliente;
      }
    };

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    try {
      // queryForObject expects exactly one row. Zero rows becomes a ClienteException. More than
      // one row raises Spring's unchecked IncorrectResultSizeDataAccessException, which passes
      // through uncaught.
      result = (Cliente) jt.queryForObject(sql.toString(), mapper);
    } catch (EmptyResultDataAccessException e) {
      log.info("No existe Ningun Cliente con Id: " + id);
      throw new ClienteException("No existe Ningun Cliente con Id: " + id);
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

  public void borrarCliente(Cliente object) {

  }

  public void borrarCliente(Long id) {

  }

  public void grabarCliente(Cliente object) {

  }

  public List listarTodos(Filtro filtro) {

    return null;
  }

  /**
   * Answers "1" when the client and its card with the security code are found and the amount fits
   * the available line, "0" otherwise. A failed client or card lookup is swallowed and yields "0".
   * A non-numeric idCliente throws NumberFormatException, which is not caught here.
   */
  public String validarMontoCompraCliente(String idCliente, String nroTarjeta,
      String codSeguridad, String monto, String montoCentavos, String cuotas,
      String cupon) {

    // Starts as the rejection answer and changes to "1" only when every check passes.
    String respuesta = "0";
    Cliente cliente = null;
    try {
      cliente = this.buscarCliente(new Long(idCliente));
    } catch (ClienteException e) {
      e.printStackTrace();
    }
    if (cliente != null) {
      PlasticoCliente plasticoCliente = null;
      try {
        // The card is looked up by number and security code, with null passed as the third
        // argument.
        plasticoCliente = plasticoClienteDao.buscarPlastico(nroTarjeta,
            codSeguridad, null);
      } catch (Exception e) {
        log.error(e.getMessage(),e);
      }

      // The card must belong to the same client, compared as int values of the two ids.
      if (plasticoCliente != null && plasticoCliente.getIdCliente().intValue() == cliente.getId().intValue()) {
        // Joins the whole and cents parts as decimal text. For example, "150" and "25" give
        // 150.25, while "150" and "5" give 150.5. Non-numeric parts make the BigDecimal
        // constructor throw NumberFormatException.
        String montoCompleto = String.valueOf(monto) + "." + montoCentavos;
        BigDecimal montoValor = new BigDecimal(montoCompleto);
        // If the limit or the balance is null, the ceiling stays 0, so only amounts of 0 or less
        // are approved.
        BigDecimal montoLimite = new BigDecimal("0");
        BigDecimal porcentaje = new BigDecimal("0");
        if (cliente.getLimiteCredito() != null
            && cliente.getSaldoLinea() != null) {
          // Example: a limit of 10000 minus a balance of 4000 gives 6000. A percentage of 0.5
          // turns that into 3000, so 150.25 is approved. With no percentage row, the full 6000 is
          // the ceiling.
          montoLimite = cliente.getLimiteCredito().subtract(cliente.getSaldoLinea());
          porcentaje = this.getPorcentajeMontoCompra();
          if (porcentaje != null) {
            montoLimite = montoLimite.multiply(porcentaje);
          }
        }
        // An amount exactly equal to the ceiling is still approved.
        if (montoValor.compareTo(montoLimite) <= 0) {
          respuesta = "1";
        }
      }

    }

    return respuesta;
  }

  /**
   * Returns C_VALOR from the first row of the LIMITE_MONTO parameter, or null when there is none.
   * With no ORDER BY, the row picked among several is left to the database.
   */
  public BigDecimal getPorcentajeMontoCompra() {
    BigDecimal porcentaje = null;
    StringBuffer sql = new StringBuffer(100);
    sql.append(" SELECT  PARAM.C_ID_PARAM_SIS,DET.C_VALOR");
    sql.append(" FROM T_VIS_GEN_PARAM_SIS PARAM, T_VIS_GEN_DET_PARAM DET");
    sql.append(" WHERE PARAM.C_ID_PARAM_SIS = DET.C_ID_PARAM_SIS");
    sql.append(" AND PARAM.C_DESCRIPCION = 'LIMITE_MONTO'");

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    List rows = jt.queryForList(sql.toString());
    Iterator iter = rows.iterator();
    if (iter.hasNext()) {
      Map map = (Map) (iter.next());
      porcentaje = new BigDecimal(map.get("C_VALOR").toString());
    }

    return porcentaje;
  }

  /**
   * Returns a two-element array holding the message and the POS message, both null when no row
   * matches. With several rows, later non-null values overwrite earlier ones.
   */
  public String[] getMensajeTransaccionador(int codigoMsj) {
    String textoMsj[] = new String[2];
    StringBuffer sql = new StringBuffer(100);
    sql.append(" SELECT  TRIM(C_MENSAJE) C_MENSAJE, TRIM(C_MENSAJE_POSNET) C_MENSAJE_POSNET ");
    sql.append(" FROM T_VIS_GEN_TRANSACCIONDOR_MSJ");
    sql.append(" WHERE C_ID_MSJ = " + codigoMsj);

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    List rows = jt.queryForList(sql.toString());
    for (Iterator iter = rows.iterator(); iter.hasNext();) {
      Map map = (Map) (iter.next());
      if (map.get("C_MENSAJE") != null) {
        textoMsj[0] = map.get("C_MENSAJE").toString();
      }
      if (map.get("C_MENSAJE_POSNET") != null) {
        textoMsj[1] = map.get("C_MENSAJE_POSNET").toString();
      }

    }

    return textoMsj;
  }

  /**
   * fechaNac must be day, month and four-digit year with no separators, to match the to_char
   * format. nroDoc must be numeric text for TO_NUMBER.
   */
  public Cliente buscarCliente(String nroDoc, String fechaNac)
      throws ClienteException {
    StringBuffer sql = new StringBuffer(100);
    sql.append("SELECT T_VIS_TRA_CLIENTES.* ");
    sql.append("FROM T_VIS_TRA_CLIENTES,T_VIS_EVA_INDIVIDUOS INDIVIDUO ");
    sql.append("WHERE ");
    sql
        .append("T_VIS_TRA_CLIENTES.C_ID_INDIVIDUO = INDIVIDUO.C_ID_INDIVIDUO ");
    sql.append(" AND INDIVIDUO.C_NRO_DOCUMENTO = TO_NUMBER(?)");
    sql.append(" AND to_char(INDIVIDUO.C_FECHA_NACIMIENTO,'ddmmyyyy') = ?");

    try {
      return this.buscarCliente(sql.toString(), new Object[] {nroDoc,
          fechaNac}, true);
    } catch (Exception e) {
    	// Any failure, including a database error or more than one match, is reported as a missing
    	// client, and the cause is not kept.
    	throw new ClienteException("No existe Ningun Cliente con Nro Documento: " + nroDoc+" y Fecha de Nacimiento:"+fechaNac);
    }
   
  }

  /**
   * Busca un cliente a partir del documento, la tarjeta y el cvv
   * 
   */
  public Cliente buscarCliente(String nroDoc, String nroTarjeta,
      String codSeguridad) throws ClienteException {

    // Only cards whose c_id_estadoplastico equals 1 join, and the number and code are bound as
    // parameters and converted with TO_NUMBER.
    String sql = "select cli.* from t_vis_tra_clientes cli "
        + "INNER JOIN t_vis_eva_individuos ind ON cli.c_id_individuo = ind.c_id_individuo "
        + "INNER JOIN t_vis_tra_plasticosclientes plas ON plas.c_id_cliente = cli.c_id_cliente "
        + "AND plas.c_id_estadoplastico = 1 "
        + "WHERE ind.c_nro_documento = ? "
        + "AND plas.c_numero = TO_NUMBER(?) "
        + "AND plas.c_codigo_seguridad = TO_NUMBER(?)";

    try {
      // la consulta lleva el numero de tarjeta y el cvv, no se loguea
      return this.buscarCliente(sql, new Object[] {nroDoc, nroTarjeta,
          codSeguridad}, false);
    } catch (Exception e) {
      // The message carries only the document number, not the card data.
      throw new ClienteException("No existe Ningun Cliente con Nro Documento: "
          + nroDoc);
    }
  }

  /**
   * Overload for SQL without placeholders; it binds an empty argument array.
   */
  private Cliente buscarCliente(String sql, boolean loguearSql) {
    return buscarCliente(sql, new Object[0], loguearSql);
  }

  /**
   * Shared by the document lookups. Unlike the lookup by id, it lets exceptions escape, and each
   * public caller wraps them. The mapper below repeats the column mapping of the lookup by id.
   */
  private Cliente buscarCliente(String sql, Object[] args, boolean loguearSql) {
    Cliente result = null;

    RowMapper mapper = new RowMapper() {
      public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
        Cliente cliente = new Cliente();

        cliente.setIdCliente(new Integer(rs.getInt("C_ID_CLIENTE")));
        cliente.setAdicional(new Long(rs.getLong("C_ADICIONAL")));
        cliente.setCiclo(new Long(rs.getLong("C_CICLO")));
        cliente.setFechaEstadoCliente(rs.getString("C_FECHA_ESTADO_CLIENTE"));
        cliente.setFechaEstadoCobranza(rs.getString("C_FECHA_ESTADO_COBRANZA"));
        cliente.setFechaHabiitadoConsumo(rs
            .getString("C_FECHA_HABILITADO_CONSUMO"));
        cliente.setHabiliadoConsumo(rs.getString("C_HABILITADO_CONSUMO"));
        cliente.setIdIndividuo(new Integer(rs.getInt("C_ID_INDIVIDUO")));
        cliente.setIdOperadorCliente(new Long(rs.getLong("C_ID_OPERADOR_CLIENTE")));
        cliente.setIdOperadorCobranza(new Long(rs
            .getLong("C_ID_OPERADOR_COBRANZA")));
        cliente.setIdOperadorHabilitadoconsumo(new Long(rs
            .getLong("C_ID_OPER_HAB_CONSUMO")));
        cliente.setIdSucursal(new Integer(rs.getInt("C_ID_SUCURSAL")));
        if(rs.getObject("C_ID_TITULAR") != null){
          cliente.setIdTitular(new Long(rs.getLong("C_ID_TITULAR")));
        }
        else{
          log.info("El cliente que apuntaba en su idtitular era nulo");
          cliente.setIdTitular(null);          
        }
        cliente.setLimiteCredito(rs.getBigDecimal("C_LIMITE_CREDITO"));
        cliente.setSaldoLinea(rs.getBigDecimal("C_SALDO_LINEA"));
        return cliente;
      }
    };

    // Callers pass false when the SQL or its arguments hold card data.
    if (loguearSql) {
      log.info("SQL Ejecutado ==> " + sql.toString());
    }

    jt = new JdbcTemplate(dataSource);
    try {
      result = (Cliente) jt.queryForObject(sql.toString(), args, mapper);
    } catch (EmptyResultDataAccessException e) {
      // Rethrown unchanged so that the public wrappers build the ClienteException.
      throw e;
    }
    return result;
  }

  public Long getLastId() {
    StringBuffer sql = new StringBuffer(100);
    sql.append("SELECT MAX(C_ID_CLIENTE) AS id ");
    sql.append("FROM T_VIS_TRA_CLIENTES");

    log.info("SQL Ejecutado ==> " + sql.toString());

    jt = new JdbcTemplate(dataSource);
    // On an empty table MAX yields NULL, which queryForLong returns as 0.
    long id = jt.queryForLong(sql.toString());

    return new Long(id);
  }

/**
 * Returns the payment day reached through the client's individual. No matching row raises
 * EmptyResultDataAccessException. A NULL day comes back as 0, and a null idCliente matches
 * nothing.
 */
public int diaPago(Long idCliente) {
	
	 String sql = " SELECT  dp.c_dia_pago  " +
						"FROM t_vis_tra_clientes cli  " +
						"inner join t_vis_eva_individuos ind on cli.c_id_individuo = ind.c_id_individuo " +
				        "inner join t_vis_eva_dias_pago dp on  ind.c_id_dia_pago = dp.c_id_dia_pago " +
						" WHERE cli.c_id_cliente = "+ idCliente;
	 
	 jt = new JdbcTemplate(dataSource);

	return jt.queryForInt(sql);
}
}
