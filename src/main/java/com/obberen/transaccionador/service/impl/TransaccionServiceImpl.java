/*
 * Carries out Transaccion operations by delegating to TransaccionDao, most of them wrapped in a
 * shared Spring TransactionTemplate so each DAO call commits on return and rolls back on an
 * unchecked exception. The template-wrapped methods let the DAO's exceptions pass through
 * unchanged. obtenerClientePorId, obtenerParametroSistema and reimputarLiqCliente call their DAO
 * without the template and wrap failures in TransaccionException. obtenerComercioAquiCobro returns
 * null on failure. setTransactionManagerSpring must be called first, since it builds the template.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.dao.TransaccionDao;
import com.obberen.transaccionador.exception.TransaccionException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.service.TransaccionService;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class TransaccionServiceImpl implements TransaccionService{

    /**
     * Set by setTransaccionDao and read by every template callback.
     */
    private TransaccionDao transaccionDao = null; 
    
    /**
     * Read only by obtenerClientePorId.
     */
    private ClienteDao clienteDao = null;
    
    private PlatformTransactionManager transactionManagerSpring;

    /**
     * Built in setTransactionManagerSpring and shared by all calls; null until then.
     */
    private TransactionTemplate transactionTemplateSpring;
    
    public void actualizarTransaccion(final Transaccion object) throws TransaccionException {
        transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                transaccionDao.actualizarTransaccion(object);
            }
        });
    }

    public void borrarTransaccion(Long id) throws TransaccionException {
    }

    public void borrarTransaccion(Transaccion object) throws TransaccionException {
    }

    /**
     * Runs listarTodos with the four search values inside a transaction and returns its result
     * cast to a raw List.
     */
    public List getTransaccion(final Long rrn, final String terminal, final String nroTarjeta, final String codAutorizacion ) throws TransaccionException {
        return (List)transactionTemplateSpring.execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return transaccionDao.listarTodos(rrn,terminal,nroTarjeta,codAutorizacion);
            }
        });
    }

    /**
     * Same shape as getTransaccion, but the search goes through buscarTransaccionAnulacion.
     */
    public List getTransaccionAnulacion(final Long rrn, final String terminal, final String nroTarjeta, final String codAutorizacion ) throws TransaccionException {
    	 return (List)transactionTemplateSpring.execute(new TransactionCallback(){
             public Object doInTransaction(TransactionStatus status) {
                 return transaccionDao.buscarTransaccionAnulacion(rrn, terminal, nroTarjeta, codAutorizacion);
             }
         });
    }
    /**
     * The lock is on this service instance, and execute commits before returning. Concurrent
     * grabarTransaccion calls on one bean therefore save and commit one at a time. The other
     * methods do not take the lock and are not held back by it.
     */
    public synchronized void grabarTransaccion(final Transaccion object) throws TransaccionException {
        transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                transaccionDao.grabarTransaccion(object);
            }
        });
    }

    /**
     * Returns whatever buscarTransaccion yields for the id, cast to Transaccion.
     */
    public Transaccion leerTransaccion(final Long id) throws TransaccionException { 
        return (Transaccion)transactionTemplateSpring.execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return transaccionDao.buscarTransaccion(id);
            }
        });
    }

	public TransaccionDao getTransaccionDao() {
		return transaccionDao;
	}

	public void setTransaccionDao(TransaccionDao transaccionDao) {
		this.transaccionDao = transaccionDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
        this.transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}

	/**
	 * Saves through grabarTransaccionReversada in its own transaction; unlike grabarTransaccion,
	 * it is not synchronized.
	 */
	public void grabarTransaccionReversada(final Transaccion object) throws TransaccionException {
        transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                transaccionDao.grabarTransaccionReversada(object);
            }
        });
    }

	/**
	 * Calls clienteDao outside the template. A null from the DAO is returned as is, while any
	 * exception becomes a TransaccionException with the original as cause.
	 */
	public Cliente obtenerClientePorId(Long idCliente) throws TransaccionException {
		
		Cliente resultado=null;
		
		try{			
			
			resultado = clienteDao.buscarCliente(idCliente);		
			return resultado;
			
		}catch (Exception e) {
			throw new TransaccionException("No se encontro el Cliente por ID",e);
		}
	}

	public ClienteDao getClienteDao() {
		return clienteDao;
	}

	public void setClienteDao(ClienteDao clienteDao) {
		this.clienteDao = clienteDao;
	}

	/**
	 * Same pattern as obtenerClientePorId: a null from the DAO comes back as null, and only
	 * exceptions are wrapped.
	 */
	public Integer obtenerParametroSistema(Long idParametro) throws TransaccionException {
		
		Integer resultado=null;
		
		try{			
			
			resultado = transaccionDao.obtenerParametroSistema(idParametro);		
			return resultado;
			
		}catch (Exception e) {
			throw new TransaccionException("No se encontro el Parametro de Sistema por ID",e);
		}
	}

	/**
	 * No transaction is opened here through the template; any failure of the DAO call is wrapped
	 * in TransaccionException.
	 */
	public void reimputarLiqCliente(Long idCliente) throws TransaccionException {
		try{
			
			transaccionDao.reimputarLiqCliente(idCliente);	
			
		}catch (Exception e) {
			throw new TransaccionException("Fallo La Reimputacion Liquidacion Cliente",e);
		}
	}
	
	/**
	 * Passes params and the three timestamps straight to the DAO in one transaction. This method
	 * declares no checked exception, so DAO failures reach the caller unchecked.
	 */
	public List<Object> anularTransaccion(final List<String> params,final Timestamp timestampAlta,final Timestamp fechaReal, final Timestamp fechaOperacionOriginal) {
		 return (List)transactionTemplateSpring.execute(new TransactionCallback(){
	            public Object doInTransaction(TransactionStatus status) {
	                return transaccionDao.anularTransaccion(params,timestampAlta,fechaReal,fechaOperacionOriginal);
	            }
	        });
	}
	
	public void finalizarOffline(final Long idTrans)  {
		
          transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                 transaccionDao.finalizarOffline(idTrans);
            }
          });
	}
	
	/**
	 * Same shape as anularTransaccion, delegating to devolucionTransaccion.
	 */
	public List<Object> devolucionTransaccion(final List<String> params, final Timestamp timestampAlta, final Timestamp fechaReal, final Timestamp fechaOperacionOriginal) {
		return (List)transactionTemplateSpring.execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return transaccionDao.devolucionTransaccion(params, timestampAlta, fechaReal, fechaOperacionOriginal);
            }
        });
	}
	
	public void actualizarSaldo(final Long idCliente) {
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                 transaccionDao.actualizarSaldo(idCliente);
            }
    });
		
	};
	
	/**
	 * The template commits whatever rollbackTransaccion does in the DAO when it returns normally;
	 * a database rollback happens here only if that call throws.
	 */
	public void rollbackTransaccion(final Long idTransaccion) {		
      transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
        protected void doInTransactionWithoutResult(TransactionStatus status) {
             transaccionDao.rollbackTransaccion(idTransaccion);
        }
      });	
	}	

	/**
	 * Any exception, including one from a null DAO, yields null, so a null result can mean either
	 * no value or a failure.
	 */
	public Long obtenerComercioAquiCobro(String posnet) {		
		 Long resultado=null;
			
			try{			
				
				resultado = transaccionDao.obtenerComercioAquiCobro(posnet);		
				return resultado;
				
			}catch (Exception e) {
				return null;
			}
	}
	
    /**
     * Like anularTransaccion but with no original-operation date; the DAO's result list is
     * returned after commit.
     */
    public List<Object> transaccionConsumo(final List<String> params, final Timestamp timestampAlta, final Timestamp fechaReal) {
        return (List)transactionTemplateSpring.execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return transaccionDao.transaccionConsumo(params, timestampAlta, fechaReal);
            }
        });
    }
}
