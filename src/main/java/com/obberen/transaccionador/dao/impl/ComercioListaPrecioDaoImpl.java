/*
 * Loads price list assignments for a commerce from T_VIS_TRA_COMERCIOS_LISTA_PREC through a
 * JdbcTemplate built on the injected DataSource. buscarComercioListaPrecio maps a single row by id
 * into a ComercioListaPrecio carrying only its own id, the commerce code id, codigoPosnet and the
 * load date. getLastId reads the highest stored id. listarTodos returns null, and the write and
 * delete methods have empty bodies.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ComercioListaPrecioDao;
import com.obberen.transaccionador.negocio.CodComercio;
import com.obberen.transaccionador.negocio.ComercioListaPrecio;
import com.obberen.transaccionador.util.Filtro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class ComercioListaPrecioDaoImpl implements ComercioListaPrecioDao {
	
	// ===========================================================
	// Atributos	
	// ===========================================================

	private static final Logger log = Logger.getLogger(ComercioListaPrecioDaoImpl.class);
	
	private DataSource dataSource;
	private JdbcTemplate jt;
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioListaPrecioDao#buscarComercioListaPrecio(java.lang.Long)
	 */
	public ComercioListaPrecio buscarComercioListaPrecio(Long id) {
		ComercioListaPrecio result = null;

		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * ");
		sql.append("FROM T_VIS_TRA_COMERCIOS_LISTA_PREC");
		// The id is appended without quotes, so for id 15 the condition reads
		// C_ID_COMERCIO_LISTAPRECIO = 15 and is compared as a number.
		sql.append(" WHERE C_ID_COMERCIO_LISTAPRECIO = " + id);
		 RowMapper mapper = new RowMapper() {
		 public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		 ComercioListaPrecio listaPrecio = new ComercioListaPrecio();
		 listaPrecio.setIdComercioListaprecio(new Long(rs.getLong("C_ID_COMERCIO_LISTAPRECIO")));
		 // Only the foreign key is set on the CodComercio; no other column of the commerce is read
		 // here.
		 listaPrecio.setCodComercio(new CodComercio(Long.valueOf(rs.getLong("C_ID_COD_COMERCIO"))));
		 listaPrecio.setCodigoPosnet(new Long(rs.getLong("C_CODIGO_POSNET")));
		 // The load date is read as text, so its format is whatever the driver produces when
		 // converting that column to a String.
		 listaPrecio.setFechaCarga(rs.getString("C_FECHA_CARGA"));
		 // The price list and the transaction set are left null, so callers get neither from this
		 // lookup.
		 listaPrecio.setListaPrecio(null);
		 listaPrecio.setTransaccionSet(null);
		 return listaPrecio;
		 }
		 };
		log.debug("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		// Exactly one row must match; none or several make queryForObject throw rather than return
		// null.
		result = (ComercioListaPrecio) jt.queryForObject(sql.toString(), mapper);
		return result;

		
	}
	
	
	//====================================================================
	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		// MAX reads the highest id without reserving it, and queryForLong yields 0 when the table
		// is empty.
		sql.append("SELECT MAX(C_ID_COMERCIO_LISTAPRECIO) AS id ");
		sql.append("FROM T_VIS_TRA_COMERCIOS_LISTA_PREC");
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		long id = jt.queryForLong(sql.toString());
		return new Long(id);
		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioListaPrecioDao#grabarComercioListaPrecio(com.obberen.transaccionador.negocio.ComercioListaPrecio)
	 */
	public void grabarComercioListaPrecio(ComercioListaPrecio object) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioListaPrecioDao#actualizarComercioListaPrecio(com.obberen.transaccionador.negocio.ComercioListaPrecio)
	 */
	public void actualizarComercioListaPrecio(ComercioListaPrecio object) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioListaPrecioDao#borrarComercioListaPrecio(com.obberen.transaccionador.negocio.ComercioListaPrecio)
	 */
	public void borrarComercioListaPrecio(ComercioListaPrecio object) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioListaPrecioDao#borrarComercioListaPrecio(java.lang.Long)
	 */
	public void borrarComercioListaPrecio(Long id) {

		
	}
	
	//====================================================================
	/**
	 * 
	 * @see com.obberen.transaccionador.dao.ComercioListaPrecioDao#listarTodos(com.obberen.transaccionador.util.Filtro)
	 */
	public List listarTodos(Filtro filtro) {
		// Returns null for any filter.
		return null;
	}
	
	//	 ----- Setters y Getters Dependencies ----- 
	
	public DataSource getDataSource() {
		return dataSource;
	}
	
	/**
	 * Must be called before either query method, as both build their template from this
	 * DataSource.
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
}
