/*
 * Carries one installment's day range into the schedule calculation and receives its intermediate
 * figures back, so they can be shown or stored per installment.
 */
package com.obberen.transaccionador.negocio;

import java.util.Date;

public class DetalleCuota {

	Date fecha1;
	Date fecha2;
	/**
	 * Days in this installment's period; it sets this period's interest and is added to the day
	 * count used for its discount factor.
	 */
	int rangoDias;
	
	/**
	 * Running sum of discount factors up to and including this installment; the last entry's value
	 * divides the amount to get the payment.
	 */
	Double param;
	Double param2;
	Double coef;
	
	/**
	 * The boxed fields stay null until the installment calculation fills them.
	 */
	Double saldoCapital;
	Double capitalCuota;
	Double interesAnterior;
	Double interesCuota;
	Double ivaInteresCuota;
	
	public Date getFecha1() {
		return fecha1;
	}
	public void setFecha1(Date fecha1) {
		this.fecha1 = fecha1;
	}
	public Date getFecha2() {
		return fecha2;
	}
	public void setFecha2(Date fecha2) {
		this.fecha2 = fecha2;
	}
	public int getRangoDias() {
		return rangoDias;
	}
	public void setRangoDias(int rangoDias) {
		this.rangoDias = rangoDias;
	}
	public Double getParam() {
		return param;
	}
	public void setParam(Double param) {
		this.param = param;
	}
	public Double getParam2() {
		return param2;
	}
	public void setParam2(Double param2) {
		this.param2 = param2;
	}
	public Double getCoef() {
		return coef;
	}
	public void setCoef(Double coef) {
		this.coef = coef;
	}
	public Double getSaldoCapital() {
		return saldoCapital;
	}
	public void setSaldoCapital(Double saldoCapital) {
		this.saldoCapital = saldoCapital;
	}
	public Double getCapitalCuota() {
		return capitalCuota;
	}
	public void setCapitalCuota(Double capitalCuota) {
		this.capitalCuota = capitalCuota;
	}
	public Double getInteresAnterior() {
		return interesAnterior;
	}
	public void setInteresAnterior(Double interesAnterior) {
		this.interesAnterior = interesAnterior;
	}
	public Double getInteresCuota() {
		return interesCuota;
	}
	public void setInteresCuota(Double interesCuota) {
		this.interesCuota = interesCuota;
	}
	public Double getIvaInteresCuota() {
		return ivaInteresCuota;
	}
	public void setIvaInteresCuota(Double ivaInteresCuota) {
		this.ivaInteresCuota = ivaInteresCuota;
	}
	
	
}
