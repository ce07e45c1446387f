/*
 * Checks refunds (processing code 200030), voids (020030) and voids of refunds (220030), each tied
 * to an earlier operation by its original RRN. Every case starts from a 300.00, three-instalment
 * purchase, waits for its offline step, then compares signed ledger sums: a reversal must mirror
 * the original's sums with opposite sign. Repeated reversals and ones with an unknown original or
 * a different amount are refused with 05.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.ClassRule;
import org.junit.Test;

public class DevolucionAnulacionTest {

	@ClassRule
	public static ServidorEnProceso servidor = new ServidorEnProceso("devolucion", "datos.sql");

	/**
	 * Every message uses merchant 5689, plan 01 and 3 instalments; only process, amount,
	 * authorization and both RRNs vary.
	 */
	private static String enviar(String proceso, long centavos, String auth, String rrn, String rrnOriginal)
			throws Exception {
		return ServidorEnProceso.enviar(MensajePos.v001("0200", proceso, centavos, "0000000005689", "01", 3, auth,
				rrn, rrnOriginal));
	}

	/**
	 * Sends a purchase and waits for its offline step; returns its authorization code.
	 */
	private static String comprar(String rrn) throws Exception {
		String respuesta = enviar("000030", 30000, "000000", rrn, "000000000000");
		assertEquals("00", respuesta.substring(17, 19));
		// RRN text such as 000000000201 is compared as the number 201.
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = " + Long.parseLong(rrn)
				+ " AND C_FINALIZO_OFFLINE = 'S'");
		return respuesta.substring(19, 25);
	}

	private static BigDecimal suma(String tabla, long rrn) throws Exception {
		Object suma = servidor.valor("SELECT SUM(C_IMPORTE * C_SIGNO) FROM " + tabla + " WHERE C_ID_TRANASCCIONES = "
				+ "(SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = " + rrn + ")");
		// SUM over no rows is null and is returned as such; setScale(2) makes equals match 300.00,
		// since BigDecimal equals counts scale, and it throws if more than two decimals would need
		// rounding.
		return suma == null ? null : ((BigDecimal) suma).setScale(2);
	}


	@Test
	public void devolucionDeUnaCompra() throws Exception {
		comprar("000000000201");
		String respuesta = enviar("200030", 30000, "000000", "000000000202", "000000000201");

		// Header 001, length 0070, reply type 0210, the echoed 200030 and response 00.
		assertEquals("0010070021020003000", respuesta.substring(0, 19));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 202 AND C_FINALIZO_OFFLINE = 'S'");
		// The stored code is left-padded to six digits before it is compared with the reply's
		// authorization.
		assertEquals(respuesta.substring(19, 25),
				servidor.valor("SELECT LPAD(C_CODIGO_AUTORIZACION, 6, '0') FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 202"));
		// The refund signs make the client side -300.00 and the merchant side +300.00.
		assertEquals(new BigDecimal("-300.00"), suma("T_VIS_TRA_CTACTE_CLIENTES", 202));
		assertEquals(new BigDecimal("300.00"), suma("T_VIS_TRA_CTACTE_COMERCIOS", 202));
		servidor.esperarSaldoImputado();
		// A second refund of the same purchase is declined
		assertEquals("05", enviar("200030", 30000, "000000", "000000000203", "000000000201").substring(17, 19));
	}

	@Test
	public void anulacionDeUnaCompraRevierteSusCuentasCorrientes() throws Exception {
		String auth = comprar("000000000211");
		String respuesta = enviar("020030", 30000, auth, "000000000212", "000000000211");

		// A void echoes the original purchase's authorization code.
		assertEquals("0010070021002003000" + auth, respuesta.substring(0, 25));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 212 AND C_FINALIZO_OFFLINE = 'S'");
		assertEquals(suma("T_VIS_TRA_CTACTE_CLIENTES", 211).negate(), suma("T_VIS_TRA_CTACTE_CLIENTES", 212));
		assertEquals(suma("T_VIS_TRA_CTACTE_COMERCIOS", 211).negate(), suma("T_VIS_TRA_CTACTE_COMERCIOS", 212));
		// The original stays finalized offline after being voided.
		assertEquals("S", servidor.valor("SELECT C_FINALIZO_OFFLINE FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 211"));
		// A second void of the same purchase is declined
		assertEquals("05", enviar("020030", 30000, auth, "000000000213", "000000000211").substring(17, 19));
	}

	@Test
	public void anulacionLiberaElDisponibleSinEsperar() throws Exception {
		String auth = comprar("000000000241");
		servidor.esperarSaldoImputado();
		// Room for the purchase's interest, not for the same amount again
		servidor.ejecutar("UPDATE T_VIS_TRA_CLIENTES SET C_LIMITE_CREDITO = C_SALDO_LINEA + 100 WHERE C_ID_CLIENTE = 10");
		try {
			assertEquals("00", enviar("020030", 30000, auth, "000000000242", "000000000241").substring(17, 19));
			// Approved right after the void without waiting for imputation, so the void already
			// freed the 300.00.
			assertEquals("00", enviar("000030", 30000, "000000", "000000000243", "000000000000").substring(17, 19));
		} finally {
			servidor.ejecutar("UPDATE T_VIS_TRA_CLIENTES SET C_LIMITE_CREDITO = 5000 WHERE C_ID_CLIENTE = 10");
		}
	}

	@Test
	public void anulacionDeUnaDevolucion() throws Exception {
		comprar("000000000221");
		enviar("200030", 30000, "000000", "000000000222", "000000000221");
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 222 AND C_FINALIZO_OFFLINE = 'S'");

		// The refund being voided is found by its RRN 222; the signs come out opposite to the
		// refund's.
		String respuesta = enviar("220030", 30000, "000000", "000000000223", "000000000222");

		assertEquals("0010070021022003000", respuesta.substring(0, 19));
		servidor.esperar("SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = 223 AND C_FINALIZO_OFFLINE = 'S'");
		assertEquals(new BigDecimal("300.00"), suma("T_VIS_TRA_CTACTE_CLIENTES", 223));
		assertEquals(new BigDecimal("-300.00"), suma("T_VIS_TRA_CTACTE_COMERCIOS", 223));
		servidor.esperarSaldoImputado();
	}

	@Test
	public void sinOriginalOConOtroImporteSeRechaza() throws Exception {
		comprar("000000000231");
		// Unknown original RRN and wrong amount, each tried for a refund and for a void; none of
		// them is stored.
		assertEquals("05", enviar("200030", 30000, "000000", "000000000232", "000000009999").substring(17, 19));
		assertEquals("05", enviar("200030", 10000, "000000", "000000000233", "000000000231").substring(17, 19));
		assertEquals("05", enviar("020030", 30000, "000000", "000000000234", "000000009999").substring(17, 19));
		assertEquals("05", enviar("020030", 10000, "000000", "000000000235", "000000000231").substring(17, 19));
		assertEquals(0L, ((Number) servidor.valor(
				"SELECT COUNT(*) FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN BETWEEN 232 AND 235")).longValue());
	}
}
