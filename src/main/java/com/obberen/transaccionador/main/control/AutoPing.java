package com.obberen.transaccionador.main.control;

import org.apache.log4j.Logger;

/***
 * Genera un mensaje cada 1 min informando que la aplicacion sigue viva.
 */
public class AutoPing extends Thread {
 
  private static Logger logger = Logger.getLogger(AutoPing.class);
  private String sourceVersion="2.6.7";

  /**
   * Loops forever, logging once per 60000 ms sleep; an interrupt only cuts the current sleep short
   * and the loop goes on.
   */
  public void run(){

    while(true){
      logger.info("Transaccionador ON-LINE - Version de Codigo "+sourceVersion);
      try{Thread.sleep(60000);}catch(InterruptedException e){}
    }
  }
}
