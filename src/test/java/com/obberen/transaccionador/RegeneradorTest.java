/*
 * Checks that RegeneradorCtaCte, run as its own process on the server's database, rebuilds the
 * merchant ledger of one transaction and that a second run adds nothing. The test makes a purchase
 * over the socket and waits for its offline step. It then renumbers the transaction to 7179238,
 * deletes its merchant rows and runs the regenerator twice, comparing row counts after each run.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import com.obberen.transaccionador.main.RegeneradorCtaCte;

public class RegeneradorTest {

	/**
	 * Prefixes the given FROM/WHERE clause with SELECT COUNT(*) and widens the result through
	 * Number, whatever numeric type the driver returns.
	 */
	private static long contar(ServidorEnProceso servidor, String sql) throws Exception {
		return ((Number) servidor.valor("SELECT COUNT(*) " + sql)).longValue();
	}

	@Test
	public void regeneraElLadoComercioDeLaTransaccion7179238YNoLoRepite() throws Exception {
		// The server is started in the method rather than as a class rule, so this test gets a
		// database of its own, and the finally block stops it even when an assertion fails.
		ServidorEnProceso servidor = new ServidorEnProceso("regenerador", "datos.sql");
		servidor.iniciar();
		try {
			// Transaction 7179238: a purchase whose merchant rows were lost
			ServidorEnProceso.enviar(MensajePos.v001("0200", "000030", 30000, "0000000005689", "01", 3, "000000",
					"000000000401", "000000000000"));
			servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 401 AND C_FINALIZO_OFFLINE = 'S'");
			Object id = servidor.valor("SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 401");
			// The transaction and its client rows move to the id the regenerator must act on, and
			// the merchant rows are deleted to recreate the lost side.
			servidor.ejecutar("UPDATE T_VIS_TRA_TRANSACCIONES SET C_ID_TRANASCCIONES = 7179238 WHERE C_ID_TRANASCCIONES = " + id);
			servidor.ejecutar("UPDATE T_VIS_TRA_CTACTE_CLIENTES SET C_ID_TRANASCCIONES = 7179238 WHERE C_ID_TRANASCCIONES = " + id);
			servidor.ejecutar("DELETE FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_TRANASCCIONES = " + id);
			// Counted before the run, so the client side can be shown unchanged afterwards.
			long filasCliente = contar(servidor, "FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_TRANASCCIONES = 7179238");

			servidor.ejecutar(RegeneradorCtaCte.class);

			// The merchant side's offline rows (priority 2: the fee) are rebuilt and labelled origin 1;
			// the client side, not requested, keeps its rows.
			assertEquals(0, new BigDecimal("9.00").compareTo((BigDecimal) servidor.valor("SELECT C_IMPORTE FROM "
					+ "T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_TRANASCCIONES = 7179238 AND C_ID_CONCEPTO_DETALLE = 105 AND C_ID_ORIGEN = 1")));
			assertEquals(1L, contar(servidor, "FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_TRANASCCIONES = 7179238"));
			assertEquals(filasCliente, contar(servidor, "FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_TRANASCCIONES = 7179238"));
			// Together with the unchanged count, this shows the run added no client row of origin
			// 9.
			assertEquals(0L, contar(servidor, "FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_ORIGEN = 9"));

			// The second run must find the merchant row and say so in its printed output; the
			// count that follows proves it added nothing.
			String salida = servidor.ejecutar(RegeneradorCtaCte.class);

			assertTrue(salida, salida.contains("La ctacte del comercio ya existe"));
			assertEquals(1L, contar(servidor, "FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_TRANASCCIONES = 7179238"));
		} finally {
			servidor.detener();
		}
	}
}
