/*
 * Gives access to T_VIS_TRA_CONCEPTOS_DET_TARGET through a JdbcTemplate over an injected
 * DataSource. getLastId returns the highest C_ID_CONCEPTOSTARGET. validarSql loads the SQL text
 * stored in a row's C_SQL column, runs it as a single-number query and reports whether the number
 * is positive. Each query rebuilds jt from the dataSource set through setDataSource.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ConceptoDetalleTargetDao;
import com.obberen.transaccionador.negocio.ConceptoDetalleTarget;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

public class ConceptoDetalleTargetDaoImpl implements ConceptoDetalleTargetDao {
	/**
	 * Logger
	 */
	private static final Logger log = Logger.getLogger(OrigenConceptoDaoImpl.class);

	private DataSource dataSource;
	private JdbcTemplate jt;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleTargetDao#actualizarConceptoDetalleTarget
	 * (com.obberen.transaccionador.negocio.ConceptoDetalleTarget)
	 */
	public void actualizarConceptoDetalleTarget(ConceptoDetalleTarget object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleTargetDao#borrarConceptoDetalleTarget(com
	 * .obberen.transaccionador.negocio.ConceptoDetalleTarget)
	 */
	public void borrarConceptoDetalleTarget(ConceptoDetalleTarget object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleTargetDao#borrarConceptoDetalleTarget(java
	 * .lang.Long)
	 */
	public void borrarConceptoDetalleTarget(Long id) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleTargetDao#buscarConceptoDetalleTarget(java
	 * .lang.Long)
	 */
	public ConceptoDetalleTarget buscarConceptoDetalleTarget(Long id) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.obberen.transaccionador.dao.ConceptoDetalleTargetDao#getLastId()
	 */
	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT MAX(C_ID_CONCEPTOSTARGET) id ");
		sql.append("FROM T_VIS_TRA_CONCEPTOS_DET_TARGET");
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		// MAX over an empty table is NULL, which queryForLong returns as 0.
		long id = jt.queryForLong(sql.toString());

		return new Long(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleTargetDao#grabarConceptoDetalleTarget(com
	 * .obberen.transaccionador.negocio.ConceptoDetalleTarget)
	 */
	public void grabarConceptoDetalleTarget(ConceptoDetalleTarget object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleTargetDao#listarTodos(com.obberen.transaccionador
	 * .util.Filtro)
	 */
	public List listarTodos(Filtro filtro) {
		return null;
	}

	/**
	 * Valida el SQL de la tabla T_VIS_TRA_CONCEPTOS_DET_TARGET campo C_SQL
	 */
	public boolean validarSql(Long id) {
		// Stays false when the stored text contains INSERT or UPDATE, because that branch is
		// skipped and nothing else sets it.
		boolean result = false;
		StringBuffer buffer = new StringBuffer();
		String sql = null;

		buffer.append("SELECT C_SQL ");
		buffer.append("FROM T_VIS_TRA_CONCEPTOS_DET_TARGET ");
		// The id is concatenated into the statement, so a null id throws NullPointerException at
		// toString.
		buffer.append("WHERE C_ID_CONCEPTOSTARGET = " + id.toString());
		log.info("SQL Ejecutado ==> " + buffer.toString());
		jt = new JdbcTemplate(dataSource);

		try {
			// queryForObject throws EmptyResultDataAccessException when no row has this id. If
			// several rows match, its size exception propagates to the caller. If C_SQL is NULL,
			// toString throws NullPointerException.
			sql = jt.queryForObject(buffer.toString(), String.class).toString();
		} catch (EmptyResultDataAccessException e) {
			// A missing row counts as valid.
			return true;
		}

		// The check is a case-insensitive substring match over the whole text. For example,
		// "select count(*) from t where x='update'" is not run, so the method returns false.
		if ((sql.toUpperCase().indexOf("INSERT") < 0) && (sql.toUpperCase().indexOf("UPDATE") < 0)) {
			try {
				// The stored statement must return one row with one numeric column. For example, a
				// count of 3 gives true and a count of 0 gives false.
				int resultado = jt.queryForInt(sql);
				log.info("SQL Ejecutado ==> " + sql);
				result = resultado > 0 ? true : false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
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
