/*
 * Loads a class by name, builds it through its public constructor that takes one
 * TransaccionExtendida, and keeps it as the Ejecutable that ejecutar delegates to. This lets a
 * caller choose a calculation class, such as the others in this package, through a string.
 */
package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.TransaccionExtendida;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.Logger;

/**
 * Motor de Reflection que instancia dinamicamente la clase pedida y la ejecuta.
 *
 */
public class Reflection implements Ejecutable {

	private static final Logger log = Logger.getLogger(Reflection.class);

    private Ejecutable ejecutable;

    public Reflection(String clase, TransaccionExtendida transaccionExt) {
        
        try {
            // clase must be a fully qualified class name.
            Class c = Class.forName(clase);
            Class partypes[] = new Class[1];
            partypes[0] = TransaccionExtendida.class;
            // getConstructor finds public constructors only.
            Constructor cons = c.getConstructor(partypes);
            Object arglist[] = new Object[1];
            arglist[0] = transaccionExt;
            Object objeto = cons.newInstance(arglist);
            // A class that does not implement Ejecutable fails this cast, and the last catch
            // handles it.
            ejecutable = (Ejecutable) objeto;
        } catch (ClassNotFoundException e) {
            // Every failure is logged and swallowed, so the constructor returns with ejecutable
            // left null.
            log.info("La clase solicitada no existe o no se puede encontrar.");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            log.info("El metodo solicitado no existe o no se puede encontrar.");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            log.info("Falla la invocacion del metodo pedido.");
            e.printStackTrace();
        } catch (Exception e) {
			log.info("Falla la invocacion del metodo pedido.");
            e.printStackTrace();
		}
    }

	/**
	 * 
	 * @param jdbcConnection
	 *            Conexion a la base de datos.
	 */
    public ValidaImporte ejecutar(Connection jdbcConnection) throws Exception {
        try {
			// If construction failed, this call on null throws, and the failure is wrapped below.
			return ejecutable.ejecutar(jdbcConnection);
		} catch (Exception e) {
			// Any failure is rethrown as an ExecutionException that keeps the original as its
			// cause.
			throw new ExecutionException("Ocurrio un error al ejecutar la clase externa", e);
		}
    }
}
