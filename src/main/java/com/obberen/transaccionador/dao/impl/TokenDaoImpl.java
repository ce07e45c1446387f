/*
 * Lists token records from the tokens table as Token objects, with the query's WHERE and ORDER
 * clauses supplied by a Filtro. It rebuilds its JdbcTemplate from the injected DataSource on each
 * call, so the DataSource must be set first.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.TokenDao;
import com.obberen.transaccionador.negocio.Token;
import com.obberen.transaccionador.util.Filtro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class TokenDaoImpl implements TokenDao {
	private static final Logger log = Logger.getLogger(TokenDaoImpl.class);
	private DataSource dataSource;
	private JdbcTemplate jt;

		

	public List listarTodos(Filtro filtro) {
		List result = new ArrayList();
		StringBuffer sql = new StringBuffer(100);
			sql.append("SELECT * FROM T_VIS_TRA_TOKENS ");		
			

		// The base query ends with a space, so the filter text can start directly with its WHERE
		// keyword.
		sql.append(filtro.getSQL());
		
		jt = new JdbcTemplate(dataSource);
		List rows = jt.queryForList(sql.toString());
		Iterator iter = rows.iterator();

		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			Token token = new Token();
			// Each of the four columns is read through toString, so a NULL in any of them throws
			// NullPointerException and aborts the whole listing.
			token.setIdToken(new Long(map.get("C_ID_TOKEN").toString()));
			token.setToken(map.get("C_TOKEN").toString());
			token.setDescripcion(map.get("C_DESCRIPCION").toString());
			token.setOrigen(map.get("C_ORIGEN").toString());
			result.add(token);
		}

		return result;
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
