/*
 * Keeps the Spring application context and its dataSource bean in static fields, so any code can
 * reach them once a Contexto has been built.
 */
package com.obberen.transaccionador.negocio;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.context.ApplicationContext;

public class Contexto {
	
	
	private static ApplicationContext applicationContext;
	private static final String DATA_SOURCE_BEAN_NAME = "dataSource";
	private static BasicDataSource dataSource;
	
	
	/**
	 * Looks up the bean named dataSource and casts it to BasicDataSource; each new instance
	 * replaces both shared fields.
	 */
	public Contexto(ApplicationContext context){
		super();
		applicationContext = context;
		dataSource = (BasicDataSource)applicationContext.getBean(DATA_SOURCE_BEAN_NAME);
	}
	
	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}
	public static void setApplicationContext(
			ApplicationContext applicationContext) {
		Contexto.applicationContext = applicationContext;
	}
	public static BasicDataSource getDataSource() {
		return dataSource;
	}

}
