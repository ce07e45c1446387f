/*
 * Saves a Test through TestDao inside a Spring transaction and turns any failure into a
 * TestException. Data-access errors get one message and everything else gets another. The
 * TransactionTemplate used for this is built in setTransactionManagerSpring, which must run before
 * grabarTest.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.TestDao;
import com.obberen.transaccionador.exception.TestException;
import com.obberen.transaccionador.negocio.Test;
import com.obberen.transaccionador.service.TestService;

import org.springframework.dao.DataAccessException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class TestServiceImpl implements TestService{

	private TestDao testDao = null; 

    private PlatformTransactionManager transactionManagerSpring;

    private TransactionTemplate transactionTemplateSpring;

    public void grabarTest(final Test test) throws TestException {
    	try {
    		// The template commits when the callback returns and rolls back when testDao.grabar
    		// throws an unchecked exception, which then propagates to the catches below.
    		transactionTemplateSpring.execute(new TransactionCallbackWithoutResult() {
    			protected void doInTransactionWithoutResult(TransactionStatus status) {
    				testDao.grabar(test);
    			}
    		});
    	} catch (DataAccessException ex) {
    		// This branch handles DataAccessException and must precede the Exception catch, since
    		// the reverse order leaves it unreachable and does not compile.
    		String msg = "No se pudo grabar Test.";
    		throw new TestException(msg, ex);
    	} catch (Exception ex) {
    		// Any other failure lands here, including a NullPointerException when grabarTest runs
    		// before the template or the DAO is set.
    		String msg = "Error general.";
    		throw new TestException(msg, ex);
    	}
    }

	public TestDao getTestDao() {
		return testDao;
	}

	public void setTestDao(TestDao testDao) {
		this.testDao = testDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
        this.transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}
		
	
}
