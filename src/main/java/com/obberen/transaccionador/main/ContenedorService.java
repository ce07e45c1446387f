/*
 * Holds one reference to each service bean and to a ClienteDao, all taken from a Spring
 * ApplicationContext in the constructor and returned through getters. Each bean is looked up by a
 * fixed name and cast to its expected type. A missing name or a bean of another type therefore
 * throws during construction, so no field is left null. Nothing here creates, configures or closes
 * the beans; their lifecycle belongs to the context.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.service.ClienteConceptoService;
import com.obberen.transaccionador.service.ComercioListaPrecioService;
import com.obberen.transaccionador.service.ConceptoDetalleReglaService;
import com.obberen.transaccionador.service.ConceptoDetalleTargetService;
import com.obberen.transaccionador.service.ConceptoService;
import com.obberen.transaccionador.service.CtaCteClienteAuxService;
import com.obberen.transaccionador.service.CtaCteClienteService;
import com.obberen.transaccionador.service.CtaCteComercioService;
import com.obberen.transaccionador.service.NotaCreditoDebitoService;
import com.obberen.transaccionador.service.OrigenConceptoService;
import com.obberen.transaccionador.service.TransaccionService;
import com.obberen.transaccionador.service.TransaccionadorService;

import org.springframework.context.ApplicationContext;

public class ContenedorService {

	/**
	 * The fields are package-private, so classes in com.obberen.transaccionador.main can read or
	 * replace them directly without going through the getters.
	 */
	TransaccionService transaccionService;
	TransaccionadorService transaccionadorService;
	ConceptoService conceptoService;
	ClienteConceptoService clienteConceptoService;
	ConceptoDetalleTargetService conceptoDetalleTargetService;
	CtaCteClienteService ctaCteClienteService;
	CtaCteClienteAuxService ctaCteClienteAuxService;
	CtaCteComercioService ctaCteComercioService;
	OrigenConceptoService origenConceptoService;
	ConceptoDetalleReglaService conceptoDetalleReglaService;
	ComercioListaPrecioService comercioListaPrecioService;  
	NotaCreditoDebitoService notaCreditoDebitoService;
	ClienteDao clienteDao;

	/**
	 * ctx must be non-null; every lookup runs at once, so the first failing name aborts
	 * construction and no partly filled instance is returned.
	 */
	public ContenedorService(ApplicationContext ctx) {
		super();
		// Every bean name here ends in 1 except transaccionadorService, so renaming beans in the
		// context definition means matching these exact strings.
		this.transaccionService = (TransaccionService)ctx.getBean("transaccionService1");
		this.transaccionadorService = (TransaccionadorService)ctx.getBean("transaccionadorService");
		this.clienteConceptoService = (ClienteConceptoService)ctx.getBean("clienteConceptoService1");
		this.conceptoService = (ConceptoService)ctx.getBean("conceptoService1");
		this.conceptoDetalleTargetService = (ConceptoDetalleTargetService)ctx.getBean("conceptoDetalleTargetService1");
		this.ctaCteClienteService = (CtaCteClienteService)ctx.getBean("ctaCteClienteService1");
		this.ctaCteClienteAuxService = (CtaCteClienteAuxService)ctx.getBean("ctaCteClienteAuxService1");
		this.ctaCteComercioService = (CtaCteComercioService)ctx.getBean("ctaCteComercioService1");
		this.origenConceptoService = (OrigenConceptoService)ctx.getBean("origenConceptoService1");
		this.conceptoDetalleReglaService = (ConceptoDetalleReglaService)ctx.getBean("conceptoDetalleReglaService1");
		this.comercioListaPrecioService = (ComercioListaPrecioService)ctx.getBean("comercioListaPrecioService1");
		this.notaCreditoDebitoService = (NotaCreditoDebitoService)ctx.getBean("notaCreditoDebitoService1");
		// The DAO is fetched alongside the services, so callers can reach ClienteDao without going
		// through a service.
		this.clienteDao = (ClienteDao) ctx.getBean("clienteDao1");
	}

	/**
	 * Each of the thirteen fields has a getter that returns the stored reference as it is.
	 */
	public TransaccionService getTransaccionService() {
		return transaccionService;
	}

	public TransaccionadorService getTransaccionadorService() {
		return transaccionadorService;
	}

	public ConceptoService getConceptoService() {
		return conceptoService;
	}

	public ConceptoDetalleTargetService getConceptoDetalleTargetService() {
		return conceptoDetalleTargetService;
	}

	public CtaCteClienteService getCtaCteClienteService() {
		return ctaCteClienteService;
	}

	public CtaCteComercioService getCtaCteComercioService() {
		return ctaCteComercioService;
	}

	public OrigenConceptoService getOrigenConceptoService() {
		return origenConceptoService;
	}

	public ConceptoDetalleReglaService getConceptoDetalleReglaService() {
		return conceptoDetalleReglaService;
	}

	public ComercioListaPrecioService getComercioListaPrecioService() {
		return comercioListaPrecioService;
	}

	public ClienteConceptoService getClienteConceptoService() {
		return clienteConceptoService;
	}

	public CtaCteClienteAuxService getCtaCteClienteAuxService() {
		return ctaCteClienteAuxService;
	}
	
	public NotaCreditoDebitoService getNotaCreditoDebitoService() {
		return notaCreditoDebitoService;
	}

	public ClienteDao getClienteDao() {
		return clienteDao;
	}

}
