/*
 * Locations of the application context and the log4j configuration files, kept as string
 * constants.
 */
package com.obberen.transaccionador.util;

public class PathFile {
	
	public static final String APPLICACION_CONTEXT = "com/obberen/transaccionador/application-context.xml";
	public static final String LOG4J_PROPERTIES = "src/main/java/log4j.properties";
	public static final String LOG4J_XML = "src/main/java/log4j.xml";
}
