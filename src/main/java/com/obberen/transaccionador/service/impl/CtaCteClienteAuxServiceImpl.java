/*
 * Persists auxiliary client current-account records through CtaCteClienteAuxDao inside
 * TransactionTemplate callbacks. Saves are synchronized on the service instance and finish with
 * notifyAll, so threads waiting on this object wake once a save's transaction has ended. The
 * template exists only after setTransactionManagerSpring has run.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.CtaCteClienteAuxDao;
import com.obberen.transaccionador.exception.CtaCteClienteAuxException;
import com.obberen.transaccionador.negocio.CtaCteClienteAux;
import com.obberen.transaccionador.service.CtaCteClienteAuxService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class CtaCteClienteAuxServiceImpl implements CtaCteClienteAuxService {

	private CtaCteClienteAuxDao ctaCteClienteAuxDao;
	
	private PlatformTransactionManager transactionManagerSpring;
	
	/**
	 * Built in setTransactionManagerSpring and left at the template's default settings, since no
	 * method here changes its propagation.
	 */
	private TransactionTemplate transactionTemplateSpring;
	
	public CtaCteClienteAuxServiceImpl() {
		super();
	}
	
	public void actualizarCtaCteClienteAux(final CtaCteClienteAux object)
			throws CtaCteClienteAuxException {
		// A runtime exception from the DAO rolls the transaction back and propagates to the
		// caller.
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ctaCteClienteAuxDao.actualizarCtaCteClienteAux(object);
			}
		});
		
	}

	public void borrarCtaCteClienteAux(CtaCteClienteAux object)
			throws CtaCteClienteAuxException {
	}

	public void borrarCtaCteClienteAux(Long id) throws CtaCteClienteAuxException {
	}

	public List getCtaCteClienteAux(Filtro filtro) throws CtaCteClienteAuxException {
		List objetos = null;
		return objetos;
	}

	/**
	 * Synchronized for two reasons: it serializes saves made through this instance, and it lets
	 * the method hold the monitor that notifyAll requires.
	 */
	public synchronized void grabarCtaCteClienteAux(final CtaCteClienteAux object)
			throws CtaCteClienteAuxException {
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ctaCteClienteAuxDao.grabarCtaCteClienteAux(object);
			}
		});
		
		// Runs only after execute has returned, meaning the transaction is complete. If the DAO
		// throws, this line is skipped and no waiter is woken.
		notifyAll();
	}

	public CtaCteClienteAux leerCtaCteClienteAux(Long id) throws CtaCteClienteAuxException {
		return null;
	}

	public CtaCteClienteAuxDao getCtaCteClienteAuxDao() {
		return ctaCteClienteAuxDao;
	}
	public void setCtaCteClienteAuxDao(
			CtaCteClienteAuxDao ctaCteClienteAuxDao) {
		this.ctaCteClienteAuxDao = ctaCteClienteAuxDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		// Rebuilds the template from the new manager; until this runs, every method using the
		// template throws NullPointerException.
		transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}

}
