/*
 * Stores and reads merchant current-account movements, the rows of T_VIS_TRA_CTACTE_COMERCIOS,
 * through Spring JdbcTemplate. It covers insert, update and delete, listing by a filter, and
 * summing amounts per concept-detail type for one transaction. Each data-access method builds a
 * new JdbcTemplate from the injected DataSource and stores it in the shared jt field, so
 * setDataSource must be called before any query. grabarCtaCteComercio takes a key from the
 * sequence SEQ_CTACTE_COMERCIO_ID through getIdCtaCteComercio and writes it back into the passed
 * object. listarTodos turns each returned column map into a CtaCteComercio through
 * getCtaCteComercio.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.CtaCteComercioDao;
import com.obberen.transaccionador.negocio.CtaCteComercio;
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

public class CtaCteComercioDaoImpl implements CtaCteComercioDao {

    private static final Logger log = Logger.getLogger(CtaCteComercioDaoImpl.class);

    /**
     * Set only through setDataSource, and read by every method that runs SQL to build its
     * JdbcTemplate.
     */
    private DataSource dataSource;

    /**
     * Replaced at the start of each data-access method and shared by all of them, so its value
     * only matters inside the method that has just assigned it.
     */
    private JdbcTemplate jt;

    /**
     * Actualiza los datos del objeto CtaCteComercio pasado por parametro dentro de la BD
     * @param object
     */
    @Override
    public void actualizarCtaCteComercio(CtaCteComercio object) {
        this.jt = new JdbcTemplate(dataSource);

        StringBuffer sqlUpdate = new StringBuffer(200);

        sqlUpdate.append("UPDATE T_VIS_TRA_CTACTE_COMERCIOS SET ");
        sqlUpdate.append("C_CONTABILIZADO = ?");
        sqlUpdate.append(", C_CTACONTABLEDEBE = ?");
        sqlUpdate.append(", C_CTACONTABLEHABER = ?");
        sqlUpdate.append(", C_FECHA_CONTABLE = ?");
        sqlUpdate.append(", C_FECHA_FACTURACION = ?");
        sqlUpdate.append(", C_FECHA_LOTE = ?");
        sqlUpdate.append(", C_ID_COD_COMERCIO = ?");
        sqlUpdate.append(", C_ID_CONCEPTO_DETALLE = ?");
        sqlUpdate.append(", C_ID_OPERADOR = ?");
        sqlUpdate.append(", C_ID_ORIGEN = ?");
        sqlUpdate.append(", C_ID_PARENT = ?");
        sqlUpdate.append(", C_ID_TRANASCCIONES = ?");
        sqlUpdate.append(", C_IMPORTE = ?");
        sqlUpdate.append(", C_ID_LIQ_COMERCIO = ?");
        sqlUpdate.append(", C_ID_LOTE_COMERCIO = ?");
        sqlUpdate.append(", C_MOTIVO_IMPACTO = ?");
        sqlUpdate.append(", C_NRO_CUOTA = ?");
        sqlUpdate.append(", C_NRO_ORIGEN = ?");
        sqlUpdate.append(", C_SIGNO = ?");
        sqlUpdate.append(", C_TIMESTAMP = ?");
        sqlUpdate.append(", C_CANT_CUOTAS_CLIENTE = ?");
        sqlUpdate.append(", C_PLAN_CUOTA = ?");
        sqlUpdate.append(", C_ESTADO_IMPACTO = ?");
        sqlUpdate.append(", C_ID_CTACTE_PARENT = ?");
        // The key is the last placeholder, so the values array below must list the 24 SET columns
        // in this exact order and then the id.
        sqlUpdate.append(" WHERE C_ID_CTACTE_COMERCIO = ?");


        // Positional binding: element n fills the n-th "?", so adding a column means inserting its
        // getter at the matching position.
        Object[] values = new Object[] {
                    object.getContabilizado(),
                    object.getCtacontabledebe(),
                    object.getCtacontablehaber(),
                    object.getFechaContable(),
                    object.getFechaFacturacion(),
                    object.getFechaLote(),
                    object.getIdCodComercio(),
                    object.getIdConceptoDetalle(),
                    object.getIdOperador(),
                    object.getIdOrigen(),
                    object.getIdParent(),
                    object.getIdTranascciones(),
                    object.getImporte(),
                    object.getIdLiqComercio(),
                    object.getIdLoteComercio(),
                    object.getMotivoImpacto(),
                    object.getNroCuota(),
                    object.getNroOrigen(),
                    object.getSigno(),
                    object.getTimestamp(),
                    object.getCantidadCuotasCliente(),
                    object.getPlan(),
                    object.getEstadoImpacto(),
                    object.getIdCtaCteComercioParent(),

                    object.getIdCtacteComercio()
        };

        log.info("SQL Ejecutado ==> " + sqlUpdate.toString());
        // The affected-row count is ignored, so an id that matches no row changes nothing and
        // raises no error.
        jt.update(sqlUpdate.toString(), values);


    }

    @Override
    public void borrarCtaCteComercio(CtaCteComercio object) {
        // The id is appended as text; a null id produces "= null", which in SQL matches no row.
        String sql = "Delete From T_VIS_TRA_CTACTE_COMERCIOS Where C_ID_CTACTE_COMERCIO = "+object.getIdCtacteComercio() ;
        jt = new JdbcTemplate(dataSource);
        // execute runs the statement with no bound parameters and returns no row count.
        jt.execute(sql);
    }

    @Override
    public void borrarCtaCteComercio(Long id) {

    }

    @Override
    public CtaCteComercio buscarCtaCteComercio(Long id) {
        return null;
    }

    @Override
    public synchronized Long getLastId() {
        jt = new JdbcTemplate(dataSource);
        long id = jt.queryForLong("Select SEQ_CTACTE_COMERCIO_ID.nextval From dual");
        this.notifyAll();
        return new Long(id);
    }

    @Override
    public synchronized void grabarCtaCteComercio(CtaCteComercio object) {
        jt = new JdbcTemplate(dataSource);

        StringBuffer sqlInsert = new StringBuffer(200);

        sqlInsert.append("INSERT INTO T_VIS_TRA_CTACTE_COMERCIOS (");
        sqlInsert.append("C_ID_CTACTE_COMERCIO");
        sqlInsert.append(", C_CONTABILIZADO");
        sqlInsert.append(", C_CTACONTABLEDEBE");
        sqlInsert.append(", C_CTACONTABLEHABER");
        sqlInsert.append(", C_FECHA_CONTABLE");
        sqlInsert.append(", C_FECHA_FACTURACION");
        sqlInsert.append(", C_FECHA_LOTE");
        sqlInsert.append(", C_ID_COD_COMERCIO");
        sqlInsert.append(", C_ID_CONCEPTO_DETALLE");
        sqlInsert.append(", C_ID_OPERADOR");
        sqlInsert.append(", C_ID_ORIGEN");
        sqlInsert.append(", C_ID_PARENT");
        sqlInsert.append(", C_ID_TRANASCCIONES");
        sqlInsert.append(", C_IMPORTE");
        sqlInsert.append(", C_ID_LIQ_COMERCIO");
        sqlInsert.append(", C_ID_LOTE_COMERCIO");
        sqlInsert.append(", C_MOTIVO_IMPACTO");
        sqlInsert.append(", C_NRO_CUOTA");
        sqlInsert.append(", C_NRO_ORIGEN");
        sqlInsert.append(", C_SIGNO");
        sqlInsert.append(", C_TIMESTAMP");
        sqlInsert.append(", C_CANT_CUOTAS_CLIENTE");
        sqlInsert.append(", C_PLAN_CUOTA");
        sqlInsert.append(", C_ESTADO_IMPACTO");
        sqlInsert.append(", C_ID_CTACTE_PARENT");
        sqlInsert.append(") ");

        // 25 placeholders, one for each column listed above, C_ID_CTACTE_COMERCIO first.
        sqlInsert.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");


        // The key is drawn before the insert and stored in the object, so the caller sees the new
        // id afterwards; if the insert then fails, the object still carries that id and the
        // sequence number is spent.
        object.setIdCtacteComercio(new Long(getIdCtaCteComercio()));

        // Same order as the column list: the fresh id first, then the 24 fields in the order the
        // update statement uses.
        Object[] values = new Object[] {
                  object.getIdCtacteComercio(),
                  object.getContabilizado(),
                  object.getCtacontabledebe(),
                  object.getCtacontablehaber(),
                  object.getFechaContable(),
                  object.getFechaFacturacion(),
                  object.getFechaLote(),
                  object.getIdCodComercio(),
                  object.getIdConceptoDetalle(),
                  object.getIdOperador(),
                  object.getIdOrigen(),
                  object.getIdParent(),
                  object.getIdTranascciones(),
                  object.getImporte(),
                  object.getIdLiqComercio(),
                  object.getIdLoteComercio(),
                  object.getMotivoImpacto(),
                  object.getNroCuota(),
                  object.getNroOrigen(),
                  object.getSigno(),
                  object.getTimestamp(),
                  object.getCantidadCuotasCliente(),
                  object.getPlan(),
                  object.getEstadoImpacto(),
                  object.getIdCtaCteComercioParent()
            };

        log.info("SQL Ejecutado ==> " + sqlInsert.toString());
        jt.update(sqlInsert.toString(), values);
    }

    @Override
    public synchronized void grabarCtaCteComercioReverso(CtaCteComercio object) {
        jt = new JdbcTemplate(dataSource);

        StringBuffer sqlInsert = new StringBuffer(200);

        sqlInsert.append("INSERT INTO T_VIS_TRA_CTACTE_COMERCIOS_REV (");
        sqlInsert.append("C_ID_CTACTE_COMERCIO");
        sqlInsert.append(", C_CONTABILIZADO");
        sqlInsert.append(", C_CTACONTABLEDEBE");
        sqlInsert.append(", C_CTACONTABLEHABER");
        sqlInsert.append(", C_FECHA_CONTABLE");
        sqlInsert.append(", C_FECHA_FACTURACION");
        sqlInsert.append(", C_FECHA_LOTE");
        sqlInsert.append(", C_ID_COD_COMERCIO");
        sqlInsert.append(", C_ID_CONCEPTO_DETALLE");
        sqlInsert.append(", C_ID_OPERADOR");
        sqlInsert.append(", C_ID_ORIGEN");
        sqlInsert.append(", C_ID_PARENT");
        sqlInsert.append(", C_ID_TRANASCCIONES");
        sqlInsert.append(", C_IMPORTE");
        sqlInsert.append(", C_ID_LIQ_COMERCIO");
        sqlInsert.append(", C_ID_LOTE_COMERCIO");
        sqlInsert.append(", C_MOTIVO_IMPACTO");
        sqlInsert.append(", C_NRO_CUOTA");
        sqlInsert.append(", C_NRO_ORIGEN");
        sqlInsert.append(", C_SIGNO");
        sqlInsert.append(", C_TIMESTAMP");
        sqlInsert.append(") ");

        // 21 placeholders, matching the 21 columns and the 21 values below.
        sqlInsert.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        Object[] values = new Object[] {
                  object.getIdCtacteComercio(),
                  object.getContabilizado(),
                  object.getCtacontabledebe(),
                  object.getCtacontablehaber(),
                  object.getFechaContable(),
                  object.getFechaFacturacion(),
                  object.getFechaLote(),
                  object.getIdCodComercio(),
                  object.getIdConceptoDetalle(),
                  object.getIdOperador(),
                  object.getIdOrigen(),
                  object.getIdParent(),
                  object.getIdTranascciones(),
                  object.getImporte(),
                  object.getIdLiqComercio(),
                  object.getIdLoteComercio(),
                  object.getMotivoImpacto(),
                  object.getNroCuota(),
                  object.getNroOrigen(),
                  object.getSigno(),
                  object.getTimestamp()
           };

        log.info("SQL Ejecutado ==> " + sqlInsert.toString());
        jt.update(sqlInsert.toString(), values);
    }

    @Override
    public List listarTodos(Filtro filtro) {
        List result = new ArrayList();

        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT * ");
        sql.append("FROM T_VIS_TRA_CTACTE_COMERCIOS");
        // The filter text is appended right after the table name with no space, so it must start
        // with a space, e.g. " WHERE C_ID_OPERADOR = 5". A null filtro throws NullPointerException
        // here.
        sql.append(filtro.getSQL());

        log.info("SQL Ejecutado ==> " + sql.toString());

        jt = new JdbcTemplate(dataSource);

        // Each element is a Map of one row keyed by column name, which getCtaCteComercio reads.
        List rows = jt.queryForList(sql.toString());

        Iterator iter = rows.iterator();
        while(iter.hasNext()){
            Map map = (Map)iter.next();
            result.add(this.getCtaCteComercio(map));
        }

        return result;
    }

    /**
     * Reads columns by upper-case name; toUpperCase on these literals leaves them unchanged.
     * Numbers are rebuilt by parsing toString(), e.g. a numeric 12 becomes Integer 12, while a
     * value like "12.5" read into an Integer throws NumberFormatException. Nullable columns map to
     * null. C_ID_CTACTE_COMERCIO, C_ID_OPERADOR, C_IMPORTE, C_NRO_CUOTA and C_SIGNO are parsed
     * without a check, so a null in any of them throws NullPointerException.
     */
    private CtaCteComercio getCtaCteComercio(Map map) {
        CtaCteComercio ctaCteComercio = new CtaCteComercio();

        // C_CANT_CUOTAS is not among the inserted or updated columns; if the map has no such key,
        // get returns null and the field stays null.
        ctaCteComercio.setCantCuotas( ( (map.get("C_CANT_CUOTAS".toUpperCase())) == null? null : new Integer( map.get("C_CANT_CUOTAS".toUpperCase()).toString()) ) );
        ctaCteComercio.setCantidadCuotasCliente( ( (map.get("C_CANT_CUOTAS_CLIENTE".toUpperCase())) == null? null : new Integer( map.get("C_CANT_CUOTAS_CLIENTE".toUpperCase()).toString()) ) );
        ctaCteComercio.setContabilizado( ( (map.get("C_CONTABILIZADO"))== null? null : map.get("C_CONTABILIZADO".toUpperCase()).toString() ) );
        ctaCteComercio.setCtacontabledebe( ( (map.get("C_CTACONTABLEDEBE"))== null? null : map.get("C_CTACONTABLEDEBE".toUpperCase()).toString() ) );
        ctaCteComercio.setCtacontablehaber( ( (map.get("C_CTACONTABLEHABER"))== null? null : map.get("C_CTACONTABLEHABER".toUpperCase()).toString() ) );
        ctaCteComercio.setEstadoImpacto( ( (map.get("C_ESTADO_IMPACTO"))== null? null : map.get("C_ESTADO_IMPACTO".toUpperCase()).toString() ) );
        // Dates are cast straight to Timestamp, so a column value of another type throws
        // ClassCastException.
        ctaCteComercio.setFechaContable( (Timestamp) map.get("C_FECHA_CONTABLE".toUpperCase()) );
        ctaCteComercio.setFechaFacturacion( ( (map.get("C_FECHA_FACTURACION".toUpperCase())) == null? null : (Timestamp) map.get("C_FECHA_FACTURACION".toUpperCase()) ) );
        ctaCteComercio.setFechaLote( (map.get("C_FECHA_LOTE".toUpperCase())) == null? null : (Timestamp) map.get("C_FECHA_LOTE".toUpperCase()) );
        ctaCteComercio.setIdCodComercio( ( (map.get("C_ID_COD_COMERCIO".toUpperCase())) == null? null : new Long( map.get("C_ID_COD_COMERCIO".toUpperCase()).toString()) ) );
        ctaCteComercio.setIdConceptoDetalle( ( (map.get("C_ID_CONCEPTO_DETALLE".toUpperCase())) == null? null : new Integer( map.get("C_ID_CONCEPTO_DETALLE".toUpperCase()).toString()) ) );
        ctaCteComercio.setIdCtacteComercio( new Long( map.get("C_ID_CTACTE_COMERCIO".toUpperCase()).toString()) );
        ctaCteComercio.setIdLiqComercio( ( (map.get("C_ID_LIQ_COMERCIO".toUpperCase())) == null? null : new Long( map.get("C_ID_LIQ_COMERCIO".toUpperCase()).toString()) ) );
        ctaCteComercio.setIdLoteComercio( ( (map.get("C_ID_LOTE_COMERCIO".toUpperCase())) == null? null : new Long( map.get("C_ID_LOTE_COMERCIO".toUpperCase()).toString()) ) );
        ctaCteComercio.setIdOperador( new Long( map.get("C_ID_OPERADOR".toUpperCase()).toString()) );
        ctaCteComercio.setIdOrigen( ( (map.get("C_ID_ORIGEN".toUpperCase())) == null? null : new Long( map.get("C_ID_ORIGEN".toUpperCase()).toString()) ) );
        ctaCteComercio.setIdParent( ( (map.get("C_ID_PARENT".toUpperCase())) == null? null : new Long( map.get("C_ID_PARENT".toUpperCase()).toString()) ) );
        ctaCteComercio.setIdTranascciones( ( (map.get("C_ID_TRANASCCIONES".toUpperCase())) == null? null : new Long( map.get("C_ID_TRANASCCIONES".toUpperCase()).toString()) ) );
        // Building BigDecimal from the text keeps the exact scale, e.g. "150.75" stays 150.75
        // without floating-point rounding.
        ctaCteComercio.setImporte( new BigDecimal( map.get("C_IMPORTE".toUpperCase()).toString() ) );
        ctaCteComercio.setMotivoImpacto( ( (map.get("C_MOTIVO_IMPACTO".toUpperCase())) == null? null : new Long( map.get("C_MOTIVO_IMPACTO".toUpperCase()).toString()) ) );
        ctaCteComercio.setNroCuota( new Integer( map.get("C_NRO_CUOTA".toUpperCase()).toString() ) );
        ctaCteComercio.setNroOrigen( ( (map.get("C_NRO_ORIGEN"))== null? null : map.get("C_NRO_ORIGEN".toUpperCase()).toString() ) );
        ctaCteComercio.setPlan( ( (map.get("C_PLAN_CUOTA".toUpperCase())) == null? null : new Integer( map.get("C_PLAN_CUOTA".toUpperCase()).toString()) ) );
        ctaCteComercio.setSigno( new Integer( map.get("C_SIGNO".toUpperCase()).toString()) );
        ctaCteComercio.setTimestamp( (Timestamp) map.get("C_TIMESTAMP".toUpperCase()) );
        ctaCteComercio.setIdCtaCteComercioParent( ( (map.get("C_ID_CTACTE_PARENT".toUpperCase())) == null? null : new Long( map.get("C_ID_CTACTE_PARENT".toUpperCase()).toString()) ) );

        return ctaCteComercio;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Called by the container or caller before use; every query method depends on this value.
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Same sequence query as getLastId but without synchronization; each call consumes one value,
     * and grabarCtaCteComercio uses it for the new key.
     */
    protected Long getIdCtaCteComercio() {
        jt = new JdbcTemplate(dataSource);
        long id = jt.queryForLong("Select SEQ_CTACTE_COMERCIO_ID.nextval From dual");
        return id;
    }

    @Override
    public HashMap<String, Object> getItemSumarizadosPorTipoComercios(
            Long idTransaccion) {
            HashMap<String, Object> result = new HashMap<String, Object>();

            StringBuffer sql = new StringBuffer(100);
            sql.append(" SELECT DET.C_ID_TIPO_CONCEPTO_DET conceptoDetalle, SUM(cta.C_IMPORTE) valor ");
            sql.append(" FROM T_VIS_TRA_CTACTE_COMERCIOS CTA JOIN T_VIS_TRA_CONCEPTOS_DETALLE DET ON cta.c_id_concepto_detalle = det.c_id_concepto_detalle ");
            // The id is appended as text; a null id produces "= null", which matches no row and
            // gives an empty map.
            sql.append(" WHERE CTA.C_ID_TRANASCCIONES = " + idTransaccion);
            sql.append(" GROUP BY DET.C_ID_TIPO_CONCEPTO_DET ");
            sql.append(" ORDER BY DET.C_ID_TIPO_CONCEPTO_DET ");

            log.info("SQL Ejecutado ==> " + sql.toString());

            jt = new JdbcTemplate(dataSource);

            List rows = jt.queryForList(sql.toString());

            Iterator iter = rows.iterator();
            while(iter.hasNext()){
                Map map = (Map)iter.next();
                // The aliases are read in upper case. The result is a HashMap, so the ORDER BY
                // order is not kept. A null type id in a group throws NullPointerException at
                // toString, and the sum is converted to Double through its text.
                result.put(map.get("CONCEPTODETALLE").toString(), new Double (map.get("VALOR").toString()));
            }

        return result;
    }


}
