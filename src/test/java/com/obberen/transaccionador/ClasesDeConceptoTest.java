/*
 * Buys with 168-character tokens sent to an in-process server loaded with datos.sql and
 * clases.sql, then sums the ledger rows each concept writes. The class rule shares one server, so
 * purchases from every test accumulate; each purchase is found again through its authorization
 * code.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Token purchases of concepts computed by other classes than ConsumoReflection (clases.sql).
 */
public class ClasesDeConceptoTest {

	@ClassRule
	public static ServidorEnProceso servidor = new ServidorEnProceso("clases", "datos.sql", "clases.sql");

	/**
	 * Buys 90.00 (or the given cents) in 3 instalments of plan 2 with the concept; returns the
	 * transaction id query.
	 */
	private static String comprar(String concepto) throws Exception {
		return comprar(concepto, "000000000009000", "APROBADA - 03 Cuotas de $30.0");
	}

	private static String comprar(String concepto, String importe, String texto) throws Exception {
		String t = TokenTest.token168(concepto, '0');
		// Offsets follow the 168-character layout: 57-58 get 03 instalments, 59-73 the amount in
		// cents (000000000009000 is 90.00) and 150 plan type 2.
		t = t.substring(0, 57) + "03" + importe + t.substring(74, 150) + "2" + t.substring(151);
		String respuesta = ServidorEnProceso.enviar("1110168" + t);
		assertEquals(concepto, texto, respuesta.substring(16));
		// Reply characters 9-14 hold the authorization code that identifies the new transaction.
		return "(SELECT C_ID_TRANASCCIONES FROM T_VIS_TRA_TRANSACCIONES WHERE C_CODIGO_AUTORIZACION = '"
				+ respuesta.substring(9, 15) + "')";
	}

	private static BigDecimal suma(String tabla, String id, long detalle) throws Exception {
		return (BigDecimal) servidor.valor("SELECT SUM(C_IMPORTE) FROM " + tabla + " WHERE C_ID_TRANASCCIONES = "
				+ id + " AND C_ID_CONCEPTO_DETALLE = " + detalle);
	}

	@Test
	public void cadaClaseDeConceptoCalculaCapitalYCuentasDelComercio() throws Exception {
		// Concept codes 871 to 873; detail ids are concept*100+n, e.g. 1101 client capital, 1104
		// merchant amount, 1105 the 2.70 merchant row, which is 3% of 90.00.
		for (int concepto = 11; concepto <= 13; concepto++) {
			String id = comprar("8" + (60 + concepto));
			assertEquals(0, new BigDecimal("90.00").compareTo(suma("T_VIS_TRA_CTACTE_CLIENTES", id, concepto * 100 + 1)));
			assertEquals(0, new BigDecimal("90.00").compareTo(suma("T_VIS_TRA_CTACTE_COMERCIOS", id, concepto * 100 + 4)));
			servidor.esperar("SELECT 1 FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_TRANASCCIONES = " + id
					+ " AND C_ID_CONCEPTO_DETALLE = " + (concepto * 100 + 5) + " AND C_IMPORTE = 2.70");
		}
	}

	@Test
	public void lasCuotasDeCapitalRedondeadasSumanElTotal() throws Exception {
		// 100.00 in 3 shows 33.33 per instalment, yet the capital rows must still add up to
		// exactly 100.00.
		String id = comprar("871", "000000000010000", "APROBADA - 03 Cuotas de $33.33");
		assertEquals(0, new BigDecimal("100.00").compareTo(suma("T_VIS_TRA_CTACTE_CLIENTES", id, 1101)));
	}

	@Test
	public void cuotaReflectionCobraElImporteDeLaCuota() throws Exception {
		String id = comprar("871");
		assertEquals(0, new BigDecimal("30.00").compareTo(suma("T_VIS_TRA_CTACTE_CLIENTES", id, 1106)));
	}
}
