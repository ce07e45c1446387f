/*
 * Reads and writes authorization code rows in T_VIS_TRA_CODIGOSAUTORIZACION through Spring's
 * JdbcTemplate over the injected DataSource. getSiguienteCodigoAutorizacion drives the main path.
 * It draws a row id from one Oracle sequence and a code number from another, pads the number to
 * six characters, stamps the current time, and inserts the row through grabarCodigoAutorizacion.
 * buscarCodigoAutorizacion reads a single row back by id. Every query method builds a new
 * JdbcTemplate into jt, so setDataSource must run before any of them.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.CodigoAutorizacionDao;
import com.obberen.transaccionador.negocio.CodigoAutorizacion;
import com.obberen.transaccionador.util.Filtro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class CodigoAutorizacionDaoImpl implements CodigoAutorizacionDao {

	// ===========================================================
	// Atributos
	// ===========================================================
	private static final Logger log = Logger
			.getLogger(CodigoAutorizacionDaoImpl.class);

	private DataSource dataSource;

	private JdbcTemplate jt;

	//====================================================================
	public void actualizarCodigoAutorizacion(CodigoAutorizacion object) {

	}

	//====================================================================
	public void borrarCodigoAutorizacion(CodigoAutorizacion object) {

	}

	//====================================================================
	public void borrarCodigoAutorizacion(Long id) {

	}

	//====================================================================
	public CodigoAutorizacion buscarCodigoAutorizacion(Long id) {
		CodigoAutorizacion result = null;

		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * ");
		sql.append("FROM T_VIS_TRA_CODIGOSAUTORIZACION");
		// The id is written into the SQL text between quotes, so the column is compared with a
		// string literal.
		sql.append(" WHERE C_ID_CODIGOAUTORIZACION = '" + id
				+ "' ");

		// Copies the four columns into a new CodigoAutorizacion. C_ID_ORIGENES is read with
		// getInt, so a SQL NULL there becomes 0.
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				CodigoAutorizacion codigoAutorizacion = new CodigoAutorizacion();
				codigoAutorizacion.setIdCodigoautorizacion(new Long(rs
						.getLong("C_ID_CODIGOAUTORIZACION")));
				codigoAutorizacion.setCodigo(rs.getString("C_CODIGO"));
				codigoAutorizacion.setFecha(rs.getTimestamp("C_FECHA"));
				codigoAutorizacion
						.setIdOrigen(new Integer(rs.getInt("C_ID_ORIGENES")));

				return codigoAutorizacion;
			}
		};
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		// queryForObject expects exactly one row; no match or several matches raise a Spring data
		// access exception instead of returning null.
		result = (CodigoAutorizacion) jt.queryForObject(sql.toString(), mapper);
		return result;

	}

	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		// Each call advances the sequence, so the value returned is a fresh id, not the last one
		// used.
		sql.append("Select SEQ_ID_CODIGO_AUT.nextval from dual");
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		long id = jt.queryForLong(sql.toString());
		return new Long(id);

	}
	
	public Long getNuevoCodigoAutorizacion() {
		StringBuffer sql = new StringBuffer(100);
		sql.append("Select SEQ_CODIGO_AUTOR.nextval from dual");
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		long id = jt.queryForLong(sql.toString());
		return new Long(id);

	}


 
	 public String getSiguienteCodigoAutorizacion(Long idOrigen){
	  CodigoAutorizacion aux=new CodigoAutorizacion();
	  aux.setIdCodigoautorizacion(getLastId());
	  // Example: a sequence value of 42 gives "00000042", and the substring keeps the last six
	  // characters, "000042". A value over six digits such as 1234567 keeps only "234567".
	  String codigo="000000"+getNuevoCodigoAutorizacion();
	  aux.setCodigo(codigo.substring(codigo.length() -6  ,codigo.length()));
	  aux.setFecha(new Timestamp(new Date().getTime()));
	  // A null idOrigen throws NullPointerException here, after both sequence values have been
	  // consumed but before any row is written.
	  aux.setIdOrigen(idOrigen.intValue());
	  grabarCodigoAutorizacion(aux);
	  return aux.getCodigo();
	 }
	//====================================================================
	/**
	 * 
	 * 
	 * @see com.obberen.transaccionador.dao.CodigoAutorizacionDao#grabarCodigoAutorizacion(com.obberen.transaccionador.negocio.CodigoAutorizacion)
	 */
	public synchronized void grabarCodigoAutorizacion(
			CodigoAutorizacion object) {
		jt = new JdbcTemplate(dataSource);

		StringBuffer sqlInsert = new StringBuffer(200);
		sqlInsert.append("INSERT INTO T_VIS_TRA_CODIGOSAUTORIZACION (");
		sqlInsert.append("C_ID_CODIGOAUTORIZACION");
		sqlInsert.append(", C_ID_ORIGENES");
		sqlInsert.append(", C_CODIGO");
		sqlInsert.append(", C_FECHA");
		sqlInsert.append(") ");
		
		// The four placeholders are bound from values in the same order as the column list above.
		sqlInsert.append("VALUES(?,?,?,?)");

		Object values[] = { object.getIdCodigoautorizacion(),
				object.getIdOrigen(), object.getCodigo(), 
				object.getFecha() };
		log.info("SQL Ejecutado ==> " + sqlInsert.toString());
		jt.update(sqlInsert.toString(), values);
	}

	public List listarTodos(Filtro filtro) {
		return null;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
