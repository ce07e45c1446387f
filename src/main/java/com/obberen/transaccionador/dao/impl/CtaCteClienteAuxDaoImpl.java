/*
 * Writes rows into T_VIS_TRA_CTACTE_CLIENTES_AUX and hands out ids from a counter row.
 * grabarCtaCteClienteAux takes its primary key from the sequence SEQ_CTACTE_CLIENTE_ID via
 * getIdCtaCte, then inserts twenty columns as bind parameters taken from the CtaCteClienteAux
 * getters. getLastId works on its own: it reads c_max_id_ctactes_cli from row 1 of
 * t_vis_tra_ctacte_clientes_inf, stores that value plus one and returns the value it read. Both of
 * these public methods are synchronized on the DAO instance, and every query rebuilds jt from the
 * dataSource set through setDataSource.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.CtaCteClienteAuxDao;
import com.obberen.transaccionador.negocio.CtaCteClienteAux;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class CtaCteClienteAuxDaoImpl implements CtaCteClienteAuxDao {
	/**
	 * Logger
	 */
	private static final Logger log = Logger.getLogger(CtaCteClienteAuxDaoImpl.class);

	/**
	 * Injected through setDataSource; must be set before any query method runs.
	 */
	private DataSource dataSource;
	/**
	 * Shared by all methods and overwritten by each of them, including getIdCtaCte, which runs
	 * inside the synchronized insert.
	 */
	private JdbcTemplate jt;

	/*
	 * (non-Javadoc)
	 * 
	 * @see CtaCteClienteAuxDao#actualizarCtaCteClienteAux(com.obberen.transaccionador.negocio.CtaCteClienteAux)
	 */
	public void actualizarCtaCteClienteAux(CtaCteClienteAux object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see CtaCteClienteAuxDao#borrarCtaCteClienteAux(java.lang.Long)
	 */
	public void borrarCtaCteClienteAux(Long id) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * CtaCteClienteAuxDao#borrarCtaCteClienteAux(com.obberen.transaccionador.negocio.CtaCteClienteAux
	 * )
	 */
	public void borrarCtaCteClienteAux(CtaCteClienteAux object) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see CtaCteClienteAuxDao#buscarCtaCteClienteAux(java.lang.Long)
	 */
	public CtaCteClienteAux buscarCtaCteClienteAux(Long id) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * CtaCteClienteAuxDao#grabarCtaCteClienteAux(com.obberen.transaccionador.negocio.CtaCteClienteAux
	 * )
	 */
	public synchronized void grabarCtaCteClienteAux(CtaCteClienteAux object) {
		jt = new JdbcTemplate(dataSource);
		StringBuffer sqlInsert = new StringBuffer(200);
		sqlInsert.append("INSERT INTO T_VIS_TRA_CTACTE_CLIENTES_AUX (");
		sqlInsert.append("C_ID_CTACTE_CLIENTE_AUX");
		sqlInsert.append(", C_COMPROBANTE");
		sqlInsert.append(", C_CONTABILIZADO");
		sqlInsert.append(", C_CTACONTABLEDEBE");
		sqlInsert.append(", C_CTACONTABLEHABER");
		sqlInsert.append(", C_FECHA_CONTABLE");
		sqlInsert.append(", C_FECHA_FACTURACION");
		sqlInsert.append(", C_ID_OPERADOR");
		sqlInsert.append(", C_ID_CLIENTE");
		sqlInsert.append(", C_ID_CONCEPTO_DETALLE");
		sqlInsert.append(", C_ID_LIQ_CLIENTE");
		sqlInsert.append(", C_ID_ORIGEN");
		sqlInsert.append(", C_ID_PARENT");
		sqlInsert.append(", C_ID_TRANASCCIONES");
		sqlInsert.append(", C_IMPORTE");
		sqlInsert.append(", C_NRO_CUOTA");
		sqlInsert.append(", C_NRO_ORIGEN");
		sqlInsert.append(", C_SIGNO");
		sqlInsert.append(", C_TIMESTAMP");
		sqlInsert.append(", c_estado_impacto");
		sqlInsert.append(") ");
		// Twenty placeholders; their order must match both the column list above and the values
		// array below.
		sqlInsert.append(" VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		// Position one is a fresh sequence value, so every insert consumes one sequence number
		// even if the update then fails. The rest follow the column order, for example the
		// twentieth getter getEstadoImpacto fills c_estado_impacto.
		Object[] values = new Object[] {new Long(getIdCtaCte().longValue()), object.getComprobante(),
				object.getContabilizado(), object.getCtacontabledebe(), object.getCtacontablehaber(),
				object.getFechaContable(), object.getFechaFacturacion(), object.getIdOperador(), object.getIdCliente(),
				object.getIdConceptoDetalle(), object.getIdLiqCliente(), object.getIdOrigen(), object.getIdParent(),
				object.getIdTranascciones(), object.getImporte(), object.getNroCuota(), object.getNroOrigen(),
				object.getSigno(), object.getTimestamp(), object.getEstadoImpacto()};

		log.info("SQL Ejecutado ==> " + sqlInsert.toString());
		// The values are bound as parameters, so Java nulls from the getters are written as SQL
		// NULL.
		jt.update(sqlInsert.toString(), values);

		// Wakes threads waiting on this DAO's monitor. This is legal only because the method is
		// synchronized; outside it, notifyAll would throw IllegalMonitorStateException.
		notifyAll();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * CtaCteClienteAuxDao#listarTodos(com.obberen.transaccionador.util.Filtro)
	 */
	public List listarTodos(Filtro filtro) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.obberen.transaccionador.dao.CtaCteClienteAuxDao#getLastId()
	 */
	public synchronized Long getLastId() {
		StringBuffer sb = new StringBuffer(100);
		sb.append("SELECT c_max_id_ctactes_cli ");
		sb.append("FROM  t_vis_tra_ctacte_clientes_inf ");
		sb.append(" WHERE c_id_ctacte_clientes_inf = 1");

		log.info("SQL Ejecutado ==> " + sb.toString());

		jt = new JdbcTemplate(dataSource);
		// Row 1 must exist; otherwise queryForLong throws EmptyResultDataAccessException before
		// any update is issued.
		long id = jt.queryForLong(sb.toString());
		// For example, a stored 41 makes nuevoId 42, which is written back while 41 is returned.
		long nuevoId = id + 1;

		sb = new StringBuffer(100);
		sb.append("Update t_vis_tra_ctacte_clientes_inf " + "SET c_max_id_ctactes_cli = " + nuevoId);
		sb.append(" WHERE c_id_ctacte_clientes_inf = 1");

		// The update count is not checked, so a concurrent change to row 1 by another connection
		// is not detected here.
		jt.execute(sb.toString());
		// Returns the value read before the increment, so two calls in a row on this instance
		// return 41 and then 42.
		return new Long(id);
	}

	/**
	 * Obtiene el siguiente valor de la secuencia SEQ_CTACTE_CLIENTE_ID
	 * 
	 * @return siguiente id para C_ID_CTACTE_CLIENTE_AUX
	 */
	protected Long getIdCtaCte() {
		jt = new JdbcTemplate(dataSource);
		// Each call pulls and consumes the next value of SEQ_CTACTE_CLIENTE_ID from the dual
		// table.
		long id = jt.queryForLong("Select SEQ_CTACTE_CLIENTE_ID.nextval From dual");
		// The primitive long is autoboxed to Long on return.
		return id;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
