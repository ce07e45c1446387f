/*
 * Writes and reverses client current-account entries through CtaCteClienteDao. Every write and
 * reversal runs in its own TransactionTemplate callback, built from the manager passed to
 * setTransactionManagerSpring. Saves are synchronized and call notifyAll afterwards to wake
 * threads waiting on this service object. The two summary reads call the DAO directly.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.CtaCteClienteDao;
import com.obberen.transaccionador.exception.CtaCteClienteException;
import com.obberen.transaccionador.negocio.CtaCteCliente;
import com.obberen.transaccionador.service.CtaCteClienteService;
import com.obberen.transaccionador.util.Filtro;

import java.util.HashMap;
import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class CtaCteClienteServiceImpl implements CtaCteClienteService {

	private CtaCteClienteDao ctaCteClienteDao;

	private PlatformTransactionManager transactionManagerSpring;

	/**
	 * Created in setTransactionManagerSpring with default settings; the setter must run before any
	 * write or reversal.
	 */
	private TransactionTemplate transactionTemplateSpring;

	public CtaCteClienteServiceImpl() {
		super();
	}

	public void actualizarCtaCteCliente(final CtaCteCliente object)
			throws CtaCteClienteException {
		transactionTemplateSpring
				.execute(new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						ctaCteClienteDao.actualizarCtaCteCliente(object);
					}
				});

	}

	public void borrarCtaCteCliente(CtaCteCliente object)
			throws CtaCteClienteException {
	}

	public void borrarCtaCteCliente(Long id) throws CtaCteClienteException {
	}

	public List getCtaCteCliente(Filtro filtro) throws CtaCteClienteException {
		List objetos = null;
		return objetos;
	}

	/**
	 * Synchronized so saves through this instance run one at a time and so notifyAll can be called
	 * while holding the monitor.
	 */
	public synchronized void grabarCtaCteCliente(final CtaCteCliente object)
			throws CtaCteClienteException {
		transactionTemplateSpring
				.execute(new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						ctaCteClienteDao.grabarCtaCteCliente(object);
					}
				});

		// Reached only if the transaction callback completed. A DAO runtime exception rolls back,
		// skips this call and propagates.
		notifyAll();
	}

	public CtaCteCliente leerCtaCteCliente(Long id)
			throws CtaCteClienteException {
		return null;
	}

	public CtaCteClienteDao getCtaCteClienteDao() {
		return ctaCteClienteDao;
	}

	public void setCtaCteClienteDao(CtaCteClienteDao ctaCteClienteDao) {
		this.ctaCteClienteDao = ctaCteClienteDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(
			PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		transactionTemplateSpring = new TransactionTemplate(
				transactionManagerSpring);
	}

	/**
	 * Passes rrn, terminal and card number unchanged to the DAO in one transaction; a runtime
	 * exception rolls it back.
	 */
	public void reversarAnulacion(final Long rrn, final String terminal, final String nroTarjeta) {
		
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ctaCteClienteDao.reversarAnulacion(rrn, terminal, nroTarjeta);
			}
		});
	}

	/**
	 * Same transactional wrapping as reversarAnulacion, delegating to the consumption reversal.
	 */
	public void reversarConsumo(final Long rrn,final String terminal,final String nroTarjeta) {
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ctaCteClienteDao.reversarConsumo(rrn,terminal,nroTarjeta);
			}
		});
	}

	/**
	 * Does nothing unless operacion is exactly "220030"; any other code returns without touching
	 * the DAO. A null operacion throws NullPointerException, because equals is called on it.
	 */
	public void reversarCuentaCorriente(final Long idTransaccion, final Long idCliente, final String operacion) {
		
		if(operacion.equals("220030")){
			transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					ctaCteClienteDao.reversarCtaCte(idTransaccion, idCliente);
				}
			});
		}
		
	}
	
	
	/**
	 * Calls the DAO directly, without the transaction template used by the write methods, and
	 * returns its value unchanged.
	 */
	public Double getSumatoriaConsumo(Long idTransaccion) {
		return ctaCteClienteDao.getSumatoriaConsumo(idTransaccion);
	}

	
	
	/**
	 * Also bypasses the template and returns the DAO's map as is.
	 */
	public HashMap<String, Object> getItemSumarizadosPorTipoClientes(Long idTransaccion) {
		return ctaCteClienteDao.getItemSumarizadosPorTipoClientes(idTransaccion);
	}

}
