/*
 * Starts the server without data scripts and checks its log for port 5000 and the online message.
 * It then checks that a policy-file request is answered with the project's crossdomain.xml
 * verbatim, and that stopping the server logs its shutdown.
 */
package com.obberen.transaccionador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ServidorTest {

	@Test
	public void arrancaRespondePoliticaYSeDetiene() throws Exception {
		ServidorEnProceso servidor = new ServidorEnProceso("servidor");
		servidor.iniciar();
		assertTrue(servidor.registro().contains("ESCUCHANDO PUERTO: 5000"));
		servidor.esperarRegistro("Transaccionador ON-LINE");

		assertEquals(new String(Files.readAllBytes(Paths.get("crossdomain.xml"))),
				ServidorEnProceso.enviar("<policy-file-request/>"));

		servidor.detener();
		assertTrue(servidor.registro().contains("Transaccionador Detenido"));
	}
}
