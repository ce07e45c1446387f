/*
 * Queries T_VIS_TRA_ORIGEN_CONCEPTO through Spring JdbcTemplate. It answers whether an
 * origin/concept pair generates an authorization code, and what the highest stored id is. Each
 * query builds a new JdbcTemplate from the injected DataSource into the shared jt field, so
 * setDataSource must be called first.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.OrigenConceptoDao;
import com.obberen.transaccionador.negocio.OrigenConcepto;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

public class OrigenConceptoDaoImpl implements OrigenConceptoDao {

    private static final Logger log = Logger.getLogger(OrigenConceptoDaoImpl.class);

    private DataSource dataSource;
    private JdbcTemplate jt;

    @Override
    public void actualizarOrigenConcepto(OrigenConcepto object) {

    }

    @Override
    public void borrarOrigenConcepto(Long id) {

    }

    @Override
    public void borrarOrigenConcepto(OrigenConcepto object) {

    }

    @Override
    public OrigenConcepto buscarOrigenConcepto(Long id) {
        return null;
    }

    @Override
    public boolean generarCodigoAutorizacion(String concepto, String origen) throws Exception {
        boolean result = false;

        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT oc.C_GENERA_COD_AUTORIZACION ");
        buffer.append("FROM T_VIS_TRA_ORIGEN_CONCEPTO oc ");
        buffer.append("JOIN T_VIS_TRA_CONCEPTOS co ON oc.C_ID_CONCEPTO = co.C_ID_CONCEPTO ");
        buffer.append("JOIN T_VIS_TRA_ORIGENES o ON o.C_ID_ORIGENES = oc.C_ID_ORIGENES ");
        buffer.append("WHERE co.C_DESCRIPCION like ? and ");
        buffer.append("o.C_DESCRIPCION like ? ");

        log.info("SQL Ejecutado ==> " + buffer.toString());
        log.debug("SQL Ejecutado ==> " + buffer.toString());

        jt = new JdbcTemplate(dataSource);

        try{
            // A null flag value throws NullPointerException at equals, since the comparison is
            // called on the returned string.
            result = jt.queryForObject(buffer.toString(), new Object[] {concepto, origen}, String.class).equals("H");
        } catch (EmptyResultDataAccessException e) {
            log.debug("No existe Ningun registro de Origen Concepto con Origen = " + origen + " y Concepto = " + concepto);
            throw new Exception ("No existe Ningun registro de Origen Concepto con Origen = " + origen + " y Concepto = " + concepto);
        }

        return result;
    }

    @Override
    public Long getLastId() {
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT MAX(C_ID_ORIGENCONCEPTO) AS id ");
        sql.append("FROM T_VIS_TRA_ORIGEN_CONCEPTO");

        log.info("SQL Ejecutado ==> " + sql.toString());

        jt = new JdbcTemplate(dataSource);

        long id = jt.queryForLong(sql.toString());

        return new Long(id);
    }

    @Override
    public void grabarOrigenConcepto(OrigenConcepto object) {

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



}
