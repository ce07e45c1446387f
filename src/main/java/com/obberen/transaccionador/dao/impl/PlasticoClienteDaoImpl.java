/*
 * Reads and updates card records linked to clients through Spring's JdbcTemplate, which each
 * querying method rebuilds from the injected DataSource. listarTodos and buscarPlastico turn row
 * maps into PlasticoCliente objects, while buscarPlasticoPorCliente loads the single card in state
 * 1 for a client. validarDenunciaPlastico chains the ClienteDao lookup, that single-card lookup
 * and actualizarEstadoDenunciaPlastico. That last method moves the card to state 2 and place 5,
 * then appends a history row. The DataSource and the ClienteDao must both be set before these
 * methods are called.
 */
package com.obberen.transaccionador.dao.impl;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.dao.PlasticoClienteDao;
import com.obberen.transaccionador.exception.ClienteException;
import com.obberen.transaccionador.exception.PlasticoClienteException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.util.Filtro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class PlasticoClienteDaoImpl implements PlasticoClienteDao {
	private static final Logger log = Logger.getLogger(PlasticoClienteDaoImpl.class);
	private DataSource dataSource;
	/**
	 * Shared by all query methods on this instance and reassigned at the start of each one, so it
	 * only ever holds the template of the most recent call.
	 */
	private JdbcTemplate jt;
	/**
	 * Used only by validarDenunciaPlastico to resolve the client from document number and birth
	 * date.
	 */
	ClienteDao clienteDao;

	public ClienteDao getClienteDao() {
		return clienteDao;
	}

	public void setClienteDao(ClienteDao clienteDao) {
		this.clienteDao = clienteDao;
	}

	public void actualizarPlasticoCliente(PlasticoCliente object) {

	}

	public void borrarPlasticoCliente(Long id) {

	}

	public void borrarPlasticoCliente(PlasticoCliente object) {

	}

	public PlasticoCliente buscarPlasticoCliente(Long id) {
		return null;
	}

	public Long getLastId() {
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT MAX(C_ID_PLASTICOCLIENTE) id ");
		sql.append("FROM T_VIS_TRA_PLASTICOSCLIENTES");
		log.info("SQL Ejecutado ==> "+sql.toString());
		jt = new JdbcTemplate(dataSource);
		// MAX returns SQL NULL on an empty table, which queryForLong turns into 0, so the result
		// is then 0 rather than null.
		long id = jt.queryForLong(sql.toString());
		return new Long(id); 
	}

	public void grabarPlasticoCliente(PlasticoCliente object) {

	}

	/**
	 * The filter text is appended directly after the last join with no separating space, so
	 * filtro.getSQL() must begin with its own space before any WHERE or ORDER BY clause.
	 */
	public List listarTodos(Filtro filtro) {
		List result = new ArrayList();
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT plaCli.c_id_plasticocliente, plaCli.c_id_cliente, plaCli.c_numero, plaCli.c_pin,");
		sql.append("plaCli.c_vigencia_desde, plaCli.c_vigencia_hasta, plaCli.c_ultimamodif, plaCli.c_id_operador, ");
		sql.append("plaCli.c_observacion, plaCli.c_codigo_seguridad, plaCli.c_fechaembozo, plaCli.c_fechaestado, ");
		sql.append("pla.c_descripcion c_estado, plaCli.c_id_lugarplastico, plaCli.c_cliente, plaCli.c_nro_adicional, ");
		sql.append("cli.c_id_titular ");
		sql.append("FROM t_vis_tra_plasticosclientes plaCli ");
		sql.append("inner join t_vis_tra_plasticosestados pla on pla.c_id_plasticoestado = plaCli.c_id_estadoplastico ");
		sql.append("inner join t_vis_tra_clientes cli on cli.c_id_cliente = plaCli.c_id_cliente");

		sql.append(filtro.getSQL());
		
		log.info("SQL Ejecutado ==> "+sql.toString());
		jt = new JdbcTemplate(dataSource);
		List rows = jt.queryForList(sql.toString());
		Iterator iter = rows.iterator();

		while (iter.hasNext()) {
			// Each value is read by its upper-case column label; C_ESTADO is the alias for the
			// state description taken from the joined states table, not the numeric state id.
			Map map = (Map) iter.next();
			PlasticoCliente plasticoCliente = new PlasticoCliente();
			// Every value goes through toString before parsing, so a NULL in any unguarded column
			// throws NullPointerException and aborts the whole listing; only the start date and
			// the holder id are guarded.
			plasticoCliente.setIdPlasticocliente(
					new Long(map.get("C_ID_PLASTICOCLIENTE".toUpperCase()).toString())
				);
			plasticoCliente.setEstado(map.get("C_ESTADO".toUpperCase()).toString());
			plasticoCliente.setIdCliente(new Integer(map.get("C_ID_CLIENTE".toUpperCase()).toString()));
			plasticoCliente.setEstado(map.get("C_ESTADO".toUpperCase()).toString());
			plasticoCliente.setIdOperador(new Long(map.get("C_ID_OPERADOR".toUpperCase()).toString()));
			plasticoCliente.setNumero(map.get("C_NUMERO".toUpperCase()).toString());
			plasticoCliente.setPin(new Long(map.get("C_PIN".toUpperCase()).toString()));
			// A null start date is tolerated: the NullPointerException is swallowed and
			// vigenciaDesde keeps whatever default PlasticoCliente gives it.
			try{
				plasticoCliente.setVigenciaDesde(map.get("C_VIGENCIA_DESDE".toUpperCase()).toString());
			}catch (NullPointerException e) {
			}
			plasticoCliente.setVigenciaHasta(map.get("C_VIGENCIA_HASTA".toUpperCase()).toString());
			// The holder id falls back to 0 when the column is null or when parsing fails for any
			// reason, so a card whose client has no holder gets idTitular 0.
			try{
				log.debug("antes de buscar el titular");
				if (map.get("C_ID_TITULAR")!= null) 
					plasticoCliente.setIdTitular(new Long(map.get("C_ID_TITULAR").toString()));
				else plasticoCliente.setIdTitular(new Long(0));
				log.debug("adespues de buscar el titular");
			}catch (NullPointerException e) {
				plasticoCliente.setIdTitular(new Long(0));
			}catch(Exception e){
				e.printStackTrace();
				plasticoCliente.setIdTitular(new Long(0));
			}
			result.add(plasticoCliente);
		}

		return result;
	}
	
	/**
	 * Metodo que realiza busqueda del Plastico asociado al titular
	 * @param nroTarjeta (numero de Tarjeta)
	 * @param codSeguridad(numero de Codigo de Seguridad)
	 * @param nroDoc(numero de Documento del Titular)
	 * @return
	 */
	public PlasticoCliente buscarPlastico(String nroTarjeta,String codSeguridad,String nroDoc) {
		// Stays null unless at least one row matches, which is how the method signals "not found"
		// at the end.
		List result = null;
		List params = new ArrayList();
		StringBuffer sql = new StringBuffer(100);
		sql.append(" SELECT PLASTICO.* ");
		sql.append(" FROM T_VIS_TRA_PLASTICOSCLIENTES PLASTICO, T_VIS_TRA_CLIENTES CLIENTE, T_VIS_EVA_INDIVIDUOS INDIVIDUO ");
		sql.append(" WHERE PLASTICO.C_ID_CLIENTE = CLIENTE.C_ID_CLIENTE");
		sql.append(" AND CLIENTE.C_ID_INDIVIDUO = INDIVIDUO.C_ID_INDIVIDUO");
		// Only cards in state 1 are matched; the card number and security code are bound as
		// parameters, not concatenated.
		sql.append(" AND PLASTICO.C_ID_ESTADOPLASTICO = 1");
		sql.append(" AND PLASTICO.C_NUMERO = ?");
		params.add(nroTarjeta);
		sql.append(" AND PLASTICO.C_CODIGO_SEGURIDAD= ?");
		params.add(codSeguridad);
		// When nroDoc is null the document condition is dropped, so the match rests on card number
		// and security code alone.
		if (nroDoc != null ){
			sql.append(" AND INDIVIDUO.C_NRO_DOCUMENTO = ?");
			params.add(nroDoc);
		}
		// One VARCHAR type per placeholder, so the array is 2 long without a document and 3 long
		// with one, matching params.
		int[] types = new int[params.size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = Types.VARCHAR;
		}
		log.info("SQL Ejecutado ==> "+sql.toString());
		jt = new JdbcTemplate(dataSource);
		List rows = jt.queryForList(sql.toString(), params.toArray(), types);
		Iterator iter = rows.iterator();
		

		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			PlasticoCliente plasticoCliente = new PlasticoCliente();
			plasticoCliente.setIdPlasticocliente(new Long(map.get("C_ID_PLASTICOCLIENTE".toUpperCase()).toString()));
			plasticoCliente.setIdEstado(new Long(map.get("C_ID_ESTADOPLASTICO").toString()));
			plasticoCliente.setIdCliente(new Integer(map.get("C_ID_CLIENTE".toUpperCase()).toString()));
			plasticoCliente.setIdOperador(new Long(map.get("C_ID_OPERADOR".toUpperCase()).toString()));
			plasticoCliente.setNumero(map.get("C_NUMERO".toUpperCase()).toString());
			plasticoCliente.setPin(new Long(map.get("C_PIN".toUpperCase()).toString()));
			// Stored as the string form of whatever object the driver returned for the column.
			plasticoCliente.setUltimamodif(map.get("C_ULTIMAMODIF".toUpperCase()).toString());
			try{
				plasticoCliente.setVigenciaDesde(map.get("C_VIGENCIA_DESDE".toUpperCase()).toString());
			}catch (NullPointerException e) {
			}
			plasticoCliente.setVigenciaHasta(map.get("C_VIGENCIA_HASTA".toUpperCase()).toString());
			// The list is recreated for each row, so if several rows match only the last one
			// survives and get(0) returns it.
			result = new ArrayList();	
			result.add(plasticoCliente);
		}
		if (result != null ) return (PlasticoCliente)result.get(0);
		return null;
	}
	
	/**
	 * Valida denuncia de Plasticos (Tarjetas Asociadas al Cliente)
	 * Este metodo no devuelve excepcion,solamente otorga un log
	 * @param nroDoc
	 * @param fechaNac
	 * @return String(1 o 0)
	 */
	public String validarDenunciaPlastico(String nroDoc,String fechaNac){
		String respuesta = "0";
		Cliente cliente = null;
		PlasticoCliente plasticoCliente = null;
		try {
			cliente = clienteDao.buscarCliente(nroDoc,fechaNac);
			if(cliente != null){
				try {
					plasticoCliente = buscarPlasticoPorCliente(cliente.getIdCliente());
					if(plasticoCliente != null){
						actualizarEstadoDenunciaPlastico(plasticoCliente.getIdPlasticocliente());
						respuesta = "1";
					}
				} catch (PlasticoClienteException e) {
					log.error(e.getMessage(), e);
				}
			}
		} catch (ClienteException e) {
			log.error(e.getMessage(),e);
		}
		return respuesta;
	}
	
	/**
	 * Metodo para realizar busqueda de Tarjeta(Plastico) que este asociada al Cliente
	 * @param idCliente(Numero de ID de Cliente)
	 * @return PlasticoCliente
	 */
	public PlasticoCliente buscarPlasticoPorCliente(final Integer idCliente) throws PlasticoClienteException{
		PlasticoCliente result = null;
		StringBuffer sql = new StringBuffer(100);
		sql.append(" SELECT PLASTICO.*");
		sql.append(" FROM T_VIS_TRA_PLASTICOSCLIENTES PLASTICO, T_VIS_TRA_PLASTICOSESTADOS PLASTICOESTADO");
		sql.append(" WHERE PLASTICO.C_ID_ESTADOPLASTICO=PLASTICOESTADO.C_ID_PLASTICOESTADO");
		sql.append(" AND PLASTICO.C_ID_CLIENTE=" + idCliente + " AND C_ID_ESTADOPLASTICO = 1");
		
		// Only the card id and state id are mapped; the other fields stay unset, which suffices
		// for validarDenunciaPlastico since it uses only the id.
		RowMapper mapper = new RowMapper(){
			public Object mapRow(ResultSet rs,int rowNum) throws SQLException{
				PlasticoCliente plasticoCliente = new PlasticoCliente();
				plasticoCliente.setIdPlasticocliente(new Long(rs.getLong("C_ID_PLASTICOCLIENTE")));
				plasticoCliente.setIdEstado(new Long(rs.getLong("C_ID_ESTADOPLASTICO")));
				
				return plasticoCliente;
			}
		};
		
		log.info("SQL Ejecutado ==> "+sql.toString());
		jt = new JdbcTemplate(dataSource);
		try{
			// EmptyResultDataAccessException is a subclass of
			// IncorrectResultSizeDataAccessException, so it must be caught first or the empty case
			// would be reported as a duplicate.
			result = (PlasticoCliente) jt.queryForObject(sql.toString(),mapper);
		}catch (EmptyResultDataAccessException e){
			log.warn("No existe Ninguna Tarjeta para el Cliente con Id: " + idCliente);
			throw new PlasticoClienteException("No existe Ninguna Tarjeta para el Cliente con Id: " + idCliente);
		}catch (IncorrectResultSizeDataAccessException e){
			log.warn("Hay mas de una Tarjeta activa para el Cliente con Id: " + idCliente);
			throw new PlasticoClienteException("Hay mas de una Tarjeta activa para el Cliente con Id: " + idCliente);
		}
		return result;
		
	}
	
	/**
	 * Metodo para realizar actualizacion de datos del Plastico Asociado al Cliente
	 * @param idPlasticoCliente 
	 */
	public void actualizarEstadoDenunciaPlastico(Long idPlasticoCliente){
		StringBuffer sql = new StringBuffer(100);
		jt = new JdbcTemplate(dataSource);
		
		//Actualizar Estado en Tabla T_VIS_TRA_PLASTICOSCLIENTES
		String sqlUpdate=  "Update T_VIS_TRA_PLASTICOSCLIENTES Set c_ultimamodif = " +
				Filtro.getTO_DATE(new Timestamp(new Date().getTime())) + " , " +
				"c_fechaestado = " + Filtro.getTO_DATE(new Timestamp(new Date().getTime())) + ", " +
				" c_id_estadoplastico = 2, C_ID_LUGARPLASTICO = 5 " +
				" Where c_id_plasticocliente = " + idPlasticoCliente;
		// Sets the last-modified and state dates to the current time, using SQL date expressions
		// built by Filtro.getTO_DATE, and moves the card to state 2 and place 5.
		jt.execute(sqlUpdate);
		
		//Obtener Valor Maximo de ID Historico
		String sqlMaxHistorico = "Select nvl(max(C_ID_PLASTICOHISTORICO),0) From T_VIS_TRA_PLASTICOSHISTORICO"; 
		// nvl makes an empty history table yield 0, so the first row gets id 1; if the maximum is
		// 41, the new row gets 42.
		Long maxHistorico = jt.queryForLong(sqlMaxHistorico);
		maxHistorico = maxHistorico + 1;
		
		//Insertar en tabla Historica el Cambio de Estado
		String sqlInsert =  "Insert into T_VIS_TRA_PLASTICOSHISTORICO " +
				"(C_FECHAESTADO,C_ID_OPERADOR,C_ID_PLASTICOESTADO,C_ID_PLASTICOHISTORICO," +
				"C_ID_PLASTICOLUGAR,C_ID_PLASTICOSCLIENTES)" +
				"values (" + Filtro.getTO_DATE(new Timestamp(new Date().getTime())) + ", " +
				 "0,"  +
				 "2," +
				 maxHistorico  + "," +
				 "5," +
				 idPlasticoCliente + ")";
		// The history row repeats the state 2 and place 5 just written to the card, with operator
		// 0 and the card id as its link.
		jt.execute(sqlInsert);
		
		log.info("SQL Ejecutado ==> "+sql.toString());
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Must be set before any query method runs, since each one builds its JdbcTemplate from this
	 * field.
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
