/*
 * Entry point that calls RegeneradorOffLine.regenerarOffLine with fixed arguments and prints the
 * stack trace of any exception thrown.
 */
package com.obberen.transaccionador.main;

public class RegeneradorCtaCte {

	public static void main(String[] args) {

		try {
			RegeneradorOffLine.regenerarOffLine(7179238L, false, true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}				
		
		
	}
}
