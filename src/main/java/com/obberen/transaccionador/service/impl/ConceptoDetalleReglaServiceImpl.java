/*
 * Lists the ConceptoDetalleRegla rows for a concept detail id by building a one-condition Filtro
 * and passing it to ConceptoDetalleReglaDao inside a Spring programmatic transaction. The DAO and
 * the transaction manager come in through setters. setTransactionManagerSpring also builds the
 * TransactionTemplate that getConceptoDetalleReglaParaReflection depends on, so that setter has to
 * run first. Failures are wrapped in ConceptoDetalleReglaException.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ConceptoDetalleReglaDao;
import com.obberen.transaccionador.exception.ConceptoDetalleReglaException;
import com.obberen.transaccionador.negocio.ConceptoDetalleRegla;
import com.obberen.transaccionador.service.ConceptoDetalleReglaService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ConceptoDetalleReglaServiceImpl implements
		ConceptoDetalleReglaService {

	private ConceptoDetalleReglaDao conceptoDetalleReglaDao;
	private PlatformTransactionManager transactionManagerSpring;
	/**
	 * Created only by setTransactionManagerSpring and reused by every call, so it is null before
	 * that setter runs.
	 */
	private TransactionTemplate transactionTemplateSpring;
	
	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleReglaService#actualizarConceptoDetalleRegla(com.obberen.transaccionador.negocio.ConceptoDetalleRegla)
	 */
	@Override
	public void actualizarConceptoDetalleRegla(ConceptoDetalleRegla object)
			throws ConceptoDetalleReglaException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleReglaService#borrarConceptoDetalleRegla(com.obberen.transaccionador.negocio.ConceptoDetalleRegla)
	 */
	@Override
	public void borrarConceptoDetalleRegla(ConceptoDetalleRegla object)
			throws ConceptoDetalleReglaException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleReglaService#borrarConceptoDetalleRegla(java.lang.Long)
	 */
	@Override
	public void borrarConceptoDetalleRegla(Long idConceptoDetalleRegla)
			throws ConceptoDetalleReglaException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleReglaService#getConceptoDetalleRegla(com.obberen.transaccionador.util.Filtro)
	 */
	@Override
	public List getConceptoDetalleRegla(Filtro filtro)
			throws ConceptoDetalleReglaException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleReglaService#grabarConceptoDetalleRegla(com.obberen.transaccionador.negocio.ConceptoDetalleRegla)
	 */
	@Override
	public void grabarConceptoDetalleRegla(ConceptoDetalleRegla object)
			throws ConceptoDetalleReglaException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleReglaService#leerConceptoDetalleRegla(java.lang.Long)
	 */
	@Override
	public ConceptoDetalleRegla leerConceptoDetalleRegla(
			Long idConceptoDetalleRegla) throws ConceptoDetalleReglaException {
		return null;
	}
	@Override
	public List getConceptoDetalleReglaParaReflection(
			final Long idConceptoDetalle)
			throws ConceptoDetalleReglaException {
		try {

			// PROPAGATION_REQUIRED makes the query join a transaction already open on the calling
			// thread, or start one; the shared template is updated on every call.
			transactionTemplateSpring
					.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRED);

			List resultado = (List) transactionTemplateSpring
					.execute(new TransactionCallback() {
						public Object doInTransaction(TransactionStatus status) {

							// The filter is rebuilt on each call, so conditions never carry over
							// between lookups.
							Filtro filtro = new Filtro();

							filtro.agregarCampo("C_ID_CONCEPTO_DETALLE");
							// This condition uses operator code 1, not the code 2 used by the
							// merchant lookup, so copying a filter between services means checking
							// this code too.
							filtro.agregarOperador(1);
							// The id is added as a Long object, not turned into a String.
							filtro.agregarValor(idConceptoDetalle);

							// The DAO's list goes back to the caller unchanged, with no copy and
							// no null check.
							List lista = conceptoDetalleReglaDao
									.listarTodos(filtro);

							return lista;
						}

					});
			return resultado;
		} catch (Exception e) {
			// Any failure, including a RuntimeException from the DAO after the template rolls
			// back, or a NullPointerException from a missing template, is wrapped with this
			// message.
			String msg = "La lista de cliCobSitLog no pudo ser leida.";
			throw new ConceptoDetalleReglaException(msg, e);
		}
	}
	
	public ConceptoDetalleReglaDao getConceptoDetalleReglaDao() {
		return conceptoDetalleReglaDao;
	}

	public void setConceptoDetalleReglaDao(
			ConceptoDetalleReglaDao conceptoDetalleReglaDao) {
		this.conceptoDetalleReglaDao = conceptoDetalleReglaDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(
			PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		// Because the template is made here, the manager must be set before
		// getConceptoDetalleReglaParaReflection is called.
		transactionTemplateSpring = new TransactionTemplate(
				transactionManagerSpring);
	}

}
