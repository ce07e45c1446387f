/*
 * Drives the in-process server with version 001 and 002 POS messages and checks the fixed-position
 * reply and the rows a purchase leaves in transactions and both ledgers. Replies are read by
 * offset: version, length, reply type and processing code, then the response code at 17-18,
 * authorization at 19-24, echoed RRN at 25-36 and text from 37. Each test uses its own RRN so its
 * rows can be queried alone; tests that change shared data restore it in finally, since one server
 * serves the whole class.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Socket;

import org.junit.ClassRule;
import org.junit.Test;

public class ConsumoTest {

	@ClassRule
	public static ServidorEnProceso servidor = new ServidorEnProceso("consumo", "datos.sql");

	/**
	 * Version 001 purchase with processing code 000030, the six-digit merchant padded to 13 and
	 * the amount in cents.
	 */
	private static String compra(long centavos, String comercio, String plan, int cuotas, String rrn) {
		return MensajePos.v001("0200", "000030", centavos, "0000000" + comercio, plan, cuotas, "000000", rrn,
				"000000000000");
	}

	@Test
	public void compraAprobadaEscribeTransaccionYCuentasCorrientes() throws Exception {
		String respuesta = ServidorEnProceso.enviar(compra(10000, "005689", "01", 3, "000000000101"));

		// 77 characters: a 7-character header of version 001 and length 0070, then the 70 counted
		// characters starting with reply type 0210.
		assertEquals(77, respuesta.length());
		assertEquals("00100700210000030", respuesta.substring(0, 17));
		assertEquals("00", respuesta.substring(17, 19));
		String auth = respuesta.substring(19, 25);
		assertEquals("000000000101", respuesta.substring(25, 37));
		assertTrue(respuesta, respuesta.substring(37).startsWith(" .APROBADA - 03 Cuotas de $"));

		String id = "(SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 101)";
		// Waits for C_FINALIZO_OFFLINE = 'S' before counting, or the offline rows could still be
		// missing.
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 101 AND C_FINALIZO_OFFLINE = 'S'");
		assertEquals(auth, servidor.valor("SELECT C_CODIGO_AUTORIZACION FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 101"));
		// Capital (priority 1, online) and interest and IVA (priority 2, offline), three instalments each
		for (int detalle = 101; detalle <= 103; detalle++) {
			assertEquals(3L, ((Number) servidor.valor("SELECT COUNT(*) FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_TRANASCCIONES = "
					+ id + " AND C_ID_CONCEPTO_DETALLE = " + detalle)).longValue());
		}
		// 10000 cents is 100.00: the three capital rows add up to it, and the merchant gets 100.00
		// under 104 and 3.00 under 105.
		assertEquals(0, new BigDecimal("100.00").compareTo((BigDecimal) servidor.valor(
				"SELECT SUM(C_IMPORTE) FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_CONCEPTO_DETALLE = 101 AND C_ID_TRANASCCIONES = " + id)));
		assertEquals(0, new BigDecimal("100.00").compareTo((BigDecimal) servidor.valor(
				"SELECT C_IMPORTE FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_CONCEPTO_DETALLE = 104 AND C_ID_TRANASCCIONES = " + id)));
		assertEquals(0, new BigDecimal("3.00").compareTo((BigDecimal) servidor.valor(
				"SELECT C_IMPORTE FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_CONCEPTO_DETALLE = 105 AND C_ID_TRANASCCIONES = " + id)));
		// The balance is re-imputed from the client's ledger rows
		servidor.esperarSaldoImputado();
	}

	@Test
	public void compraVersion002LlevaCvvYLote() throws Exception {
		String respuesta = ServidorEnProceso.enviar(MensajePos.v002("0200", "000030", 5000, "0000000005689", "01", 1,
				"000000", "000000000102", "000000000000", "123", "0007"));

		// Version 002 replies with header 0020070 and the same offsets; the CVV and the lote are
		// stored, the lote 0007 as the number 7.
		assertEquals("00200700210000030" + "00", respuesta.substring(0, 19));
		assertEquals("123", servidor.valor("SELECT C_CVV FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 102"));
		assertEquals(7, ((Number) servidor.valor("SELECT C_LOTE_TERMINAL FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 102")).intValue());
	}

	@Test
	public void compraDeDebito2200() throws Exception {
		String respuesta = ServidorEnProceso.enviar(MensajePos.v001("2200", "000030", 4000, "0000000005689", "01", 1,
				"000000", "000000000107", "000000000000"));

		// Origin 5; the reply has no reply type
		assertEquals("0010070000030" + "00", respuesta.substring(0, 15));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 107 AND C_ID_ORIGEN = 5 AND C_FINALIZO_OFFLINE = 'S'");
		assertEquals(0, new BigDecimal("40.00").compareTo((BigDecimal) servidor.valor("SELECT C_IMPORTE FROM T_VIS_TRA_CTACTE_CLIENTES "
				+ "WHERE C_ID_CONCEPTO_DETALLE = 101 AND C_ID_TRANASCCIONES = (SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 107)")));
	}

	@Test
	public void compraRechazadaSegunElResultadoDelProcedimiento() throws Exception {
		// Over the available credit: code 51 with message 51 and the available amount
		String respuesta = ServidorEnProceso.enviar(compra(99999900, "005689", "01", 3, "000000000103"));
		// Response 51 followed by six zeros in the authorization field; the text after offset 37
		// reports the available amount.
		assertEquals("51000000", respuesta.substring(17, 25));
		assertTrue(respuesta, respuesta.substring(37).startsWith(" .DISPONIBLE $ "));
		// Unknown merchant
		assertEquals("03", ServidorEnProceso.enviar(compra(1000, "009999", "01", 3, "000000000104")).substring(17, 19));
		// No plan with that many instalments
		assertEquals("05", ServidorEnProceso.enviar(compra(1000, "005689", "01", 5, "000000000105")).substring(17, 19));

		// Declined purchases leave no transaction row.
		assertEquals(0L, ((Number) servidor.valor(
				"SELECT COUNT(*) FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN IN (103, 104, 105)")).longValue());
	}

	@Test
	public void comprasSeguidasVenElDisponibleQueUsanLasAnteriores() throws Exception {
		// The balance is imputed first so C_SALDO_LINEA is current when the limit is set 300 above
		// it.
		servidor.esperarSaldoImputado();
		servidor.ejecutar("UPDATE T_VIS_TRA_CLIENTES SET C_LIMITE_CREDITO = C_SALDO_LINEA + 300 WHERE C_ID_CLIENTE = 10");
		try {
			assertEquals("00", ServidorEnProceso.enviar(compra(20000, "005689", "01", 1, "000000000109")).substring(17, 19));
			// The first 200.00 uses 200 of the 300 available, so an equal second one exceeds it
			// and gets 51.
			assertEquals("51", ServidorEnProceso.enviar(compra(20000, "005689", "01", 1, "000000000110")).substring(17, 19));
		} finally {
			// Puts the limit back to 5000 even when an assert fails, since the server is shared.
			servidor.ejecutar("UPDATE T_VIS_TRA_CLIENTES SET C_LIMITE_CREDITO = 5000 WHERE C_ID_CLIENTE = 10");
		}
	}

	@Test
	public void conceptoDelComercioSoloConSuVinculo() throws Exception {
		// The concept aimed at merchants only: purchase and consulta pass on the merchant's link
		servidor.ejecutar("UPDATE T_VIS_TRA_CONCEPTOS SET C_TARGET = 'CO' WHERE C_CODIGO_CONCEPTO = 861");
		try {
			assertEquals("00", ServidorEnProceso.enviar(compra(1000, "005689", "01", 1, "000000000108")).substring(17, 19));
			String consulta = ServidorEnProceso.enviar("1110168" + TokenTest.token168("861", '1'));
			assertTrue(consulta, consulta.startsWith("0:01|"));
			// Without the link, the purchase registered by the procedure is refused and undone
			servidor.ejecutar("DELETE FROM T_VIS_TRA_COMERCIOS_CONCEPTOS");
			assertEquals("05", ServidorEnProceso.enviar(compra(1000, "005689", "01", 1, "000000000106")).substring(17, 19));
			// valor gives null when the query finds no row, showing the refused purchase left
			// nothing behind.
			assertEquals(null, servidor.valor("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 106"));
		} finally {
			// Restores the target and a single link, merchant code 50 to concept 1, for the other
			// tests.
			servidor.ejecutar("UPDATE T_VIS_TRA_CONCEPTOS SET C_TARGET = 'AM' WHERE C_CODIGO_CONCEPTO = 861");
			servidor.ejecutar("DELETE FROM T_VIS_TRA_COMERCIOS_CONCEPTOS");
			servidor.ejecutar("INSERT INTO T_VIS_TRA_COMERCIOS_CONCEPTOS (C_ID_COD_COMERCIO, C_ID_CONCEPTO) VALUES (50, 1)");
		}
	}

	@Test
	public void compraQueLlegaEnDosPartesConSuModoDeIngreso() throws Exception {
		// Capture mode 021: the card was swiped, stored as entry mode 2
		byte[] mensaje = compra(1000, "005689", "01", 1, "000000000111").replace("0315143005051", "0315143005021").getBytes();
		Socket socket = new Socket("127.0.0.1", 5000);
		StringBuilder respuesta = new StringBuilder();
		try {
			socket.setSoTimeout(30000);
			OutputStream salida = socket.getOutputStream();
			// Sends the first 60 bytes, pauses 300 ms and sends the rest, so the server must join
			// a message split across reads.
			salida.write(mensaje, 0, 60);
			salida.flush();
			Thread.sleep(300);
			salida.write(mensaje, 60, mensaje.length - 60);
			InputStream entrada = socket.getInputStream();
			// Reads until the server closes the connection; the 30-second timeout stops a hang if
			// it never does.
			for (int c = entrada.read(); c >= 0; c = entrada.read()) {
				respuesta.append((char) c);
			}
		} finally {
			socket.close();
		}

		assertEquals(respuesta.toString(), "00", respuesta.substring(17, 19));
		assertEquals("2", servidor.valor("SELECT C_FORMA_INGRESO_TARJETA FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 111"));
	}

	@Test
	public void elRegistroMuestraSoloElFinalDeLaTarjeta() throws Exception {
		ServidorEnProceso.enviar(MensajePos.v002("0200", "000030", 1000, "0000000005689", "01", 1, "000000",
				"000000000112", "000000000000", "123", "0007"));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 112 AND C_FINALIZO_OFFLINE = 'S'");

		String registro = servidor.registro();
		// Only the last four digits of the card appear in the log, after sixteen asterisks.
		assertTrue(registro.contains("Nro Tarjeta ****************9012"));
		// Checks every log line that prints a token, card or CVV, so a new logging line with these
		// labels is covered too.
		for (String linea : registro.split("\n")) {
			if (linea.contains("Token ") || linea.contains("Nro Tarjeta") || linea.contains("Nro tarjeta")
					|| linea.contains("CVV")) {
				assertFalse(linea, linea.contains(MensajePos.TARJETA) || linea.contains("CVV 123"));
			}
		}
	}
}
