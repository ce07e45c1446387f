/*
 * Holds the outcome of an amount calculation: a validity flag, totals, billing and accounting
 * dates, merchant rate fields and, optionally, per-installment arrays. Besides the constructors,
 * only plain accessors read and write the state, with no checks or derived values. Any consistency
 * between fields, such as between cantidadCuotas and the array lengths, is up to the code filling
 * it. The int constructor allocates the per-installment arrays; the no-arg constructor leaves them
 * null, as SellosReflection uses it for a single charge.
 */
package com.obberen.transaccionador.reflect;

import java.sql.Timestamp;

public class ValidaImporte {

	/**
	 * Stays false unless a caller sets it; neither constructor changes it.
	 */
	private boolean valida = false;
	/**
	 * Primitive amounts start at 0; the explicit 0 on importe and iva matches that default.
	 */
	private double importe = 0;
	private String detalle;
	private Timestamp fechaContable;
	private Timestamp fechaFacturacion;
	
	private Timestamp fechaFacturacionCliente;
	private String codigoComercio;
	/**
	 * The per-installment arrays share one index per installment. They hold wrapper types, so
	 * after the int constructor every slot starts null rather than 0, and readers must expect
	 * unset entries.
	 */
	private Double[] importesDeCuotas;
	private Double[] interesesCuotas;
	private Double[] capitalPorCuota;
	private Double[] ivaPorCuota;
	private Integer[] diferenciaEnDiasPorCuota;
	/**
	 * Set only through its setter and not tied to the array lengths, so a value different from the
	 * allocated size is accepted.
	 */
	private int cantidadCuotas;
	private Timestamp[] fechasContablesPorCuota;
	private Timestamp[] fechasFacturacionPorCuota;
	/**
	 * Boxed, so it is null until set, unlike the primitive totals below.
	 */
	private Double totalDelInteres; 
	
	
	private double importeCuota;
	private double interes;
	private double capital;
	private double iva = 0;
	private double arancelComercio;
	private double teaCliente;
	private double teaComercio;
	private double tnaComercio;
	private double comercioPorcentajeDirecto;
	private int comercioCiclo;
	private int comercioDias;
	private int comercioFechaLiquidacion;
	private int cantidadDeCuotasCliente;
	private int diasDiferimientoComercio;
	private String listaPrecioDifiereLiquidacion;
	
	/**
	 * bonificaCuota and logIntereses are free-form strings with no default, null until set.
	 */
	private String bonificaCuota;
	private String logIntereses;
	
	public String getBonificaCuota() {
		return bonificaCuota;
	}
	public void setBonificaCuota(String bonificaCuota) {
		this.bonificaCuota = bonificaCuota;
	}
	/**
	 * Leaves every per-installment array null, so their getters return null until a setter
	 * supplies one; the three date assignments repeat the default null.
	 */
	public ValidaImporte(){
		fechaContable = null;
		fechaFacturacion = null;
		fechaFacturacionCliente = null;
	}
	
	/**
	 * Allocates all seven per-installment arrays with length cuotas: 3 gives seven arrays of three
	 * null slots, 0 gives empty arrays, and a negative count throws NegativeArraySizeException.
	 * cantidadCuotas is not set here.
	 */
	public ValidaImporte(int cuotas){
		fechaContable = null;
		fechaFacturacion = null;
		fechaFacturacionCliente = null;
		importesDeCuotas = new Double[cuotas];
		interesesCuotas = new Double[cuotas];
		capitalPorCuota = new Double[cuotas];
		ivaPorCuota = new Double[cuotas];
		diferenciaEnDiasPorCuota = new Integer[cuotas];
		fechasContablesPorCuota = new Timestamp[cuotas]; 
		fechasFacturacionPorCuota = new Timestamp[cuotas];
	}
	
	public Timestamp getFechaFacturacionCliente() {
		return fechaFacturacionCliente;
	}
	public void setFechaFacturacionCliente(Timestamp fechaFacturacionCliente) {
		this.fechaFacturacionCliente = fechaFacturacionCliente;
	}
	public boolean isValida() {
		return valida;
	}
	public void setValida(boolean valida) {
		this.valida = valida;
	}
	public double getImporte() {
		return importe;
	}
	public void setImporte(double importe) {
		this.importe = importe;
	}
	public String getDetalle() {
		return detalle;
	}
	public void setDetalle(String detalle) {
		this.detalle = detalle;
	}
	public Timestamp getFechaContable() {
		return fechaContable;
	}
	public void setFechaContable(Timestamp fechaContable) {
		this.fechaContable = fechaContable;
	}
	public Timestamp getFechaFacturacion() {
		return fechaFacturacion;
	}
	public void setFechaFacturacion(Timestamp fechaFacturacion) {
		this.fechaFacturacion = fechaFacturacion;
	}
	public double getImporteCuota() {
		return importeCuota;
	}
	public void setImporteCuota(double importeCuota) {
		this.importeCuota = importeCuota;
	}
	public double getInteres() {
		return interes;
	}
	public void setInteres(double interes) {
		this.interes = interes;
	}
	public double getCapital() {
		return capital;
	}
	public void setCapital(double capital) {
		this.capital = capital;
	}
	public String getCodigoComercio() {
		return codigoComercio;
	}
	public void setCodigoComercio(String codigoComercio) {
		this.codigoComercio = codigoComercio;
	}
	
	public Double getTotalDelInteres() {
		return totalDelInteres;
	}

	public void setTotalDelInteres(Double totalDelInteres) {
		this.totalDelInteres = totalDelInteres;
	}

	public int getCantidadCuotas() {
		return cantidadCuotas;
	}

	/**
	 * Does not resize or allocate the arrays; after new ValidaImporte(3), setting 5 leaves arrays
	 * of length 3.
	 */
	public void setCantidadCuotas(int cantidadCuotas) {
		this.cantidadCuotas = cantidadCuotas;
	}

	/**
	 * Returns the stored array itself, so writes into it change this object's state.
	 */
	public Double[] getCapitalPorCuota() {
		return capitalPorCuota;
	}

	/**
	 * Stores the given reference without copying, replacing the array the constructor allocated;
	 * its length may then differ from the other arrays.
	 */
	public void setCapitalPorCuota(Double[] capitalPorCuota) {
		this.capitalPorCuota = capitalPorCuota;
	}

	public Integer[] getDiferenciaEnDiasPorCuota() {
		return diferenciaEnDiasPorCuota;
	}

	public void setDiferenciaEnDiasPorCuota(Integer[] diferenciaEnDiasPorCuota) {
		this.diferenciaEnDiasPorCuota = diferenciaEnDiasPorCuota;
	}

	public Double[] getImportesDeCuotas() {
		return importesDeCuotas;
	}

	public void setImportesDeCuotas(Double[] importesDeCuotas) {
		this.importesDeCuotas = importesDeCuotas;
	}

	public Double[] getInteresesCuotas() {
		return interesesCuotas;
	}

	public void setInteresesCuotas(Double[] interesesCuotas) {
		this.interesesCuotas = interesesCuotas;
	}

	public Double[] getIvaPorCuota() {
		return ivaPorCuota;
	}

	public void setIvaPorCuota(Double[] ivaPorCuota) {
		this.ivaPorCuota = ivaPorCuota;
	}
	
	/**
	 * Per-installment billing dates, kept apart from fechaFacturacion; this class never derives
	 * one from the other.
	 */
	public Timestamp[] getFechasFacturacionPorCuota() {
		return fechasFacturacionPorCuota;
	}

	public void setFechasFacturacionPorCuota(Timestamp[] fechasFacturacionPorCuota) {
		this.fechasFacturacionPorCuota = fechasFacturacionPorCuota;
	}

	public Timestamp[] getFechasContablesPorCuota() {
		return fechasContablesPorCuota;
	}

	public void setFechasContablesPorCuota(Timestamp[] fechasContablesPorCuota) {
		this.fechasContablesPorCuota = fechasContablesPorCuota;
	}

	public double getIva() {
		return iva;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}


	public double getTeaComercio() {
		return teaComercio;
	}
	public void setTeaComercio(double teaComercio) {
		this.teaComercio = teaComercio;
	}
	public double getTnaComercio() {
		return tnaComercio;
	}
	public void setTnaComercio(double tnaComercio) {
		this.tnaComercio = tnaComercio;
	}
	public double getComercioPorcentajeDirecto() {
		return comercioPorcentajeDirecto;
	}

	public void setComercioPorcentajeDirecto(double comercioPorcentajeDirecto) {
		this.comercioPorcentajeDirecto = comercioPorcentajeDirecto;
	}

	public int getComercioCiclo() {
		return comercioCiclo;
	}

	public void setComercioCiclo(int comercioCiclo) {
		this.comercioCiclo = comercioCiclo;
	}

	public int getComercioFechaLiquidacion() {
		return comercioFechaLiquidacion;
	}

	public void setComercioFechaLiquidacion(int comercioFechaLiquidacion) {
		this.comercioFechaLiquidacion = comercioFechaLiquidacion;
	}

	public double getTeaCliente() {
		return teaCliente;
	}

	public void setTeaCliente(double teaCliente) {
		this.teaCliente = teaCliente;
	}

	public double getArancelComercio() {
		return arancelComercio;
	}

	public void setArancelComercio(double arancelComercio) {
		this.arancelComercio = arancelComercio;
	}

	public int getComercioDias() {
		return comercioDias;
	}

	public void setComercioDias(int comercioDias) {
		this.comercioDias = comercioDias;
	}

	public int getCantidadDeCuotasCliente() {
		return cantidadDeCuotasCliente;
	}

	public void setCantidadDeCuotasCliente(int cantidadDeCuotasCliente) {
		this.cantidadDeCuotasCliente = cantidadDeCuotasCliente;
	}

	public String getListaPrecioDifiereLiquidacion() {
		return listaPrecioDifiereLiquidacion;
	}

	public void setListaPrecioDifiereLiquidacion(
			String listaPrecioDifiereLiquidacion) {
		this.listaPrecioDifiereLiquidacion = listaPrecioDifiereLiquidacion;
	}

	public int getDiasDiferimientoComercio() {
		return diasDiferimientoComercio;
	}

	public void setDiasDiferimientoComercio(int diasDiferimientoComercio) {
		this.diasDiferimientoComercio = diasDiferimientoComercio;
	}

	public String getLogIntereses() {
		return logIntereses;
	}

	public void setLogIntereses(String logIntereses) {
		this.logIntereses = logIntereses;
	}
	
	
}
