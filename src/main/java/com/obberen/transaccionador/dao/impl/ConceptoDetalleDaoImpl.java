/*
 * Reads concept-detail rows from T_VIS_TRA_CONCEPTOS_DETALLE, sometimes joined with the concept
 * and origin tables, and turns each row into a ConceptoDetalle. Each query method builds its SQL
 * in a StringBuffer, logs it, creates a new JdbcTemplate over the injected DataSource, and runs
 * the query. Rows are then mapped in one of three ways: by a RowMapper reading typed columns, by
 * the column map conversion repeated inline, or by the shared obtenerConceptoDetalle helper.
 * setDataSource has to be called before any query, because every query builds its template from
 * that field when it is called.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ConceptoDetalleDao;
import com.obberen.transaccionador.negocio.ConceptoDetalle;
import com.obberen.transaccionador.util.Filtro;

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

/**
 * Its only state is the injected DataSource and the template made by the most recent query call.
 */
public class ConceptoDetalleDaoImpl implements ConceptoDetalleDao {
	
	/**
	 * The SQL text is logged at info level in buscarConceptoDetalle and getLastId, and at debug
	 * level in the other query methods, so what shows up depends on the logger level.
	 */
	private static final Logger log = Logger.getLogger(ConceptoDetalleDaoImpl.class);
	private DataSource dataSource;
	/**
	 * Each query method assigns a new JdbcTemplate over dataSource to this field just before it
	 * uses it, so the field never carries settings from one call to the next.
	 */
	private JdbcTemplate jt;
	
	public void actualizarConceptoDetalle(ConceptoDetalle objeto) {
	}

	public void borrarConceptoDetalle(ConceptoDetalle objeto) {
	}

	public void borrarConceptoDetalle(Long id) {
	}

	/**
	 * The id is joined into the SQL as text, so a null id produces "= null", which matches no row.
	 * queryForObject needs exactly one row: zero or several rows throw Spring's
	 * incorrect-result-size data access exception, so this method does not return null for a
	 * missing id.
	 */
	public ConceptoDetalle buscarConceptoDetalle(Long id) {
		ConceptoDetalle objeto = null;
		
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * ");
		sql.append("FROM T_VIS_TRA_CONCEPTOS_DETALLE");
		sql.append(" WHERE C_ID_CONCEPTO_DETALLE = " + id);

		// The mapper reads typed columns, and getInt/getLong return 0 for SQL NULL, so a null
		// C_PARENT becomes 0 here. Unlike the map-based conversions, it sets idTipoConceptoDetalle
		// but leaves signo and tipo unset.
		RowMapper fila = new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				ConceptoDetalle concDeta = new ConceptoDetalle(); 
				concDeta.setActivo(rs.getString("C_ACTIVO"));
				concDeta.setCtacontabledebe(rs.getString("C_CTACONTABLEDEBE"));
				concDeta.setCtacontablehaber(rs.getString("C_CTACONTABLEHABER"));
				concDeta.setFechavigenciadesde(rs.getTimestamp("C_FECHAVIGENCIADESDE"));
				concDeta.setFechavigenciahasta(rs.getTimestamp("C_FECHAVIGENCIAHASTA"));
				concDeta.setIdConcepto(rs.getInt("C_ID_CONCEPTO"));
				concDeta.setIdConceptoDetalle(rs.getLong("C_ID_CONCEPTO_DETALLE"));
				concDeta.setIdTipoConceptoDetalle(rs.getLong("C_ID_TIPO_CONCEPTO_DET"));
				concDeta.setImpacta(rs.getString("C_IMPACTA"));
				concDeta.setNombre(rs.getString("C_NOMBRE"));
				concDeta.setOrden(rs.getInt("C_ORDEN"));
				concDeta.setParent(rs.getLong("C_PARENT"));
				concDeta.setPrioridad(rs.getLong("C_PRIORIDAD"));
				concDeta.setPrioridadImputacion(rs.getLong("C_PRIORIDAD_IMPUTACION"));

				return concDeta;
			}
		};

		//Mostrando query sql
		log.info("SQL Ejecutado ==> "+sql.toString());
		jt = new JdbcTemplate(dataSource);
		//Ejecutando la sentencia.
		objeto = (ConceptoDetalle)jt.queryForObject(sql.toString(), fila);
		return objeto;
	}

	/**
	 * Returns the largest detail id in the table. For example, with ids 3, 7 and 12 it returns 12.
	 */
	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT MAX(C_ID_CONCEPTO_DETALLE) AS id ");
		sql.append("FROM T_VIS_TRA_CONCEPTOS_DETALLE");

		//Mostrando query sql
		log.info("SQL Ejecutado ==> "+sql.toString());
		jt = new JdbcTemplate(dataSource);
		//Ejecutando la sentencia.
		long id = jt.queryForLong(sql.toString());
		return new Long(id);
	}

	public void grabarConceptoDetalle(ConceptoDetalle objeto) {
	}

	/**
	 * The text from filtro.getSQL() goes straight after the table name. It must therefore be empty
	 * or start with a clause such as WHERE or ORDER BY, and a null filtro throws
	 * NullPointerException.
	 */
	public List listarTodos(Filtro filtro) {
		List lista = new ArrayList();
		
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT * FROM T_VIS_TRA_CONCEPTOS_DETALLE ");
		sql.append(filtro.getSQL());
		
		log.debug("listando todos los filtros detalles");
                //Mostrando query sql
		log.debug("SQL Ejecutado ==> "+sql.toString());
		jt = new JdbcTemplate(dataSource);
		//Ejecutando la sentencia.
		List rows = jt.queryForList(sql.toString());
		Iterator iter = rows.iterator();
		
		while(iter.hasNext())
		{
			Map map = (Map) iter.next();
			ConceptoDetalle conceptoDetalle = new ConceptoDetalle();
			// Numbers go through toString and then the Long or Integer string constructor, so any
			// Number type the driver returns works; for example, a BigDecimal 15 becomes "15" and
			// then 15L. A NULL in any of these columns makes toString throw NullPointerException.
			conceptoDetalle.setIdConceptoDetalle(new Long((map.get("C_ID_CONCEPTO_DETALLE")).toString()));
			conceptoDetalle.setIdConcepto(new Integer((map.get("C_ID_CONCEPTO")).toString()));
			conceptoDetalle.setNombre((map.get("C_NOMBRE")).toString());
			conceptoDetalle.setActivo((map.get("C_ACTIVO")).toString());
			// The cast needs the driver to return java.sql.Timestamp for these columns. A NULL
			// date passes through as null.
			conceptoDetalle.setFechavigenciadesde(((Timestamp)map.get("C_FECHAVIGENCIADESDE")));
			conceptoDetalle.setFechavigenciahasta(((Timestamp)map.get("C_FECHAVIGENCIAHASTA")));
			conceptoDetalle.setOrden(new Integer((map.get("C_ORDEN")).toString()));
			// The two accounting-account columns are the only ones checked for NULL, so they can
			// come back as null instead of throwing.
			if(map.get("C_CTACONTABLEDEBE") != null)
				conceptoDetalle.setCtacontabledebe((map.get("C_CTACONTABLEDEBE")).toString());
			else
				conceptoDetalle.setCtacontabledebe(null);
			if(map.get("C_CTACONTABLEHABER") != null)
				conceptoDetalle.setCtacontablehaber((map.get("C_CTACONTABLEHABER")).toString());
			else
				conceptoDetalle.setCtacontablehaber(null);
			conceptoDetalle.setSigno(new Integer((map.get("C_SIGNO")).toString()));
			conceptoDetalle.setPrioridad(new Long((map.get("C_PRIORIDAD")).toString()));
			conceptoDetalle.setPrioridadImputacion(new Long((map.get("C_PRIORIDAD_IMPUTACION")).toString()));
			conceptoDetalle.setParent(new Long((map.get("C_PARENT")).toString()));
			// This inline conversion sets signo and tipo but never sets idTipoConceptoDetalle;
			// obtenerConceptoDetalle is the one that also fills it.
			conceptoDetalle.setTipo((map.get("C_TIPO")).toString());
			conceptoDetalle.setImpacta((map.get("C_IMPACTA")).toString());
			lista.add(conceptoDetalle);
		}
		return lista;
	}

    /**
     * Entrega todos los conceptos detalles activos y sin padre del concepto
     * y origen
     *
     * @param concepto Denominación del concepto
     * @param origen Tipo de origen
     * @param prioridad Prioridad del concepto detalle, si es 0, no se aplica
     * este filtro
     * @return Lista de ConceptoDetalle correspondientes a los parametros de
     * búsqueda
     */
    public List listarTodos(String concepto, String origen, int prioridad) {
        List lista = new ArrayList();
        StringBuffer sql = new StringBuffer();

        sql.append("SELECT cd.* ");
        sql.append("FROM T_VIS_TRA_CONCEPTOS_DETALLE cd ");
        sql.append("JOIN T_VIS_TRA_CONCEPTOS cc ON cc.C_ID_CONCEPTO = cd.C_ID_CONCEPTO ");
        // The join goes through the origin-concept link table. A detail row therefore comes back
        // once for each linked origin whose description matches the origin pattern.
        sql.append("JOIN T_VIS_TRA_ORIGEN_CONCEPTO oc ON oc.C_ID_CONCEPTO = cc.C_ID_CONCEPTO ");
        sql.append("JOIN T_VIS_TRA_ORIGENES o ON o.C_ID_ORIGENES = oc.C_ID_ORIGENES ");
        // Both descriptions are bound as LIKE parameters, so callers may pass % or _ wildcards. A
        // value without wildcards must match the whole description.
        sql.append(
		"WHERE cc.C_DESCRIPCION like ? and o.C_DESCRIPCION like ? ");
        // The priority is added as a literal only when it is nonzero. For example, 3 appends " and
        // cd.C_PRIORIDAD = 3 ", while 0 leaves priority unfiltered.
        sql.append((prioridad == 0) ? "" : " and cd.C_PRIORIDAD = " + prioridad + " ");
        // Keeps only top-level details, meaning those whose parent column holds 0.
        sql.append(" and C_PARENT = 0 ");
        // LIKE 'S' has no wildcard, so it keeps only rows whose active flag is exactly S.
        sql.append(" and cd.C_ACTIVO like 'S' ");
        // Sorts by priority and then by order within each priority. For example, rows with
        // (priority, order) of (2,1), (1,2) and (1,1) come back as (1,1), (1,2), (2,1).
        sql.append("ORDER BY cd.C_PRIORIDAD, cd.C_ORDEN");

        log.debug("listar todos los conceptos detalles del origen y concepto especificados");

        //Mostrando query sql
        log.debug("SQL Ejecutado ==> " + sql.toString());
        jt = new JdbcTemplate(dataSource);
        //Ejecutando la sentencia.
		List rows = jt.queryForList(sql.toString(), new Object[] { concepto, origen });
		Iterator iter = rows.iterator();
		
		while(iter.hasNext())
		{			
			Map map = (Map) iter.next();
			ConceptoDetalle conceptoDetalle = new ConceptoDetalle();
			conceptoDetalle.setIdConceptoDetalle(new Long((map.get("C_ID_CONCEPTO_DETALLE")).toString()));
			conceptoDetalle.setIdConcepto(new Integer((map.get("C_ID_CONCEPTO")).toString()));
			conceptoDetalle.setNombre((map.get("C_NOMBRE")).toString());
			conceptoDetalle.setActivo((map.get("C_ACTIVO")).toString());
			conceptoDetalle.setFechavigenciadesde(((Timestamp)map.get("C_FECHAVIGENCIADESDE")));
			conceptoDetalle.setFechavigenciahasta(((Timestamp)map.get("C_FECHAVIGENCIAHASTA")));
			conceptoDetalle.setOrden(new Integer((map.get("C_ORDEN")).toString()));
			if(map.get("C_CTACONTABLEDEBE") != null)
				conceptoDetalle.setCtacontabledebe((map.get("C_CTACONTABLEDEBE")).toString());
			else
				conceptoDetalle.setCtacontabledebe(null);
			if(map.get("C_CTACONTABLEHABER") != null)
				conceptoDetalle.setCtacontablehaber((map.get("C_CTACONTABLEHABER")).toString());
			else
				conceptoDetalle.setCtacontablehaber(null);
			conceptoDetalle.setSigno(new Integer((map.get("C_SIGNO")).toString()));
			conceptoDetalle.setPrioridad(new Long((map.get("C_PRIORIDAD")).toString()));
			conceptoDetalle.setPrioridadImputacion(new Long((map.get("C_PRIORIDAD_IMPUTACION")).toString()));
			conceptoDetalle.setParent(new Long((map.get("C_PARENT")).toString()));
			conceptoDetalle.setTipo((map.get("C_TIPO")).toString());
			conceptoDetalle.setImpacta((map.get("C_IMPACTA")).toString());
			lista.add(conceptoDetalle);
		}
		return lista;
	}

    /**
     * Returns the detail rows whose ids are the two ids written into the query. With no ORDER BY,
     * the database decides their order.
     */
    public List listarConceptosDevolucion() {
        List lista = new ArrayList();
        StringBuffer sql = new StringBuffer();
        // If either id is missing from the table, the list is shorter; it is empty if neither id
        // exists.
        sql.append("select * from t_vis_tra_conceptos_detalle where c_id_concepto_detalle in (520,525) ");

        log.debug("SQL Ejecutado ==> " + sql.toString());
        jt = new JdbcTemplate(dataSource);
        //Ejecutando la sentencia.

		List rows = jt.queryForList(sql.toString());
		Iterator iter = rows.iterator();
		
		while(iter.hasNext())
		{			
			Map map = (Map) iter.next();
			ConceptoDetalle conceptoDetalle = new ConceptoDetalle();
			conceptoDetalle.setIdConceptoDetalle(new Long((map.get("C_ID_CONCEPTO_DETALLE")).toString()));
			conceptoDetalle.setIdConcepto(new Integer((map.get("C_ID_CONCEPTO")).toString()));
			conceptoDetalle.setNombre((map.get("C_NOMBRE")).toString());
			conceptoDetalle.setActivo((map.get("C_ACTIVO")).toString());
			conceptoDetalle.setFechavigenciadesde(((Timestamp)map.get("C_FECHAVIGENCIADESDE")));
			conceptoDetalle.setFechavigenciahasta(((Timestamp)map.get("C_FECHAVIGENCIAHASTA")));
			conceptoDetalle.setOrden(new Integer((map.get("C_ORDEN")).toString()));
			if(map.get("C_CTACONTABLEDEBE") != null)
				conceptoDetalle.setCtacontabledebe((map.get("C_CTACONTABLEDEBE")).toString());
			else
				conceptoDetalle.setCtacontabledebe(null);
			if(map.get("C_CTACONTABLEHABER") != null)
				conceptoDetalle.setCtacontablehaber((map.get("C_CTACONTABLEHABER")).toString());
			else
				conceptoDetalle.setCtacontablehaber(null);
			conceptoDetalle.setSigno(new Integer((map.get("C_SIGNO")).toString()));
			conceptoDetalle.setPrioridad(new Long((map.get("C_PRIORIDAD")).toString()));
			conceptoDetalle.setPrioridadImputacion(new Long((map.get("C_PRIORIDAD_IMPUTACION")).toString()));
			conceptoDetalle.setParent(new Long((map.get("C_PARENT")).toString()));
			conceptoDetalle.setTipo((map.get("C_TIPO")).toString());
			conceptoDetalle.setImpacta((map.get("C_IMPACTA")).toString());
			lista.add(conceptoDetalle);
		}
		return lista;
	}
    
    /**
     * Entrega todos los conceptos detalles activos del concepto 
     * 
     * @param concepto Denominación del concepto
     * @return Lista de ConceptoDetalle correspondientes a los parametros de
     * búsqueda
     */
    public List listarTodosDelConcepto(String concepto) {
        List lista = new ArrayList();
        StringBuffer sql = new StringBuffer();

        sql.append("SELECT cd.* ");
        sql.append("FROM T_VIS_TRA_CONCEPTOS_DETALLE cd ");
        sql.append("JOIN T_VIS_TRA_CONCEPTOS cc ON cc.C_ID_CONCEPTO = cd.C_ID_CONCEPTO ");
        sql.append(
		"WHERE cc.C_DESCRIPCION like ?");
        sql.append(" and cd.C_ACTIVO like 'S' ");

        log.debug("listar todos los conceptos detalles del origen y concepto especificados");

        //Mostrando query sql
        log.debug("SQL Ejecutado ==> " + sql.toString());
        jt = new JdbcTemplate(dataSource);
        //Ejecutando la sentencia.

		List rows = jt.queryForList(sql.toString(), new Object[] { concepto });
		Iterator iter = rows.iterator();
		
		while(iter.hasNext())
		{
			Map map = (Map) iter.next();
			ConceptoDetalle conceptoDetalle = new ConceptoDetalle();
			conceptoDetalle.setIdConceptoDetalle(new Long((map.get("C_ID_CONCEPTO_DETALLE")).toString()));
			conceptoDetalle.setIdConcepto(new Integer((map.get("C_ID_CONCEPTO")).toString()));
			conceptoDetalle.setNombre((map.get("C_NOMBRE")).toString());
			conceptoDetalle.setActivo((map.get("C_ACTIVO")).toString());
			conceptoDetalle.setFechavigenciadesde(((Timestamp)map.get("C_FECHAVIGENCIADESDE")));
			conceptoDetalle.setFechavigenciahasta(((Timestamp)map.get("C_FECHAVIGENCIAHASTA")));
			conceptoDetalle.setOrden(new Integer((map.get("C_ORDEN")).toString()));
			if(map.get("C_CTACONTABLEDEBE") != null)
				conceptoDetalle.setCtacontabledebe((map.get("C_CTACONTABLEDEBE")).toString());
			else
				conceptoDetalle.setCtacontabledebe(null);
			if(map.get("C_CTACONTABLEHABER") != null)
				conceptoDetalle.setCtacontablehaber((map.get("C_CTACONTABLEHABER")).toString());
			else
				conceptoDetalle.setCtacontablehaber(null);
			conceptoDetalle.setSigno(new Integer((map.get("C_SIGNO")).toString()));
			conceptoDetalle.setPrioridad(new Long((map.get("C_PRIORIDAD")).toString()));
			conceptoDetalle.setPrioridadImputacion(new Long((map.get("C_PRIORIDAD_IMPUTACION")).toString()));
			conceptoDetalle.setParent(new Long((map.get("C_PARENT")).toString()));
			conceptoDetalle.setTipo((map.get("C_TIPO")).toString());
			conceptoDetalle.setImpacta((map.get("C_IMPACTA")).toString());
			lista.add(conceptoDetalle);
		}
		return lista;
	}     
	

	/**
	 * El metodo dataSource.
	 * @return Devuelve dataSource.
	 */
	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Asigna valor a dataSource.
	 * @param dataSource Asigna a dataSource el valor.
	 */
	public void setDataSource(DataSource dataSource) {
		// Every query reads this field when it is called, so a new DataSource applies to all later
		// queries.
		this.dataSource = dataSource;
	}
        
    /**
     * Matches the concept code exactly, plus a detail type and sign joined in as literals. A null
     * type or sign becomes "= null" and matches nothing, so the method returns null.
     */
    public ConceptoDetalle getConceptoDetalle(String codigoConcepto,Long tipoConceptoDetalle, Integer signo) 
    {
		List lista = new ArrayList();
		StringBuffer sql = new StringBuffer();

		sql.append(" Select det.*  ");
		sql.append(" From T_VIS_TRA_CONCEPTOS con inner join T_VIS_TRA_CONCEPTOS_DETALLE det on det.c_id_concepto = con.c_id_concepto");
		sql.append(" Where con.c_codigo_concepto = ?");
        sql.append(" and det.c_id_tipo_concepto_det = " + tipoConceptoDetalle);
        sql.append(" and det.c_signo = " + signo);
        
        log.debug("SQL Ejecutado ==> "+sql.toString());
        jt = new JdbcTemplate(dataSource);
        //Ejecutando la sentencia.
        
		List rows = jt.queryForList(sql.toString(), new Object[] { codigoConcepto });
		Iterator iter = rows.iterator();
		
		while(iter.hasNext())
		{
			Map map = (Map) iter.next();
			// Each row goes through obtenerConceptoDetalle, so idTipoConceptoDetalle is filled
			// here, unlike in the listing methods.
			lista.add(obtenerConceptoDetalle(map));
		}
		// Only the first row is returned, and null when there are none. With no ORDER BY, the
		// database decides which row comes first when several match.
		if(lista.size() > 0)
			return(ConceptoDetalle)lista.get(0);
		else
			return null;
	}    
    
    /**
     * tipoConceptoDetalle is used as a detail id: the subquery reads that detail's type, and the
     * outer query finds the detail of the given concept code with that type and the given sign.
     * For example, passing 40 takes the type of detail 40.
     */
    public Integer getConceptoDetalleComercio(String codigoConcepto, Integer tipoConceptoDetalle, Integer signo) 
    {
        
        
        StringBuffer sql = new StringBuffer();

        sql.append(" Select det.c_id_concepto_detalle From t_vis_tra_conceptos con inner join t_vis_tra_conceptos_detalle det  ");
        sql.append(" on det.c_id_concepto = con.c_id_concepto ");
        
    
        sql.append(" Where con.c_codigo_concepto = ?");
        sql.append(" and det.c_id_tipo_concepto_det = (select c_id_tipo_concepto_det from t_vis_tra_conceptos_detalle where c_id_concepto_detalle = " + tipoConceptoDetalle + ") ");
        sql.append(" and det.c_signo = " + signo);
        
        jt = new JdbcTemplate(dataSource);
        
        // queryForInt needs exactly one row with one column. No match, or several matches, throws
        // Spring's incorrect-result-size data access exception instead of returning null, and the
        // int result is boxed to Integer.
        return jt.queryForInt(sql.toString(), new Object[] { codigoConcepto });
	    
	}
    
    /**
     * Shared row conversion used by the single-result lookups. It applies the same NULL rules as
     * the inline loops, where only the two account columns may be NULL, and it also sets
     * idTipoConceptoDetalle.
     */
    private ConceptoDetalle obtenerConceptoDetalle(Map map)
    {
    	ConceptoDetalle conceptoDetalle = new ConceptoDetalle();
		conceptoDetalle.setIdConceptoDetalle(new Long((map.get("C_ID_CONCEPTO_DETALLE")).toString()));
		conceptoDetalle.setIdConcepto(new Integer((map.get("C_ID_CONCEPTO")).toString()));
		conceptoDetalle.setNombre((map.get("C_NOMBRE")).toString());
		conceptoDetalle.setActivo((map.get("C_ACTIVO")).toString());
		conceptoDetalle.setFechavigenciadesde(((Timestamp)map.get("C_FECHAVIGENCIADESDE")));
		conceptoDetalle.setFechavigenciahasta(((Timestamp)map.get("C_FECHAVIGENCIAHASTA")));
		conceptoDetalle.setOrden(new Integer((map.get("C_ORDEN")).toString()));
		if(map.get("C_CTACONTABLEDEBE") != null)
			conceptoDetalle.setCtacontabledebe((map.get("C_CTACONTABLEDEBE")).toString());
		else
			conceptoDetalle.setCtacontabledebe(null);
		if(map.get("C_CTACONTABLEHABER") != null)
			conceptoDetalle.setCtacontablehaber((map.get("C_CTACONTABLEHABER")).toString());
		else
			conceptoDetalle.setCtacontablehaber(null);
		conceptoDetalle.setSigno(new Integer((map.get("C_SIGNO")).toString()));
		conceptoDetalle.setPrioridad(new Long((map.get("C_PRIORIDAD")).toString()));
		conceptoDetalle.setPrioridadImputacion(new Long((map.get("C_PRIORIDAD_IMPUTACION")).toString()));
		conceptoDetalle.setParent(new Long((map.get("C_PARENT")).toString()));
		conceptoDetalle.setTipo((map.get("C_TIPO")).toString());
		conceptoDetalle.setImpacta((map.get("C_IMPACTA")).toString());
		// The type column is converted without a NULL check, so a row with no type throws
		// NullPointerException here.
		conceptoDetalle.setIdTipoConceptoDetalle(new Long((map.get("C_ID_TIPO_CONCEPTO_DET")).toString()));
		
		return conceptoDetalle;
    }
    
    /**
     * The concept code and target are bound as parameters and must match exactly, compared with
     * "=", while the detail type is joined in as a literal. The method returns the first matching
     * row, or null when none match.
     */
    public ConceptoDetalle getConceptoDetallePorTarget(String codigoConcepto,Long tipoConceptoDetalle, String target) 
    {
		List lista = new ArrayList();
		StringBuffer sql = new StringBuffer();

		sql.append(" Select det.*  ");
		sql.append(" From T_VIS_TRA_CONCEPTOS con inner join T_VIS_TRA_CONCEPTOS_DETALLE det on det.c_id_concepto = con.c_id_concepto");
		sql.append(" Where con.c_codigo_concepto = ?");
        sql.append(" and det.c_id_tipo_concepto_det = " + tipoConceptoDetalle);
        sql.append(" and det.c_tipo = ?");
        
        log.debug("SQL Ejecutado ==> "+sql.toString());
        jt = new JdbcTemplate(dataSource);
        //Ejecutando la sentencia.
        
		List rows = jt.queryForList(sql.toString(), new Object[] { codigoConcepto, target });
		Iterator iter = rows.iterator();
		
		while(iter.hasNext())
		{
			Map map = (Map) iter.next();
			lista.add(obtenerConceptoDetalle(map));
		}
		if(lista.size() > 0)
			return(ConceptoDetalle)lista.get(0);
		else
			return null;
	}
    
    /**
     * buscaConceptoDetalle is a detail id, not a type: the subquery takes the type of that detail.
     * If no detail has that id, the subquery yields NULL, nothing matches, and the method returns
     * null.
     */
    public ConceptoDetalle getConceptoDetallePorTargetDevolucion(String codigoConcepto,Long buscaConceptoDetalle, String target) 
    {
		List lista = new ArrayList();
		StringBuffer sql = new StringBuffer();

		sql.append(" Select det.*  ");
		sql.append(" From T_VIS_TRA_CONCEPTOS con inner join T_VIS_TRA_CONCEPTOS_DETALLE det on det.c_id_concepto = con.c_id_concepto");
		sql.append(" Where con.c_codigo_concepto = ?");
        // The outer and inner tables have different aliases, det and det1, so the subquery reads
        // the looked-up detail's own row rather than the outer row.
        sql.append(" and det.c_id_tipo_concepto_det = (select det1.c_id_tipo_concepto_det from t_vis_tra_conceptos_detalle det1 where det1.c_id_concepto_detalle = " + buscaConceptoDetalle+")" );
        sql.append(" and det.c_tipo = ?");
        
        log.debug("SQL Ejecutado ==> "+sql.toString());       
        jt = new JdbcTemplate(dataSource);
        //Ejecutando la sentencia.
        
		List rows = jt.queryForList(sql.toString(), new Object[] { codigoConcepto, target });
		Iterator iter = rows.iterator();
		
		while(iter.hasNext())
		{
			Map map = (Map) iter.next();
			lista.add(obtenerConceptoDetalle(map));
		}
		// As in getConceptoDetallePorTarget, the method returns the first row or null. With no
		// ORDER BY, the choice among several matches depends on the database.
		if(lista.size() > 0)
			return(ConceptoDetalle)lista.get(0);
		else
			return null;
	}

	
	
}
