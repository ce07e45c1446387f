/*
 * Gives data access for commerce codes stored in T_VIS_TRA_COD_COMERCIOS. Only getLastId runs a
 * query, reading the highest stored id through a JdbcTemplate built on the injected DataSource.
 * buscarComercio and listarTodos return null, and the write and delete methods have empty bodies.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ComercioDao;
import com.obberen.transaccionador.negocio.Comercio;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class ComercioDaoImpl implements ComercioDao {
	
	// ===========================================================
	// Atributos	
	// ===========================================================

	private static final Logger log = Logger.getLogger(ComercioDaoImpl.class);
	
	/**
	 * Must be set through setDataSource before getLastId is called, since the template is built
	 * from it on each call.
	 */
	private DataSource dataSource;
	/**
	 * Replaced by a new template on every getLastId call.
	 */
	private JdbcTemplate jt;
	
	//====================================================================
	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		// Reads the current maximum id without reserving it; if the table holds ids 3, 7 and 12
		// the result is 12.
		sql.append("SELECT MAX(C_ID_COD_COMERCIO) AS id ");
		sql.append("FROM T_VIS_TRA_COD_COMERCIOS");
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		// queryForLong turns the NULL that MAX gives on an empty table into 0.
		long id = jt.queryForLong(sql.toString());
		return new Long(id);
		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioDao#buscarComercio(java.lang.Long)
	 */
	public Comercio buscarComercio(Long id) {
		// Returns null whatever id is passed.
		return null;
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioDao#grabarComercio(com.obberen.transaccionador.negocio.Comercio)
	 */
	public void grabarComercio(Comercio object) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioDao#actualizarComercio(com.obberen.transaccionador.negocio.Comercio)
	 */
	public void actualizarComercio(Comercio object) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioDao#borrarComercio(com.obberen.transaccionador.negocio.Comercio)
	 */
	public void borrarComercio(Comercio object) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioDao#borrarComercio(java.lang.Long)
	 */
	public void borrarComercio(Long id) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioDao#listarTodos(com.obberen.transaccionador.util.Filtro)
	 */
	public List listarTodos(Filtro filtro) {
		// Returns null regardless of the filter, not an empty list.
		return null;
	}
	
	//	 ----- Setters y Getters Dependencies ----- 
	
	public DataSource getDataSource() {
		return dataSource;
	}
	
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
