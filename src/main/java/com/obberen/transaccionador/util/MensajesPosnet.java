/*
 * Serves message texts by code, read once from posnetMensajes.properties in the working directory
 * when the shared instance is first requested through getInstance.
 */
package com.obberen.transaccionador.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Logger;

public class MensajesPosnet {

	private Logger logger = Logger.getLogger(MensajesPosnet.class);
	private static MensajesPosnet mensajesPosnet;
	private HashMap mensajes;
	
	/**
	 * Private so that getInstance is the only way to build it; the map is filled before the
	 * instance is returned.
	 */
	private MensajesPosnet() {
		mensajes = new HashMap();
		loadMensajes();
	}
	
	public static MensajesPosnet getInstance() {
		if(mensajesPosnet == null) {
			mensajesPosnet = new MensajesPosnet();
		}
		return mensajesPosnet;
	}
	
	/**
	 * Any failure, such as a missing file, is logged as fatal and swallowed, leaving the map empty
	 * or partly filled.
	 */
	private void loadMensajes() {
		logger.info("Cargando mensajes");
		try {
			Properties properties = new Properties();
			properties.load(new FileInputStream(new File("posnetMensajes.properties")));
			Enumeration enumeration = properties.keys();
			while(enumeration.hasMoreElements()) {
				String key = enumeration.nextElement().toString();
				String value = properties.getProperty(key);
				mensajes.put(key, value);
			}
			logger.info("Carga de mensajes finalizada");
		} catch (Exception e) { logger.fatal("La carga de mensajes no finalizó correctamente", e); }
	}
	
	/**
	 * An unknown code, including every code after a failed load, raises an Exception rather than
	 * returning null.
	 */
	public String getMensaje(String codigoMensaje) throws Exception {
		Object object = mensajes.get(codigoMensaje);
		if(object != null)
			return object.toString();
		throw new Exception("Mensaje no definido");
	}
}
