/*
 * Reads the list linked to a client and concept pair from ClienteConceptoDao inside a Spring
 * programmatic transaction. The DAO and the transaction manager arrive through setters. Setting
 * the manager also builds the TransactionTemplate that getClienteConcepto uses, so
 * setTransactionManagerSpring must run before any read. Any failure in the read, including a
 * template that was never built, reaches the caller as ClienteConceptoException.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ClienteConceptoDao;
import com.obberen.transaccionador.exception.ClienteConceptoException;
import com.obberen.transaccionador.negocio.ClienteConcepto;
import com.obberen.transaccionador.service.ClienteConceptoService;

import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ClienteConceptoServiceImpl implements ClienteConceptoService {

	private ClienteConceptoDao clienteConceptoDao;
	
	private PlatformTransactionManager transactionManagerSpring;

	/**
	 * Built only in setTransactionManagerSpring and shared by every call on this instance.
	 */
	private TransactionTemplate transactionTemplateSpring;

	public ClienteConceptoDao getClienteConceptoDao() {
		return clienteConceptoDao;
	}

	public void setClienteConceptoDao(ClienteConceptoDao clienteConceptoDao) {
		this.clienteConceptoDao = clienteConceptoDao;
	}
	/**
	 * @return the transactionManagerSpring
	 */
	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	/**
	 * @param transactionManagerSpring
	 *            the transactionManagerSpring to set
	 */
	public void setTransactionManagerSpring(
			PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		// The template is rebuilt whenever a manager is set, so it always wraps the latest
		// manager.
		transactionTemplateSpring = new TransactionTemplate(
				transactionManagerSpring);
	}

	@Override
	public void actualizarClienteConcepto(ClienteConcepto pObject)
			throws ClienteConceptoException {

	}

	@Override
	public void borrarClienteConcepto(Long id) throws ClienteConceptoException {

	}

	@Override
	public void borrarClienteConcepto(ClienteConcepto pObject)
			throws ClienteConceptoException {

	}

	@Override
	public List getClienteConcepto(final Long idCliente, final Long idConcepto)
			throws ClienteConceptoException {
		try {		

			// PROPAGATION_REQUIRED joins a transaction already open on the calling thread or
			// starts a new one; the setting is written into the shared template on every call.
			transactionTemplateSpring
					.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRED);

			List resultado = (List) transactionTemplateSpring
					.execute(new TransactionCallback() {
						public Object doInTransaction(
								TransactionStatus status) {
							
							List lista = clienteConceptoDao.listarClientesDelConcepto(idCliente,idConcepto);

							
							return lista;
						}
					});

			return resultado;
		} catch (Exception e) {
			// Catching Exception also covers the NullPointerException raised when the template is
			// still null, which is wrapped the same way as a DAO error.
			String msg = "La lista de cliCobSitLog no pudo ser leida.";
			throw new ClienteConceptoException(msg, e);
		}
	}

	@Override
	public void grabarClienteConcepto(ClienteConcepto pObject)
			throws ClienteConceptoException {

	}

	@Override
	public ClienteConcepto leerClienteConcepto(Long id)
			throws ClienteConceptoException {
		return null;
	}

}
