/*
 * Sets up a JMX server once: a static flag blocks repeat runs, then the code fetches the platform
 * MBean server, builds three ObjectNames, logs a startup line and blocks the calling thread.
 */
package com.obberen.transaccionador.jmx;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

public class JMXServer {

	private static final Logger log = Logger.getLogger(JMXServer.class);
	
	private static final String startupMessage = "Starting the server JMX ...";
	private static boolean isJMXStarted = false;

	public static void init() {
		try {
			if (!isJMXStarted) {
				// The flag is set before any other work, so a later call returns at once even if
				// this call failed.
				isJMXStarted = true;

				MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();

				ObjectName mbean = new ObjectName("com.IIR.nv.jmx:type=NV");
				ObjectName autodiscoveryJmx = new ObjectName("com.IIR.nv.jmx:type=AutodiscoveryJmx");
				ObjectName heartbeat = new ObjectName("com.IIR.nv.jmx:type=HeartbeatJmx");

				log.info(startupMessage);

				// Sleeping for Long.MAX_VALUE milliseconds keeps the calling thread here until it
				// is interrupted; an InterruptedException lands in the generic catch and is
				// logged.
				Thread.sleep(Long.MAX_VALUE);
			}
		} catch (MalformedObjectNameException e) {
			log.error(e, e);
		} catch (Exception e) {
			log.error(e, e);
		}
	}

}
