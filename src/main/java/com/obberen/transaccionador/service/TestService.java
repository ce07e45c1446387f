package com.obberen.transaccionador.service;

import com.obberen.transaccionador.exception.TestException;
import com.obberen.transaccionador.negocio.Test;

/**
 * This contract has a single operation. Failures surface only as the checked TestException.
 */
public interface TestService {

	/** Guarda un nuevo test.
	 * @param test el test a guardar
	 * @throws TestException Si se produce algun error al guardar.
	 */
	public void grabarTest(Test test) throws TestException;
	
}
