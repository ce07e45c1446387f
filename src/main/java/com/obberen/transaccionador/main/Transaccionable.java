package com.obberen.transaccionador.main;

/**
 * Contract for executable transactions: ejecutar signals failure by throwing.
 */
public interface Transaccionable {

	/**
	 * Ejecuta una transaccion. Si falla lanza una exception.
	 * @throws Exception
	 */
	void ejecutar() throws Exception;

	void borrar();
	
}
