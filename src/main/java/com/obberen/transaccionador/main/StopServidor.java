package com.obberen.transaccionador.main;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class StopServidor extends Thread {
	private static Logger logger = Logger.getLogger(StopServidor.class);
	
	private boolean stop = false;
	private ServidorDeSockets servidorDeSockets;

	public StopServidor(ServidorDeSockets servidorDeSockets){
		this.servidorDeSockets = servidorDeSockets;
	}
	public void run(){
		try {
			// Bound to the loopback address, so only local processes can connect.
			ServerSocket servidor = new ServerSocket(5001, 50, InetAddress.getByName("127.0.0.1"));
			while(!stop){
				Socket socket = servidor.accept();
				servidorDeSockets.getConexion().close();
				this.stop = true;
				socket.close();
			}	
		} catch (IOException e) {			
			logger.error(e,e);
		}
		
	}
	/**
	 * @return the stop
	 */
	public boolean isStop() {
		return stop;
	}
	/**
	 * @param stop the stop to set
	 */
	public void setStop(boolean stop) {
		this.stop = stop;
	}
	public static void main(String[] args) {
		try {
			logger.info("Parando Transaccionador");
			Socket socket = new Socket("127.0.0.1",5001);
			socket.close();
		} catch (UnknownHostException e) {
			logger.error(e);
		} catch (IOException e) {
		}
	}

}
