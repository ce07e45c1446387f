/*
 * Reads one ComercioListaPrecio by id from ComercioListaPrecioDao inside a Spring programmatic
 * transaction, logging any failure and wrapping it in ComercioListaPrecioException.
 * setTransactionManagerSpring stores the manager and builds the TransactionTemplate that
 * leerComercioListaPrecio runs in, so it must be called before any read. The DAO is injected
 * through its own setter, and both collaborators are shared by every call on the instance.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ComercioListaPrecioDao;
import com.obberen.transaccionador.exception.ComercioListaPrecioException;
import com.obberen.transaccionador.negocio.ComercioListaPrecio;
import com.obberen.transaccionador.reflect.BasicReflectionExample;
import com.obberen.transaccionador.service.ComercioListaPrecioService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.orm.hibernate3.HibernateObjectRetrievalFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ComercioListaPrecioServiceImpl implements ComercioListaPrecioService {
	private static Logger logger = Logger
	.getLogger(BasicReflectionExample.class);
	private ComercioListaPrecioDao comercioListaPrecioDao;
	private PlatformTransactionManager transactionManagerSpring;

	/**
	 * Null until setTransactionManagerSpring runs; every read goes through this one instance.
	 */
	private TransactionTemplate transactionTemplateSpring;
	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ComercioListaPrecioService#actualizarComercioListaPrecio(com.obberen.transaccionador.negocio.ComercioListaPrecio)
	 */
	@Override
	public void actualizarComercioListaPrecio(ComercioListaPrecio object)
			throws ComercioListaPrecioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ComercioListaPrecioService#borrarComercioListaPrecio(com.obberen.transaccionador.negocio.ComercioListaPrecio)
	 */
	@Override
	public void borrarComercioListaPrecio(ComercioListaPrecio object)
			throws ComercioListaPrecioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ComercioListaPrecioService#borrarComercioListaPrecio(java.lang.Long)
	 */
	@Override
	public void borrarComercioListaPrecio(Long id)
			throws ComercioListaPrecioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ComercioListaPrecioService#getComercioListaPrecio(com.obberen.transaccionador.util.Filtro)
	 */
	@Override
	public List getComercioListaPrecio(Filtro f)
			throws ComercioListaPrecioException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ComercioListaPrecioService#grabarComercioListaPrecio(com.obberen.transaccionador.negocio.ComercioListaPrecio)
	 */
	@Override
	public void grabarComercioListaPrecio(ComercioListaPrecio object)
			throws ComercioListaPrecioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ComercioListaPrecioService#leerComercioListaPrecio(java.lang.Long)
	 */
	@Override
	public ComercioListaPrecio leerComercioListaPrecio(final Long id)
			throws ComercioListaPrecioException {
		try {
			// REQUIRED propagation joins an open transaction on the calling thread or starts a new
			// one; this value is written into the shared template each time.
			transactionTemplateSpring
					.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRED);

			// The callback returns Object, so the result is cast back; a null from the DAO
			// survives the cast and is returned as null.
			ComercioListaPrecio resultado = (ComercioListaPrecio) transactionTemplateSpring
					.execute(new TransactionCallback() {
						public Object doInTransaction(
								TransactionStatus status) {
						
							ComercioListaPrecio cli = comercioListaPrecioDao.buscarComercioListaPrecio(id);

							
							return cli;
						}
					});

			return resultado;
		} catch (HibernateObjectRetrievalFailureException ex) {
			// This is the case where Spring reports that Hibernate could not load the object for
			// the id. The catch has to stay ahead of the generic one, because a catch for a
			// subclass placed after catch (Exception) is unreachable and does not compile.
			String msg = "La CliCobSitLog no existe en la base de datos.";
						
			// Both branches log before wrapping, so the cause reaches the log even if the caller
			// drops the wrapped exception.
			logger.error(ex);
			throw new ComercioListaPrecioException(msg, ex);
		} catch (Exception e) {
			// Every other failure lands here with its own message, including the
			// NullPointerException raised when the template was never built.
			logger.error(e);
			String msg = "La cliCobSitLog no pudo leerse desde la base de datos.";
			throw new ComercioListaPrecioException(msg, e);
		}
	}
	public ComercioListaPrecioDao getComercioListaPrecioDao() {
		return comercioListaPrecioDao;
	}

	public void setComercioListaPrecioDao(
			ComercioListaPrecioDao comercioListaPrecioDao) {
		this.comercioListaPrecioDao = comercioListaPrecioDao;
	}
	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(
			PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		// Creating the template in this setter ties every read to this manager.
		transactionTemplateSpring = new TransactionTemplate(
				transactionManagerSpring);
	}
	
}
