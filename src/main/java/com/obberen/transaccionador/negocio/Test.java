/*
 * Holds one string value with a getter and setter, plus constants naming a table and one of its
 * columns.
 */
package com.obberen.transaccionador.negocio;

public class Test {
	
	/**
	 * Stays null until setTest is called, because the constructor does not set it.
	 */
	private String test;

	
	
	public Test() {
		super();
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}
	

	
	/*---------------------------------------------------------------------*
	* Nombre de la Tabla de MetaData
    *---------------------------------------------------------------------*/
	public final static String TEST = "TEST";	
	/*---------------------------------------------------------------------*
	*	Atributos de la tabla TEST
	*---------------------------------------------------------------------*/
	public final static String ID_TEST        = "C_ID_TEST";


}
