/*
 * Sends IVR requests of types 1000 to 1025 to the in-process server and checks the answer that
 * follows the echoed request; each failing case shown answers 0. montoDeCompra inserts a client
 * and card that stay in the shared server for the rest of the class.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;

public class IvrTest {

	@ClassRule
	public static ServidorEnProceso servidor = new ServidorEnProceso("ivr", "datos.sql");

	/**
	 * Sends an IVR message (version 001 unless given) and returns the answer that follows the
	 * echoed request.
	 */
	private static String respuesta(String version, String tipo, String campos) throws Exception {
		// The four-digit length counts the type plus the fields: a 1000 request with 16 field
		// characters gets 0020.
		String pedido = version + String.format("%04d", 4 + campos.length()) + tipo + campos;
		String respuesta = ServidorEnProceso.enviar(pedido);
		// The server echoes the whole request before its answer.
		assertTrue(respuesta, respuesta.startsWith(pedido));
		return respuesta.substring(pedido.length());
	}

	private static String compra(String monto) {
		// Fields: client 10 padded to 10 digits, a 12-digit card field, security code 0123, six
		// whole digits of the amount then two of cents, 03 instalments, two further fixed fields
		// and merchant 5689 padded to 13.
		return "0000000010" + "123456789012" + "0123" + monto + "00" + "03" + "1234" + "202712" + "0000000005689";
	}

	@Test
	public void datosDelCliente1000() throws Exception {
		// Document number plus birth date ddMMyyyy, or in version 002 card, code and document;
		// both find client 10.
		assertEquals("10", respuesta("001", "1000", "12345678" + "01021980"));
		assertEquals("10", respuesta("002", "1000", "123456789012" + "0123" + "12345678"));
		assertEquals("0", respuesta("001", "1000", "99999999" + "01021980"));
	}

	@Test
	public void comercioYDigitoDelCuit1005() throws Exception {
		// Merchant number followed by one check digit: 7 is accepted, 3 is not.
		assertEquals("50", respuesta("001", "1005", "0000000005689" + "7"));
		assertEquals("0", respuesta("001", "1005", "0000000005689" + "3"));
	}

	@Test
	public void tarjeta1010() throws Exception {
		assertEquals("30", respuesta("001", "1010", "123456789012" + "0123" + "12345678"));
		// A wrong security code, 0999 instead of 0123, answers 0.
		assertEquals("0", respuesta("001", "1010", "123456789012" + "0999" + "12345678"));
	}

	@Test
	public void montoDeCompra1015() throws Exception {
		assertEquals("1", respuesta("001", "1015", compra("000100")));
		// 900000.00 is refused for client 10.
		assertEquals("0", respuesta("001", "1015", compra("900000")));
		// Client 12, card 5049000000000022 (security code 789), has a line of 500000.01: it is
		// used to the cent, and not a cent past it
		servidor.ejecutar("INSERT INTO T_VIS_EVA_INDIVIDUOS (C_ID_INDIVIDUO, C_NRO_DOCUMENTO, C_FECHA_NACIMIENTO, C_ID_DIA_PAGO) "
				+ "VALUES (22, 34567890, DATE '1970-01-01', 1)");
		servidor.ejecutar("INSERT INTO T_VIS_TRA_CLIENTES (C_ID_CLIENTE, C_ADICIONAL, C_CICLO, C_HABILITADO_CONSUMO, "
				+ "C_ID_INDIVIDUO, C_ID_SUCURSAL, C_LIMITE_CREDITO, C_SALDO_LINEA) VALUES (12, 0, 1, 'H', 22, 1, 500000.01, 0)");
		servidor.ejecutar("INSERT INTO T_VIS_TRA_PLASTICOSCLIENTES (C_ID_PLASTICOCLIENTE, C_ID_CLIENTE, C_NUMERO, C_PIN, "
				+ "C_VIGENCIA_DESDE, C_VIGENCIA_HASTA, C_ULTIMAMODIF, C_ID_OPERADOR, C_CODIGO_SEGURIDAD, C_ID_ESTADOPLASTICO, "
				+ "C_NRO_ADICIONAL) VALUES (32, 12, 5049000000000022, 1, DATE '2020-01-01', DATE '2099-12-31', SYSDATE, 1, 789, 1, 0)");
		String cuotasYComercio = "03" + "1234" + "202712" + "0000000005689";
		// 500000 plus cents 01 equals the line exactly and is accepted; cents 02 is one cent over.
		assertEquals("1", respuesta("001", "1015", "0000000012" + "000000000022" + "0789" + "500000" + "01" + cuotasYComercio));
		assertEquals("0", respuesta("001", "1015", "0000000012" + "000000000022" + "0789" + "500000" + "02" + cuotasYComercio));
		// Client 10 with the card of client 12
		assertEquals("0", respuesta("001", "1015", "0000000010" + "000000000022" + "0789" + "000100" + "00" + cuotasYComercio));
	}

	@Test
	public void denunciaDeTarjeta1020() throws Exception {
		assertEquals("1", respuesta("001", "1020", "23456789" + "15061975"));
		assertEquals(2, ((Number) servidor.valor(
				"SELECT C_ID_ESTADOPLASTICO FROM T_VIS_TRA_PLASTICOSCLIENTES WHERE C_ID_PLASTICOCLIENTE = 31")).intValue());
		// Reporting the card moves plastic 31 to state 2 and writes a history row for it.
		assertEquals(31, ((Number) servidor.valor(
				"SELECT C_ID_PLASTICOSCLIENTES FROM T_VIS_TRA_PLASTICOSHISTORICO WHERE C_ID_PLASTICOESTADO = 2")).intValue());
		// No active card left to report
		assertEquals("0", respuesta("001", "1020", "23456789" + "15061975"));
	}

	@Test
	public void compraPorIvr1025() throws Exception {
		String auth = respuesta("001", "1025", compra("000200"));

		// The purchase answer is its six-digit authorization code, used to find the transaction
		// and its 00000000 terminal.
		assertTrue(auth, auth.matches("\\d{6}") && !auth.equals("000000"));
		assertEquals("00000000", servidor.valor("SELECT C_TERMINAL FROM T_VIS_TRA_TRANSACCIONES WHERE C_CODIGO_AUTORIZACION = '" + auth + "'"));
	}
}
