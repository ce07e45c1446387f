/*
 * Opens TCP connections to localhost port 5000 and, for each one, builds a SocketCliente with an
 * index, the socket and a fixed request string chosen by that index through giveToken. run() is
 * invoked directly on the calling thread, so each client's run finishes before the loop moves on.
 */
package com.obberen.transaccionador.main;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class CreadorDeClientes {
	private static final Logger log = Logger.getLogger(CreadorDeClientes.class);

	/**
	 * Indices 0 through 4 map to fixed strings and any other index returns null, so a loop bound
	 * above 5 would hand SocketCliente a null.
	 */
	public String giveToken(int i){
		switch (i) {
		case 0:
			return "000000000568900000000001000186112345678912345678912062408060000000000010000000000000001531111111103200203000000000000000000000000000000000000000000111102221111111215555";
		case 1:
			return "000000000000200000000002000286185421365484567895462062408040000000000006520000000000006521111111103200203010000000000000000000000000000000000000000111102221111111215555";
		case 2:
			return "000000000000300000000003000386141257845845632548798062408040000000000004510000000000004511111111103200203010000000000000000000000000000000000000000111102221111111215555";
		case 3:
			return "000000000000400000000004000486112457458456845978954120208020000000000078410000000000079001111111103200203010000000000000000000000000000000000000000111102221111111215555";
		case 4:
			return "000000000000500000000005000586175468542456895465423120208060000000000012100000000000013001111111103200203010000000000000000000000000000000000000000111102221111111215555";
		}
		return null;
	}

	public void crearClientes(){
		// With a bound of 1 only index 0 is used; raising the bound up to 5 selects more strings
		// from giveToken.
		for (int i = 0; i < 1; i++) {
			try {
				System.out.println("Crearemos el socket n "+i);
				// Building the Socket connects at once; a refused connection raises IOException,
				// whose stack trace is printed before the loop goes on to the next index.
				SocketCliente cliente = new SocketCliente(i, new Socket("localhost", 5000),giveToken(i));
				cliente.run();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
