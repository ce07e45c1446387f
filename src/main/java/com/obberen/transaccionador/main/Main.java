/*
 * Declares only a Log4j logger and a path to application-context.xml relative to the source tree,
 * with no methods.
 */
package com.obberen.transaccionador.main;

import org.apache.log4j.Logger;

public class Main {
	private static final Logger log = Logger.getLogger(Main.class);
	private static final String applicationContextPath = "src/main/java/application-context.xml";

}
