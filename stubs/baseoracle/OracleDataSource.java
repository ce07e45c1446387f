package baseoracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Stand-in for the Oracle server: a commons-dbcp pool over H2 in Oracle mode whose connections
 * add what H2 lacks. The anonymous PL/SQL blocks built around Arr1D_Type go to BloquePlSql;
 * Statement.executeQuery of UPDATE or DELETE text runs as an update, as Oracle's driver allows;
 * the stored procedures and TO_NUMBER are registered in H2 as Java aliases of Procedimientos.
 * The database is opened once, by a thread of the root thread group that keeps a connection: H2
 * starts its own threads (file lock, store writer, AUTO_SERVER listener) in the group of the thread
 * that opens it, and the server counts the threads of its online group to schedule the offline
 * work, so they must not land there.
 */
public class OracleDataSource extends BasicDataSource {

	private static final String PROCEDIMIENTOS = Procedimientos.class.getName();
	private static final String[][] ALIAS = {
		{ "TO_NUMBER", "toNumber" },
		{ "SP_DELETE_TRANSACCION_ONLINE", "deleteTransaccionOnline" },
		{ "SP_REIMPUTAR_CTACTE_CLIENTE", "reimputarCtaCteCliente" },
		{ "SP_REIMPUTAR_LIQ_CLIENTE", "reimputarLiqCliente" },
		{ "SP_REV_COMPRA_DEVOLUCION", "revCompraDevolucion" },
		{ "SP_REV_ANULACION", "revAnulacion" } };

	private Connection conexionBase;

	@Override
	public Connection getConnection() throws SQLException {
		abrirBase();
		Connection conexion = super.getConnection();
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { Connection.class }, new Conexion(conexion));
	}

	private synchronized void abrirBase() throws SQLException {
		if (conexionBase != null) {
			return;
		}
		ThreadGroup raiz = Thread.currentThread().getThreadGroup();
		while (raiz.getParent() != null) {
			raiz = raiz.getParent();
		}
		final String driver = getDriverClassName(), url = getUrl(), usuario = getUsername(), clave = getPassword();
		final SQLException[] error = new SQLException[1];
		Thread apertura = new Thread(raiz, new Runnable() {
			public void run() {
				try {
					Class.forName(driver);
					conexionBase = DriverManager.getConnection(url, usuario, clave);
				} catch (Exception e) {
					error[0] = new SQLException(e);
				}
			}
		}, "apertura base");
		apertura.start();
		try {
			apertura.join();
		} catch (InterruptedException e) {
			throw new SQLException(e);
		}
		if (error[0] != null) {
			throw error[0];
		}
		Statement statement = conexionBase.createStatement();
		try {
			for (String[] alias : ALIAS) {
				statement.execute("CREATE ALIAS IF NOT EXISTS " + alias[0] + " FOR '" + PROCEDIMIENTOS
						+ "." + alias[1] + "'");
			}
		} finally {
			statement.close();
		}
	}

	@Override
	public synchronized void close() throws SQLException {
		super.close();
		if (conexionBase != null) {
			conexionBase.close();
			conexionBase = null;
		}
	}

	private static Object invocar(Object destino, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(destino, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static class Conexion implements InvocationHandler {
		private final Connection conexion;

		Conexion(Connection conexion) {
			this.conexion = conexion;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getName().equals("prepareCall") && args.length == 1
					&& BloquePlSql.esBloque((String) args[0])) {
				return Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class[] { CallableStatement.class }, new BloquePlSql(conexion, (String) args[0]));
			}
			Object result = invocar(conexion, method, args);
			if (method.getName().equals("createStatement")) {
				return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Statement.class },
						new Sentencia((Statement) result));
			}
			return result;
		}
	}

	/**
	 * Runs UPDATE, DELETE and INSERT text given to executeQuery and answers an empty result set.
	 */
	private static class Sentencia implements InvocationHandler {
		private final Statement statement;

		Sentencia(Statement statement) {
			this.statement = statement;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getName().equals("executeQuery")
					&& ((String) args[0]).trim().toUpperCase().matches("(?s)(UPDATE|DELETE|INSERT)\\b.*")) {
				statement.executeUpdate((String) args[0]);
				return statement.executeQuery("SELECT 1 FROM DUAL WHERE 1 = 0");
			}
			return invocar(statement, method, args);
		}
	}
}
