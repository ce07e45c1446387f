/*
 * Sends token messages of versions 111 and 112 to one shared server and checks the responses and
 * the rows written. A message is the version, a four-digit token length and a token derived from
 * the sample Tokens.t1 with the merchant and card replaced. The record type and the final
 * character choose the operation: '0' purchases, '1' queries and, with record type 300, '2' writes
 * the product charge.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.ClassRule;
import org.junit.Test;

import com.obberen.transaccionador.util.PosnetParser;
import com.obberen.transaccionador.util.Tokens;

public class TokenTest {

	@ClassRule
	public static ServidorEnProceso servidor = new ServidorEnProceso("token", "datos.sql");

	/**
	 * Sample t1 (6 instalments of plan 1, 10.00) for merchant 5689 and the example card.
	 */
	static String token168(String tipoRegistro, char tipo) {
		// Replaces t1's first 13 characters with the merchant, then adds t1's characters 13–27,
		// the three-digit record type, the 16-digit card, t1's characters 47–166 and the type:
		// 13+15+3+16+120+1 = 168.
		return "0000000005689" + Tokens.t1.substring(13, 28) + tipoRegistro + MensajePos.TARJETA
				+ Tokens.t1.substring(47, 167) + tipo;
	}

	/**
	 * The same fields in the 200-character layout: four-digit year, everything after it two places on.
	 */
	static String token200(String tipoRegistro, char tipo) {
		String t = token168(tipoRegistro, tipo);
		// Inserts 20 at position 55 and drops the old final type, then adds 30 zeros and the type
		// again: 55+2+112+30+1 = 200.
		return t.substring(0, 55) + "20" + t.substring(55, 167) + String.format("%030d", 0) + tipo;
	}

	private static BigDecimal saldo() throws Exception {
		return (BigDecimal) servidor.valor("SELECT C_SALDO_LINEA FROM T_VIS_TRA_CLIENTES WHERE C_ID_CLIENTE = 10");
	}

	@Test
	public void compraVersion111() throws Exception {
		// 1110168 is version 111 followed by the token length 168.
		String respuesta = ServidorEnProceso.enviar("1110168" + token168("861", '0'));

		assertTrue(respuesta, respuesta.matches("111\\d{4}00\\d{6} APROBADA - 06 Cuotas de \\$[0-9.]+"));
		// Characters 3–6 of the response give the length of everything after them.
		assertEquals(respuesta.length() - 7, Integer.parseInt(respuesta.substring(3, 7)));
		// The six characters after the 00 code are the authorisation, used below to find the
		// transaction.
		String auth = respuesta.substring(9, 15);
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_CODIGO_AUTORIZACION = '" + auth
				+ "' AND C_FINALIZO_OFFLINE = 'S'");
		assertEquals("111", servidor.valor("SELECT C_VERSION FROM T_VIS_TRA_TRANSACCIONES WHERE C_CODIGO_AUTORIZACION = '" + auth + "'"));
		// The operation date of the token: 24 June 2008
		assertEquals("2008-06-24 2008-06-24", servidor.valor("SELECT TO_CHAR(C_FECHA_REAL, 'YYYY-MM-DD') || ' ' || "
				+ "TO_CHAR(C_FECHA_OPERACION_ORIGINAL, 'YYYY-MM-DD') FROM T_VIS_TRA_TRANSACCIONES WHERE C_CODIGO_AUTORIZACION = '" + auth + "'"));
		// Six rows of concept 102, matching the token's six instalments.
		assertEquals(6L, ((Number) servidor.valor("SELECT COUNT(*) FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_CONCEPTO_DETALLE = 102 "
				+ "AND C_ID_TRANASCCIONES = (SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_CODIGO_AUTORIZACION = '" + auth + "')")).longValue());
	}

	@Test
	public void compraVersion112RespondeSoloElTexto() throws Exception {
		// With a 200-character token, version 112 answers only the text, with no version, length
		// or code.
		assertEquals("APROBADA", ServidorEnProceso.enviar("1120200" + token200("861", '0')));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_VERSION = '112' AND C_FINALIZO_OFFLINE = 'S'");
	}

	@Test
	public void version112ConTokenDe168SeCompra() throws Exception {
		// Taken as the 168-character purchase, which answers OK
		Object compras = servidor.valor("SELECT COUNT(*) FROM T_VIS_TRA_TRANSACCIONES WHERE C_VERSION = '112'");
		// The transaction count for version 112 must grow by one, which shows the token was taken
		// as a purchase.
		assertEquals("OK", ServidorEnProceso.enviar("1120168" + token168("861", '0')).trim());
		assertEquals(((Number) compras).longValue() + 1, ((Number) servidor.valor(
				"SELECT COUNT(*) FROM T_VIS_TRA_TRANSACCIONES WHERE C_VERSION = '112'")).longValue());
	}

	@Test
	public void consultaConPinPideElDeLaTarjeta() throws Exception {
		// PIN asked (utilizaPin 1): the sample's 8912 is refused, the card's 1234 is answered
		String t = token168("861", '1');
		// Character 106 is the PIN flag. Setting it to 1 makes the query check characters 47–50,
		// where the sample keeps its PIN.
		String conPin = t.substring(0, 106) + "1" + t.substring(107);
		assertFalse(ServidorEnProceso.enviar("1110168" + conPin).startsWith("0:"));
		String conPinDeLaTarjeta = conPin.substring(0, 47) + "1234" + conPin.substring(51);
		assertTrue(ServidorEnProceso.enviar("1110168" + conPinDeLaTarjeta).startsWith("0:01|"));
	}

	@Test
	public void consultaSimulaCadaPlanSinEscribir() throws Exception {
		Object transacciones = servidor.valor("SELECT COUNT(*) FROM T_VIS_TRA_TRANSACCIONES");
		String respuesta = ServidorEnProceso.enviar("1110168" + token168("861", '1')).trim();

		// A query answers 0, then one group for each plan of 01, 03 and 06 instalments, each with
		// two numbers separated by |.
		assertTrue(respuesta, respuesta.matches("0:01\\|[0-9.]+\\|[0-9.E-]+:03\\|[0-9.]+\\|[0-9.E-]+:06\\|[0-9.]+\\|[0-9.E-]+"));
		assertEquals(transacciones, servidor.valor("SELECT COUNT(*) FROM T_VIS_TRA_TRANSACCIONES"));
	}

	@Test
	public void productoFielEscribeSuCargoYActualizaElSaldo() throws Exception {
		// Waits for earlier offline re-imputations to settle, so the balance read next is stable
		// for the +10.00 comparison.
		servidor.esperarSaldoImputado();
		BigDecimal saldo = saldo();
		assertEquals("OK", ServidorEnProceso.enviar("1110168" + token168("300", '2')).trim());

		assertEquals(0, saldo.add(new BigDecimal("10.00")).compareTo(saldo()));
		// The concept 301 row is already there when the answer arrives, while the concept 302 row
		// is only waited for.
		assertEquals(0, new BigDecimal("5.40").compareTo((BigDecimal) servidor.valor(
				"SELECT C_IMPORTE FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_CONCEPTO_DETALLE = 301")));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_CONCEPTO_DETALLE = 302");
	}

	@Test
	public void lasMuestrasDeTokensDanCamposQueLosTrabajosAceptan() throws Exception {
		// Every public field of Tokens is taken as a sample token. Each must parse into numeric
		// fields, a month of 1–12 and a day of 1–31, and getIdLiqCliente must not throw.
		for (java.lang.reflect.Field muestra : Tokens.class.getFields()) {
			PosnetParser parser = new PosnetParser((String) muestra.get(null));
			Integer.parseInt(parser.getNumeroComercio());
			for (String numero : new String[] { parser.getTipoRegistro(), parser.getCantidadCuotas(),
					parser.getTipoPlanCuotas(), parser.getTipoCuota(), parser.getImporte(), parser.getOrigen(),
					parser.getPin() }) {
				assertTrue(muestra.getName() + ": " + numero, numero.matches("\\d+"));
			}
			// The month is read from positions 2–3 of getFechaReal, and the day from position 2
			// onward of getFechaOperacionOriginal.
			int mes = Integer.parseInt(parser.getFechaReal().substring(2, 4));
			int dia = Integer.parseInt(parser.getFechaOperacionOriginal().substring(2));
			assertTrue(muestra.getName(), mes >= 1 && mes <= 12 && dia >= 1 && dia <= 31);
			parser.getIdLiqCliente();
		}
	}
}
