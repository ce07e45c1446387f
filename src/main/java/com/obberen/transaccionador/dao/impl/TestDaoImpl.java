/*
 * Saves Test objects as single-column rows in the TEST table, through a JdbcTemplate rebuilt from
 * the injected DataSource on each save.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.TestDao;
import com.obberen.transaccionador.negocio.Test;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class TestDaoImpl implements TestDao {
	private static final Logger log = Logger.getLogger(TestDaoImpl.class);
	private DataSource dataSource;
	private JdbcTemplate jt;
	
	public void grabar(Test test) {
		jt = new JdbcTemplate(dataSource);
		StringBuffer sqlInsert = new StringBuffer(200);
		sqlInsert.append("INSERT INTO TEST (");
		sqlInsert.append("C_ID_TEST");
		sqlInsert.append(") ");
		sqlInsert.append("VALUES(?)");
		// The one value from getTest fills the single placeholder; JdbcTemplate.update infers its
		// SQL type from the object's class.
		Object[] values = {test.getTest()};
		log.info("SQL Ejecutado ==> "+sqlInsert.toString());
		jt.update(sqlInsert.toString(),values);
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public Long getLastId() {
		return null;
	}

}
