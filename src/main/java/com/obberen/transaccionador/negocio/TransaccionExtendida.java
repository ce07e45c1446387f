package com.obberen.transaccionador.negocio;

import java.sql.Timestamp;
import java.util.List;

/**
 * Wraps a received Transaccion with the dates, amount and calculation object built while
 * processing it. Every field is public, so the getters and direct field access read the same
 * state.
 */
public class TransaccionExtendida {
	// transaccion recibida
	public Transaccion transaccion;
	// fecha contable
	public Timestamp fechaContable;
	// fecha de facturacion
	public Timestamp fechaFacturacion;
	// busqueda de las fechas
	public int iteraccion;
	// importe de la transaccion
	public double importe;
	/**
	 * listaPrecio, totalIntereses and liquidaciones stay null under both constructors. The
	 * no-argument constructor also leaves transaccion null.
	 */
	public Long listaPrecio;
	// objeto que una vez instanciado voy a conocer se tipo para ejectuar el
	// proceso de caclulo
	// (Capital, InterforNac, etc)
	public Object obj;
	// intereses devengados en el mes.
	public Double totalIntereses;
	// Liquidaciones.
	public List liquidaciones;

	/**
	 * @param transaccion
	 *            Transaccion recibida por el servicio
	 */
	public TransaccionExtendida(Transaccion transaccion) {
		// These assignments repeat the Java defaults: both dates start unset and importe starts at
		// zero until a calculation fills them.
		this.transaccion = transaccion;
		this.fechaContable = null;
		this.fechaFacturacion = null;
		this.iteraccion = 0;
		this.importe = 0.0;
	}

	/**
	 * Constructor sin parametros
	 */
	public TransaccionExtendida() {
	}

	/**
	 * @return retorna la transaccion.
	 */
	public Transaccion getTransaccion() {
		return transaccion;
	}

	/**
	 * @param transaccion
	 *            ajusta la transaccion
	 * @uml.property name="transaccion"
	 */
	public void setTransaccion(Transaccion transaccion) {
		this.transaccion = transaccion;
	}

	/**
	 * @return Retorna la iteracion.
	 */
	public int getIteraccion() {
		return iteraccion;
	}

	/**
	 * @param iteraccion
	 *            ajusta la iteración
	 */
	public void setIteraccion(int iteraccion) {
		this.iteraccion = iteraccion;
	}

	/**
	 * @return Retorna el importe.
	 */
	public double getImporte() {
		return importe;
	}

	/**
	 * @param importe
	 *            ajusta el importe
	 */
	public void setImporte(double importe) {
		this.importe = importe;
	}

	/**
	 * @return Retorna la fecha contable
	 */
	public Timestamp getFechaContable() {
		return fechaContable;
	}

	/**
	 * @param fechaContable
	 *            ajusta la fecha contable
	 */
	public void setFechaContable(Timestamp fechaContable) {
		this.fechaContable = fechaContable;
	}

	/**
	 * @return Retorna la fecha de facturacion
	 */
	public Timestamp getFechaFacturacion() {
		return fechaFacturacion;
	}

	/**
	 * @param fechaFacturacion
	 *            ajusta la fecha de facturacion
	 */
	public void setFechaFacturacion(Timestamp fechaFacturacion) {
		this.fechaFacturacion = fechaFacturacion;
	}

	/**
	 * @return Returna la listaPrecio
	 */
	public Long getListaPrecio() {
		return listaPrecio;
	}

	/**
	 * 
	 * @return retorna el objeto pasado
	 */
	public Object getObj() {
		return obj;
	}

	/**
	 * @param obj
	 *            ajusta el objeto
	 * @uml.property name="obj"
	 */
	public void setObj(Object obj) {
		this.obj = obj;
	}

	/**
	 * @param listaPrecio
	 *            ajusta la listaPrecio
	 */
	public void setListaPrecio(Long listaPrecio) {
		this.listaPrecio = listaPrecio;
	}

	/**
	 * liquidaciones has no setter and can only be assigned through the public field.
	 */
	public List getLiquidaciones() {
		return liquidaciones;
	}

	public Double getTotalIntereses() {
		return totalIntereses;
	}

	/**
	 * totalIntereses is boxed. Callers that unbox it, such as the divisions in the Adic*
	 * reflections, throw NullPointerException while it is still null.
	 */
	public void setTotalIntereses(Double totalIntereses) {
		this.totalIntereses = totalIntereses;
	}

}
