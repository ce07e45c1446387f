/*
 * Runnable that sends one token over an already open socket, logs the first reply line under its
 * number and closes the socket.
 */
package com.obberen.transaccionador.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Cliente de prueba: envia un token al transaccionador por el socket dado y registra la respuesta.
 */
public class SocketCliente implements Runnable {
	private static final Logger log = Logger.getLogger(SocketCliente.class);

	private int numero;
	private Socket socket;
	private String token;

	public SocketCliente(int numero, Socket socket, String token) {
		this.numero = numero;
		this.socket = socket;
		this.token = token;
	}

	public void run() {
		try {
			PrintWriter salida = new PrintWriter(socket.getOutputStream(), true);
			// print adds no line end and autoflush only fires on println, so the explicit flush is
			// what actually sends the token.
			salida.print(token);
			salida.flush();
			BufferedReader entrada = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// readLine blocks until a line end or the end of the stream; a stream closed before
			// any line logs null.
			log.info("Cliente " + numero + " respuesta: " + entrada.readLine());
			socket.close();
		} catch (IOException e) {
			log.error("Cliente " + numero + ": " + e.getMessage(), e);
		}
	}

}
