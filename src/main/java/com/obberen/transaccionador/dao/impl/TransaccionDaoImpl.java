/*
 * Reads and writes card transaction rows in T_VIS_TRA_TRANSACCIONES and related tables through an
 * injected DataSource. Simple inserts, updates, deletes and lookups go through a Spring
 * JdbcTemplate. Multi-row queries return column maps that getTransaccion turns into Transaccion
 * objects. The annulment, refund and purchase methods build an anonymous PL/SQL block on a raw
 * JDBC connection and return the procedure's out parameters as a positional list. setDataSource
 * must run before any other call, because every method builds its JdbcTemplate or connection from
 * that field.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.TransaccionDao;
import com.obberen.transaccionador.negocio.Transaccion;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class TransaccionDaoImpl implements TransaccionDao {

	/**
	 * Shared by every instance; SQL text is logged at info level before most statements run.
	 */
	private static final Logger log = Logger.getLogger(TransaccionDaoImpl.class);
	/**
	 * Set through setDataSource; each data access method reads it at call time, so a null here
	 * fails on the first query.
	 */
	private DataSource dataSource;
	/**
	 * Reassigned with a fresh JdbcTemplate at the start of each method, so the field only holds
	 * the template of the most recent call and carries nothing between calls.
	 */
	private JdbcTemplate jt;

	@Override
	public void actualizarTransaccion(Transaccion transaccion) {
		// The template is rebuilt on every call, so a DataSource swapped through setDataSource
		// takes effect on the next call.
		jt = new JdbcTemplate(dataSource);
		// The SET list and the values array below must keep the same order and length, because
		// JdbcTemplate binds the array to the placeholders by position; the last value feeds the
		// WHERE placeholder.
		StringBuffer sqlUpdate =  new StringBuffer(200);
		sqlUpdate.append("UPDATE T_VIS_TRA_TRANSACCIONES SET ");
		sqlUpdate.append("C_ANULACION = ?");
		sqlUpdate.append(", C_CANT_CUOTAS = ?");
		sqlUpdate.append(", C_CODIGO_AUTORIZACION = ?");
		sqlUpdate.append(", C_COD_COMERCIO = ?");
		sqlUpdate.append(", C_CODIGO_MONEDA = ?");
		sqlUpdate.append(", C_COD_RESPUESTA_OFFLINE = ?");
		sqlUpdate.append(", C_ESTADO_IMPACTO = ?");
		sqlUpdate.append(", C_FECHA_CONCILIADO = ?");
		sqlUpdate.append(", C_FECHA_OPERACION_ORIGINAL = ?");
		sqlUpdate.append(", C_FECHA_REAL = ?");
		sqlUpdate.append(", C_FINALIZO_OFFLINE = ?");
		sqlUpdate.append(", C_FINALIZO_ONLINE = ?");
		sqlUpdate.append(", C_FORMA_INGRESO_TARJETA = ?");
		sqlUpdate.append(", C_HORA_REAL = ?");
		sqlUpdate.append(", C_ID_CLIENTE = ?");
		sqlUpdate.append(", C_ID_COD_COMERCIO = ?");
		sqlUpdate.append(", C_ID_COMERCIO_LISTAPRECIO = ?");
		sqlUpdate.append(", C_ID_CONCEPTO = ?");
		sqlUpdate.append(", C_ID_LOTE_CUPON = ?");
		sqlUpdate.append(", C_ID_OPERADOR = ?");
		sqlUpdate.append(", C_ID_OPERADOR_CONCILIADO = ?");
		sqlUpdate.append(", C_ID_ORIGEN = ?");
		sqlUpdate.append(", C_IMPORTE = ?");
		sqlUpdate.append(", C_IMPORTE_SINDESCUENTO = ?");
		sqlUpdate.append(", C_INDICADOR_CAPTURA = ?");
		sqlUpdate.append(", C_NRO_CUPON = ?");
		sqlUpdate.append(", C_NRO_CUPON_ORIGINAL = ?");
		sqlUpdate.append(", C_NRO_LOTE = ?");
		sqlUpdate.append(", C_NRO_ORIGEN = ?");
		sqlUpdate.append(", C_NRO_TARJETA = ?");
		sqlUpdate.append(", C_PLAN_CUOTAS = ?");
		sqlUpdate.append(", C_PRIVATE = ?");
		sqlUpdate.append(", C_SIGNO = ?");
		sqlUpdate.append(", C_TIMESTAMP_ALTA = ?");
		sqlUpdate.append(", C_TIMESTAMP_ULT_MOD = ?");
		sqlUpdate.append(", C_TIPO_CUOTA = ?");
		sqlUpdate.append(", C_TIPO_REGISTRO = ?");
		sqlUpdate.append(", C_TIPO_TERMINAL = ?");
		sqlUpdate.append(", C_TOKEN = ?");
		sqlUpdate.append(", C_UTILIZA_PIN = ?");
		sqlUpdate.append(", C_RRN = ?"); 
		sqlUpdate.append(", C_TRACE = ?");
		sqlUpdate.append(", C_TERMINAL = ?");
		sqlUpdate.append(", C_LOTE_TERMINAL = ?");
		sqlUpdate.append(", C_CVV = ?");
		sqlUpdate.append(", C_VERSION = ?");
		sqlUpdate.append(", C_ID_TRAN_PARENT = ?");
		// The row is matched only by its id, so an id that no row has updates nothing and raises
		// no error.
		sqlUpdate.append(" WHERE C_ID_TRANASCCIONES = ?");
		
		// Positional bind values: the 47 SET values come first in the same order as the columns
		// above, then the id for the WHERE clause, giving 48 in all.
		Object[] values = new Object[] { 
							transaccion.getAnulacion(),
							transaccion.getCantCuotas(),
							transaccion.getCodigoAutorizacion(),
							transaccion.getCodigoComercio(),
							transaccion.getCodigoMoneda(),
							transaccion.getCodRespuestaOffline(),
							transaccion.getEstadoImpacto(),
							transaccion.getFechaConciliado(),
							transaccion.getFechaOperacionOriginal(),
							transaccion.getFechaReal(),
							transaccion.getFinalizoOffline(),
							transaccion.getFinalizoOnline(),
							transaccion.getFormaIngresoTarjeta(),
							transaccion.getHoraReal(),
							transaccion.getIdCliente(),
							transaccion.getIdCodComercio(),
							transaccion.getIdComercioListaPrecio(),
							transaccion.getIdConcepto(),
							transaccion.getIdLoteCupon(),
							transaccion.getIdOperador(),
							transaccion.getIdOperadorConciliado(),
							transaccion.getIdOrigen(),
							transaccion.getImporte(),
							transaccion.getImporteSindescuento(),
							transaccion.getIndicadorCaptura(),
							transaccion.getNroCupon(),
							transaccion.getNroCuponOriginal(),
							transaccion.getNroLote(),
							transaccion.getNroOrigen(),
							transaccion.getNroTarjeta(),
							transaccion.getPlanCuotas(),
							transaccion.getPrivado(),
							transaccion.getSigno(),
							transaccion.getTimestampAlta(),
							transaccion.getTimestampUltMod(),
							transaccion.getTipoCuota(),
							transaccion.getTipoRegistro(),
							transaccion.getTipoTerminal(),
							transaccion.getToken(),
							transaccion.getUtilizaPin(),
							transaccion.getRrn(),
							transaccion.getTrace(),
							transaccion.getTerminal(),
							transaccion.getLoteTerminal(),
							transaccion.getCvv(),
							transaccion.getVersion(),
							transaccion.getIdTranParent(),
							transaccion.getIdTransaccion()
		};
		
		log.info("SQL Ejecutado ==> " + sqlUpdate.toString());
		
		// The update count JdbcTemplate returns is discarded, so callers cannot tell whether any
		// row changed.
		jt.update(sqlUpdate.toString(), values);
		
	}
	@Override
	public void borrarTransaccion(Long id) {
		StringBuffer sql =  new StringBuffer(100);
		sql.append("DELETE FROM T_VIS_TRA_TRANSACCIONES");
		// The id is concatenated into the SQL text; a null id produces "= null", which matches no
		// row in SQL, so nothing is deleted.
		sql.append(" WHERE C_ID_TRANASCCIONES = " + id);
		
		jt = new JdbcTemplate(dataSource);
		// execute runs the statement without returning a row count.
		jt.execute(sql.toString());
		
	}
	@Override
	public void borrarTransaccion(Transaccion object) {
		
	}
	@Override
	public Transaccion buscarTransaccion(Long id) {
		// Stays null only if queryForObject is never reached; otherwise it is replaced by the
		// mapped row.
		Transaccion result = null;
		StringBuffer sql =  new StringBuffer(100);
		sql.append("SELECT * ");
		sql.append("FROM T_VIS_TRA_TRANSACCIONES");
		// Lookup by primary key, with the id placed directly in the SQL text.
		sql.append(" WHERE C_ID_TRANASCCIONES = " + id);

		// Maps one result row; plain getLong and getInt turn SQL NULL into 0, so the numeric ids
		// set this way can never be null, unlike the guarded columns further down.
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum)
					throws SQLException {
				Transaccion transaccion = new Transaccion();
				transaccion.setIdTransaccion(new Long(rs.getLong("C_ID_TRANASCCIONES")));
				transaccion.setAnulacion(rs.getString("C_ANULACION"));
				transaccion.setCantCuotas(rs.getString("C_CANT_CUOTAS"));
				transaccion.setCodigoAutorizacion(rs.getString("C_CODIGO_AUTORIZACION"));
				transaccion.setCodComercio(rs.getString("C_COD_COMERCIO"));
				transaccion.setCodigoMoneda(rs.getString("C_CODIGO_MONEDA"));
				transaccion.setCodRespuestaOffline(rs.getString("C_COD_RESPUESTA_OFFLINE"));
				transaccion.setEstadoImpacto(rs.getString("C_ESTADO_IMPACTO"));
				transaccion.setFechaConciliado(rs.getTimestamp("C_FECHA_CONCILIADO"));
				transaccion.setFechaOperacionOriginal(rs.getTimestamp("C_FECHA_OPERACION_ORIGINAL"));
				transaccion.setFechaReal(rs.getTimestamp("C_FECHA_REAL"));
				transaccion.setFinalizoOffline(rs.getString("C_FINALIZO_OFFLINE"));
				transaccion.setFinalizoOnline(rs.getString("C_FINALIZO_ONLINE"));
				transaccion.setFormaIngresoTarjeta(rs.getString("C_FORMA_INGRESO_TARJETA"));
				transaccion.setHoraReal(rs.getString("C_HORA_REAL"));
				transaccion.setIdCliente(new Long(rs.getLong("C_ID_CLIENTE")));
				transaccion.setIdCodComercio(new Long(rs.getLong("C_ID_COD_COMERCIO")));
				transaccion.setIdComercioListaPrecio(new Long(rs.getLong("C_ID_COMERCIO_LISTAPRECIO")));
				// getInt returns 0 for a NULL C_ID_CONCEPTO, so a missing concept reads as 0 here,
				// whereas getTransaccion keeps it null.
				transaccion.setIdConcepto(new Integer(rs.getInt("C_ID_CONCEPTO")));
				transaccion.setIdLoteCupon(new Long(rs.getLong("C_ID_LOTE_CUPON")));
				transaccion.setIdOperador(new Long(rs.getLong("C_ID_OPERADOR")));
				transaccion.setIdOperadorConciliado(new Long(rs.getLong("C_ID_OPERADOR_CONCILIADO")));
				transaccion.setIdOrigen(new Long(rs.getLong("C_ID_ORIGEN")));
				transaccion.setImporte(rs.getString("C_IMPORTE"));
				transaccion.setImporteSindescuento(rs.getString("C_IMPORTE_SINDESCUENTO"));
				transaccion.setIndicadorCaptura(rs.getString("C_INDICADOR_CAPTURA"));
				transaccion.setNroCupon(rs.getString("C_NRO_CUPON"));
				transaccion.setNroCuponOriginal(rs.getString("C_NRO_CUPON_ORIGINAL"));
				transaccion.setNroLote(rs.getString("C_NRO_LOTE"));
				transaccion.setNroOrigen(rs.getString("C_NRO_ORIGEN"));
				transaccion.setNroTarjeta(rs.getString("C_NRO_TARJETA"));
				transaccion.setPlanCuotas(rs.getString("C_PLAN_CUOTAS"));
				transaccion.setPrivate(rs.getString("C_PRIVATE"));
				transaccion.setSigno(rs.getString("C_SIGNO"));
				transaccion.setTimestampAlta(rs.getTimestamp("C_TIMESTAMP_ALTA"));
				transaccion.setTimestampUltMod(rs.getTimestamp("C_TIMESTAMP_ULT_MOD"));
				transaccion.setTipoCuota(rs.getString("C_TIPO_CUOTA"));
				transaccion.setTipoRegistro(rs.getString("C_TIPO_REGISTRO"));
				transaccion.setTipoTerminal(rs.getString("C_TIPO_TERMINAL"));
				transaccion.setToken(rs.getString("C_TOKEN"));
				transaccion.setUtilizaPin(rs.getString("C_UTILIZA_PIN"));
				// Columns from here to C_VERSION are checked with getObject first so that SQL NULL
				// stays null in the object instead of turning into 0 or an empty value.
				if (rs.getObject("C_RRN") != null)  {
					// The RRN is read as a generic object and rebuilt through its text, so any
					// numeric or string column type ends up as a BigDecimal; for example a NUMBER
					// value 123456 becomes BigDecimal 123456.
					transaccion.setRrn((new BigDecimal(rs.getObject("C_RRN").toString())));
				} else {
					transaccion.setRrn(null);
				}
				if (rs.getObject("C_TRACE") != null) {
					transaccion.setTrace(rs.getObject("C_TRACE").toString());
				} else {
					transaccion.setTrace(null);
				}
				if (rs.getObject("C_TERMINAL") != null) {
					transaccion.setTerminal(rs.getObject("C_TERMINAL").toString());
				} else {
					transaccion.setTerminal(null);
				}
				if (rs.getObject("C_LOTE_TERMINAL") != null) {
					// The null check is done with getObject, then getLong reads the value, so only
					// a real NULL becomes null and a stored 0 stays 0.
					transaccion.setLoteTerminal(new Long(rs.getLong("C_LOTE_TERMINAL")));
				} else {
					transaccion.setLoteTerminal(null);
				}
				if (rs.getObject("C_CVV") != null) {
					transaccion.setCvv(rs.getObject("C_CVV").toString());
				} else {
					transaccion.setCvv(null);
				}
				if (rs.getObject("C_VERSION") != null) {
					transaccion.setVersion(rs.getObject("C_VERSION").toString());
				} else {
					transaccion.setVersion(null);
				}
				// Not guarded like the columns above: getLong gives 0 for a NULL parent id.
				transaccion.setIdTranParent(rs.getLong("C_ID_TRAN_PARENT"));
				return transaccion;
			}
        };
		jt = new JdbcTemplate(dataSource);
		// queryForObject expects exactly one row; Spring throws EmptyResultDataAccessException
		// when no row has the id and IncorrectResultSizeDataAccessException when more than one
		// does.
		result = (Transaccion) jt.queryForObject(sql.toString(), mapper);
		return result;
	}
	
	@Override
	public Long getLastId() {
		StringBuffer sql =  new StringBuffer(100);
		sql.append("Select SEQ_ID_TRANSACCION.nextval from dual");

		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		// queryForLong requires a single row with a single numeric column, which a select from
		// dual provides.
		long id = jt.queryForLong(sql.toString());
		return new Long(id);
	}
	@Override
	public synchronized void grabarTransaccion(Transaccion transaccion) {
		jt = new JdbcTemplate(dataSource);
		StringBuffer sqlInsert =  new StringBuffer(200);
		// Column list, values array and placeholders are matched by position; adding a column
		// means adding it in the same place in all three.
		sqlInsert.append("INSERT INTO T_VIS_TRA_TRANSACCIONES (");
		sqlInsert.append("C_ID_TRANASCCIONES");
		sqlInsert.append(", C_ANULACION");
		sqlInsert.append(", C_CANT_CUOTAS");
		sqlInsert.append(", C_CODIGO_AUTORIZACION");
		sqlInsert.append(", C_COD_COMERCIO");
		sqlInsert.append(", C_CODIGO_MONEDA");
		sqlInsert.append(", C_COD_RESPUESTA_OFFLINE");
		sqlInsert.append(", C_ESTADO_IMPACTO");
		sqlInsert.append(", C_FECHA_CONCILIADO");
		sqlInsert.append(", C_FECHA_OPERACION_ORIGINAL");
		sqlInsert.append(", C_FECHA_REAL");
		sqlInsert.append(", C_FINALIZO_OFFLINE");
		sqlInsert.append(", C_FINALIZO_ONLINE");
		sqlInsert.append(", C_FORMA_INGRESO_TARJETA");
		sqlInsert.append(", C_HORA_REAL");
		sqlInsert.append(", C_ID_CLIENTE");
		sqlInsert.append(", C_ID_COD_COMERCIO");
		sqlInsert.append(", C_ID_COMERCIO_LISTAPRECIO");
		sqlInsert.append(", C_ID_CONCEPTO");
		sqlInsert.append(", C_ID_LOTE_CUPON");
		sqlInsert.append(", C_ID_OPERADOR");
		sqlInsert.append(", C_ID_OPERADOR_CONCILIADO");
		sqlInsert.append(", C_ID_ORIGEN");
		sqlInsert.append(", C_IMPORTE");
		sqlInsert.append(", C_IMPORTE_SINDESCUENTO");
		sqlInsert.append(", C_INDICADOR_CAPTURA");
		sqlInsert.append(", C_NRO_CUPON");
		sqlInsert.append(", C_NRO_CUPON_ORIGINAL");
		sqlInsert.append(", C_NRO_LOTE");
		sqlInsert.append(", C_NRO_ORIGEN");
		sqlInsert.append(", C_NRO_TARJETA");
		sqlInsert.append(", C_PLAN_CUOTAS");
		sqlInsert.append(", C_PRIVATE");
		sqlInsert.append(", C_SIGNO");
		sqlInsert.append(", C_TIMESTAMP_ALTA");
		sqlInsert.append(", C_TIMESTAMP_ULT_MOD");
		sqlInsert.append(", C_TIPO_CUOTA");
		sqlInsert.append(", C_TIPO_REGISTRO");
		sqlInsert.append(", C_TIPO_TERMINAL");
		sqlInsert.append(", C_TOKEN");
		sqlInsert.append(", C_UTILIZA_PIN");
		sqlInsert.append(", C_RRN");
		sqlInsert.append(", C_TRACE");
		sqlInsert.append(", C_TERMINAL");
		sqlInsert.append(", C_LOTE_TERMINAL");
		sqlInsert.append(", C_CVV");
		sqlInsert.append(", C_VERSION");
		sqlInsert.append(", C_ID_TRAN_PARENT");
		sqlInsert.append(") ");
		sqlInsert.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		// Any id already on the object is overwritten with a new sequence value, and the caller
		// sees the new id on the same object after the call.
		transaccion.setIdTransaccion(getLastId());
		
		// 48 bind values, starting with the id just assigned and ending with the parent id, one
		// for each column above.
		Object[] values = new Object[] { 
				 transaccion.getIdTransaccion(),
				 transaccion.getAnulacion(), 
				 transaccion.getCantCuotas(), 
				 transaccion.getCodigoAutorizacion(), 
				 transaccion.getCodigoComercio(), 
				 transaccion.getCodigoMoneda(), 
				 transaccion.getCodRespuestaOffline(),
				 transaccion.getEstadoImpacto(),
				 transaccion.getFechaConciliado(),
				 transaccion.getFechaOperacionOriginal(),
				 transaccion.getFechaReal(),
				 transaccion.getFinalizoOffline(), 
				 transaccion.getFinalizoOnline(),
				 transaccion.getFormaIngresoTarjeta(),
				 transaccion.getHoraReal(), 
				 transaccion.getIdCliente(),
				 transaccion.getIdCodComercio(),
				 transaccion.getIdComercioListaPrecio(),
				 transaccion.getIdConcepto(),
				 transaccion.getIdLoteCupon(), 
				 transaccion.getIdOperador(), 
				 transaccion.getIdOperadorConciliado(),
				 transaccion.getIdOrigen(), 
				 transaccion.getImporte(), 
				 transaccion.getImporteSindescuento(), 
				 transaccion.getIndicadorCaptura(), 
				 transaccion.getNroCupon(), 
				 transaccion.getNroCuponOriginal(), 
				 transaccion.getNroLote(), 
				 transaccion.getNroOrigen(), 
				 transaccion.getNroTarjeta(), 
				 transaccion.getPlanCuotas(), 
				 transaccion.getPrivado(), 
				 transaccion.getSigno(),
				 transaccion.getTimestampAlta(), 
				 transaccion.getTimestampUltMod(), 
				 transaccion.getTipoCuota(), 
				 transaccion.getTipoRegistro(), 
				 transaccion.getTipoTerminal(), 
				 transaccion.getToken(), 
				 transaccion.getUtilizaPin(), 
				 transaccion.getRrn(), 
				 transaccion.getTrace(), 
				 transaccion.getTerminal(), 
				 transaccion.getLoteTerminal(), 
				 transaccion.getCvv(), 
				 transaccion.getVersion(), 
				 transaccion.getIdTranParent()
		};
		
		jt.update(sqlInsert.toString(), values);
		// Wakes any thread waiting on this instance's monitor once the insert has been sent.
		notifyAll();
	}
	
	@Override
	public synchronized void grabarTransaccionReversada(Transaccion transaccion) {
		jt = new JdbcTemplate(dataSource);
		StringBuffer sqlInsert =  new StringBuffer(200);
		// Same column layout as the main transactions table, so the values array keeps the same
		// order as in grabarTransaccion.
		sqlInsert.append("INSERT INTO T_VIS_TRA_TRANSACCIONES_REV (");
		sqlInsert.append("C_ID_TRANASCCIONES");
		sqlInsert.append(", C_ANULACION");
		sqlInsert.append(", C_CANT_CUOTAS");
		sqlInsert.append(", C_CODIGO_AUTORIZACION");
		sqlInsert.append(", C_COD_COMERCIO");
		sqlInsert.append(", C_CODIGO_MONEDA");
		sqlInsert.append(", C_COD_RESPUESTA_OFFLINE");
		sqlInsert.append(", C_ESTADO_IMPACTO");
		sqlInsert.append(", C_FECHA_CONCILIADO");
		sqlInsert.append(", C_FECHA_OPERACION_ORIGINAL");
		sqlInsert.append(", C_FECHA_REAL");
		sqlInsert.append(", C_FINALIZO_OFFLINE");
		sqlInsert.append(", C_FINALIZO_ONLINE");
		sqlInsert.append(", C_FORMA_INGRESO_TARJETA");
		sqlInsert.append(", C_HORA_REAL");
		sqlInsert.append(", C_ID_CLIENTE");
		sqlInsert.append(", C_ID_COD_COMERCIO");
		sqlInsert.append(", C_ID_COMERCIO_LISTAPRECIO");
		sqlInsert.append(", C_ID_CONCEPTO");
		sqlInsert.append(", C_ID_LOTE_CUPON");
		sqlInsert.append(", C_ID_OPERADOR");
		sqlInsert.append(", C_ID_OPERADOR_CONCILIADO");
		sqlInsert.append(", C_ID_ORIGEN");
		sqlInsert.append(", C_IMPORTE");
		sqlInsert.append(", C_IMPORTE_SINDESCUENTO");
		sqlInsert.append(", C_INDICADOR_CAPTURA");
		sqlInsert.append(", C_NRO_CUPON");
		sqlInsert.append(", C_NRO_CUPON_ORIGINAL");
		sqlInsert.append(", C_NRO_LOTE");
		sqlInsert.append(", C_NRO_ORIGEN");
		sqlInsert.append(", C_NRO_TARJETA");
		sqlInsert.append(", C_PLAN_CUOTAS");
		sqlInsert.append(", C_PRIVATE");
		sqlInsert.append(", C_SIGNO");
		sqlInsert.append(", C_TIMESTAMP_ALTA");
		sqlInsert.append(", C_TIMESTAMP_ULT_MOD");
		sqlInsert.append(", C_TIPO_CUOTA");
		sqlInsert.append(", C_TIPO_REGISTRO");
		sqlInsert.append(", C_TIPO_TERMINAL");
		sqlInsert.append(", C_TOKEN");
		sqlInsert.append(", C_UTILIZA_PIN");
		sqlInsert.append(", C_RRN");
		sqlInsert.append(", C_TRACE");
		sqlInsert.append(", C_TERMINAL");
		sqlInsert.append(", C_LOTE_TERMINAL");
		sqlInsert.append(", C_CVV");
		sqlInsert.append(", C_VERSION");
		sqlInsert.append(", C_ID_TRAN_PARENT");
		sqlInsert.append(") ");
		sqlInsert.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		// Unlike grabarTransaccion, an id already set on the object is kept; a new sequence value
		// is drawn only when the id is null.
		if (transaccion.getIdTransaccion() == null) {
			transaccion.setIdTransaccion(getLastId());
		}
		
		Object[] values = new Object[] { 
				 transaccion.getIdTransaccion(),
				 transaccion.getAnulacion(), 
				 transaccion.getCantCuotas(), 
				 transaccion.getCodigoAutorizacion(), 
				 transaccion.getCodigoComercio(), 
				 transaccion.getCodigoMoneda(), 
				 transaccion.getCodRespuestaOffline(),
				 transaccion.getEstadoImpacto(),
				 transaccion.getFechaConciliado(),
				 transaccion.getFechaOperacionOriginal(),
				 transaccion.getFechaReal(),
				 transaccion.getFinalizoOffline(), 
				 transaccion.getFinalizoOnline(),
				 transaccion.getFormaIngresoTarjeta(),
				 transaccion.getHoraReal(), 
				 transaccion.getIdCliente(),
				 transaccion.getIdCodComercio(),
				 transaccion.getIdComercioListaPrecio(),
				 transaccion.getIdConcepto(),
				 transaccion.getIdLoteCupon(), 
				 transaccion.getIdOperador(), 
				 transaccion.getIdOperadorConciliado(),
				 transaccion.getIdOrigen(), 
				 transaccion.getImporte(), 
				 transaccion.getImporteSindescuento(), 
				 transaccion.getIndicadorCaptura(), 
				 transaccion.getNroCupon(), 
				 transaccion.getNroCuponOriginal(), 
				 transaccion.getNroLote(), 
				 transaccion.getNroOrigen(), 
				 transaccion.getNroTarjeta(), 
				 transaccion.getPlanCuotas(), 
				 transaccion.getPrivado(), 
				 transaccion.getSigno(),
				 transaccion.getTimestampAlta(), 
				 transaccion.getTimestampUltMod(), 
				 transaccion.getTipoCuota(), 
				 transaccion.getTipoRegistro(), 
				 transaccion.getTipoTerminal(), 
				 transaccion.getToken(), 
				 transaccion.getUtilizaPin(), 
				 transaccion.getRrn(), 
				 transaccion.getTrace(), 
				 transaccion.getTerminal(), 
				 transaccion.getLoteTerminal(), 
				 transaccion.getCvv(), 
				 transaccion.getVersion(),
				 transaccion.getIdTranParent()
		};
		
		jt.update(sqlInsert.toString(), values);
		
		jt = new JdbcTemplate(dataSource);
		StringBuffer sbuffer = new StringBuffer();
		
		// Subtracts the amount from the client's line balance; for example a balance of 1000 and
		// an importe of "250" gives 750, with the database converting the string amount for the
		// arithmetic.
		sbuffer.append("UPDATE T_VIS_TRA_CLIENTES SET C_SALDO_LINEA = C_SALDO_LINEA - ?");
		sbuffer.append(" WHERE ");
		sbuffer.append("C_ID_CLIENTE");
		sbuffer.append(" = ?");
		
		// The amount comes first and the client id second, matching the order of the two
		// placeholders; a client id that matches no row changes nothing.
		jt.update(sbuffer.toString(), new Object[] { transaccion.getImporte(), transaccion.getIdCliente() });
			
		// Same wake-up as after the plain insert, issued only after both statements have been
		// sent.
		notifyAll();
	}

	
	@Override
	public List listarTodos(Long rrn, String terminal, String nroTarjeta, String codAutorizacion) {
		List result = new ArrayList();
		StringBuffer sql =  new StringBuffer(100);
		sql.append("SELECT * FROM T_VIS_TRA_TRANSACCIONES Where " + 
				"C_RRN = ? AND " +
				"C_TERMINAL = ? AND " +
				"C_NRO_TARJETA = ?");

		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		 
		// queryForList returns one map per row, keyed by column name, and the three arguments bind
		// in the order of the three placeholders.
		List rows = jt.queryForList(sql.toString(), new Object[] { rrn, terminal, nroTarjeta });
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			result.add(getTransaccion(map));
		}
		
		return result;
	}
	
	
	/**
	 * Builds a Transaccion from one column map. C_ID_TRANASCCIONES, C_ESTADO_IMPACTO,
	 * C_FINALIZO_OFFLINE, C_FINALIZO_ONLINE, C_ID_OPERADOR and C_TOKEN are converted without a
	 * null check, so a NULL in any of them throws NullPointerException. Most other columns become
	 * null when NULL, and a few take a default instead.
	 */
	private Transaccion getTransaccion(Map map) {
		Transaccion transaccion = new Transaccion();
		// Numeric columns come back from the driver as objects such as BigDecimal, so the value
		// goes through its text form before becoming a Long; for example 42 gives "42" and then
		// 42L.
		transaccion.setIdTransaccion(new Long(map.get("C_ID_TRANASCCIONES").toString()));
		transaccion.setAnulacion(map.get("C_ANULACION") == null ? null : map.get("C_ANULACION").toString());
		transaccion.setCantCuotas(map.get("C_CANT_CUOTAS") == null ? null : map.get("C_CANT_CUOTAS").toString());
		transaccion.setCodigoAutorizacion(map.get("C_CODIGO_AUTORIZACION") == null ? null : map.get("C_CODIGO_AUTORIZACION").toString());
		transaccion.setCodComercio(map.get("C_COD_COMERCIO") == null ? null : map.get("C_COD_COMERCIO").toString());
		transaccion.setCodigoMoneda(map.get("C_CODIGO_MONEDA") == null ? null : map.get("C_CODIGO_MONEDA").toString());
		transaccion.setCodRespuestaOffline(map.get("C_COD_RESPUESTA_OFFLINE") == null ? null : map.get("C_COD_RESPUESTA_OFFLINE").toString());
		transaccion.setEstadoImpacto(map.get("C_ESTADO_IMPACTO").toString());
		transaccion.setFechaConciliado((Timestamp) map.get("C_FECHA_CONCILIADO") == null ? null : (Timestamp)map.get("C_FECHA_CONCILIADO"));
		transaccion.setFechaOperacionOriginal((Timestamp) map.get("C_FECHA_OPERACION_ORIGINAL") == null ? null :(Timestamp) map.get("C_FECHA_OPERACION_ORIGINAL"));
		transaccion.setFechaReal((Timestamp) map.get("C_FECHA_REAL") == null ? null :(Timestamp) map.get("C_FECHA_REAL"));
		transaccion.setFinalizoOffline(map.get("C_FINALIZO_OFFLINE").toString());
		transaccion.setFinalizoOnline(map.get("C_FINALIZO_ONLINE").toString());
		transaccion.setFormaIngresoTarjeta(map.get("C_FORMA_INGRESO_TARJETA") == null ? null : map.get("C_FORMA_INGRESO_TARJETA").toString());
		transaccion.setHoraReal(map.get("C_HORA_REAL") == null ? null : map.get("C_HORA_REAL").toString());
		// A NULL client id is replaced by "0", so the object gets 0L instead of null; the same
		// default is used for the commerce code id, the price list id and the origin id.
		transaccion.setIdCliente(new Long(map.get("C_ID_CLIENTE") == null ? "0" : map.get("C_ID_CLIENTE").toString()));
		transaccion.setIdCodComercio(new Long(map.get("C_ID_COD_COMERCIO") == null ? "0" : map.get("C_ID_COD_COMERCIO").toString()));
		transaccion.setIdComercioListaPrecio(new Long(map.get("C_ID_COMERCIO_LISTAPRECIO") == null ? "0" : map.get("C_ID_COMERCIO_LISTAPRECIO").toString()));
		// Integer.parseInt fails on a non-integer text such as "3.5", so this relies on the column
		// holding whole numbers.
		transaccion.setIdConcepto(map.get("C_ID_CONCEPTO") == null ? null : Integer.parseInt(map.get("C_ID_CONCEPTO").toString()));
		transaccion.setIdLoteCupon(map.get("C_ID_LOTE_CUPON") == null ? null : new Long(map.get("C_ID_LOTE_CUPON").toString()));
		transaccion.setIdOperador(new Long(map.get("C_ID_OPERADOR").toString()));
		transaccion.setIdOperadorConciliado(map.get("C_ID_OPERADOR_CONCILIADO") == null ? null : new Long(map.get("C_ID_OPERADOR_CONCILIADO").toString()));
		transaccion.setIdOrigen(new Long(map.get("C_ID_ORIGEN") == null ? "0" :map.get("C_ID_ORIGEN").toString()));
		transaccion.setImporte(map.get("C_IMPORTE") == null ? null : map.get("C_IMPORTE").toString());
		transaccion.setImporteSindescuento(map.get("C_IMPORTE_SINDESCUENTO") == null ? null : map.get("C_IMPORTE_SINDESCUENTO").toString());
		transaccion.setIndicadorCaptura(map.get("C_INDICADOR_CAPTURA") == null ? null : map.get("C_INDICADOR_CAPTURA").toString());
		transaccion.setNroCupon(map.get("C_NRO_CUPON") == null ? null : map.get("C_NRO_CUPON").toString());
		transaccion.setNroCuponOriginal(map.get("C_NRO_CUPON_ORIGINAL") == null ? null : map.get("C_NRO_CUPON_ORIGINAL").toString());
		transaccion.setNroLote(map.get("C_NRO_LOTE")==null ? null : map.get("C_NRO_LOTE").toString());
		transaccion.setNroOrigen(map.get("C_NRO_ORIGEN") == null ? null : map.get("C_NRO_ORIGEN").toString());
		transaccion.setNroTarjeta(map.get("C_NRO_TARJETA") == null ? null : map.get("C_NRO_TARJETA").toString());
		transaccion.setPlanCuotas(map.get("C_PLAN_CUOTAS") == null ? null : map.get("C_PLAN_CUOTAS").toString());
		transaccion.setPrivate(map.get("C_PRIVATE") == null ? null :map.get("C_PRIVATE").toString());
		transaccion.setSigno(map.get("C_SIGNO") == null ? null : map.get("C_SIGNO").toString());
		// A direct cast with no conversion: a NULL column gives a null timestamp, and a value that
		// is not a java.sql.Timestamp throws ClassCastException.
		transaccion.setTimestampAlta((Timestamp) map.get("C_TIMESTAMP_ALTA"));
		transaccion.setTimestampUltMod((Timestamp) map.get("C_TIMESTAMP_ULT_MOD") == null ? null : (Timestamp) map.get("C_TIMESTAMP_ULT_MOD"));
		transaccion.setTipoCuota(map.get("C_TIPO_CUOTA") == null ? null : map.get("C_TIPO_CUOTA").toString());
		transaccion.setTipoRegistro(map.get("C_TIPO_REGISTRO") == null ? null :map.get("C_TIPO_REGISTRO").toString());
		transaccion.setTipoTerminal(map.get("C_TIPO_TERMINAL") == null ? null :map.get("C_TIPO_TERMINAL").toString());
		transaccion.setToken(map.get("C_TOKEN").toString());
		// A NULL PIN flag defaults to the string "0".
		transaccion.setUtilizaPin(map.get("C_UTILIZA_PIN") == null ? "0" :map.get("C_UTILIZA_PIN").toString());
		// A NULL RRN becomes BigDecimal 0 here, while the RowMapper in buscarTransaccion leaves it
		// null, so the two read paths differ for that column.
		transaccion.setRrn((new BigDecimal(map.get("C_RRN") == null ? "0" : map.get("C_RRN").toString())));
		transaccion.setTrace(map.get("C_TRACE") == null ? null : map.get("C_TRACE").toString());
		transaccion.setTerminal(map.get("C_TERMINAL") == null ? null : map.get("C_TERMINAL").toString());
		transaccion.setLoteTerminal(map.get("C_LOTE_TERMINAL") == null ? null : new Long(map.get("C_LOTE_TERMINAL").toString()));
		transaccion.setCvv(map.get("C_CVV") == null ? null : map.get("C_CVV").toString());
		transaccion.setVersion(map.get("C_VERSION") == null ? null : map.get("C_VERSION").toString());
		// A NULL parent id stays null here, while the RowMapper in buscarTransaccion turns it into
		// 0.
		transaccion.setIdTranParent(map.get("C_ID_TRAN_PARENT") == null ? null : new Long(map.get("C_ID_TRAN_PARENT").toString()));
		
		return transaccion;
		
	}
	
	@Override
	public List buscarTransaccionAnulacion(Long rrn, String terminal, String nroTarjeta, String codAutorizacion) {
		List result = new ArrayList();
		StringBuffer sql =  new StringBuffer(100);
		sql.append("SELECT * FROM T_VIS_TRA_TRANSACCIONES Where " + 
				"C_RRN = ? AND " +
				"C_TERMINAL = ? AND " +
				"C_NRO_TARJETA = ? AND " +
				"C_ANULACION is null " );

		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		 
		// The three arguments bind to the RRN, terminal and card number placeholders in that
		// order.
		List rows = jt.queryForList(sql.toString(), new Object[] { rrn, terminal, nroTarjeta });
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			result.add(getTransaccion(map));
		}
		
		return result;
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	@Override
	public List listarTodasErroneas() {
		List result = new ArrayList();
		StringBuffer sql =  new StringBuffer(100);
		// Oracle MINUS query. The first half keeps ids of transactions joined to commerce account
		// rows that have a liquidation id and impact state 'C', with a non-zero numeric
		// authorization code, created on or after a fixed cutoff timestamp, and exactly five rows
		// per group. The second half removes every id that has a client account row with a
		// liquidation id or impact state 'C'.
		sql.append(" (  SELECT distinct t.c_id_tranascciones " +
				" FROM t_vis_tra_transacciones t" +
				" LEFT JOIN T_VIS_TRA_CTACTE_COMERCIOS cli ON (t.C_ID_TRANASCCIONES = cli.C_ID_TRANASCCIONES) " +
				" WHERE " +
				" cli.c_id_liq_comercio IS NOT NULL " +
				" AND to_number(trim(t.c_codigo_autorizacion)) <> 0 " +
				" AND t.c_timestamp_alta >= TO_TIMESTAMP('20-11-09','DD-MM-RRHH.MI.SSXFFAM') " +
				" AND cli.c_estado_impacto = 'C' " +
				" GROUP BY t.c_id_tranascciones, cli.c_id_liq_comercio, cli.c_estado_impacto " +
				" HAVING count(*) = 5 " +
				" ) " +
				" MINUS " +
				" ( " +
				" SELECT distinct " +
				" CLI.c_id_tranascciones " +
				" FROM t_vis_tra_ctacte_clientes cli " +
				"  WHERE " +
				" cli.c_id_liq_cliente IS NOT NULL " +
				" OR cli.c_estado_impacto = 'C' " +
				" )" +
				" " +
				"");

		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		 
		// No bind values: every condition is fixed in the SQL text.
		List rows = jt.queryForList(sql.toString());
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			// Only the id is filled in; callers get otherwise empty Transaccion objects.
			Transaccion transaccion = new Transaccion();
			transaccion.setIdTransaccion(new Long(map.get("C_ID_TRANASCCIONES").toString()));
			result.add(transaccion);
		}
		
		return result;
	}
	
	@Override
	public Integer obtenerParametroSistema(Long idParametro) {
		 StringBuffer sql = new StringBuffer(100);
		// The parameter id is placed directly in the SQL text and selects one detail parameter
		// row.
		sql.append(" select c_valor from t_vis_gen_det_param where c_id_det_param = " + idParametro);
		
		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		 
		// queryForInt requires exactly one row; no match or several matches make Spring throw, and
		// a NULL c_valor yields 0.
		Integer valor = jt.queryForInt(sql.toString());
	
		return valor;
	}
	
	@Override
	public void reimputarLiqCliente(Long idCliente) {
		 StringBuffer sql = new StringBuffer(100);
		// JDBC escape syntax for a stored procedure call, with the client id written directly into
		// the call text.
		sql.append("{call SP_REIMPUTAR_LIQ_CLIENTE(" + idCliente + ")}");
		
		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		jt.execute(sql.toString());
	}
	
	@Override
	public List<Object> anularTransaccion(List<String> params, Timestamp timestampAlta, 
			Timestamp fechaReal, Timestamp fechaOperacionOriginal) {

		List<Object> result = new ArrayList<Object>();		
		StringBuffer sb = new StringBuffer(500);
		sb.append(" DECLARE    ");
		sb.append(" ARREGLO  Arr1D_Type ; ");
		sb.append(" BEGIN  ");
		// Each param becomes a quoted element of an Arr1D_Type collection in list order; for
		// example ["A", "O'B"] gives Arr1D_Type( 'A', 'O''B' ), and an empty list gives an empty
		// collection. A null item goes through escapeSql unchanged and is written as the text
		// 'null'.
		sb.append(" ARREGLO := new Arr1D_Type( ");
		
		Iterator<String> iter = params.iterator();
		while (iter.hasNext()) {
			String item = iter.next();
			sb.append("'" + escapeSql(item) + "'");
			if (iter.hasNext()) sb.append(", ");
		}
		sb.append(" ); ");
		// The collection is passed directly, so the five placeholders are numbered 1 to 5 from the
		// first ? after ARREGLO.
		sb.append(" SP_ANULACION_TRANSACCION (ARREGLO,?,?,?,?,?);  ");
		sb.append(" END ; ");
		log.info("Consulta: " + sb.toString());

		CallableStatement callableStatement = null;
		Connection dbConnection = null;
		ResultSet rs = null;
		// May be null if the DataSource failed; prepareCall then throws NullPointerException,
		// which the catch below turns into the failure result.
		dbConnection = getDBConnection();
		try {
			callableStatement = dbConnection.prepareCall(sb.toString());
			// Positions 1 to 3 are input timestamps, 4 is an INTEGER out value and 5 a NUMERIC out
			// value; the indexes must match the ? order in the block.
			callableStatement.setTimestamp(1, timestampAlta);
			callableStatement.setTimestamp(2, fechaReal);
			callableStatement.setTimestamp(3, fechaOperacionOriginal);
			callableStatement.registerOutParameter(4, java.sql.Types.INTEGER);
			callableStatement.registerOutParameter(5, java.sql.Types.NUMERIC);
			boolean hadResults = callableStatement.execute();
			// Consumes any result sets the block produces until getMoreResults reports none,
			// before the out parameters are read.
			while (hadResults) {
				rs = callableStatement.getResultSet();
				hadResults = callableStatement.getMoreResults();
			}
			// The JDBC getters return 0 for a NULL out value, so a NULL code reads the same as the
			// failure code added in the catch.
			result.add(callableStatement.getInt(4));
			result.add(callableStatement.getLong(5));
			log.info("Resultado Anulacion: " + result.get(0));
			log.info("Id Transaccion: " + result.get(1));
			// Returning inside try still runs the finally block, so the statement and connection
			// are closed on this path too.
			return result;
		} catch (Exception e) {
			// 0 goes first, so the caller reads the failure code and answers FALLO PROCESAMIENTO.
			result.add(0, 0);
			e.printStackTrace();

		} finally {
			// Runs on success and on failure; closeConnections copes with the statement or
			// connection still being null.
			closeConnections(callableStatement, dbConnection);			
		}
		return result;
	}
	/**
	 * Borrows a connection from the DataSource; on SQLException the message is printed and null is
	 * returned, so callers must expect a null connection.
	 */
	private Connection getDBConnection() {
		Connection dbConnection = null;
		try {
			dbConnection = dataSource.getConnection();
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}

		return dbConnection;
	}
	@Override
	public void finalizarOffline(Long idTrans) {
		StringBuffer sql = new StringBuffer(100);
		// Marks the transaction as finished offline by setting c_finalizo_offline to 'S', with the
		// id concatenated into the SQL.
		sql.append("UPDATE t_vis_tra_transacciones set c_finalizo_offline = 'S' where c_id_tranascciones = " + idTrans);
		
		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		jt.execute(sql.toString());
	}
	@Override
	public List<Object> devolucionTransaccion(List<String> params, Timestamp timestampAlta, 
			Timestamp fechaReal, Timestamp fechaOperacionOriginal) {

		List<Object> result = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer(500);
		sb.append(" DECLARE    ");
		sb.append(" ARREGLO  Arr1D_Type ; ");
		sb.append(" BEGIN  ");
		sb.append(" ARREGLO := new Arr1D_Type( ");
		
		Iterator<String> iter = params.iterator();
		while (iter.hasNext()) {
			String item = iter.next();
			// Same array building as in anularTransaccion: each param becomes a quoted, escaped
			// element in list order.
			sb.append("'" + escapeSql(item) + "'");
			if (iter.hasNext()) sb.append(", ");
		}
		sb.append(" ); ");
		// Nine placeholders after the collection: 1 to 3 are input timestamps and 4 to 9 are out
		// values.
		sb.append(" SP_DEVOLUCION_TRANSACCION (ARREGLO,?,?,?,?,?,?,?,?,?);  ");
		sb.append(" END ; ");

		CallableStatement callableStatement = null;
		Connection dbConnection = null;
		ResultSet rs = null;
		dbConnection = getDBConnection();
		try {
			callableStatement = dbConnection.prepareCall(sb.toString());
			callableStatement.setTimestamp(1, timestampAlta);
			callableStatement.setTimestamp(2, fechaReal);
			callableStatement.setTimestamp(3, fechaOperacionOriginal);
			callableStatement.registerOutParameter(4, java.sql.Types.INTEGER);
			callableStatement.registerOutParameter(5, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(6, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(7, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(8, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(9, java.sql.Types.NUMERIC);
			boolean hadResults = callableStatement.execute();
			// Any result sets are drained before the out parameters are read.
			while (hadResults) {
				rs = callableStatement.getResultSet();
				hadResults = callableStatement.getMoreResults();
			}
			// Positions 4 to 9 are read into indexes 0 to 5 of the list, with 4 and 8 read as int
			// and the rest as long.
			result.add(callableStatement.getInt(4));
			result.add(callableStatement.getLong(5));
			result.add(callableStatement.getLong(6));
			result.add(callableStatement.getLong(7));
			result.add(callableStatement.getInt(8));
			result.add(callableStatement.getLong(9));
			log.info("Resultado Devolucion: " + result.get(0));
			log.info("Id Transaccion: " + result.get(1));
			// The finally block still closes the statement and connection after this return.
			return result;
		} catch (Exception e) {
			// 0 goes first, so the caller reads the failure code and answers FALLO PROCESAMIENTO.
			result.add(0, 0);
			e.printStackTrace();

		} finally {	
			closeConnections(callableStatement, dbConnection);
		}
		return result;
	}

	
	
	@Override
	public void actualizarSaldo(Long idCliente) {
		StringBuffer sql = new StringBuffer(100);
		// Calls SP_REIMPUTAR_CTACTE_CLIENTE for one client, with the id written into the call
		// text.
		sql.append("{call SP_REIMPUTAR_CTACTE_CLIENTE(" + idCliente + ")}");
		
		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		jt.execute(sql.toString());
	}
	@Override
	public void rollbackTransaccion(Long idTransaccion) {
		StringBuffer sql = new StringBuffer(100);
		// Calls SP_DELETE_TRANSACCION_ONLINE for the given transaction id.
		sql.append("{call SP_DELETE_TRANSACCION_ONLINE(" + idTransaccion + ")}");
		
		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		jt.execute(sql.toString());
	}
	@Override
	public List<Object> transaccionConsumo(List<String> params, Timestamp timestampAlta, Timestamp fechaReal) {

		List<Object> result = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer(500);
		sb.append(" DECLARE    ");
		sb.append(" ARREGLO  Arr1D_Type ; ");
		sb.append(" BEGIN  ");
		sb.append(" ARREGLO := new Arr1D_Type( ");
		

		Iterator<String> iter = params.iterator();
		while (iter.hasNext()) {
			String item = iter.next();
			sb.append("'" + escapeSql(item) + "'");
			if (iter.hasNext()) sb.append(", ");
		}
		sb.append(" ); ");
		// Eleven placeholders after the collection: 1 and 2 are the input timestamps, 3 to 11 are
		// out values of the registered types below.
		sb.append(" SP_COMPRA_TRANSACCION (ARREGLO,?,?,?,?,?,?,?,?,?,?,?);  ");
		sb.append(" END ; ");
		log.info("Consulta: " + sb.toString());

		CallableStatement callableStatement = null;
		Connection dbConnection = null;
		ResultSet rs = null;
		dbConnection = getDBConnection();
		try {
			callableStatement = dbConnection.prepareCall(sb.toString());
			callableStatement.setTimestamp(1, timestampAlta);
			callableStatement.setTimestamp(2, fechaReal);
			callableStatement.registerOutParameter(3, java.sql.Types.INTEGER);
			callableStatement.registerOutParameter(4, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(5, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(6, java.sql.Types.INTEGER);
			callableStatement.registerOutParameter(7, java.sql.Types.VARCHAR);
			callableStatement.registerOutParameter(8, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(9, java.sql.Types.INTEGER);
			callableStatement.registerOutParameter(10, java.sql.Types.NUMERIC);
			callableStatement.registerOutParameter(11, java.sql.Types.NUMERIC);
			// Result sets are drained before the out values are read.
			boolean hadResults = callableStatement.execute();
			while (hadResults) {
				rs = callableStatement.getResultSet();
				hadResults = callableStatement.getMoreResults();
			}
			
			// List indexes 0 to 8 correspond to out positions 3 to 11; position 7 is read as a
			// String and position 11 as a BigDecimal, and all the others as int or long.
			result.add(callableStatement.getInt(3));
			result.add(callableStatement.getLong(4));
			result.add(callableStatement.getLong(5));
			result.add(callableStatement.getInt(6));
			result.add(callableStatement.getString(7));
			result.add(callableStatement.getLong(8));
			result.add(callableStatement.getInt(9));
			result.add(callableStatement.getLong(10));
			result.add(callableStatement.getBigDecimal(11));
			log.info("Id Transaccion: " + result.get(1));

		} catch (Exception e) {
			// The 0 is appended at the end of the list. When the failure happens before any out
			// value is read, the list is exactly [0] and index 0 holds the failure code.
			result.add(0);
			e.printStackTrace();
		} finally {
			closeConnections(callableStatement, dbConnection);
		}	
		// Runs after both the success path and the catch path, so it always logs index 0 of
		// whatever the list holds.
		log.info("Resultado Consumo: " + result.get(0));
		return result;
	}

	/**
	 * Closes the statement and then the connection, each in its own try, so a failure closing the
	 * statement still lets the connection be returned. A null argument throws NullPointerException
	 * inside the matching try, where it is only logged.
	 */
	private void closeConnections(CallableStatement callableStatement,
			Connection dbConnection) {
				try {
					callableStatement.close();
				} catch (Exception e) {
					log.info("Error al cerrar CallableStatement");
					e.printStackTrace();
				}

				try {
					dbConnection.close();
				} catch (Exception e) {
					log.info("Error al cerrar Connection");
					e.printStackTrace();
				}
	}

	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeSql(String value) {
		// For example O'Brien becomes O''Brien; null is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public Long obtenerComercioAquiCobro(String posnet) {
		StringBuffer sql =  new StringBuffer(300);
		// Both sides are converted with the same 13-digit number mask, so the match ignores
		// leading zeros; for example '000123' and a stored '123' both become 123.
		sql.append(" select to_number(c_posnet,'9999999999999') posnet " +
				" from T_VIS_AQUICOBRO_COMERCIOS where to_number(c_posnet,'9999999999999') = to_number('" + escapeSql(posnet) + "','9999999999999') ");
		
		log.info("SQL Ejecutado ==> " + sql.toString());
		
		jt = new JdbcTemplate(dataSource);
		 
		// queryForLong requires exactly one matching row; no match or several matches make Spring
		// throw, and a posnet that is not numeric makes Oracle raise a conversion error.
		Long valor = jt.queryForLong(sql.toString());
		return new Long(valor);
	}

}
