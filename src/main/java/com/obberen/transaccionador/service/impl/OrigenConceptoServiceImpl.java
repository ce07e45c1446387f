/*
 * Exposes OrigenConcepto operations over an injected DAO. Its generarCodigoAutorizacion method
 * runs the DAO call inside a Spring transaction. setTransactionManagerSpring must run before that
 * call, because it is what builds the TransactionTemplate. Until then the template field is null
 * and the call fails. Any failure, whether from the DAO, the transaction or the result unwrapping,
 * reaches the caller as an OrigenConceptoException holding only the message.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.OrigenConceptoDao;
import com.obberen.transaccionador.exception.OrigenConceptoException;
import com.obberen.transaccionador.negocio.OrigenConcepto;
import com.obberen.transaccionador.service.OrigenConceptoService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class OrigenConceptoServiceImpl implements OrigenConceptoService{

    private OrigenConceptoDao origenConceptoDao = null; 
    
    private PlatformTransactionManager transactionManagerSpring;

    /**
     * Built from the manager in setTransactionManagerSpring and shared by every call on this
     * instance, so settings made on it persist between calls.
     */
    private TransactionTemplate transactionTemplateSpring;
    
    public void actualizarOrigenConcepto(OrigenConcepto object) throws OrigenConceptoException {
    }

    public void borrarOrigenConcepto(Long id) throws OrigenConceptoException {
    }

    public void borrarOrigenConcepto(OrigenConcepto object) throws OrigenConceptoException {
    }

    public List getOrigenConcepto(Filtro filtro) throws OrigenConceptoException {
        return null;
    }

    public void grabarOrigenConcepto(OrigenConcepto object) throws OrigenConceptoException {
    }

    public OrigenConcepto leerOrigenConcepto(Long id) throws OrigenConceptoException { 
        return null;
    }

	public OrigenConceptoDao getOrigenConceptoDao() {
		return origenConceptoDao;
	}

	public void setOrigenConceptoDao(OrigenConceptoDao origenConceptoDao) {
		this.origenConceptoDao = origenConceptoDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
        this.transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}

	public boolean generarCodigoAutorizacion(final String concepto, final String origen) throws OrigenConceptoException {
		try{
			// PROPAGATION_REQUIRED joins a transaction already open on the calling thread or
			// starts a new one. It is also TransactionTemplate's default, so this line re-asserts
			// it on the shared template.
			transactionTemplateSpring.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRED);
			return ((Boolean)transactionTemplateSpring.execute(new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status) {
					Boolean cli=null;
					try{
						cli=origenConceptoDao.generarCodigoAutorizacion(concepto,origen);
					}catch (Exception e) {
						e.printStackTrace();
						// Thrown on so the template rolls back and the caller gets the DAO's message.
						throw new RuntimeException(e.getMessage(), e);
					}                    
					// A null from the DAO is returned here and makes booleanValue below throw
					// NullPointerException, which the outer catch turns into an
					// OrigenConceptoException.
					return cli;
				}
			})).booleanValue();
		}catch (Exception e) {
			// Only the message is kept; the caught exception is not attached as the cause.
			throw new OrigenConceptoException(e.getMessage());
		}
	    
	}



}
