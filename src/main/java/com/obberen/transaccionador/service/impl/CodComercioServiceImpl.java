/*
 * Fetches the CodComercio rows for a codigoPosnet by building a two-condition Filtro and handing
 * it to CodComercioDao inside a Spring programmatic transaction. The DAO and the transaction
 * manager are injected through setters. setTransactionManagerSpring also creates the
 * TransactionTemplate the query runs in, so it has to be called before
 * getCodComerciosHabilitadosPorCodigo. Errors come back wrapped in CodComercioException.
 */
package com.obberen.transaccionador.service.impl;

import com.obberen.transaccionador.dao.CodComercioDao;
import com.obberen.transaccionador.exception.CodComercioException;
import com.obberen.transaccionador.negocio.CodComercio;
import com.obberen.transaccionador.service.CodComercioService;
import com.obberen.transaccionador.util.Filtro;

import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class CodComercioServiceImpl implements CodComercioService{

	private CodComercioDao codComercioDao;
	private PlatformTransactionManager transactionManagerSpring;
	/**
	 * Created from the manager in setTransactionManagerSpring; stays null until that setter runs.
	 */
	private TransactionTemplate transactionTemplateSpring;
	
	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.CodComercioService#actualizarCodComercio(com.obberen.transaccionador.negocio.CodComercio)
	 */
	@Override
	public void actualizarCodComercio(CodComercio object)
			throws CodComercioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.CodComercioService#borrarCodComercio(com.obberen.transaccionador.negocio.CodComercio)
	 */
	@Override
	public void borrarCodComercio(CodComercio object)
			throws CodComercioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.CodComercioService#borrarCodComercio(java.lang.Long)
	 */
	@Override
	public void borrarCodComercio(Long id) throws CodComercioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.CodComercioService#getCodComercio(com.obberen.transaccionador.util.Filtro)
	 */
	@Override
	public List getCodComercio(Filtro filtro) throws CodComercioException {
		return null;
	}

	@Override
	public List getCodComerciosHabilitadosPorCodigo(final String codigoPosnet)
			throws CodComercioException {
		try {

			// REQUIRED propagation lets the query join the caller's transaction if one is open,
			// otherwise a new one is started; it is set on the shared template on each call.
			transactionTemplateSpring
					.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRED);

			List resultado = (List) transactionTemplateSpring
					.execute(new TransactionCallback() {
						public Object doInTransaction(TransactionStatus status) {
							
							// A new Filtro on each call keeps conditions from one lookup out of
							// the next; each condition is added as field name, operator code and
							// value, in that order.
							Filtro filtro = new Filtro();
							
							filtro.agregarCampo("C_CODIGO_POSNET");
							filtro.agregarOperador(2);
							filtro.agregarValor(codigoPosnet);
							// The second condition pairs C_ESTADO with the fixed value "H" under
							// the same operator code 2 as the first.
							filtro.agregarCampo("C_ESTADO");
							filtro.agregarOperador(2);
							filtro.agregarValor("H");
							
							// The DAO's list is returned as it comes, with no copy or null check.
							List lista = codComercioDao.listarTodos(filtro);
		
							return lista;
							
						}

					});

			return resultado;
		} catch (Exception e) {
			// Reached for a RuntimeException from the DAO, which TransactionTemplate rolls back
			// and rethrows, and also for the NullPointerException raised when the template has not
			// been built yet.
			String msg = "La lista de cliCobSitLog no pudo ser leida.";
			throw new CodComercioException(msg, e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.CodComercioService#grabarCodComercio(com.obberen.transaccionador.negocio.CodComercio)
	 */
	@Override
	public void grabarCodComercio(CodComercio object)
			throws CodComercioException {
		
	}

	/* (non-Javadoc)
	 * @see com.obberen.transaccionador.service.CodComercioService#leerCodComercio(java.lang.Long)
	 */
	@Override
	public CodComercio leerCodComercio(Long idCodComercio)
			throws CodComercioException {
		return null;
	}
	
	public CodComercioDao getCodComercioDao() {
		return codComercioDao;
	}

	public void setCodComercioDao(CodComercioDao codComercioDao) {
		this.codComercioDao = codComercioDao;
	}

	
	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	public void setTransactionManagerSpring(
			PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		// Building the template here makes this setter the one required step before any query.
		transactionTemplateSpring = new TransactionTemplate(
				transactionManagerSpring);
	}

}
