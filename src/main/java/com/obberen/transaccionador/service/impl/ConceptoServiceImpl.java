/*
 * Wraps ConceptoDao lookups for concepts, price lists, installment plans and stamp percentages in
 * Spring programmatic transactions. Each active method sets the shared TransactionTemplate to
 * PROPAGATION_REQUIRED, runs one DAO call in a callback, and casts the callback's Object result to
 * the declared type. setTransactionManagerSpring builds the template, so it must be called before
 * any of these methods, and setConceptoDao must supply the DAO. Some methods turn failures into
 * ConceptoException or null. The others let DAO runtime exceptions propagate from execute.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ConceptoDao;
import com.obberen.transaccionador.exception.ConceptoException;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.service.ConceptoService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.springframework.orm.hibernate3.HibernateObjectRetrievalFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ConceptoServiceImpl implements ConceptoService {

	/**
	 * Performs every query in this class. It is injected through setConceptoDao and is not checked
	 * for null before use.
	 */
	private ConceptoDao conceptoDao;
	
	private PlatformTransactionManager transactionManagerSpring;
	
	/**
	 * Created only in setTransactionManagerSpring. Every method that uses it sets its propagation
	 * again first, because this one instance is shared by all calls on the service.
	 */
	private TransactionTemplate transactionTemplateSpring;
	
	public ConceptoServiceImpl() {
		super();
	}
	
	public void actualizarConcepto(Concepto object)
			throws ConceptoException {
	}

	public void borrarConcepto(Concepto object)
			throws ConceptoException {
	}

	public void borrarConcepto(Long id) throws ConceptoException {
	}

	public List getConcepto(Filtro filtro) throws ConceptoException {
		List objetos = null;
		return objetos;
	}

	public void grabarConcepto(Concepto object)
			throws ConceptoException {
	}

	public Concepto leerConcepto(Long id) throws ConceptoException {
		return null;
	}
	
	/**
	 * Returns null both when no concept matches and when the DAO call fails. It throws
	 * ConceptoException only for failures raised by the template itself.
	 */
	public Concepto leerConceptoPorDescripcion(final String descricion) throws ConceptoException {
		try {
			// REQUIRED joins a transaction the caller already has open; otherwise it starts one
			// that commits when the callback returns.
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Concepto)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					Concepto cli = null;
					// A DAO exception is caught and printed to stderr, and cli stays null. The
					// callback then returns normally, so the transaction commits and the caller
					// cannot tell a failure from a missing match.
					try{cli = conceptoDao.buscarConceptoPorDescripcion(descricion);}
					catch(Exception e){e.printStackTrace();}
					return cli;
				}
			});
		} catch (HibernateObjectRetrievalFailureException ex) {
			// Because the inner catch absorbs DAO errors, this is reached only by exceptions from
			// the template, such as on begin or commit. It must stay before the general Exception
			// catch, or Java rejects that clause as unreachable.
			String msg = "La CliCobSitLog no existe en la base de datos.";
			throw new ConceptoException(msg, ex);
		} catch (Exception e) {
			String msg = "La cliCobSitLog no pudo leerse desde la base de datos.";
			throw new ConceptoException(msg, e);
		}
	}

	/**
	 * The Boolean from the DAO is unboxed on return, so a null result throws NullPointerException.
	 * DAO runtime exceptions roll the transaction back and propagate unwrapped, since there is no
	 * try here.
	 */
	public boolean esConceptoAplicableACliente(final String concepto,final String origen,final Long idCliente,final Long codigoConcepto){
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Boolean)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					Boolean cli = conceptoDao.esConceptoAplicableACliente(concepto, origen, idCliente,	codigoConcepto);
					return cli;
				}
			});
	}

	/**
	 * Same flow as esConceptoAplicableACliente but for a merchant id: null unboxing throws, and
	 * DAO runtime exceptions propagate.
	 */
	public boolean esConceptoAplicableAComercio(final String concepto, final String origen, final Long idComercio, final Long codigoConcepto) {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Boolean)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					Boolean cli = conceptoDao.esConceptoAplicableAComercio(concepto, origen, idComercio,	codigoConcepto);
					return cli;
				}
			});
	}
	
	
	public ConceptoDao getConceptoDao() {
		return conceptoDao;
	}
	public void setConceptoDao(ConceptoDao conceptoDao) {
		this.conceptoDao = conceptoDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		// Rebuilds the template on every call, so it always wraps the manager most recently set.
		transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}

	/**
	 * Same two-level error handling as leerConceptoPorDescripcion, but the lookup is by concept
	 * code; null again covers both no match and a printed DAO error.
	 */
	public Concepto leerConceptoPorCodigoConsumo(final Long codigoConsumo)
			throws ConceptoException {
		
		try {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Concepto)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					Concepto cli = null;
					try{cli = conceptoDao.buscarConceptoPorCodigoConcepto(codigoConsumo);}
					catch(Exception e){e.printStackTrace();}
					return cli;
				}
			});
		} catch (HibernateObjectRetrievalFailureException ex) {
			String msg = "La CliCobSitLog no existe en la base de datos.";
			throw new ConceptoException(msg, ex);
		} catch (Exception e) {
			String msg = "La cliCobSitLog no pudo leerse desde la base de datos.";
			throw new ConceptoException(msg, e);
		}
	}

	/**
	 * Passes all three arguments to the DAO check. The result is unboxed, so a null from the DAO
	 * throws NullPointerException, and DAO exceptions propagate.
	 */
	public boolean existePlanRequerido(final Integer codigoComercio,final Integer cuotasRequeridas, final Integer numeroPlanCuotas) {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Boolean)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					
					Boolean cli;
					cli =conceptoDao.buscarSiExistePlanRequerido(codigoComercio, cuotasRequeridas, numeroPlanCuotas);
					return cli;
					
				}
			});
	}

	
	/**
	 * Overload that checks by plan number alone; otherwise it behaves like the three-argument
	 * version.
	 */
	public boolean existePlanRequerido(final Integer numeroPlanCuotas) {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Boolean)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					
					Boolean cli;
					cli =conceptoDao.buscarSiExistePlanRequerido(numeroPlanCuotas);
					return cli;
					
				}
			});
	}
	
	/**
	 * Returns whatever the DAO returns, null included, with no copying or wrapping.
	 */
	public List getCuotasPosiblesPlanRequerido(final Integer numeroPlanCuotas) {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (List)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					
					List cli;
					cli =conceptoDao.getCuotasPosiblesPlanRequerido(numeroPlanCuotas);
					return cli;
					
				}
			});
	}

	/**
	 * A null Long from the DAO passes through the cast unchanged, because the return type is
	 * boxed.
	 */
	public Long recuperarIDListaPrecioComercio(final Integer codigoComercio, final Integer numeroPlanCuotas) {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Long)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					
					Long cli;
					cli =conceptoDao.recuperarIDListaPrecioComercio(codigoComercio, numeroPlanCuotas);
					return cli;
					
				}
			});
	}

	/**
	 * Every failure, whether in the template or the DAO, is printed and turned into null, so
	 * callers must treat null as both "no value" and "error". Both catch branches behave
	 * identically.
	 */
	public Long getIDListaPrecioDefecto(final Long idConcepto) {
		try {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Long)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					
					return conceptoDao.getIDListaPrecioDefecto(idConcepto);
				}
			});
		} catch (HibernateObjectRetrievalFailureException ex) {
			ex.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same null-on-any-failure handling as getIDListaPrecioDefecto, applied to the version lookup.
	 */
	public Long getIDListaPrecioVersionDefecto(final Long idListaPrecio) {
		try {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Long)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					
					return conceptoDao.getIDListaPrecioVersionDefecto(idListaPrecio);
				}
			});
		} catch (HibernateObjectRetrievalFailureException ex) {
			ex.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same null-on-any-failure handling; the three ids are passed to the DAO unchanged and its
	 * Double is returned.
	 */
	public Double getPorcentajeSello(final Long idConcepto, final Long idListaPrecioVersion, final Long orden) {
		try {
			transactionTemplateSpring.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
			return (Double)transactionTemplateSpring.execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					
					return conceptoDao.getPorcentajeSello(idConcepto, idListaPrecioVersion, orden);
				}
			});
		} catch (HibernateObjectRetrievalFailureException ex) {
			ex.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
