/*
 * Builds POS request strings for the socket tests. v001 and v002 both delegate to armar, which
 * concatenates fixed-width fields into a body and prefixes it with the three-character version and
 * a four-digit body length. v001 passes empty cvv and lote, so its body is shorter than a v002
 * body whose cvv and lote are not empty.
 */
package com.obberen.transaccionador;

/**
 * POS request of versions 001 and 002 (0200 purchase, refund, voids, 0420 reversal), with the
 * fixed fields of the example data: card 5049123456789012, terminal TERM0001.
 */
public class MensajePos {

	public static final String TARJETA = "5049123456789012";

	public static String v001(String tipo, String proceso, long centavos, String comercio, String plan,
			int cuotas, String auth, String rrn, String rrnOriginal) {
		return armar("001", tipo, proceso, centavos, comercio, plan, cuotas, auth, rrn, rrnOriginal, "", "");
	}

	public static String v002(String tipo, String proceso, long centavos, String comercio, String plan,
			int cuotas, String auth, String rrn, String rrnOriginal, String cvv, String lote) {
		return armar("002", tipo, proceso, centavos, comercio, plan, cuotas, auth, rrn, rrnOriginal, cvv, lote);
	}

	private static String armar(String version, String tipo, String proceso, long centavos, String comercio,
			String plan, int cuotas, String auth, String rrn, String rrnOriginal, String cvv, String lote) {
		// Amounts are zero-padded to 12 digits, cuotas to 2, and the merchant is left-aligned and
		// space-padded to 15. The other arguments go in as given, so callers must pass them at
		// their fixed width.
		String cuerpo = tipo + proceso + "0315143005" + String.format("%012d", centavos) + "0000001234" + "032"
				+ "0000" + TARJETA + cvv + "2712" + plan + String.format("%02d", cuotas) + "00" + auth + rrn
				+ String.format("%-15s", comercio) + "000001" + "0315143005" + "051"
				+ String.format("%037d", 0) + "TERM0001" + lote + "0200" + rrnOriginal + "0315143005" + "0000001234";
		// The length counts only the body. With the tests' v001 arguments the body is 208
		// characters, so the message starts 0010208.
		return version + String.format("%04d", cuerpo.length()) + cuerpo;
	}
}
