/*
 * Reads concept, price-list and price-list-version data through Spring's JdbcTemplate, answering
 * single-value lookups and yes/no questions about whether a concept or installment plan applies.
 * Each query method builds its SQL text in a buffer, logs it, creates a fresh JdbcTemplate over
 * the injected DataSource, stores it in the shared jt field and runs the query. setDataSource must
 * be called before any query method. Several queries pick the version in effect as the one with
 * the latest vigencia date not after the current date. Most argument values are appended straight
 * into the SQL text; only the description lookup binds a parameter.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ConceptoDao;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.util.Filtro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class ConceptoDaoImpl implements ConceptoDao {
	
	/**
	 * Every query method logs its SQL text at info level before running it.
	 */
	private static final Logger log = Logger.getLogger(ConceptoDaoImpl.class);

	/**
	 * Set through setDataSource and read by every query method when it builds its template, so it
	 * must be set before the first query.
	 */
	private DataSource dataSource;
	
	/**
	 * Overwritten with a new template on each query call and shared by all methods of the
	 * instance; nothing carries over from one call to the next.
	 */
	private JdbcTemplate jt;

	/**
	 * Empty body, so no update reaches the database.
	 */
	@Override
	public void actualizarConcepto(Concepto object) {
	}

	/**
	 * Empty body, so nothing is deleted.
	 */
	@Override
	public void borrarConcepto(Concepto object) {
	}

	/**
	 * Empty body, so nothing is deleted whatever the id.
	 */
	@Override
	public void borrarConcepto(Long id) {
	}

	/**
	 * Returns null for any id, including ids that exist in the table.
	 */
	@Override
	public Concepto buscarConcepto(Long id) {
		// NA por ahora..
		return null;
	}

	/**
	 * The description is matched with LIKE, so any '%' or '_' in it acts as a wildcard, while text
	 * without them behaves as an exact match. queryForObject needs exactly one row: zero rows turn
	 * into a checked Exception naming the description, and more than one row raises Spring's
	 * IncorrectResultSizeDataAccessException, which is not caught here.
	 */
	@Override
	public Concepto buscarConceptoPorDescripcion(String descripcion) throws Exception {
		Concepto result  = null;
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * ");
		sql.append("FROM T_VIS_TRA_CONCEPTOS");
		sql.append(" WHERE C_DESCRIPCION LIKE ? ");
		
		// Unlike the mapper in buscarConceptoPorCodigoConcepto, this one leaves codigoConsumo
		// unset on the returned Concepto.
		RowMapper mapper = new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Concepto concepto = new Concepto();
				// getLong returns 0 for SQL NULL, so a null id column arrives as Long 0 rather
				// than null.
				concepto.setIdConcepto(new Long(rs.getLong("C_ID_CONCEPTO")));
				concepto.setDescripcion(rs.getString("C_DESCRIPCION"));
				concepto.setIdSucursal(new Long(rs.getLong("C_ID_SUCURSAL")));
				concepto.setTarget(rs.getString("C_TARGET"));
				concepto.setCalculaDisponible(rs.getString("C_CALCULA_DISPONIBLE"));
				concepto.setClase(rs.getString("C_CLASE"));
				return concepto;
			}
		};
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(sql.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		try {
			// The description fills the single ? placeholder as a bound parameter.
			result = (Concepto) jt.queryForObject(sql.toString(), new Object[] { descripcion }, mapper);
		}catch (EmptyResultDataAccessException erdae){
			throw new Exception(new StringBuilder("No existe Ningun registro de Concepto con Descripcion = ").append(descripcion).toString());
		}
		return result;
	}
	
	@Override
	public Concepto buscarConceptoPorCodigoConcepto(Long codigoConcepto) throws Exception {
		Concepto result  = null;
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * ");
		sql.append("FROM T_VIS_TRA_CONCEPTOS");
		sql.append(new StringBuilder(" WHERE C_CODIGO_CONCEPTO = ").append(codigoConcepto).toString());
		log.debug(new StringBuilder("SQL ejecutado ").append(sql.toString()).toString());
		RowMapper mapper = new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Concepto concepto = new Concepto();
				concepto.setIdConcepto(new Long(rs.getLong("C_ID_CONCEPTO")));
				concepto.setDescripcion(rs.getString("C_DESCRIPCION"));
				concepto.setIdSucursal(new Long(rs.getLong("C_ID_SUCURSAL")));
				// The C_CODIGO_CONCEPTO column is stored through setCodigoConsumo.
				concepto.setCodigoConsumo(new Long(rs.getLong("C_CODIGO_CONCEPTO")));
				concepto.setTarget(rs.getString("C_TARGET"));
				concepto.setCalculaDisponible(rs.getString("C_CALCULA_DISPONIBLE"));
				concepto.setClase(rs.getString("C_CLASE"));
				return concepto;
			}
		};
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(sql.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		try {
			result = (Concepto) jt.queryForObject(sql.toString(), mapper);
		}catch (EmptyResultDataAccessException erdae){
			throw new Exception(new StringBuilder("No existe Ningun registro de Concepto con Descripcion = ").append(codigoConcepto).toString());
		}
		return result;
	}	

	/**
	 * Joins the concept to the client through the client-concept link table and requires the
	 * client's C_HABILITADO_CONSUMO to be 'H'; LIKE without wildcards matches only that exact
	 * value. Only idCliente and codigoConcepto filter the rows.
	 */
	@Override
	public boolean esConceptoAplicableACliente(String concepto, String origen,
			Long idCliente,Long codigoConcepto) {
		boolean result = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT con.* ");
		buffer.append("FROM T_VIS_TRA_CONCEPTOS con ");
		buffer.append("JOIN T_VIS_TRA_CLIENTES_CONCEPTOS cl_con ON con.C_ID_CONCEPTO = cl_con.C_ID_CONCEPTO ");
		buffer.append("JOIN T_VIS_TRA_CLIENTES cl ON cl.C_ID_CLIENTE = cl_con.C_ID_CLIENTE ");
		buffer.append("WHERE cl.C_HABILITADO_CONSUMO like 'H' ");
		buffer.append(new StringBuilder("AND cl.C_ID_CLIENTE = ").append(idCliente).toString());
		buffer.append(new StringBuilder(" AND con.C_CODIGO_CONCEPTO = ").append(codigoConcepto).toString());
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		// All matching rows are fetched and only their count matters: two link rows give size 2
		// and true, none gives false.
		result = jt.queryForList(buffer.toString()).size() > 0;	
		log.debug(new StringBuilder("El resultado: El concepto se aplica a cliente ").append(result).toString());
		// True when an enabled client-concept link exists.
		return result;
	}
	
	/**
	 * idComercio is compared with c_codigo_posnet through a subquery, not with the commerce id
	 * column. That subquery may return at most one row or the database rejects the comparison;
	 * when no commerce has that posnet code it yields null and the method returns false.
	 */
	@Override
	public boolean esConceptoAplicableAComercio(String concepto, String origen,
			Long idComercio, Long codigoConcepto) {
		boolean result = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT con.* ");
		buffer.append("FROM T_VIS_TRA_CONCEPTOS con ");
		buffer.append("JOIN T_VIS_TRA_COMERCIOS_CONCEPTOS com_con ON con.C_ID_CONCEPTO = com_con.C_ID_CONCEPTO ");
		buffer.append("JOIN T_VIS_TRA_COD_COMERCIOS com ON com.C_ID_COD_COMERCIO = com_con.C_ID_COD_COMERCIO ");
		buffer.append("WHERE com.C_ESTADO like 'H' ");
		buffer.append("And com.C_ESTADO like 'H' ");
		buffer.append(new StringBuilder(" AND con.C_CODIGO_CONCEPTO = ").append(codigoConcepto).toString());
		buffer.append(new StringBuilder(" AND com.C_ID_COD_COMERCIO = (Select x.c_id_cod_comercio from t_vis_tra_cod_comercios x where x.c_codigo_posnet = ").append(idComercio).append(")").toString());
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		result = jt.queryForList(buffer.toString()).size() > 0;	
		log.debug(new StringBuilder("El resultado: El concepto se aplica a comercio ").append(result).toString());
		// As for clients, true is returned when the join finds a row.
		return result;
	}	
	
	@Override
	public void grabarConcepto(Concepto object) {
	}
@Override
	public List listarTodos(Filtro filtro) {
		return null;
		
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	/**
	 * An empty table makes MAX return NULL, which queryForLong turns into 0, so the result is then
	 * Long 0.
	 */
	@Override
	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT MAX(C_ID_CONCEPTO) AS id ");
		sql.append("FROM T_VIS_TRA_CONCEPTOS");		
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(sql.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		long id = jt.queryForLong(sql.toString());
		return new Long(id);
	}

	/**
	 * Picks the row for the concept whose vigencia is the latest not after today. For versions
	 * effective on days 10 and 20 with today being day 15, the day-10 row is used. queryForLong
	 * needs exactly one row: no current version, or two versions sharing that date, raise a Spring
	 * data-access exception.
	 */
	@Override
	public Long getIDListaPrecioDefecto(Long idConcepto) {
		StringBuffer sql = new StringBuffer(100);
		sql.append(new StringBuilder("Select c_id_lista_precio from t_vis_tra_concepto_fiel_ver where c_id_concepto = ").append(idConcepto).toString());
		sql.append(" and c_fecha_vigencia <= current_date ");
		sql.append(" and c_fecha_vigencia = (Select MAX(ver.c_fecha_vigencia) from t_vis_tra_concepto_fiel_ver ver ");
		sql.append("where ver.c_fecha_vigencia <= current_date");
		sql.append(new StringBuilder(" and ver.c_id_concepto =").append(idConcepto).append(")").toString());
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(sql.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		long id = jt.queryForLong(sql.toString());
		return new Long(id);		
	}



	/**
	 * Requires the commerce with that posnet code to be 'H', the price list to be active 'S', an
	 * item with the requested installments and a commerce-list link whose c_codigo_posnet equals
	 * numeroPlanCuotas.
	 */
	@Override
	public boolean buscarSiExistePlanRequerido(Integer codigoComercio, Integer cuotasRequeridas, Integer numeroPlanCuotas) {
		// busca un item de la lista de precios vigente del comercio con la cantidad de cuotas pedida
		boolean result = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT lpi.c_com_tna, lpi.c_com_tea, lpi.c_cli_tna, lpi.c_cli_tea, lpv.c_fecha_vigencia from ");
		buffer.append("(t_vis_tra_cod_comercios codcomer JOIN t_vis_tra_comercios_lista_prec clp ");
		buffer.append("ON clp.c_id_cod_comercio = codcomer.c_id_cod_comercio) ");
		buffer.append("JOIN t_vis_tra_lista_precios lp  ON lp.c_id_listaprecios = clp.c_id_listaprecios ");
		buffer.append("JOIN t_vis_tra_lista_precios_ver lpv ON lp.c_id_listaprecios = lpv.c_id_lista_precio ");
		buffer.append("JOIN t_vis_tra_lista_precios_item lpi on lpv.c_id_lista_precio_version = lpi.c_id_lista_precio_version ");
		buffer.append(new StringBuilder("where codcomer.c_codigo_posnet = ").append(codigoComercio).append(" and codcomer.c_estado like 'H' ").toString());
		buffer.append(new StringBuilder(" and lp.c_activo like 'S' AND lpi.c_com_cuotas = ").append(cuotasRequeridas).append(" and clp.c_codigo_posnet = ").append(numeroPlanCuotas).toString());
		// These two date conditions keep only the version with the latest vigencia not after
		// current_date, so items of older or future versions do not count.
		buffer.append(" and lpv.c_fecha_vigencia <= current_date ");
		buffer.append("and lpv.c_fecha_vigencia = (Select MAX(lpversion.c_fecha_vigencia) from t_vis_tra_lista_precios_ver lpversion ");
		buffer.append("where lpversion.c_fecha_vigencia <= current_date");
		buffer.append(" and lpversion.c_id_lista_precio = lp.c_id_listaprecios) ");
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		log.debug(new StringBuilder("la consulta ejecutada es: ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		result = jt.queryForList(buffer.toString()).size() > 0;	
		log.debug(new StringBuilder("El resultado: El concepto se aplica a comercio ").append(result).toString());
		return result;		
	}
	
	@Override
	public Long recuperarIDListaPrecioComercio(Integer codigoComercio, Integer numeroPlanCuotas) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT clp.c_id_comercio_listaprecio as id from ");
		buffer.append("(t_vis_tra_cod_comercios codcomer JOIN t_vis_tra_comercios_lista_prec clp ");
		buffer.append("ON clp.c_id_cod_comercio = codcomer.c_id_cod_comercio) ");
		buffer.append(new StringBuilder("where codcomer.c_codigo_posnet = ").append(codigoComercio).toString());
		buffer.append(new StringBuilder(" and clp.c_codigo_posnet = ").append(numeroPlanCuotas).toString());
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		List result=jt.queryForList(buffer.toString());
		Long id = null;
		Iterator iter = result.iterator();
		// Only the first row is read; the query sets no order, so with several matches the one
		// returned is not fixed.
		if (iter.hasNext()) {
			Map map = (Map) iter.next();
			log.debug(new StringBuilder("El map investigado es: ").append(map.values()).toString());
			if (map.get("ID") != null){
				// The value goes through its text, so an integral number such as 7 becomes 7L,
				// while a fractional text such as 7.5 would make Long.valueOf throw
				// NumberFormatException.
				id = Long.valueOf(map.get("ID").toString());
			}
		}
		return id;
	}
	/**
	 * Here numeroPlanCuotas is compared with the price list id itself, and the current version is
	 * chosen against Sysdate; the result is true when that version has any item.
	 */
	@Override
	public boolean buscarSiExistePlanRequerido(Integer numeroPlanCuotas){
		boolean result = false;
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT lpi.c_com_tna, lpi.c_com_tea, lpi.c_cli_tna, lpi.c_cli_tea, lpv.c_fecha_vigencia from ");
		buffer.append("t_vis_tra_lista_precios lp ");
		buffer.append("JOIN t_vis_tra_lista_precios_ver lpv ON lp.c_id_listaprecios = lpv.c_id_lista_precio ");
		buffer.append("JOIN t_vis_tra_lista_precios_item lpi on lpv.c_id_lista_precio_version = lpi.c_id_lista_precio_version ");
		buffer.append(new StringBuilder("where lp.c_activo like 'S' and lp.c_id_listaprecios = ").append(numeroPlanCuotas).toString());
		buffer.append(" and lpv.c_fecha_vigencia <= Sysdate ");
		buffer.append("and lpv.c_fecha_vigencia = (Select MAX(lpversion.c_fecha_vigencia) from t_vis_tra_lista_precios_ver lpversion where lpversion.c_fecha_vigencia <= Sysdate");
		buffer.append(" and lpversion.c_id_lista_precio = lp.c_id_listaprecios) ");
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		result = jt.queryForList(buffer.toString()).size() > 0;	
		log.debug(new StringBuilder("El resultado: El concepto se aplica a comercio ").append(result).toString());
		return result;		
	}
	@Override 
	public List getCuotasPosiblesPlanRequerido(Integer numeroPlanCuotas){
		List result = new ArrayList();
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT lpi.c_com_cuotas from ");
		buffer.append("t_vis_tra_lista_precios lp ");
		buffer.append("JOIN t_vis_tra_lista_precios_ver lpv ON lp.c_id_listaprecios = lpv.c_id_lista_precio ");
		buffer.append("JOIN t_vis_tra_lista_precios_item lpi on lpv.c_id_lista_precio_version = lpi.c_id_lista_precio_version ");
		buffer.append(new StringBuilder("where lp.c_activo like 'S' and lp.c_id_listaprecios = ").append(numeroPlanCuotas).toString());
		buffer.append(" and lpv.c_fecha_vigencia <= Sysdate ");
		buffer.append("and lpv.c_fecha_vigencia = (Select MAX(lpversion.c_fecha_vigencia) from t_vis_tra_lista_precios_ver lpversion where lpversion.c_fecha_vigencia <= Sysdate");
		buffer.append(" and lpversion.c_id_lista_precio = lp.c_id_listaprecios) ");
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		result = jt.queryForList(buffer.toString());
		log.debug(new StringBuilder("El resultado: la lista contiene ").append(result.size()).append(" cuotas.").toString());
		return result;
	}
	@Override
	public Long getIDListaPrecioVersionDefecto(Long idListaPrecio) {
		StringBuffer buffer = new StringBuffer();
         buffer.append("Select c_id_lista_precio_version from t_vis_tra_lista_precios_ver where c_fecha_vigencia <= current_date ");
         buffer.append("and c_fecha_vigencia = (Select MAX(lpversion.c_fecha_vigencia) from t_vis_tra_lista_precios_ver lpversion where lpversion.c_fecha_vigencia <= current_date ");
         buffer.append(new StringBuilder("and lpversion.c_id_lista_precio = ").append(idListaPrecio).append(")  ").toString());
         buffer.append(new StringBuilder("and c_id_lista_precio = ").append(idListaPrecio).toString());
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		List result=jt.queryForList(buffer.toString());
		Long id = null;
		Iterator iter = result.iterator();
		if (iter.hasNext()) {
			Map map = (Map) iter.next();
			log.debug(new StringBuilder("El map investigado es: ").append(map.values()).toString());
			if (map.get("C_ID_LISTA_PRECIO_VERSION") != null){
				id = Long.valueOf(map.get("C_ID_LISTA_PRECIO_VERSION").toString());
			}
		}
		return id;
	}
	@Override
	public Double getPorcentajeSello(Long idConcepto, Long idListaPrecioVersion, Long orden) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Select det.c_nombre, lpdet.c_orden_imputacion, lpdet.c_porcentaje from ");
		buffer.append("t_vis_tra_conceptos_detalle det, ");
		buffer.append("t_vis_tra_lista_precios_det lpdet inner join t_vis_tra_lista_precios_ver ver on lpdet.c_id_lista_precio_version = ver.c_id_lista_precio_version ");
		buffer.append(new StringBuilder("where det.c_orden = lpdet.c_orden_imputacion ").append("and det.c_id_concepto = ").append(idConcepto).append(" and ver.c_id_lista_precio_version = ").append(idListaPrecioVersion).append(" and det.c_orden = ").append(orden).toString());
		log.info(new StringBuilder("SQL Ejecutado ==> ").append(buffer.toString()).toString());
		jt = new JdbcTemplate(dataSource);
		List result = jt.queryForList(buffer.toString());
		Double id = null;
		Iterator iter = result.iterator();
		if (iter.hasNext()) {
			Map map = (Map) iter.next();
			log.debug(new StringBuilder("El map investigado es: ").append(map.values()).toString());
			if (map.get("C_PORCENTAJE") != null){
				id = Double.valueOf(map.get("C_PORCENTAJE").toString());
			}
		}
		return id;
	}
}
