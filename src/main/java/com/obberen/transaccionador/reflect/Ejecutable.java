/*
 * Contract for calculators that build a ValidaImporte using a JDBC connection.
 */
package com.obberen.transaccionador.reflect;

import java.sql.Connection;

public interface Ejecutable {
	
	public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception;

}
