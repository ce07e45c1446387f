package baseoracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Oracle's PL/SQL engine, for the one block shape TransaccionDaoImpl sends:
 * DECLARE ARREGLO Arr1D_Type; BEGIN ARREGLO := new Arr1D_Type('..', ..); SP_NAME (ARREGLO,?,..); END ;
 * The array items are read from the text, the IN values from the set calls, and execute runs the
 * procedure of Procedimientos in one database transaction; its OUT values follow the IN ones in the
 * parameter numbering and are read back with the get calls.
 */
class BloquePlSql implements InvocationHandler {

	private static final Pattern BLOQUE = Pattern
			.compile("(?s).*new\\s+Arr1D_Type\\s*\\((.*)\\)\\s*;\\s*(\\w+)\\s*\\(\\s*ARREGLO\\s*,.*");
	private static final Pattern ITEM = Pattern.compile("'((?:[^']|'')*)'");

	private final Connection conexion;
	private final String[] arreglo;
	private final String procedimiento;
	private final List<Object> entradas = new ArrayList<Object>();
	private Object[] salidas;

	static boolean esBloque(String sql) {
		return BLOQUE.matcher(sql).matches();
	}

	BloquePlSql(Connection conexion, String sql) {
		this.conexion = conexion;
		Matcher bloque = BLOQUE.matcher(sql);
		bloque.matches();
		List<String> items = new ArrayList<String>();
		Matcher item = ITEM.matcher(bloque.group(1));
		while (item.find()) {
			items.add(item.group(1).replace("''", "'"));
		}
		this.arreglo = items.toArray(new String[items.size()]);
		this.procedimiento = bloque.group(2).toUpperCase();
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String nombre = method.getName();
		if (nombre.startsWith("set")) {
			entradas.add(args[1]);
			return null;
		}
		if (nombre.equals("registerOutParameter") || nombre.equals("close")) {
			return null;
		}
		if (nombre.equals("execute")) {
			ejecutar();
			return false;
		}
		if (nombre.equals("getMoreResults")) {
			return false;
		}
		Object valor = salidas[(Integer) args[0] - entradas.size() - 1];
		if (nombre.equals("getInt")) {
			return ((Number) valor).intValue();
		}
		if (nombre.equals("getLong")) {
			return valor == null ? 0L : ((Number) valor).longValue();
		}
		if (nombre.equals("getBigDecimal")) {
			return valor == null ? null : new BigDecimal(valor.toString());
		}
		if (nombre.equals("getString")) {
			return valor == null ? null : valor.toString();
		}
		throw new UnsupportedOperationException(nombre);
	}

	private void ejecutar() throws Exception {
		boolean autoCommit = conexion.getAutoCommit();
		conexion.setAutoCommit(false);
		try {
			Object[] e = entradas.toArray();
			if (procedimiento.equals("SP_COMPRA_TRANSACCION")) {
				salidas = Procedimientos.compraTransaccion(conexion, arreglo, e);
			} else if (procedimiento.equals("SP_DEVOLUCION_TRANSACCION")) {
				salidas = Procedimientos.devolucionTransaccion(conexion, arreglo, e);
			} else if (procedimiento.equals("SP_ANULACION_TRANSACCION")) {
				salidas = Procedimientos.anulacionTransaccion(conexion, arreglo, e);
			} else {
				throw new UnsupportedOperationException(procedimiento);
			}
			conexion.commit();
		} catch (Exception e) {
			conexion.rollback();
			throw e;
		} finally {
			conexion.setAutoCommit(autoCommit);
		}
	}
}
