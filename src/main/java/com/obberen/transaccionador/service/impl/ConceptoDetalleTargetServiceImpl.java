/*
 * Asks ConceptoDetalleTargetDao whether the SQL for a ConceptoDetalleTarget id passes validation,
 * and runs the call inside a Spring programmatic transaction. The DAO and the transaction manager
 * come in through setters, and setTransactionManagerSpring also builds the TransactionTemplate
 * that validarSql uses, so it must be called first. A failure to load the object and every other
 * failure both become ConceptoDetalleTargetException, each with its own message.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ConceptoDetalleTargetDao;
import com.obberen.transaccionador.exception.ConceptoDetalleTargetException;
import com.obberen.transaccionador.negocio.ConceptoDetalleTarget;
import com.obberen.transaccionador.service.ConceptoDetalleTargetService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.springframework.orm.hibernate3.HibernateObjectRetrievalFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ConceptoDetalleTargetServiceImpl implements
		ConceptoDetalleTargetService {

	private ConceptoDetalleTargetDao conceptoDetalleTargetDao;
	private PlatformTransactionManager transactionManagerSpring;
	/**
	 * Null until setTransactionManagerSpring builds it, then shared by all calls.
	 */
	private TransactionTemplate transactionTemplateSpring;
	
	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleTargetService#actualizarConceptoDetalleTarget(com.obberen.transaccionador.negocio.ConceptoDetalleTarget)
	 */
	@Override
	public void actualizarConceptoDetalleTarget(ConceptoDetalleTarget object)
			throws ConceptoDetalleTargetException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleTargetService#borrarConceptoDetalleTarget(com.obberen.transaccionador.negocio.ConceptoDetalleTarget)
	 */
	@Override
	public void borrarConceptoDetalleTarget(ConceptoDetalleTarget object)
			throws ConceptoDetalleTargetException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleTargetService#borrarConceptoDetalleTarget(java.lang.Long)
	 */
	@Override
	public void borrarConceptoDetalleTarget(Long idConceptoDetalleTarget)
			throws ConceptoDetalleTargetException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleTargetService#getConceptoDetalleTarget(com.obberen.transaccionador.util.Filtro)
	 */
	@Override
	public List getConceptoDetalleTarget(Filtro filtro)
			throws ConceptoDetalleTargetException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleTargetService#grabarConceptoDetalleTarget(com.obberen.transaccionador.negocio.ConceptoDetalleTarget)
	 */
	@Override
	public void grabarConceptoDetalleTarget(ConceptoDetalleTarget object)
			throws ConceptoDetalleTargetException {

	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleTargetService#leerConceptoDetalleTarget(java.lang.Long)
	 */
	@Override
	public ConceptoDetalleTarget leerConceptoDetalleTarget(
			Long idConceptoDetalleTarget) throws ConceptoDetalleTargetException {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.ConceptoDetalleTargetService#validarSql(java.lang.Long)
	 */
	@Override
	public boolean validarSql(final Long id) throws ConceptoDetalleTargetException {
		try {

			// REQUIRED propagation joins a transaction already open on the calling thread or opens
			// a new one; it is written to the shared template on every call.
			transactionTemplateSpring
					.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRED);

			// The callback returns Object, so the DAO's Boolean is carried out of the transaction
			// and cast back here.
			Boolean resultado = (Boolean) transactionTemplateSpring
					.execute(new TransactionCallback() {
						public Object doInTransaction(TransactionStatus status) {

							Boolean cli = conceptoDetalleTargetDao
									.validarSql(id);

							return cli;
						}

					});
			// Unboxing to boolean happens on this line inside the try, so a null from the DAO
			// throws a NullPointerException that the generic catch wraps, instead of returning
			// false.
			return resultado;
		} catch (HibernateObjectRetrievalFailureException ex) {

			// Spring raises HibernateObjectRetrievalFailureException when Hibernate cannot load
			// the object; this catch must stay above catch (Exception), because after it the
			// compiler rejects it as unreachable.
			String msg = "La CliCobSitLog no existe en la base de datos.";
			throw new ConceptoDetalleTargetException(msg, ex);

		} catch (Exception e) {
			// Also reached when the template was never built, or when the DAO throws a
			// RuntimeException that the template rolls back and rethrows.
			String msg = "La cliCobSitLog no pudo leerse desde la base de datos.";
			throw new ConceptoDetalleTargetException(msg, e);
		}
	}
	
	
	public ConceptoDetalleTargetDao getConceptoDetalleTargetDao() {
		return conceptoDetalleTargetDao;
	}

	public void setConceptoDetalleTargetDao(
			ConceptoDetalleTargetDao conceptoDetalleTargetDao) {
		this.conceptoDetalleTargetDao = conceptoDetalleTargetDao;
	}
	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(
			PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		// Creating the template in this setter makes the call order fixed: the manager must be set
		// before validarSql runs.
		transactionTemplateSpring = new TransactionTemplate(
				transactionManagerSpring);
	}

}
