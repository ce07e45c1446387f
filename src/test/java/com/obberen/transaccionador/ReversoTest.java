/*
 * Sends 0420 reversals to one running server and checks in the database that each reversal undoes
 * what it targets. All tests share the server and database through the class rule, so each uses
 * its own RRNs (301, 311/312, 399) to keep clear of the rows the others leave.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;

import org.junit.ClassRule;
import org.junit.Test;

public class ReversoTest {

	@ClassRule
	public static ServidorEnProceso servidor = new ServidorEnProceso("reverso", "datos.sql");

	/**
	 * A purchase-shaped v001 message of 20000 cents in 3 instalments for merchant 5689; only the
	 * message type and the RRN vary.
	 */
	private static String enviar(String tipo, String rrn) throws Exception {
		return ServidorEnProceso.enviar(MensajePos.v001(tipo, "000030", 20000, "0000000005689", "01", 3, "000000",
				rrn, "000000000000"));
	}

	@Test
	public void reversoDeUnaCompraDeshaceSuEfecto() throws Exception {
		Object saldoAntes = servidor.valor("SELECT C_SALDO_LINEA FROM T_VIS_TRA_CLIENTES WHERE C_ID_CLIENTE = 10");
		// Characters 17 and 18 of the response hold the response code; these tests expect 00 when
		// the operation goes through.
		assertEquals("00", enviar("0200", "000000000301").substring(17, 19));
		// The reversal is sent only after the purchase's offline step has finished, so its ledger
		// rows already exist to be undone.
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 301 AND C_FINALIZO_OFFLINE = 'S'");
		Object id = servidor.valor("SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 301");

		String respuesta = enviar("0420", "000000000301");

		// The whole header is fixed: version 001, length 0070, type 0430, the echoed processing
		// code 000030, then code 00.
		assertEquals("00100700430000030" + "00", respuesta.substring(0, 19));
		assertEquals(null, servidor.valor("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 301"));
		assertEquals(null, servidor.valor("SELECT 1 FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_TRANASCCIONES = " + id));
		assertEquals(null, servidor.valor("SELECT 1 FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_TRANASCCIONES = " + id));
		// The purchase's client ledger rows end up in the _REV table: nine of them for this
		// purchase.
		assertEquals(9L, ((Number) servidor.valor(
				"SELECT COUNT(*) FROM T_VIS_TRA_CTACTE_CLIENTES_REV WHERE C_ID_TRANASCCIONES = " + id)).longValue());
		// The line balance must return to its value from before the purchase; compareTo ignores
		// BigDecimal scale.
		assertEquals(0, ((java.math.BigDecimal) saldoAntes).compareTo((java.math.BigDecimal) servidor.valor(
				"SELECT C_SALDO_LINEA FROM T_VIS_TRA_CLIENTES WHERE C_ID_CLIENTE = 10")));
	}

	@Test
	public void reversoDeUnaAnulacionDevuelveLaCompraASuEstado() throws Exception {
		assertEquals("00", enviar("0200", "000000000311").substring(17, 19));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 311 AND C_FINALIZO_OFFLINE = 'S'");
		String anulacion = MensajePos.v001("0200", "020030", 20000, "0000000005689", "01", 3, "000000", "000000000312",
				"000000000311");
		assertEquals("00", ServidorEnProceso.enviar(anulacion).substring(17, 19));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 312 AND C_FINALIZO_OFFLINE = 'S'");
		String original = "(SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 311)";

		// Characters 0–6 are the version and length and 7–10 the type, so this resends the void
		// unchanged except for type 0420.
		String respuesta = ServidorEnProceso.enviar(anulacion.substring(0, 7) + "0420" + anulacion.substring(11));

		assertEquals("00", respuesta.substring(17, 19));
		assertEquals(null, servidor.valor("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 312"));
		assertEquals(null, servidor.valor("SELECT 1 FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_TRANASCCIONES = " + original
				+ " AND (C_ID_CTACTE_PARENT IS NOT NULL OR C_ESTADO_IMPACTO = 'R')"));
		// The balance is re-imputed offline, so the test waits until it matches the ledger instead
		// of reading it at once.
		servidor.esperarSaldoImputado();
	}

	@Test
	public void reversoDeUnaTransaccionDesconocidaSeRespondeCuatro() throws Exception {
		// RRN 399 was never sent, so there is nothing to reverse and the answer is 04.
		assertEquals("04", enviar("0420", "000000000399").substring(17, 19));
	}
}
