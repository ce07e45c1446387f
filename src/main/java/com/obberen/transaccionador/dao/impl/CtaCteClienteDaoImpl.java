/*
 * Stores, updates, lists and deletes client current-account ledger rows in
 * T_VIS_TRA_CTACTE_CLIENTES through Spring's JdbcTemplate over an injected DataSource. Inserts
 * take their primary key from an Oracle sequence. Reads turn each result row map into a
 * CtaCteCliente through getCtaCteCliente. Reversal moves a transaction's rows into the matching
 * _REV tables, corrects the client's line balance and then deletes the originals. Other methods
 * call stored procedures and aggregate the ledger amounts of one transaction.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.CtaCteClienteDao;
import com.obberen.transaccionador.negocio.CtaCteCliente;
import com.obberen.transaccionador.util.Filtro;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Every method that touches the database first builds a new JdbcTemplate from dataSource and
 * stores it in jt, so no call depends on an earlier one having set jt.
 */
public class CtaCteClienteDaoImpl implements CtaCteClienteDao {

	private static final Logger log=Logger.getLogger(CtaCteClienteDaoImpl.class);

	/**
	 * Injected through setDataSource; it must be set before any database method runs, because each
	 * one wraps it in a JdbcTemplate.
	 */
	private DataSource dataSource;
	private JdbcTemplate jt;

	/**
	 * Overwrites every listed column of the row whose C_ID_CTACTE_CLIENTE equals the entity's id.
	 * JdbcTemplate binds positionally, so the values array must follow the SET order exactly, with
	 * the id last as the 25th bind. If no row matches, zero rows change, and the count returned by
	 * update is ignored.
	 */
	public void actualizarCtaCteCliente(CtaCteCliente ctaCteCliente) {
		jt = new JdbcTemplate(dataSource);
		StringBuffer sqlUpdate = new StringBuffer(200);
		sqlUpdate.append("UPDATE T_VIS_TRA_CTACTE_CLIENTES SET ");
		sqlUpdate.append("C_COMPROBANTE = ?");
		sqlUpdate.append(", C_CONTABILIZADO = ?");
		sqlUpdate.append(", C_CTACONTABLEDEBE = ?");
		sqlUpdate.append(", C_CTACONTABLEHABER = ?");
		sqlUpdate.append(", C_FECHA_CONTABLE = ?");
		sqlUpdate.append(", C_FECHA_FACTURACION = ?");
		sqlUpdate.append(", C_ID_OPERADOR = ?");
		sqlUpdate.append(", C_ID_CLIENTE = ?");
		sqlUpdate.append(", C_ID_CONCEPTO_DETALLE = ?");
		sqlUpdate.append(", C_ID_LIQ_CLIENTE = ?");
		sqlUpdate.append(", C_ID_ORIGEN = ?");
		sqlUpdate.append(", C_ID_PARENT = ?");
		sqlUpdate.append(", C_ID_TRANASCCIONES = ?");
		sqlUpdate.append(", C_IMPORTE = ?");
		sqlUpdate.append(", C_NRO_CUOTA = ?");
		sqlUpdate.append(", C_NRO_ORIGEN = ?");
		sqlUpdate.append(", C_SIGNO = ?");
		sqlUpdate.append(", C_TIMESTAMP = ?");
		sqlUpdate.append(", C_ESTADO_IMPACTO = ?");
		sqlUpdate.append(", C_CANT_CUOTAS = ?");
		sqlUpdate.append(", C_ID_ADICIONAL = ?");
		sqlUpdate.append(", C_NRO_PLASTICO = ?");
		sqlUpdate.append(", C_COD_POSNET = ?");
		sqlUpdate.append(", C_ID_CTACTE_PARENT = ?");
		sqlUpdate.append(" WHERE C_ID_CTACTE_CLIENTE = ?");
		Object[] values = {ctaCteCliente.getComprobante(), ctaCteCliente.getContabilizado(), ctaCteCliente.getCtacontabledebe(), ctaCteCliente.getCtacontablehaber(), ctaCteCliente.getFechaContable(), ctaCteCliente.getFechaFacturacion(), ctaCteCliente.getIdOperador(), ctaCteCliente.getIdCliente(), ctaCteCliente.getIdConceptoDetalle(), ctaCteCliente.getIdLiqCliente(), ctaCteCliente.getIdOrigen(), ctaCteCliente.getIdParent(), ctaCteCliente.getIdTranascciones(), ctaCteCliente.getImporte(), ctaCteCliente.getNroCuota(), ctaCteCliente.getNroOrigen(), ctaCteCliente.getSigno(), ctaCteCliente.getTimestamp(), ctaCteCliente.getEstadoImpacto(), ctaCteCliente.getCantidadDeCuotas(), ctaCteCliente.getIdAdicional(), ctaCteCliente.getNroPlastico(), ctaCteCliente.getCodPosnet(), ctaCteCliente.getIdCtaCteParent(), ctaCteCliente.getIdCtacteCliente()};
		log.info("SQL Ejecutado ==> "+ sqlUpdate.toString());
		jt.update(sqlUpdate.toString(), values);
	}

	public void borrarCtaCteCliente(Long id) {
	}

	public void borrarCtaCteCliente(CtaCteCliente object) {
		// The id is concatenated into the text. A null id yields "= null", which matches no row in
		// SQL, so nothing is deleted.
		String sql="Delete From T_VIS_TRA_CTACTE_CLIENTES Where C_ID_CTACTE_CLIENTE = "+object.getIdCtacteCliente();
		jt = new JdbcTemplate(dataSource);
		jt.execute(sql);
	}

	public CtaCteCliente buscarCtaCteCliente(Long id) {
		return null;
	}

	/**
	 * Synchronized on the DAO instance, so inserts through one instance run one at a time. The
	 * notifyAll at the end wakes any thread waiting on this instance's monitor, which this method
	 * holds at that point.
	 */
	public synchronized void grabarCtaCteCliente(CtaCteCliente object) {
		jt = new JdbcTemplate(dataSource);
		StringBuffer sqlInsert = new StringBuffer(200);
		sqlInsert.append("INSERT INTO T_VIS_TRA_CTACTE_CLIENTES (");
		sqlInsert.append("C_ID_CTACTE_CLIENTE");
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
		sqlInsert.append(", C_ESTADO_IMPACTO");
		sqlInsert.append(", C_CANT_CUOTAS");
		sqlInsert.append(", C_ID_ADICIONAL");
		sqlInsert.append(", C_NRO_PLASTICO");
		sqlInsert.append(", C_COD_POSNET");
		sqlInsert.append(", C_ID_CTACTE_PARENT");
		sqlInsert.append(") ");
		sqlInsert.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		//Seteo la PK
		object.setIdCtacteCliente(new Long(getIdCtaCte().longValue()));

		// The first value is the key just drawn from the sequence by getIdCtaCte and written back
		// onto the caller's object, so the caller holds the new id after return. The array has 25
		// entries, matching the 25 columns and placeholders in order.
		Object[] values = {object.getIdCtacteCliente(), object.getComprobante(), object.getContabilizado(), object.getCtacontabledebe(), object.getCtacontablehaber(), object.getFechaContable(), object.getFechaFacturacion(), object.getIdOperador(), object.getIdCliente(), object.getIdConceptoDetalle(), object.getIdLiqCliente(), object.getIdOrigen(), object.getIdParent(), object.getIdTranascciones(), object.getImporte(), object.getNroCuota(), object.getNroOrigen(), object.getSigno(), object.getTimestamp(), object.getEstadoImpacto(), object.getCantidadDeCuotas(), object.getIdAdicional(), object.getNroPlastico(), object.getCodPosnet(), object.getIdCtaCteParent()};
		log.info("SQL Ejecutado ==> "+ sqlInsert.toString());
		// If the insert fails, the object keeps the new id and that sequence value stays consumed,
		// since Oracle sequence increments are not undone by a rollback.
		jt.update(sqlInsert.toString(), values);
		notifyAll();
	}

	/**
	 * The filter text is appended straight after the table name with no separator, so it must
	 * bring its own leading space, as in " WHERE ...". A null filtro throws NullPointerException.
	 * An empty result gives an empty list.
	 */
	public List listarTodos(Filtro filtro) {
		List result= new ArrayList();
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * ");
		sql.append("FROM T_VIS_TRA_CTACTE_CLIENTES");
		sql.append(filtro.getSQL());
		log.info("SQL Ejecutado ==> "+ sql.toString());
		jt = new JdbcTemplate(dataSource);
		List rows= jt.queryForList(sql.toString());
		for (Iterator iter = rows.iterator(); iter.hasNext();) {
			Map map = (Map) iter.next();
			result.add(getCtaCteCliente(map));
		}
		return result;
	}

	/**
	 * Looks up columns by upper-case names and converts most values through toString before
	 * parsing, so numeric columns work whatever Number type the driver returns; for example, a
	 * BigDecimal 3 becomes "3" and then Integer 3. Text columns fall back to "", C_ID_LIQ_CLIENTE
	 * and C_ID_CTACTE_PARENT to null, and C_ID_MOVIENTO to 0L. Other numeric columns throw
	 * NullPointerException on SQL NULL, and the Timestamp casts throw ClassCastException on any
	 * other type.
	 */
	private CtaCteCliente getCtaCteCliente(Map map){
		CtaCteCliente ctaCteCliente = new CtaCteCliente();
		ctaCteCliente.setCantidadDeCuotas(new Integer(map.get("C_CANT_CUOTAS".toUpperCase()).toString()));
		ctaCteCliente.setCodPosnet(new Integer(map.get("C_COD_POSNET".toUpperCase()).toString()));
		ctaCteCliente.setComprobante(map.get("C_COMPROBANTE")!=null ? map.get("C_COMPROBANTE".toUpperCase()).toString() : "");
		ctaCteCliente.setContabilizado(map.get("C_CONTABILIZADO")!=null ? map.get("C_CONTABILIZADO".toUpperCase()).toString() : "");
		ctaCteCliente.setCtacontabledebe(map.get("C_CTACONTABLEDEBE")!=null ? map.get("C_CTACONTABLEDEBE".toUpperCase()).toString() : "");
		ctaCteCliente.setCtacontablehaber(map.get("C_CTACONTABLEHABER")!=null ? map.get("C_CTACONTABLEHABER".toUpperCase()).toString() : "");
		ctaCteCliente.setEstadoImpacto(map.get("C_ESTADO_IMPACTO")!=null ? map.get("C_ESTADO_IMPACTO".toUpperCase()).toString() : "");
		ctaCteCliente.setFechaContable((Timestamp)map.get("C_FECHA_CONTABLE".toUpperCase()));
		ctaCteCliente.setFechaFacturacion((Timestamp)map.get("C_FECHA_FACTURACION".toUpperCase()));
		ctaCteCliente.setIdAdicional(Integer.parseInt(map.get("C_ID_ADICIONAL".toUpperCase()).toString()));
		ctaCteCliente.setIdCliente(Long.parseLong(map.get("C_ID_CLIENTE".toUpperCase()).toString()));
		ctaCteCliente.setIdConceptoDetalle(Integer.parseInt(map.get("C_ID_CONCEPTO_DETALLE".toUpperCase()).toString()));
		ctaCteCliente.setIdCtacteCliente(Long.parseLong(map.get("C_ID_CTACTE_CLIENTE".toUpperCase()).toString()));
		ctaCteCliente.setIdLiqCliente(map.get("C_ID_LIQ_CLIENTE".toUpperCase()) != null ? Long.valueOf(Long.parseLong(map.get("C_ID_LIQ_CLIENTE".toUpperCase()).toString())) : null);
		ctaCteCliente.setIdOperador(Long.parseLong(map.get("C_ID_OPERADOR".toUpperCase()).toString()));
		ctaCteCliente.setIdOrigen(Long.parseLong(map.get("C_ID_ORIGEN".toUpperCase()).toString()));
		ctaCteCliente.setIdParent(Long.parseLong(map.get("C_ID_PARENT".toUpperCase()).toString()));
		ctaCteCliente.setIdCtaCteParent(map.get("C_ID_CTACTE_PARENT") != null ? Long.valueOf(map.get("C_ID_CTACTE_PARENT").toString()) : null);
		// Building from the string keeps the stored scale, so "150.25" becomes a BigDecimal with
		// two decimals.
		ctaCteCliente.setImporte(new BigDecimal(map.get("C_IMPORTE".toUpperCase()).toString()));
		ctaCteCliente.setMovimiento(map.get("C_ID_MOVIENTO".toUpperCase())!=null ? Long.parseLong(map.get("C_ID_MOVIENTO".toUpperCase()).toString()) : 0L);
		ctaCteCliente.setNroCuota(Integer.parseInt(map.get("C_NRO_CUOTA".toUpperCase()).toString()));
		ctaCteCliente.setNroOrigen(map.get("C_NRO_ORIGEN") != null ? map.get("C_NRO_ORIGEN".toUpperCase()).toString() 	: "");
		ctaCteCliente.setNroPlastico(Integer.parseInt(map.get("C_NRO_PLASTICO".toUpperCase()).toString()));
		ctaCteCliente.setSigno(Integer.parseInt(map.get("C_SIGNO".toUpperCase()).toString()));
		ctaCteCliente.setTimestamp((Timestamp)map.get("C_TIMESTAMP".toUpperCase()));
		ctaCteCliente.setIdTranascciones(Long.parseLong(map.get("C_ID_TRANASCCIONES".toUpperCase()).toString()));
		// codComercio is read from the same C_COD_POSNET column as codPosnet, here parsed as a
		// Long instead of an Integer.
		ctaCteCliente.setCodComercio(Long.parseLong(map.get("C_COD_POSNET".toUpperCase()).toString()));
		return ctaCteCliente;
	}

	/**
	 * Reads the counter kept in row 1 of the info table, stores counter+1 and returns the value
	 * that was read. For example, a stored 41 becomes 42 and the method returns 41.
	 * Synchronization orders callers on this instance only, and the read and the update are
	 * separate statements.
	 */
	public synchronized Long getLastId() {
		StringBuffer sb= new StringBuffer(100);
		sb.append("SELECT c_max_id_ctactes_cli ");
		sb.append("FROM  t_vis_tra_ctacte_clientes_inf ");
		sb.append(" WHERE c_id_ctacte_clientes_inf = 1");
		log.info("SQL Ejecutado ==> "+ sb.toString());
		jt = new JdbcTemplate(dataSource);
		long id= jt.queryForLong(sb.toString());
		long nuevoId = id +1;
		sb= new StringBuffer(100);
		sb.append("Update t_vis_tra_ctacte_clientes_inf SET c_max_id_ctactes_cli = "+nuevoId);
		sb.append(" WHERE c_id_ctacte_clientes_inf = 1");
		jt.execute(sb.toString());
		return new Long(id);
	}

	/**
	 * Each call advances SEQ_CTACTE_CLIENTE_ID through Oracle's dual table, even if the caller
	 * never uses the value.
	 */
	protected Long getIdCtaCte(){	
		jt = new JdbcTemplate(dataSource);
		long id= jt.queryForLong("Select SEQ_CTACTE_CLIENTE_ID.nextval From dual");
		return id;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Reverses one transaction in seven statements, each run on its own execute call. The copies
	 * into the _REV tables come before the deletes so the rows still exist to be copied.
	 */
	public void reversarCtaCte(Long idTransaccion, Long idCliente) {
		jt = new JdbcTemplate(dataSource);
		String sql1 = sqlCopyTransaccionATransaccionRev(idTransaccion);
		String sql2 = sqlCopyCtaCteClienteACtaCteClienteRev(idTransaccion);
		String sqlUpdateSaldo = sqlUpdateSaldo(idCliente, idTransaccion);
		String sql3 = sqlCopyCtaCteComercioACtaCteComercioRev(idTransaccion);
		String sql4 = sqlDeleteCtaCteCliente(idTransaccion);
		String sql5 = sqlDeleteCtaCteComercio(idTransaccion);
		String sql6 = sqlDeleteTransaccion(idTransaccion);
		jt.execute(sql1);
		jt.execute(sql2);
		// Must run before sql6, because its subquery reads the transaction's importe from
		// T_VIS_TRA_TRANSACCIONES, which sql6 deletes.
		jt.execute(sqlUpdateSaldo);
		jt.execute(sql3);
		jt.execute(sql4);
		jt.execute(sql5);
		jt.execute(sql6);
	}
	
	/**
	 * Calls the stored procedure SP_REV_ANULACION and binds rnn, terminal and nroTarjeta in that
	 * order. Its whole effect lives inside the procedure.
	 */
	public void reversarAnulacion(Long rnn, String terminal, String nroTarjeta) {
		jt = new JdbcTemplate(dataSource);
		String sql ="Call SP_REV_ANULACION(?,?,?)";		
		log.info(sql);
		jt.update(sql, new Object[]{rnn, terminal, nroTarjeta});
	}	
	
	/**
	 * Same pattern as reversarAnulacion, but it calls SP_REV_COMPRA_DEVOLUCION with the same three
	 * arguments in the same order.
	 */
	public void reversarConsumo(Long rnn, String terminal, String nroTarjeta) {
		jt = new JdbcTemplate(dataSource);
		String sql ="Call SP_REV_COMPRA_DEVOLUCION(?,?,?)";		
		log.info(sql);
		jt.update(sql, new Object[]{rnn, terminal, nroTarjeta});
	}
	
	/**
	 * Subtracts the transaction's importe from the client's line balance; for example, a balance
	 * of 1000 and an importe of 200 leave 800. If no transaction row matches, the subquery yields
	 * NULL, and so does the new balance.
	 */
	private String sqlUpdateSaldo(Long idCliente, Long idTransaccion) {
		String sql ="Update T_VIS_TRA_CLIENTES Set C_SALDO_LINEA = C_SALDO_LINEA - (Select C_IMPORTE From T_VIS_TRA_TRANSACCIONES Where C_ID_TRANASCCIONES = "+idTransaccion+") "+
					"Where "+
					"C_ID_CLIENTE"+" = "+idCliente;		
		return sql;
	}

	private String sqlDeleteTransaccion(Long idTransaccion) {
		String sql="Delete From T_VIS_TRA_TRANSACCIONES Where C_ID_TRANASCCIONES = "+idTransaccion;
		return sql;
	}

	private String sqlDeleteCtaCteComercio(Long idTransaccion) {
		String sql="Delete From T_VIS_TRA_CTACTE_COMERCIOS Where C_ID_TRANASCCIONES = "+idTransaccion;
		return sql;
	}

	/**
	 * Removes every client ledger row of the transaction, unlike borrarCtaCteCliente, which
	 * removes one row by its own id.
	 */
	private String sqlDeleteCtaCteCliente(Long idTransaccion) {
		String sql="Delete From T_VIS_TRA_CTACTE_CLIENTES Where C_ID_TRANASCCIONES = "+idTransaccion;
		return sql;
	}

	/**
	 * An INSERT ... SELECT that copies all commerce ledger rows of the transaction into
	 * T_VIS_TRA_CTACTE_COMERCIOS_REV. The insert and select column lists must stay in the same
	 * order.
	 */
	private String sqlCopyCtaCteComercioACtaCteComercioRev(Long idTransaccion) {
		String sql="INSERT INTO T_VIS_TRA_CTACTE_COMERCIOS_REV(C_CONTABILIZADO,C_CTACONTABLEDEBE,C_CTACONTABLEHABER,C_FECHA_CONTABLE,C_FECHA_FACTURACION,C_FECHA_LOTE,C_ID_COD_COMERCIO,C_ID_CONCEPTO_DETALLE,C_ID_CTACTE_COMERCIO,C_ID_OPERADOR,C_ID_ORIGEN,C_ID_PARENT,C_ID_TRANASCCIONES,C_IMPORTE,C_ID_LIQ_COMERCIO,C_ID_LOTE_COMERCIO,C_MOTIVO_IMPACTO,C_NRO_CUOTA,C_NRO_ORIGEN,C_SIGNO,C_TIMESTAMP) "+
				   "Select C_CONTABILIZADO,C_CTACONTABLEDEBE,C_CTACONTABLEHABER,C_FECHA_CONTABLE,C_FECHA_FACTURACION,C_FECHA_LOTE,C_ID_COD_COMERCIO,C_ID_CONCEPTO_DETALLE,C_ID_CTACTE_COMERCIO,C_ID_OPERADOR,C_ID_ORIGEN,C_ID_PARENT,C_ID_TRANASCCIONES,C_IMPORTE,C_ID_LIQ_COMERCIO,C_ID_LOTE_COMERCIO,C_MOTIVO_IMPACTO,C_NRO_CUOTA,C_NRO_ORIGEN,C_SIGNO,C_TIMESTAMP "+
				   "From T_VIS_TRA_CTACTE_COMERCIOS "+
				   "Where C_ID_TRANASCCIONES = "+idTransaccion;
		
		
		return sql;
	}

	/**
	 * Copies the client ledger rows of the transaction into T_VIS_TRA_CTACTE_CLIENTES_REV. Only
	 * the columns named here are carried over, and the two lists are matched by position.
	 */
	private String sqlCopyCtaCteClienteACtaCteClienteRev(Long idTransaccion) {
		String sql="INSERT INTO T_VIS_TRA_CTACTE_CLIENTES_REV(C_COMPROBANTE,C_CONTABILIZADO,C_CTACONTABLEDEBE,C_CTACONTABLEHABER,C_ESTADO_IMPACTO,C_FECHA_CONTABLE,C_FECHA_FACTURACION,C_ID_CLIENTE,C_ID_CONCEPTO_DETALLE,C_ID_CTACTE_CLIENTE,C_ID_LIQ_CLIENTE,C_ID_OPERADOR,C_ID_ORIGEN,C_ID_PARENT,C_ID_TRANASCCIONES,C_IMPORTE,C_NRO_CUOTA,C_NRO_ORIGEN,C_SIGNO,C_TIMESTAMP) "+
				   "Select C_COMPROBANTE,C_CONTABILIZADO,C_CTACONTABLEDEBE,C_CTACONTABLEHABER,C_ESTADO_IMPACTO,C_FECHA_CONTABLE,C_FECHA_FACTURACION,C_ID_CLIENTE,C_ID_CONCEPTO_DETALLE,C_ID_CTACTE_CLIENTE,C_ID_LIQ_CLIENTE,C_ID_OPERADOR,C_ID_ORIGEN,C_ID_PARENT,C_ID_TRANASCCIONES,C_IMPORTE,C_NRO_CUOTA,C_NRO_ORIGEN,C_SIGNO,C_TIMESTAMP "+
				   "From T_VIS_TRA_CTACTE_CLIENTES "+
				   "Where C_ID_TRANASCCIONES = "+idTransaccion;
		return sql;
	}

	/**
	 * Copies the single transaction row into T_VIS_TRA_TRANSACCIONES_REV. A column added to one
	 * list must be added at the same position in the other.
	 */
	private String sqlCopyTransaccionATransaccionRev(Long idTransaccion) {
		String sql =""+
			"Insert into T_VIS_TRA_TRANSACCIONES_REV"+
			"("+
					"C_ANULACION,"+
					"C_CANT_CUOTAS,"+
					"C_CODIGO_AUTORIZACION,"+
					"C_COD_COMERCIO,"+
					"C_CODIGO_MONEDA,"+
					"C_COD_RESPUESTA_OFFLINE,"+
					"C_ESTADO_IMPACTO,"+
					"C_FECHA_CONCILIADO,"+
					"C_FECHA_OPERACION_ORIGINAL,"+
					"C_FECHA_REAL,"+
					"C_FINALIZO_OFFLINE,"+
					"C_FINALIZO_ONLINE,"+
					"C_FORMA_INGRESO_TARJETA,"+
					"C_HORA_REAL,"+
					"C_ID_CLIENTE,"+
					"C_ID_COD_COMERCIO,"+
					"C_ID_COMERCIO_LISTAPRECIO,"+
					"C_ID_CONCEPTO,"+
					"C_ID_LOTE_CUPON,"+
					"C_ID_OPERADOR,"+
					"C_ID_OPERADOR_CONCILIADO,"+
					"C_ID_ORIGEN,"+
					"C_ID_TRANASCCIONES,"+
					"C_IMPORTE,"+
					"C_IMPORTE_SINDESCUENTO,"+
					"C_INDICADOR_CAPTURA,"+
					"C_NRO_CUPON,"+
					"C_NRO_CUPON_ORIGINAL,"+
					"C_NRO_LOTE,"+
					"C_NRO_ORIGEN,"+
					"C_NRO_TARJETA,"+
					"C_PLAN_CUOTAS,"+
					"C_PRIVATE,"+
					"C_RRN,"+
					"C_SIGNO,"+
					"C_TERMINAL,"+
					"C_TIMESTAMP_ALTA,"+
					"C_TIMESTAMP_ULT_MOD,"+
					"C_TIPO_CUOTA,"+
					"C_TIPO_REGISTRO,"+
					"C_TIPO_TERMINAL,"+
					"C_TOKEN,"+
					"C_TRACE,"+
					"C_UTILIZA_PIN"+
			") "+
			"Select "+
					"C_ANULACION,"+
					"C_CANT_CUOTAS,"+
					"C_CODIGO_AUTORIZACION,"+
					"C_COD_COMERCIO,"+
					"C_CODIGO_MONEDA,"+
					"C_COD_RESPUESTA_OFFLINE,"+
					"C_ESTADO_IMPACTO,"+
					"C_FECHA_CONCILIADO,"+
					"C_FECHA_OPERACION_ORIGINAL,"+
					"C_FECHA_REAL,"+
					"C_FINALIZO_OFFLINE,"+
					"C_FINALIZO_ONLINE,"+
					"C_FORMA_INGRESO_TARJETA,"+
					"C_HORA_REAL,"+
					"C_ID_CLIENTE,"+
					"C_ID_COD_COMERCIO,"+
					"C_ID_COMERCIO_LISTAPRECIO,"+
					"C_ID_CONCEPTO,"+
					"C_ID_LOTE_CUPON,"+
					"C_ID_OPERADOR,"+
					"C_ID_OPERADOR_CONCILIADO,"+
					"C_ID_ORIGEN,"+
					"C_ID_TRANASCCIONES,"+
					"C_IMPORTE,"+
					"C_IMPORTE_SINDESCUENTO,"+
					"C_INDICADOR_CAPTURA,"+
					"C_NRO_CUPON,"+
					"C_NRO_CUPON_ORIGINAL,"+
					"C_NRO_LOTE,"+
					"C_NRO_ORIGEN,"+
					"C_NRO_TARJETA,"+
					"C_PLAN_CUOTAS,"+
					"C_PRIVATE,"+
					"C_RRN,"+
					"C_SIGNO,"+
					"C_TERMINAL,"+
					"C_TIMESTAMP_ALTA,"+
					"C_TIMESTAMP_ULT_MOD,"+
					"C_TIPO_CUOTA,"+
					"C_TIPO_REGISTRO,"+
					"C_TIPO_TERMINAL,"+
					"C_TOKEN,"+
					"C_TRACE,"+
					"C_UTILIZA_PIN"+
			" FROM T_VIS_TRA_TRANSACCIONES "+
			"WHERE "+"C_ID_TRANASCCIONES"+ " = "+idTransaccion;
		
		return sql;
	}

	/**
	 * Each call advances the same sequence that grabarCtaCteCliente uses through getIdCtaCte.
	 */
	public Long getSequenciaTransaccion() {
		jt = new JdbcTemplate(dataSource);
		long id= jt.queryForLong("Select SEQ_CTACTE_CLIENTE_ID.nextval From dual");//Este Sequencia esta compartida con la Ctactes_clientes. Los ids son unicos en ambas tablas		
		return id;
	}

	/**
	 * Adds each amount with its sign; rows of 100 with signo 1 and 30 with signo -1 give 70.0.
	 * With no rows, SUM returns NULL, and the method returns null.
	 */
	public Double getSumatoriaConsumo(Long idTransaccion) {
		jt = new JdbcTemplate(dataSource);
		Double resultado = jt.queryForObject("Select sum(C_IMPORTE * C_SIGNO)"+
										 		" From T_VIS_TRA_CTACTE_CLIENTES where C_ID_TRANASCCIONES = "+idTransaccion ,Double.class);
		return resultado;
	}

	/*Devuelve un HashMap donde la clave es el tipo de concepto detalle y el valor es
	 * la sumatoria de los importes*/
	public HashMap<String, Object> getItemSumarizadosPorTipoClientes(Long idTransaccion){
		// One entry per concept-detail type found in the transaction's ledger rows. The ORDER BY
		// in the query does not carry over, because a HashMap keeps no order.
		HashMap<String, Object> result= new HashMap<String, Object>();
		StringBuffer sql = new StringBuffer(100);
		sql.append(" select DET.C_ID_TIPO_CONCEPTO_DET conceptoDetalle, SUM(cta.C_IMPORTE) valor ");
		sql.append(" FROM T_VIS_TRA_CTACTE_CLIENTES CTA JOIN T_VIS_TRA_CONCEPTOS_DETALLE DET ON "+
				    		"CTA.C_ID_CONCEPTO_DETALLE = DET.C_ID_CONCEPTO_DETALLE ");
		sql.append(" WHERE CTA.C_ID_TRANASCCIONES = "+idTransaccion);
		sql.append(" GROUP BY DET.C_ID_TIPO_CONCEPTO_DET ");
		sql.append(" ORDER BY DET.C_ID_TIPO_CONCEPTO_DET ");			
		log.info("SQL Ejecutado ==> "+ sql.toString());
		jt = new JdbcTemplate(dataSource);
		List rows= jt.queryForList(sql.toString());
		for (Iterator iter = rows.iterator(); iter.hasNext();) {
			Map map = (Map) iter.next();
			// The aliases are unquoted, so Oracle returns them in upper case, and the lookups use
			// CONCEPTODETALLE and VALOR. Each sum is converted to a Double through its string
			// form.
			result.put(map.get("CONCEPTODETALLE").toString(), new Double(map.get("VALOR").toString()));
		}
		return result;
	}



}
