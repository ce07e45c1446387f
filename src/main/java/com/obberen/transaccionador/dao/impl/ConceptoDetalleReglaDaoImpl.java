/*
 * Reads rows of T_VIS_TRA_CONCEPTOS_DET_REGLAS through a Spring JdbcTemplate built over an
 * injected DataSource. listarTodos appends the SQL text produced by a Filtro to a SELECT * and
 * maps each row's id, concept-detail id and class columns into ConceptoDetalleRegla objects.
 * getLastId returns the highest id in the table. Both queries build a fresh JdbcTemplate from the
 * dataSource field and store it in jt, so setDataSource has to be called before either one.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ConceptoDetalleReglaDao;
import com.obberen.transaccionador.negocio.ConceptoDetalleRegla;
import com.obberen.transaccionador.util.Filtro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class ConceptoDetalleReglaDaoImpl implements ConceptoDetalleReglaDao {
	/**
	 * Logger
	 */
	private static final Logger log = Logger.getLogger(OrigenConceptoDaoImpl.class);

	/**
	 * Set through setDataSource; every query builds its JdbcTemplate from this value.
	 */
	private DataSource dataSource;
	/**
	 * Replaced on each query call rather than built once, so it always reflects the current
	 * dataSource.
	 */
	private JdbcTemplate jt;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleReglaDao#actualizarConceptoDetalleRegla
	 * (com.obberen.transaccionador.negocio.ConceptoDetalleRegla)
	 */
	public void actualizarConceptoDetalleRegla(ConceptoDetalleRegla object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleReglaDao#borrarConceptoDetalleRegla(com
	 * .obberen.transaccionador.negocio.ConceptoDetalleRegla)
	 */
	public void borrarConceptoDetalleRegla(ConceptoDetalleRegla object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleReglaDao#borrarConceptoDetalleRegla(java
	 * .lang.Long)
	 */
	public void borrarConceptoDetalleRegla(Long id) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleReglaDao#buscarConceptoDetalleRegla(java
	 * .lang.Long)
	 */
	public ConceptoDetalleRegla buscarConceptoDetalleRegla(Long id) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.obberen.transaccionador.dao.ConceptoDetalleReglaDao#getLastId()
	 */
	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT MAX(C_ID_CONCEPTOSDETALLEREGLAS) AS id ");
		sql.append("FROM T_VIS_TRA_CONCEPTOS_DET_REGLAS");
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		// On an empty table MAX yields SQL NULL, which queryForLong turns into 0, so callers get 0
		// rather than null.
		long id = jt.queryForLong(sql.toString());

		return new Long(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleReglaDao#grabarConceptoDetalleRegla(com
	 * .obberen.transaccionador.negocio.ConceptoDetalleRegla)
	 */
	public void grabarConceptoDetalleRegla(ConceptoDetalleRegla object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obberen.transaccionador.dao.ConceptoDetalleReglaDao#listarTodos(com.obberen.transaccionador
	 * .util.Filtro)
	 */
	public List listarTodos(Filtro filtro) {
		List result = new ArrayList();
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * FROM T_VIS_TRA_CONCEPTOS_DET_REGLAS ");
		// The Filtro text is appended verbatim after the table name and its trailing space, so it
		// must form a valid tail of the statement, such as a WHERE clause. A null filtro throws
		// NullPointerException here.
		sql.append(filtro.getSQL());
		log.info("SQL Ejecutado ==> " + sql.toString());
		jt = new JdbcTemplate(dataSource);
		// Each element is a Map for one row, keyed by column name, which the loop below reads by
		// the exact column labels.
		List rows = jt.queryForList(sql.toString());
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			ConceptoDetalleRegla conceptoDetalleRegla = new ConceptoDetalleRegla();
			// Each value goes through toString and is then parsed, so a NULL column throws
			// NullPointerException and a non-numeric value throws NumberFormatException.
			conceptoDetalleRegla
					.setIdConceptosdetallereglas(new Long(map.get("C_ID_CONCEPTOSDETALLEREGLAS").toString()));
			// Parsed as Integer, so a stored value outside the int range fails with
			// NumberFormatException.
			conceptoDetalleRegla.setIdConceptoDetalle(new Integer(map.get("C_ID_CONCEPTO_DETALLE").toString()));
			conceptoDetalleRegla.setClase(map.get("C_CLASE").toString());
			result.add(conceptoDetalleRegla);
		}
		// When no row matches, the result is an empty list, not null.
		return result;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
