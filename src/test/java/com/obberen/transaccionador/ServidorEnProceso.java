package com.obberen.transaccionador;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.rules.ExternalResource;

import com.obberen.transaccionador.main.StopServidor;

/**
 * The server as a user starts it (ServidorDeSockets.main, own process, settings of the project
 * root), on a fresh database of its own loaded with the schema and the given scripts. As a class
 * rule it runs for the whole test class.
 */
public class ServidorEnProceso extends ExternalResource {

	private final File registro;
	private final String url;
	private Process proceso;

	private final String[] scripts;

	public ServidorEnProceso(String nombre, String... scripts) {
		File carpeta = new File("target/bases");
		registro = new File(carpeta, nombre + ".log");
		url = "jdbc:h2:" + new File(carpeta, nombre).getAbsolutePath() + ";MODE=Oracle;AUTO_SERVER=TRUE";
		this.scripts = scripts;
	}

	@Override
	protected void before() throws Exception {
		iniciar();
	}

	@Override
	protected void after() {
		try {
			detener();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Creates the database afresh, then starts the server on it.
	 */
	public void iniciar() throws Exception {
		File carpeta = registro.getParentFile();
		carpeta.mkdirs();
		String nombre = registro.getName().replace(".log", ".");
		for (File viejo : carpeta.listFiles()) {
			if (viejo.getName().startsWith(nombre)) {
				viejo.delete();
			}
		}
		ejecutar("RUNSCRIPT FROM 'classpath:/schema.sql'");
		for (String script : scripts) {
			ejecutar("RUNSCRIPT FROM 'classpath:/" + script + "'");
		}
		proceso = java("com.obberen.transaccionador.main.ServidorDeSockets").redirectOutput(registro).start();
		esperarRegistro("Esperando peticion");
	}

	/**
	 * Runs another main class of the program in its own process on this database and returns
	 * what it printed.
	 */
	public String ejecutar(Class<?> programa) throws Exception {
		File salida = new File(registro.getPath() + "." + programa.getSimpleName());
		java(programa.getName()).redirectOutput(salida).start().waitFor();
		return new String(Files.readAllBytes(salida.toPath()));
	}

	private ProcessBuilder java(String programa) {
		return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Ddb.url=" + url, programa).redirectErrorStream(true);
	}

	public void detener() throws Exception {
		StopServidor.main(null);
		esperarRegistro("Transaccionador Detenido");
		proceso.waitFor();
	}

	public String registro() throws Exception {
		return new String(Files.readAllBytes(registro.toPath()));
	}

	public void esperarRegistro(String texto) throws Exception {
		for (int i = 0; i < 300 && !registro().contains(texto); i++) {
			Thread.sleep(100);
		}
		if (!registro().contains(texto)) {
			throw new AssertionError("El servidor no registro '" + texto + "':\n" + registro());
		}
	}

	/**
	 * Sends the message on a new connection and returns everything the server writes before
	 * closing it.
	 */
	public static String enviar(String mensaje) throws Exception {
		Socket socket = new Socket("127.0.0.1", 5000);
		try {
			socket.setSoTimeout(30000);
			OutputStream salida = socket.getOutputStream();
			salida.write(mensaje.getBytes());
			salida.flush();
			InputStream entrada = socket.getInputStream();
			StringBuilder respuesta = new StringBuilder();
			for (int c = entrada.read(); c >= 0; c = entrada.read()) {
				respuesta.append((char) c);
			}
			return respuesta.toString();
		} finally {
			socket.close();
		}
	}

	public void ejecutar(String sql) throws Exception {
		Connection conexion = DriverManager.getConnection(url, "sa", "");
		try {
			conexion.createStatement().execute(sql);
		} finally {
			conexion.close();
		}
	}

	/**
	 * The first column of the first row, or null when there is no row.
	 */
	public Object valor(String sql) throws Exception {
		Connection conexion = DriverManager.getConnection(url, "sa", "");
		try {
			Statement statement = conexion.createStatement();
			ResultSet rs = statement.executeQuery(sql);
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			conexion.close();
		}
	}

	/**
	 * Waits for the offline step: until the query returns a row.
	 */
	public void esperar(String sql) throws Exception {
		Object fila = valor(sql);
		for (int i = 0; i < 300 && fila == null; i++) {
			Thread.sleep(100);
			fila = valor(sql);
		}
		if (fila == null) {
			throw new AssertionError("Sin resultado: " + sql + "\n" + registro());
		}
	}

	/**
	 * Waits until client 10's balance is the signed sum of its ledger rows, as the offline steps
	 * leave it once they have re-imputed it.
	 */
	public void esperarSaldoImputado() throws Exception {
		esperar("SELECT 1 FROM T_VIS_TRA_CLIENTES WHERE C_ID_CLIENTE = 10 AND C_SALDO_LINEA = "
				+ "(SELECT NVL(SUM(C_IMPORTE * C_SIGNO), 0) FROM T_VIS_TRA_CTACTE_CLIENTES WHERE C_ID_CLIENTE = 10)");
	}
}
