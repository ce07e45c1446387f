/*
 * Holds a PlasticoClienteDao, a ClienteDao and a Spring transaction manager, each injected through
 * a bean-style setter. Setting the manager also builds a TransactionTemplate kept in its own
 * field, so the manager and the template change together. The template stays null until
 * setTransactionManagerSpring runs. The getters hand back the same references the setters stored.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.dao.PlasticoClienteDao;
import com.obberen.transaccionador.exception.PlasticoClienteException;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.service.PlasticoClienteService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class PlasticoClienteServiceImpl implements PlasticoClienteService{

    /**
     * Set by setPlasticoClienteDao; null until injected.
     */
    private PlasticoClienteDao plasticoClienteDao = null; 
    
    /**
     * Set by setClienteDao; null until injected.
     */
    private ClienteDao clienteDao = null; 
    
    private PlatformTransactionManager transactionManagerSpring;

    /**
     * Derived state with no setter of its own; only setTransactionManagerSpring writes it.
     */
    private TransactionTemplate transactionTemplateSpring;
    
    public void actualizarPlasticoCliente(PlasticoCliente object) throws PlasticoClienteException {
    }

    public void borrarPlasticoCliente(Long id) throws PlasticoClienteException {
    }

    public void borrarPlasticoCliente(PlasticoCliente object) throws PlasticoClienteException {
    }

    public List getPlasticoCliente(Filtro filtro) throws PlasticoClienteException {
        return null;
    }

    public void grabarPlasticoCliente(PlasticoCliente object) throws PlasticoClienteException {
    }

    public PlasticoCliente leerPlasticoCliente(Long id) throws PlasticoClienteException { 
        return null;
    }

	public ClienteDao getClienteDao() {
		return clienteDao;
	}

	public void setClienteDao(ClienteDao clienteDao) {
		this.clienteDao = clienteDao;
	}

	public PlasticoClienteDao getPlasticoClienteDao() {
		return plasticoClienteDao;
	}

	public void setPlasticoClienteDao(PlasticoClienteDao plasticoClienteDao) {
		this.plasticoClienteDao = plasticoClienteDao;
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
        // Each call to this setter replaces the template, so it always wraps the manager most
        // recently set.
        this.transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}


}
