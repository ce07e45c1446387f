package baseoracle;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Stand-in for the stored procedures of the Oracle server, written from their callers and working
 * on the schema's tables. The PL/SQL blocks reach compraTransaccion, devolucionTransaccion and
 * anulacionTransaccion through BloquePlSql with the Arr1D_Type items and the IN values; the rest
 * are H2 aliases called as SP_NAME(..). Array items 0 to 20 are, in this order: idOrigen, nroCupon,
 * tipoRegistro, nroTarjeta, cantCuotas, importe (cents), codigoAutorizacion, codigoMoneda,
 * horaReal, utilizaPin, nroCuponOriginal, planCuotas, tipoCuota, formaIngresoTarjeta, token, rrn,
 * terminal, trace, loteTerminal, cvv and version.
 */
public class Procedimientos {

	private static final String PLASTICO_VIGENTE = "SELECT p.C_ID_PLASTICOCLIENTE, p.C_NRO_ADICIONAL, "
			+ "p.C_CODIGO_SEGURIDAD, NVL(c.C_ID_TITULAR, c.C_ID_CLIENTE) FROM T_VIS_TRA_PLASTICOSCLIENTES p "
			+ "JOIN T_VIS_TRA_CLIENTES c ON c.C_ID_CLIENTE = p.C_ID_CLIENTE WHERE p.C_NUMERO = ? "
			+ "AND p.C_ID_ESTADOPLASTICO = 1 AND TRUNC(p.C_VIGENCIA_HASTA) >= TRUNC(SYSDATE)";
	private static final String PLAN_VIGENTE = "SELECT clp.C_ID_COMERCIO_LISTAPRECIO "
			+ "FROM T_VIS_TRA_COMERCIOS_LISTA_PREC clp "
			+ "JOIN T_VIS_TRA_LISTA_PRECIOS lp ON lp.C_ID_LISTAPRECIOS = clp.C_ID_LISTAPRECIOS "
			+ "JOIN T_VIS_TRA_LISTA_PRECIOS_VER lpv ON lpv.C_ID_LISTA_PRECIO = lp.C_ID_LISTAPRECIOS "
			+ "JOIN T_VIS_TRA_LISTA_PRECIOS_ITEM lpi ON lpi.C_ID_LISTA_PRECIO_VERSION = lpv.C_ID_LISTA_PRECIO_VERSION "
			+ "WHERE clp.C_ID_COD_COMERCIO = ? AND clp.C_CODIGO_POSNET = ? AND lp.C_ACTIVO = 'S' "
			+ "AND lpi.C_COM_CUOTAS = ? AND lpv.C_FECHA_VIGENCIA = (SELECT MAX(v.C_FECHA_VIGENCIA) "
			+ "FROM T_VIS_TRA_LISTA_PRECIOS_VER v WHERE v.C_ID_LISTA_PRECIO = lp.C_ID_LISTAPRECIOS "
			+ "AND v.C_FECHA_VIGENCIA <= SYSDATE)";
	private static final String ORIGINAL = "SELECT C_ID_TRANASCCIONES, C_NRO_TARJETA, C_IMPORTE, "
			+ "C_ID_CLIENTE, C_ID_COD_COMERCIO, C_ID_COMERCIO_LISTAPRECIO, C_COD_COMERCIO, "
			+ "C_ESTADO_IMPACTO, C_CANT_CUOTAS, C_TIPO_REGISTRO FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = ? "
			+ "AND C_ANULACION IS NULL";

	/**
	 * SP_COMPRA_TRANSACCION. Item 21 is the merchant's posnet code; IN values are ts_alta and
	 * fecha_real. OUT: result (0 failure, 1 holder disabled, 2 no available credit, 3 invalid
	 * merchant, 4 plan error, 5 accepted, 6 invalid card), transaction id, client id, adicional,
	 * authorization code, merchant id, plastic id, merchant price list id, available (cents). An
	 * accepted purchase adds its amount to the holder's balance at once.
	 */
	public static Object[] compraTransaccion(Connection c, String[] a, Object[] in) throws SQLException {
		Object[] salida = new Object[] { 0, null, null, 0, null, null, 0, null, null };
		Object[] plastico = esNumero(a[3]) ? fila(c, PLASTICO_VIGENTE, new BigDecimal(a[3])) : null;
		if (plastico == null || "1".equals(a[9]) && plastico[2] != null
				&& !(esNumero(a[19]) && numero(plastico[2]).compareTo(new BigDecimal(a[19])) == 0)) {
			salida[0] = 6;
			return salida;
		}
		Object[] titular = fila(c, "SELECT C_HABILITADO_CONSUMO, NVL(C_LIMITE_CREDITO, 0) - "
				+ "NVL(C_SALDO_LINEA, 0) FROM T_VIS_TRA_CLIENTES WHERE C_ID_CLIENTE = ?", plastico[3]);
		if (!"H".equals(titular[0])) {
			salida[0] = 1;
			return salida;
		}
		Object idCodComercio = comercioHabilitado(c, a[21]);
		if (idCodComercio == null) {
			salida[0] = 3;
			return salida;
		}
		Object[] plan = esNumero(a[11]) && esNumero(a[4])
				? fila(c, PLAN_VIGENTE, idCodComercio, new BigDecimal(a[11]), new BigDecimal(a[4])) : null;
		if (plan == null) {
			salida[0] = 4;
			return salida;
		}
		BigDecimal disponible = numero(titular[1]).multiply(new BigDecimal(100));
		if (new BigDecimal(a[5]).compareTo(disponible) > 0) {
			salida[0] = 2;
			salida[8] = disponible;
			return salida;
		}
		long id = siguiente(c, "SEQ_ID_TRANSACCION");
		String codigo = codigoAutorizacion(c, a[0]);
		insertarTransaccion(c, id, a, in, null, codigo, a[21], plastico[3], idCodComercio, plan[0], null, null);
		moverSaldo(c, plastico[3], new BigDecimal(a[5]));
		return new Object[] { 5, id, plastico[3], plastico[1] == null ? 0 : numero(plastico[1]).intValue(),
				codigo, idCodComercio, numero(plastico[0]).intValue(), plan[0], null };
	}

	/**
	 * SP_DEVOLUCION_TRANSACCION. Items 21 to 23 are the original RRN, the merchant's posnet code
	 * and track 2; IN values are ts_alta, fecha_real and fecha_op_original. OUT: result (0
	 * failure, no original purchase or one already refunded or voided, 1 wrong card, 2 wrong
	 * amount, 3 merchant does not exist, 5 accepted), transaction id, client id, merchant id,
	 * plastic id, authorization code. The refund is stored with the purchase as its parent.
	 */
	public static Object[] devolucionTransaccion(Connection c, String[] a, Object[] in) throws SQLException {
		Object[] salida = new Object[] { 0, null, null, null, 0, null };
		Object idCodComercio = comercioHabilitado(c, a[22]);
		if (idCodComercio == null) {
			salida[0] = 3;
			return salida;
		}
		Object[] original = esNumero(a[21]) ? fila(c, ORIGINAL
				+ " AND C_ID_COD_COMERCIO = ? AND C_TIPO_REGISTRO IN ('861', '862') ORDER BY C_ID_TRANASCCIONES DESC",
				new BigDecimal(a[21]), idCodComercio) : null;
		if (original == null || fila(c, "SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_ID_TRAN_PARENT = ?",
				original[0]) != null) {
			return salida;
		}
		if (!a[3].equals(original[1])) {
			salida[0] = 1;
			return salida;
		}
		if (new BigDecimal(a[5]).compareTo(numero(original[2])) != 0) {
			salida[0] = 2;
			return salida;
		}
		Object[] plastico = fila(c, "SELECT C_ID_PLASTICOCLIENTE FROM T_VIS_TRA_PLASTICOSCLIENTES "
				+ "WHERE C_NUMERO = ? ORDER BY C_ID_ESTADOPLASTICO", new BigDecimal(a[3]));
		long id = siguiente(c, "SEQ_ID_TRANSACCION");
		String codigo = codigoAutorizacion(c, a[0]);
		insertarTransaccion(c, id, a, in, in[2], codigo, a[22], original[3], idCodComercio, original[5], original[0],
				null);
		return new Object[] { 5, id, original[3], idCodComercio,
				plastico == null ? 0 : numero(plastico[0]).intValue(), Long.valueOf(codigo) };
	}

	/**
	 * SP_ANULACION_TRANSACCION, for a purchase or a refund. Item 21 is the original RRN; the
	 * original is found by it, the terminal and the card among the rows that are not voids. IN
	 * values are ts_alta, fecha_real and fecha_op_original. OUT: result (0 failure, 1 already
	 * voided, 2 conciliated, 3 wrong amount, 4 wrong instalments, 5 accepted, 6 original not found)
	 * and the id of the void, stored with C_ANULACION 'S' and the original as its parent. An
	 * accepted void gives a purchase's amount back to the client's balance, or takes a refund's
	 * amount again.
	 */
	public static Object[] anulacionTransaccion(Connection c, String[] a, Object[] in) throws SQLException {
		Object[] salida = new Object[] { 6, null };
		Object[] original = esNumero(a[21]) ? fila(c, ORIGINAL + " AND C_TERMINAL = ? AND C_NRO_TARJETA = ? "
				+ "ORDER BY C_ID_TRANASCCIONES DESC", new BigDecimal(a[21]), a[16], a[3]) : null;
		if (original == null) {
			return salida;
		}
		if (fila(c, "SELECT 1 FROM T_VIS_TRA_TRANSACCIONES WHERE C_ID_TRAN_PARENT = ? AND C_ANULACION = 'S'",
				original[0]) != null) {
			salida[0] = 1;
		} else if ("C".equals(original[7])) {
			salida[0] = 2;
		} else if (new BigDecimal(a[5]).compareTo(numero(original[2])) != 0) {
			salida[0] = 3;
		} else if (!esNumero(a[4]) || !esNumero((String) original[8])
				|| Integer.parseInt(a[4]) != Integer.parseInt((String) original[8])) {
			salida[0] = 4;
		} else {
			long id = siguiente(c, "SEQ_ID_TRANSACCION");
			insertarTransaccion(c, id, a, in, in[2], a[6], (String) original[6], original[3], original[4],
					original[5], original[0], "S");
			BigDecimal importe = numero(original[2]);
			boolean devolucion = "960".equals(original[9]) || "961".equals(original[9]);
			moverSaldo(c, original[3], devolucion ? importe : importe.negate());
			return new Object[] { 5, id };
		}
		return salida;
	}

	/**
	 * SP_DELETE_TRANSACCION_ONLINE: removes an online transaction and the ledger rows already
	 * written for it, and re-imputes its client's balance.
	 */
	public static void deleteTransaccionOnline(Connection c, Long idTransaccion) throws SQLException {
		Object[] tx = fila(c, "SELECT C_ID_CLIENTE FROM T_VIS_TRA_TRANSACCIONES WHERE C_ID_TRANASCCIONES = ?",
				idTransaccion);
		borrarTransaccion(c, idTransaccion);
		if (tx != null && tx[0] != null) {
			reimputarCtaCteCliente(c, numero(tx[0]).longValue());
		}
	}

	/**
	 * SP_REIMPUTAR_CTACTE_CLIENTE: the client's balance becomes the signed sum of its ledger rows.
	 */
	public static void reimputarCtaCteCliente(Connection c, Long idCliente) throws SQLException {
		ejecutar(c, "UPDATE T_VIS_TRA_CLIENTES SET C_SALDO_LINEA = (SELECT NVL(SUM(C_IMPORTE * C_SIGNO), 0) "
				+ "FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_CLIENTE = ?) WHERE C_ID_CLIENTE = ?", idCliente, idCliente);
	}

	/**
	 * SP_REIMPUTAR_LIQ_CLIENTE: re-imputes the client's balance after a settlement.
	 */
	public static void reimputarLiqCliente(Connection c, Long idCliente) throws SQLException {
		reimputarCtaCteCliente(c, idCliente);
	}

	/**
	 * SP_REV_COMPRA_DEVOLUCION: reverses the purchase or refund sent with this RRN, terminal and
	 * card. The transaction and its ledger rows are copied to the _REV tables and removed, and the
	 * client's balance is re-imputed. Raises an error when there is no such transaction.
	 */
	public static void revCompraDevolucion(Connection c, Long rrn, String terminal, String nroTarjeta)
			throws SQLException {
		Object[] tx = transaccionAReversar(c, "IS NULL", rrn, terminal, nroTarjeta);
		reversar(c, numero(tx[0]), tx[1]);
	}

	/**
	 * SP_REV_ANULACION: reverses the void sent with this RRN, terminal and card. The rows of the
	 * original that the void had reversed are released, then the void is reversed like a purchase.
	 */
	public static void revAnulacion(Connection c, Long rrn, String terminal, String nroTarjeta)
			throws SQLException {
		Object[] tx = transaccionAReversar(c, "= 'S'", rrn, terminal, nroTarjeta);
		for (String tabla : new String[] { "T_VIS_TRA_CTACTE_CLIENTES", "T_VIS_TRA_CTACTE_COMERCIOS" }) {
			String id = tabla.endsWith("CLIENTES") ? "C_ID_CTACTE_CLIENTE" : "C_ID_CTACTE_COMERCIO";
			ejecutar(c, "UPDATE " + tabla + " SET C_ID_CTACTE_PARENT = NULL, C_ESTADO_IMPACTO = "
					+ "DECODE(C_ESTADO_IMPACTO, 'R', 'P', C_ESTADO_IMPACTO) WHERE C_ID_CTACTE_PARENT IN "
					+ "(SELECT " + id + " FROM " + tabla + " WHERE C_ID_TRANASCCIONES = ?)", tx[0]);
		}
		reversar(c, numero(tx[0]), tx[1]);
	}

	/**
	 * TO_NUMBER(text), as Oracle's: null or blank text gives null.
	 */
	public static BigDecimal toNumber(String texto) {
		return texto == null || texto.trim().length() == 0 ? null : new BigDecimal(texto.trim());
	}

	/**
	 * TO_NUMBER(text, format): the formats the code uses are runs of 9, which change nothing.
	 */
	public static BigDecimal toNumber(String texto, String formato) {
		return toNumber(texto);
	}

	private static Object[] transaccionAReversar(Connection c, String anulacion, Long rrn, String terminal,
			String nroTarjeta) throws SQLException {
		Object[] tx = fila(c, "SELECT C_ID_TRANASCCIONES, C_ID_CLIENTE FROM T_VIS_TRA_TRANSACCIONES WHERE C_RRN = ? "
				+ "AND C_TERMINAL = ? AND C_NRO_TARJETA = ? AND C_ANULACION " + anulacion
				+ " ORDER BY C_ID_TRANASCCIONES DESC", rrn, terminal, nroTarjeta);
		if (tx == null) {
			throw new SQLException("No existe la transaccion a reversar: RRN " + rrn + ", terminal " + terminal);
		}
		return tx;
	}

	private static void reversar(Connection c, BigDecimal id, Object idCliente) throws SQLException {
		ejecutar(c, "INSERT INTO T_VIS_TRA_TRANSACCIONES_REV SELECT * FROM T_VIS_TRA_TRANSACCIONES "
				+ "WHERE C_ID_TRANASCCIONES = ?", id);
		ejecutar(c, "INSERT INTO T_VIS_TRA_CTACTE_CLIENTES_REV SELECT C_COMPROBANTE, C_CONTABILIZADO, "
				+ "C_CTACONTABLEDEBE, C_CTACONTABLEHABER, C_ESTADO_IMPACTO, C_FECHA_CONTABLE, C_FECHA_FACTURACION, "
				+ "C_ID_CLIENTE, C_ID_CONCEPTO_DETALLE, C_ID_CTACTE_CLIENTE, C_ID_LIQ_CLIENTE, C_ID_OPERADOR, "
				+ "C_ID_ORIGEN, C_ID_PARENT, C_ID_TRANASCCIONES, C_IMPORTE, C_NRO_CUOTA, C_NRO_ORIGEN, C_SIGNO, "
				+ "C_TIMESTAMP FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_TRANASCCIONES = ?", id);
		ejecutar(c, "INSERT INTO T_VIS_TRA_CTACTE_COMERCIOS_REV SELECT C_ID_CTACTE_COMERCIO, C_CONTABILIZADO, "
				+ "C_CTACONTABLEDEBE, C_CTACONTABLEHABER, C_FECHA_CONTABLE, C_FECHA_FACTURACION, C_FECHA_LOTE, "
				+ "C_ID_COD_COMERCIO, C_ID_CONCEPTO_DETALLE, C_ID_OPERADOR, C_ID_ORIGEN, C_ID_PARENT, "
				+ "C_ID_TRANASCCIONES, C_IMPORTE, C_ID_LIQ_COMERCIO, C_ID_LOTE_COMERCIO, C_MOTIVO_IMPACTO, "
				+ "C_NRO_CUOTA, C_NRO_ORIGEN, C_SIGNO, C_TIMESTAMP FROM T_VIS_TRA_CTACTE_COMERCIOS "
				+ "WHERE C_ID_TRANASCCIONES = ?", id);
		borrarTransaccion(c, id);
		if (idCliente != null) {
			reimputarCtaCteCliente(c, numero(idCliente).longValue());
		}
	}

	private static void borrarTransaccion(Connection c, Object id) throws SQLException {
		ejecutar(c, "DELETE FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_TRANASCCIONES = ?", id);
		ejecutar(c, "DELETE FROM T_VIS_TRA_CTACTE_COMERCIOS WHERE C_ID_TRANASCCIONES = ?", id);
		ejecutar(c, "DELETE FROM T_VIS_TRA_TRANSACCIONES WHERE C_ID_TRANASCCIONES = ?", id);
	}

	/**
	 * Moves the client's balance by the amount in cents, so the next authorization sees it.
	 */
	private static void moverSaldo(Connection c, Object idCliente, BigDecimal centavos) throws SQLException {
		ejecutar(c, "UPDATE T_VIS_TRA_CLIENTES SET C_SALDO_LINEA = NVL(C_SALDO_LINEA, 0) + ? WHERE C_ID_CLIENTE = ?",
				centavos.movePointLeft(2), idCliente);
	}

	private static Object comercioHabilitado(Connection c, String codigoPosnet) throws SQLException {
		Object[] comercio = esNumero(codigoPosnet) ? fila(c, "SELECT C_ID_COD_COMERCIO FROM T_VIS_TRA_COD_COMERCIOS "
				+ "WHERE C_CODIGO_POSNET = ? AND C_ESTADO = 'H'", new BigDecimal(codigoPosnet.trim())) : null;
		return comercio == null ? null : comercio[0];
	}

	/**
	 * A new authorization code: the last six digits of SEQ_CODIGO_AUTOR, kept in
	 * T_VIS_TRA_CODIGOSAUTORIZACION.
	 */
	private static String codigoAutorizacion(Connection c, String idOrigen) throws SQLException {
		String codigo = String.format("%06d", siguiente(c, "SEQ_CODIGO_AUTOR") % 1000000);
		ejecutar(c, "INSERT INTO T_VIS_TRA_CODIGOSAUTORIZACION (C_ID_CODIGOAUTORIZACION, C_ID_ORIGENES, C_CODIGO, "
				+ "C_FECHA) VALUES (?, ?, ?, SYSTIMESTAMP)", siguiente(c, "SEQ_ID_CODIGO_AUT"), numeroONulo(idOrigen),
				codigo);
		return codigo;
	}

	private static void insertarTransaccion(Connection c, long id, String[] a, Object[] in, Object fechaOriginal,
			String codigo, String codComercio, Object idCliente, Object idCodComercio, Object idListaPrecio,
			Object idParent, String anulacion) throws SQLException {
		Object[] concepto = esNumero(a[2])
				? fila(c, "SELECT C_ID_CONCEPTO FROM T_VIS_TRA_CONCEPTOS WHERE C_CODIGO_CONCEPTO = ?", new BigDecimal(a[2]))
				: null;
		ejecutar(c, "INSERT INTO T_VIS_TRA_TRANSACCIONES (C_ID_TRANASCCIONES, C_ID_ORIGEN, C_NRO_CUPON, "
				+ "C_TIPO_REGISTRO, C_NRO_TARJETA, C_CANT_CUOTAS, C_IMPORTE, C_IMPORTE_SINDESCUENTO, "
				+ "C_CODIGO_MONEDA, C_HORA_REAL, C_UTILIZA_PIN, C_NRO_CUPON_ORIGINAL, C_PLAN_CUOTAS, C_TIPO_CUOTA, "
				+ "C_FORMA_INGRESO_TARJETA, C_TOKEN, C_RRN, C_TERMINAL, C_TRACE, C_LOTE_TERMINAL, C_CVV, C_VERSION, "
				+ "C_TIMESTAMP_ALTA, C_FECHA_REAL, C_FECHA_OPERACION_ORIGINAL, C_CODIGO_AUTORIZACION, C_COD_COMERCIO, "
				+ "C_ID_CLIENTE, C_ID_COD_COMERCIO, C_ID_COMERCIO_LISTAPRECIO, C_ID_TRAN_PARENT, C_ANULACION, "
				+ "C_ID_CONCEPTO, C_ESTADO_IMPACTO, C_FINALIZO_ONLINE, C_FINALIZO_OFFLINE, C_ID_LOTE_CUPON, "
				+ "C_ID_OPERADOR, C_ID_OPERADOR_CONCILIADO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
				+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'P', 'N', 'N', 0, 0, 0)",
				id, numeroONulo(a[0]), a[1], a[2], a[3], a[4], numeroONulo(a[5]), numeroONulo(a[5]), a[7], a[8], a[9],
				a[10], a[11], a[12], a[13], a[14], numeroONulo(a[15]), a[16], a[17],
				esNumero(a[18]) ? new BigDecimal(a[18]) : BigDecimal.ZERO, a[19], a[20], in[0], in[1], fechaOriginal,
				codigo, codComercio, idCliente, idCodComercio, idListaPrecio, idParent, anulacion,
				concepto == null ? null : concepto[0]);
	}

	private static long siguiente(Connection c, String secuencia) throws SQLException {
		return numero(fila(c, "SELECT " + secuencia + ".NEXTVAL FROM DUAL")[0]).longValue();
	}

	private static boolean esNumero(String texto) {
		return texto != null && texto.trim().matches("\\d+");
	}

	private static BigDecimal numeroONulo(String texto) {
		return esNumero(texto) ? new BigDecimal(texto.trim()) : null;
	}

	private static BigDecimal numero(Object valor) {
		return new BigDecimal(valor.toString());
	}

	/**
	 * The first row of the query, or null when it has none.
	 */
	private static Object[] fila(Connection c, String sql, Object... parametros) throws SQLException {
		PreparedStatement ps = preparar(c, sql, parametros);
		try {
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Object[] fila = new Object[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < fila.length; i++) {
				fila[i] = rs.getObject(i + 1);
			}
			return fila;
		} finally {
			ps.close();
		}
	}

	private static void ejecutar(Connection c, String sql, Object... parametros) throws SQLException {
		PreparedStatement ps = preparar(c, sql, parametros);
		try {
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private static PreparedStatement preparar(Connection c, String sql, Object... parametros) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < parametros.length; i++) {
			ps.setObject(i + 1, parametros[i]);
		}
		return ps;
	}
}
