/*
 * Declares only a Log4j logger for Manager and defines no behavior.
 */
package com.obberen.transaccionador.main;

import org.apache.log4j.Logger;

public class Manager {

	private static final Logger log = Logger.getLogger(Manager.class);

}
