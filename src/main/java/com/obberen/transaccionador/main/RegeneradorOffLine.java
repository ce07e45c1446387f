package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.negocio.Contexto;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.service.TransaccionService;
import com.obberen.transaccionador.util.Origen;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**     
 * Este es el ejecutador del Regenerador de Off Line 
 * 
 * DESCRIPTION: Sistema Transaccionador - 
 */
public class RegeneradorOffLine {

	/**
	 * Holds only static methods, so the class is never instantiated.
	 */
	private RegeneradorOffLine(){
		
	}
	
	/**
	 * Regenerates the current-account movements of one transaction for the requested sides. A
	 * requested side that already has rows is rejected before anything is written.
	 * TransaccionException and SQLException are printed and rethrown; any other exception is
	 * rethrown as a new Exception that keeps only the message. The connection is closed either way.
	 */
	public static void regenerarOffLine(Long idTransaccion, boolean ladoCliente, boolean ladoComercio) throws Exception {
				
		ObjetoPersistente obj = ObjetoPersistente.getObjetoPersistente();				
		
		// Builds a new Spring context on every call, whereas the automatic variant uses the one it
		// is given.
		ApplicationContext ctx = new ClassPathXmlApplicationContext("com/obberen/transaccionador/application-context.xml");				
		new Contexto(ctx);
												    	
		Transaccion transa = new Transaccion();
			    			
		TransaccionService transaccionService = (TransaccionService)ctx.getBean("transaccionService1");		
		Connection conexion = null;
		try {
			
		
			conexion = Contexto.getDataSource().getConnection();
			
			Statement stmt = conexion.createStatement();  
			ResultSet rs1;
		
			if(ladoCliente)
			{
				//Verificar si la transaccion en cuestion ya tiene la ctacte hecha 
			    Long cantidad = new Long(0);
			    rs1 = stmt.executeQuery("Select count(*) as cant from t_vis_tra_ctacte_clientes where c_id_tranascciones = "+idTransaccion);
			    if(rs1.next()) {
			    	// The count is read as text and parsed to a long; no row leaves it at 0.
			    	cantidad = new Long(rs1.getString("cant")).longValue();
			    }
				
				// Both side checks run before the transaction is read, so a rejection leaves the
				// accounts as they were.
				if(cantidad > 0)
				{
					throw new Exception("La ctacte del cliente ya existe. No puede generarse nuevamente.");
				 
				}
			}	
			
			if(ladoComercio)
			{
				//Verificar si la transaccion en cuestion ya tiene la ctacte hecha 
			    Long cantidad = new Long(0);
			    rs1 = stmt.executeQuery("Select count(*) as cant from t_vis_tra_ctacte_comercios where c_id_tranascciones = "+idTransaccion);
			    if(rs1.next()) {
			    	cantidad = new Long(rs1.getString("cant")).longValue();
			    }
				
				if(cantidad > 0)
				{
					throw new Exception("La ctacte del comercio ya existe. No puede generarse nuevamente.");
				 
				}
			}	
			{
				transa = transaccionService.leerTransaccion((idTransaccion));				    			
		    
				// Seteado de cantidad de cuotas
				transa.setCantidadDeCuotas((transa.getCantCuotas()!=null)?Integer.parseInt(transa.getCantCuotas()):0);		
				
				//Origen especial para regenerar off-line
				transa.setIdOrigen(new Long(Origen.REGENERACION));
				
				// Origin 9, set just above, marks every movement this run writes, so the steps
				// below can tell them apart from existing rows.
				TransaccionOffline transaccionOffline = new TransaccionOfflineConsumo(ctx, obj, transa);
				transaccionOffline.setTokens(transa.getToken());
				
				//Regenerador de Off-line
				((TransaccionOfflineConsumo)transaccionOffline).regenerarOffLine();
			}	
			
			//Se actualiza a lo efectivamente aplicado
			if(!ladoCliente)
			{
				// Only origin 9 rows are touched. For a side that was not requested they are
				// discarded, and for a requested side they are relabelled origin 1. With
				// ladoCliente true and ladoComercio false, client rows go 9 to 1 and merchant rows
				// with origin 9 are deleted.
				rs1 = stmt.executeQuery("Delete from t_vis_tra_ctacte_clientes where c_id_tranascciones = "+idTransaccion + " and c_id_origen = "+9);				    			
			}
			else
			{
				rs1 = stmt.executeQuery("update t_vis_tra_ctacte_clientes set c_id_origen = 1 where c_id_tranascciones = "+idTransaccion + " and c_id_origen = "+9);
			}
			
			//Se actualiza a lo efectivamente aplicado
			if(!ladoComercio)
			{
				rs1 = stmt.executeQuery("Delete from t_vis_tra_ctacte_comercios where c_id_tranascciones = "+idTransaccion + " and c_id_origen = "+9);				    			
			}
			else
			{
				rs1 = stmt.executeQuery("Update t_vis_tra_ctacte_comercios set c_id_origen = 1 where c_id_tranascciones = "+idTransaccion  + " and c_id_origen = "+9);
			}
						
			
		} catch (TransaccionException e) {
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {			 
			// Only the message survives, so the original cause and its stack trace are lost.
			throw new Exception(e.getMessage());
		} finally {
			if (conexion != null) conexion.close();
		}
		
	}
	
	/**
	 * Same flow as regenerarOffLine, but a requested side's existing rows of any origin are
	 * deleted instead of rejected. The transaction is read and prepared before those deletes, so a
	 * failure while reading it leaves the rows in place.
	 */
	public static void regenerarOffLineAutomatico(Long idTransaccion, boolean ladoCliente, boolean ladoComercio, ApplicationContext ctx) throws Exception {
		
		new Contexto(ctx);
		ObjetoPersistente obj = ObjetoPersistente.getObjetoPersistente();				
									    	
		Transaccion transa = new Transaccion();
			    			
		TransaccionService transaccionService = (TransaccionService)ctx.getBean("transaccionService1");		
		Connection conexion = null;
		try {
			
			// A null cantCuotas becomes 0 installments. Non-numeric text throws
			// NumberFormatException, which the last catch rethrows.
			transa = transaccionService.leerTransaccion((idTransaccion));
			
		    
			// Seteado de cantidad de cuotas
			transa.setCantidadDeCuotas((transa.getCantCuotas()!=null)?Integer.parseInt(transa.getCantCuotas()):0);		
			
			//Origen especial para regenerar off-line
			transa.setIdOrigen(new Long(Origen.REGENERACION));
			
			TransaccionOffline transaccionOffline = new TransaccionOfflineConsumo(ctx, obj, transa);
			transaccionOffline.setTokens(transa.getToken());		
			
			conexion = Contexto.getDataSource().getConnection();
			
			Statement stmt = conexion.createStatement();  
			ResultSet rs1;
		
			if(ladoCliente)
			{
				//Borrado de la existente por las dudas.
				rs1 = stmt.executeQuery("Delete from t_vis_tra_ctacte_clientes where c_id_tranascciones = "+idTransaccion);
				//Verificar si la transaccion en cuestion ya tiene la ctacte hecha 
			    Long cantidad = new Long(0);
			    rs1 = stmt.executeQuery("Select count(*) as cant from t_vis_tra_ctacte_clientes where c_id_tranascciones = "+idTransaccion);
			    if(rs1.next()) {
			    	cantidad = new Long(rs1.getString("cant")).longValue();
			    }
				
				if(cantidad > 0)
				{
					throw new Exception("La ctacte del cliente ya existe. No puede generarse nuevamente.");
				 
				}
			}	
			
			if(ladoComercio)
			{
				//Borrado de la existente por las dudas.
				rs1 = stmt.executeQuery("Delete from t_vis_tra_ctacte_comercios where c_id_tranascciones = "+idTransaccion);
				
				//Verificar si la transaccion en cuestion ya tiene la ctacte hecha 
			    Long cantidad = new Long(0);
			    rs1 = stmt.executeQuery("Select count(*) as cant from t_vis_tra_ctacte_comercios where c_id_tranascciones = "+idTransaccion);
			    if(rs1.next()) {
			    	cantidad = new Long(rs1.getString("cant")).longValue();
			    }
				
				if(cantidad > 0)
				{
					throw new Exception("La ctacte del comercio ya existe. No puede generarse nuevamente.");
				 
				}
			}
			
			
			//Regenerador de Off-line
			((TransaccionOfflineConsumo)transaccionOffline).regenerarOffLine();
			
			{
				//Se actualiza a lo efectivamente aplicado
				if(!ladoCliente)
				{
					rs1 = stmt.executeQuery("Delete from t_vis_tra_ctacte_clientes where c_id_tranascciones = "+idTransaccion + " and c_id_origen = "+9);				    			
				}
				else
				{
					rs1 = stmt.executeQuery("update t_vis_tra_ctacte_clientes set c_id_origen = 1 where c_id_tranascciones = "+idTransaccion + " and c_id_origen = "+9);
				}
				
				//Se actualiza a lo efectivamente aplicado
				if(!ladoComercio)
				{
					rs1 = stmt.executeQuery("Delete from t_vis_tra_ctacte_comercios where c_id_tranascciones = "+idTransaccion + " and c_id_origen = "+9);				    			
				}
				else
				{
					rs1 = stmt.executeQuery("Update t_vis_tra_ctacte_comercios set c_id_origen = 1 where c_id_tranascciones = "+idTransaccion  + " and c_id_origen = "+9);
				}
			}
			
		} catch (TransaccionException e) {
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {			 
			throw new Exception(e.getMessage());
		} finally {
			if (conexion != null) conexion.close();
		}
		
	}
	
	
	/**
	 * Deletes the movements on both sides for transactions whose reversal was registered on the
	 * previous calendar day. trunc drops the time, so a run at any hour of day D matches D-1 from
	 * 00:00 to 23:59:59, and a second run on D matches the same set.
	 */
	public static void eliminarMovimientosReversados(ApplicationContext ctx) throws Exception {
		new Contexto(ctx);
		try{
			Connection conexion = Contexto.getDataSource().getConnection();
			
			Statement stmt = conexion.createStatement();  
			
			String stringQuery;
			
			//Borrado de movimientos de transacciones reversadas el dia anterior
			stringQuery = "delete t_vis_tra_ctacte_clientes where c_id_tranascciones in(" ;
			stringQuery += " select distinct tr.c_id_tranascciones from t_vis_tra_transacciones_rev tr" ;
			stringQuery += " inner join t_vis_tra_ctacte_clientes cli on (cli.c_id_tranascciones=tr.c_id_tranascciones)" ;
			stringQuery += " where trunc(tr.c_timestamp_alta) = trunc(sysdate-1) )";
			
			// The client side runs first. Each delete's join selects only transactions that have
			// rows on its own side.
			stmt.executeQuery(stringQuery);				    			

			stringQuery = "delete t_vis_tra_ctacte_comercios where c_id_tranascciones in( select distinct tr.c_id_tranascciones from t_vis_tra_transacciones_rev tr" ;
			stringQuery += " inner join t_vis_tra_ctacte_comercios co on (co.c_id_tranascciones=tr.c_id_tranascciones)" ;
			stringQuery += " where trunc(tr.c_timestamp_alta) = trunc(sysdate-1) )";
			stmt.executeQuery(stringQuery);
			conexion.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {			 
			throw new Exception(e.getMessage());
		}			
	}
	
	
}
