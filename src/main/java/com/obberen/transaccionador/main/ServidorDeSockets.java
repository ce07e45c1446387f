/*
 * Starts the server that accepts socket connections. It loads the Spring context, starts an
 * AutoPing thread and reads the listening port from contexto.properties. It then opens a
 * ServerSocket and passes itself to a StopServidor thread. Each accepted connection is handed to a
 * SocketsEscuchador running in its own thread, until the stop flag is set or an IOException ends
 * the loop.
 */
package com.obberen.transaccionador.main;

import com.obberen.transaccionador.main.control.AutoPing;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.util.MensajesPosnet;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ServidorDeSockets {

	private static Logger logger = Logger.getLogger(ServidorDeSockets.class);

	private ServerSocket conexion;

	public void CrearServidor() {

		int cliente = 0;

		MensajesPosnet.getInstance();

		
		ApplicationContext ctx = new ClassPathXmlApplicationContext("com/obberen/transaccionador/application-context.xml");		
		AutoPing autoPing= new AutoPing();
		autoPing.start();
		
		Properties properties;
		int port;

		try {
			
			{
				properties = new Properties();
				// The relative path is resolved against the working directory; a missing file
				// throws an IOException, which is logged, and the server stops without listening.
				properties.load(new FileInputStream("contexto.properties"));				
				// A missing or non-numeric property throws NumberFormatException, which this try
				// does not catch.
				port = Integer.parseInt(properties.getProperty("transaccionador.port"));
			}			
			
			logger.info("ESCUCHANDO PUERTO: " + port);

			conexion = new ServerSocket(port);				

			ObjetoPersistente obj = ObjetoPersistente.getObjetoPersistente();

			// Thread para manejar las peticiones que vienen desde posnets
			ThreadGroup hilosDePosnetOnline = new ThreadGroup("hilosOnline");
			ThreadGroup hilosDePosnetOfline = new ThreadGroup("hilosOfline");

			/* Para que el servidor se cierre cuando halla que hacer un paron! */			
			StopServidor stopServidor = new StopServidor(this);
			stopServidor.start();

			/*
			 * Cuando se detecta un pedido de cierre stop -> true. Para el
			 * servidor
			 */
			while (!stopServidor.isStop()) {
				cliente++;
				logger.info("Esperando peticion");
				// accept() blocks, so the stop flag is checked again only after a connection
				// arrives or accept throws.
				Thread conex = new Thread(hilosDePosnetOnline, new SocketsEscuchador(conexion.accept(), obj, hilosDePosnetOnline, hilosDePosnetOfline, ctx));
								
				logger.info("Se conecto la peticion N" + cliente);
				conex.start();
			}
			
		} catch (IOException e) {
			logger.error(e.toString());
		}
		// Reached after the loop ends normally and after a caught IOException alike.
		autoPing.stop();
		logger.info("Transaccionador Detenido");
	}

	public ServerSocket getConexion() {
		return conexion;
	}

	public static void main(String[] args) {
		logger.info("Arranca el sevidor");
		ServidorDeSockets server = new ServidorDeSockets();
		
		server.CrearServidor();		
	}
}
