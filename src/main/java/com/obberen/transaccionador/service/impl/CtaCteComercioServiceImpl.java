/*
 * Writes merchant current-account entries, including reversal entries, through CtaCteComercioDao
 * inside TransactionTemplate callbacks. Both save methods are synchronized on the service instance
 * and call notifyAll after the transaction completes. The reversal save assigns the new record's
 * id from the DAO's last id before saving. The template is created in setTransactionManagerSpring,
 * which must run before any write.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.CtaCteComercioDao;
import com.obberen.transaccionador.exception.CtaCteComercioException;
import com.obberen.transaccionador.negocio.CtaCteComercio;
import com.obberen.transaccionador.service.CtaCteComercioService;
import com.obberen.transaccionador.util.Filtro;

import java.util.HashMap;
import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class CtaCteComercioServiceImpl implements CtaCteComercioService {

	private CtaCteComercioDao ctaCteComercioDao;
	
	private PlatformTransactionManager transactionManagerSpring;
	
	/**
	 * Built in setTransactionManagerSpring with default settings; no method here changes them.
	 */
	private TransactionTemplate transactionTemplateSpring;
	
	public CtaCteComercioServiceImpl() {
		super();
	}
	
	public void actualizarCtaCteComercio(final CtaCteComercio object)
			throws CtaCteComercioException {
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ctaCteComercioDao.actualizarCtaCteComercio(object);
			}
		});
		
	}

	public void borrarCtaCteComercio(CtaCteComercio object)
			throws CtaCteComercioException {
	}

	public void borrarCtaCteComercio(Long id) throws CtaCteComercioException {
	}

	public List getCtaCteComercio(Filtro filtro) throws CtaCteComercioException {
		List objetos = null;
		return objetos;
	}

	/**
	 * Synchronized so concurrent saves through this instance are serialized and the monitor is
	 * held for notifyAll.
	 */
	public synchronized void grabarCtaCteComercio(final CtaCteComercio object)
			throws CtaCteComercioException {
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ctaCteComercioDao.grabarCtaCteComercio(object);
			}
		});
		
		// Skipped if the DAO throws, since execute then propagates the exception after rolling
		// back.
		notifyAll();
	}

	public CtaCteComercio leerCtaCteComercio(Long id) throws CtaCteComercioException {
		return null;
	}

	public CtaCteComercioDao getCtaCteComercioDao() {
		return ctaCteComercioDao;
	}
	public void setCtaCteComercioDao(CtaCteComercioDao ctaCteComercioDao) {
		this.ctaCteComercioDao = ctaCteComercioDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}

	/**
	 * Shares the instance lock with grabarCtaCteComercio, so through this instance no other save
	 * runs between reading the last id and writing the reversal.
	 */
	public synchronized void grabarCtaCteComercioReversada(final CtaCteComercio object)throws CtaCteComercioException {
		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				// The id is read and used in the same transaction; for example, a last id of 41
				// gives the reversal record id 42.
				object.setIdCtacteComercio(new Long(ctaCteComercioDao.getLastId()+1));
				ctaCteComercioDao.grabarCtaCteComercioReverso(object);
			}
		});
		
		// Wakes threads waiting on this service object once the reversal transaction has
		// completed.
		notifyAll();
	}

	
	/**
	 * Reads directly from the DAO without the transaction template and returns its map unchanged.
	 */
	public HashMap<String, Object> getItemSumarizadosPorTipoComercios(Long idTransaccion) {
		return ctaCteComercioDao.getItemSumarizadosPorTipoComercios(idTransaccion);
	}

}
