/*
 * Builds a schedule of equal installments for a financed amount. calculoCuotaFechaFija turns the
 * nominal annual rate into an effective annual rate compounded every 30 days. It sums the discount
 * factor for each installment's cumulative day count and divides the amount by that sum to get a
 * constant payment. calcularCuotas then walks the balance: each period's simple interest over its
 * day range comes out of the payment, the rest repays capital, and the last installment takes the
 * rounding cents. The overloads that take DetalleCuota and DetalleLogIntereses do the same math,
 * but they record each intermediate value in those objects and write no log.
 */
package com.obberen.transaccionador.negocio;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.log4j.Logger;

public class Cuota {
	
	private int nroCuota;
	private double capital;
	private double interes;
	private double iva;
	private double montoFinanciar;
	private int cantidadCuota;
	/**
	 * Shared calculator returned by getInstance, created on first use; calcularCuotas writes its
	 * interes and capital fields as scratch values on each call.
	 */
	private static Cuota cuota;
	private static Logger logger = Logger.getLogger(Cuota.class);
	
	private DetalleCuota detalleCuota;
	
	/**
	 * IVA is fixed here from the interest and is not recomputed by setInteres or setCapital; e.g.
	 * interest 29.59 at 0.21 gives 6.2139, unrounded.
	 */
	private Cuota(double capital, double interes, double porcentajeIva) {
		this.capital = capital;
		this.interes = interes;
		this.iva = interes * porcentajeIva;
	}
	
	public Cuota(){
		
	}
	
	/**
	 * Runs the day-array schedule with sample figures; its only output is the log.
	 */
	public static void main(String[] args) {
		getInstance().calcularCuotas(1500, 0, 0, 6, 0.21, 36, new int[]{12, 30, 31, 31, 30, 31});
	}
	
	public static Cuota getInstance(){
		if(cuota == null){
			cuota = new Cuota();
		}
		return cuota;
	}
	
	/**
	 * diferenciaEnDias needs at least cantidadCuotas entries, and cantidadCuotas must be at least
	 * one because the cent adjustment indexes the last element.
	 */
	public Cuota[] calcularCuotas(double montoTotal, double pagoMinimo, double totalIntereses, int cantidadCuotas, double porcentajeIva, double tnaCliente, int[] diferenciaEnDias){
		Cuota[] cuotas = new Cuota[cantidadCuotas];
		double montoAFinanciar = montoTotal - totalIntereses - pagoMinimo;
		// Interest from before is spread evenly and added to each installment's capital; e.g. 60
		// over 6 installments adds 10 to each.
		double interesViejoPorCuota = totalIntereses / cantidadCuotas;
		double cuota = 0;
		double totalCuotasCapital = 0;
		
		try {
			cuota = calculoCuotaFechaFija(montoAFinanciar, cantidadCuotas, tnaCliente, diferenciaEnDias);
		} catch (ParseException e) {
			logger.error(e.getMessage(), e);
		}
		double saldoCapital = montoAFinanciar;
		for(int i = 0; i < cantidadCuotas; i++){
			logger.info("-------------- Cuota "  + (i+1) + " de " + cantidadCuotas + " --------------");
			logger.info("Saldo capital: " + saldoCapital);
			logger.info("Diferencia en dias: " + diferenciaEnDias[i]);
			logger.info("TNA: " + tnaCliente);
			logger.info("*********************");
			logger.info("Cálculo: " + saldoCapital + " * (" + tnaCliente + "/100" + ") * (" + diferenciaEnDias[i] + "/365" + ")");
			logger.info("*********************");
			// Interest on the current balance for this period's days, rounded to cents with
			// Math.rint; the payment minus this interest is the capital repaid.
			interes = Math.rint(calculoInteres(saldoCapital, diferenciaEnDias[i], tnaCliente)*100)/ new Double(100);
			capital = Math.rint((cuota-interes)*100) / new Double(100);
			logger.info("-----COMPOSICION CUOTA-----");
			logger.info("Capital: " + capital);
			logger.info("Intereses Anteriores No Imputados: " + interesViejoPorCuota);
			Double totalCapital = capital + interesViejoPorCuota;
			logger.info("Total Capital: " + totalCapital);
			logger.info("Interes: "+ interes);
			logger.info("Iva Interes: " + (interes*porcentajeIva));
			saldoCapital -= capital;
			// Keeps the running balance at whole cents so each period's interest is computed on a
			// two-decimal amount.
			saldoCapital = Math.rint((saldoCapital*100)) / 100;
						
			Cuota cuotin = new Cuota(capital + interesViejoPorCuota, interes, porcentajeIva);
			cuotin.setCantidadCuota(cantidadCuotas);
			cuotin.setNroCuota(i+1);
			cuotin.setMontoFinanciar(montoAFinanciar);
			cuotas[i] = cuotin;
			logger.info("-------------- Cuota "  + (i+1) + " de " + cantidadCuotas + " --------------");
			totalCuotasCapital = totalCuotasCapital + capital + interesViejoPorCuota;
		}
		//Le sumamos o le restamos los centavos de diferencia que se da entre el total de las cuotas + el monto a fincanciar con 
		//el monto total.
		double diferenciaCentavos = Math.rint(((montoAFinanciar -totalCuotasCapital + totalIntereses)*100)) / 100;
		// Because the summed capitals include every share of the earlier interest, the difference
		// reduces to the rounding left in the repaid capital. For example, 100 over 3 installments
		// at rate 0 gives a payment of 33.33, a total of 99.99 and an adjustment of 0.01, so the
		// last capital becomes 33.34.
		cuotas[cuotas.length - 1].setCapital(cuotas[cuotas.length - 1].getCapital() + diferenciaCentavos);
		return cuotas;
	}

	/**
	 * Same schedule as the day-array overload, but day ranges come from each DetalleCuota, which
	 * must hold at least cantidadCuotas entries and is filled in place and linked to its Cuota.
	 */
	public Cuota[] calcularCuotas(double montoTotal, double pagoMinimo, double totalIntereses, int cantidadCuotas, double porcentajeIva, double tnaCliente, DetalleCuota[] detalleCuota,DetalleLogIntereses detalleLogIntereses){
		Cuota[] cuotas = new Cuota[cantidadCuotas];
		double montoAFinanciar = montoTotal - totalIntereses - pagoMinimo;
		double interesViejoPorCuota = totalIntereses / cantidadCuotas;
		double cuota = 0;
		double totalCuotasCapital = 0;
		
		try {
			cuota = calculoCuotaFechaFija(montoAFinanciar, cantidadCuotas, tnaCliente,detalleCuota, detalleLogIntereses);
		} catch (ParseException e) {
			logger.error(e.getMessage(), e);
		}
		double saldoCapital = montoAFinanciar;
		for(int i = 0; i < cantidadCuotas; i++){
			interes = Math.rint(calculoInteres(saldoCapital, detalleCuota[i].getRangoDias(), tnaCliente)*100)/ new Double(100);
			capital = Math.rint((cuota-interes)*100) / new Double(100);
			
			// Values are recorded before the balance is reduced, so saldoCapital is the balance
			// this period's interest was charged on.
			detalleCuota[i].setSaldoCapital(saldoCapital);
			detalleCuota[i].setCapitalCuota(capital);
			detalleCuota[i].setInteresAnterior(interesViejoPorCuota);
			detalleCuota[i].setInteresCuota(interes);
			detalleCuota[i].setIvaInteresCuota(interes*porcentajeIva);
			
			saldoCapital -= capital;
			saldoCapital = Math.rint((saldoCapital*100)) / 100;
			
			Cuota cuotin = new Cuota(capital + interesViejoPorCuota, interes, porcentajeIva);
			cuotin.setCantidadCuota(cantidadCuotas);
			cuotin.setNroCuota(i+1);
			cuotin.setMontoFinanciar(montoAFinanciar);
			cuotin.setDetalleCuota(detalleCuota[i]);
			cuotas[i] = cuotin;
			totalCuotasCapital = totalCuotasCapital + capital + interesViejoPorCuota;
		}
		//Le sumamos o le restamos los centavos de diferencia que se da entre el total de las cuotas + el monto a fincanciar con 
		//el monto total.
		double diferenciaCentavos = Math.rint(((montoAFinanciar -totalCuotasCapital + totalIntereses)*100)) / 100;
		// Only the Cuota's capital gets the cent adjustment; the last DetalleCuota keeps the
		// unadjusted capitalCuota.
		cuotas[cuotas.length - 1].setCapital(cuotas[cuotas.length - 1].getCapital() + diferenciaCentavos);
		return cuotas;
	}

	/**
	 * With rate 0 the effective rate is 1, every factor is 1 and the sum equals the number of
	 * installments; e.g. 1500 over 6 gives 250.00.
	 */
	public double calculoCuotaFechaFija(double montoTotal, int cantCuotas, double tnaCliente, int[] diferencias) throws ParseException{
		double param = 0;
		logger.info("-------------- Coeficiente --------------");
		logger.info("El monto total es: " + montoTotal);
		int dias = 0;
		double coeficiente = 0;
		double importeCuota = 0;
		
		double paramTna = tnaCliente / new Double(100);
		logger.info("TNA " + paramTna);
		double paramBase = new Double(1) + paramTna * new Double(30) / new Double(365);
		logger.info("Base " + paramBase);
		double paramExponente = new Double(365) / new Double(30);
		logger.info("Exponenete " + paramExponente);
		double paramTea = Math.pow(paramBase, paramExponente); 	//TEA con capitalizacion cada 30 dias
		logger.info("TEA " + paramTea);
		double param1 = paramTea;
		logger.info("Param 1 " + param1);
		
		for(int i = 0 ; i < cantCuotas ; i++){
			// Days are cumulative, so each installment is discounted from the start to its own due
			// date rather than over its single period.
			dias = dias + diferencias[i];
			double param2 = dias / new Double(365);
			logger.info("Param 2 = " + param2);
			double coef = 1/Math.pow(param1, param2);
			logger.info("Coef = " + coef);
			param = param + coef;
			logger.info("param = " + param);
		}
		
		logger.info("Coeficiente " + param );
		
		// The sum is zero only when no installment was counted; the payment is then 0 rather than
		// a division by zero.
		coeficiente = param == 0 ? 0 : param;
		importeCuota = round(coeficiente == 0 ? 0 : montoTotal/coeficiente);
	 
		logger.info("Importe Cuota " + importeCuota );
		
		logger.info("-------------- Coeficiente --------------");
		
		return importeCuota;		
	}

	public double calculoCuotaFechaFija(double montoTotal, int cantCuotas, double tnaCliente,DetalleCuota[] detalleCuota, DetalleLogIntereses detalleLogIntereses) throws ParseException{
		double param = 0;
		int dias = 0;
		double coeficiente = 0;
		double importeCuota = 0;
		
		double paramTna = tnaCliente / new Double(100);
		double paramBase = new Double(1) + paramTna * new Double(30) / new Double(365);
		double paramExponente = new Double(365) / new Double(30);
		double paramTea = Math.pow(paramBase, paramExponente); 	//TEA con capitalizacion cada 30 dias
		double param1 = paramTea;

		detalleLogIntereses.setTna(paramTna);
		detalleLogIntereses.setBase(paramBase);
		detalleLogIntereses.setExponente(paramExponente);
		detalleLogIntereses.setTea(paramTea);
		detalleLogIntereses.setParam1(param1);
		
		for(int i = 0 ; i < cantCuotas ; i++){
			// Each entry keeps its own discount factor in coef and the running sum so far in
			// param.
			dias = dias + detalleCuota[i].getRangoDias();
			double param2 = dias / new Double(365);
			double coef = 1/Math.pow(param1, param2);
			param = param + coef;
			detalleCuota[i].setCoef(coef);
			detalleCuota[i].setParam(param);
		}
				
		coeficiente = param == 0 ? 0 : param;
		importeCuota = round(coeficiente == 0 ? 0 : montoTotal/coeficiente);
		detalleLogIntereses.setCoeficiente(coeficiente);
		detalleLogIntereses.setImporteCuota(importeCuota);
	 	
	
		return importeCuota;		
	}

	/**
	 * Rounds to two decimals by formatting and parsing back with the default-locale NumberFormat;
	 * if parsing fails the unrounded amount is returned.
	 */
	private double round(double monto){
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
	
		try 
		{
			return numberFormat.parse(numberFormat.format(monto)).doubleValue();
		} 
		catch (ParseException e) 
		{
			logger.error(e.getMessage(), e);
			return monto;
		}
	
	}
	
	/**
	 * Despite its name, coeficiente is a percentage annual rate; e.g. 1000 for 30 days at 36 gives
	 * 1000 * 0.36 * 30/365 = 29.589..., rounded to 29.59.
	 */
	public double calculoInteres(double montoTotal, int diferencia, double coeficiente){
		double result = 0;
		result = round( montoTotal * (coeficiente/(double)100) * ((double)diferencia / new Double(365)));
		return result;
	}
	
	public int getNroCuota() {
		return nroCuota;
	}

	public void setNroCuota(int nroCuota) {
		this.nroCuota = nroCuota;
	}

	/**
     * Always returns null.
     * @return null.
     */
    public Long getId()
    {
        return null;
    }

    public String getLabel()
    {
        return null;
    }

	public double getCapital() {
		return capital;
	}

	public void setCapital(double capital) {
		this.capital = capital;
	}

	public double getInteres() {
		return interes;
	}
	
	public void setInteres(double interes) {
		this.interes = interes;
	}

	public double getIva() {
		return iva;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}
	
	/**
	 * Sorts the caller's array in place, so its order changes; an empty array fails when element 0
	 * is read.
	 */
	public Cuota getCuotaMasAlta(Cuota[] cuotas){
		Arrays.sort(cuotas, new ComparatorCuotas());		
		return cuotas[0];
	}

    // Orders by total amount, highest first.
    class ComparatorCuotas implements Comparator{
    	@Override
    	public int compare(Object primero, Object segundo){
    		if(((Cuota) primero).getTotalCuota() < ((Cuota) segundo).getTotalCuota())
    		{
    			return 1;
    		}
    	
    		if(((Cuota) primero).getTotalCuota() > ((Cuota) segundo).getTotalCuota())
    		{
    			return -1;
    		}
    	
    		else return 0;
    	}
    }
    
    /**
     * Capital plus interest; IVA is not included.
     */
    public double getTotalCuota(){
    	return this.interes + this.capital;
    }
	
	public int getCantidadCuota() {
		return cantidadCuota;
	}

	public void setCantidadCuota(int cantidadCuota) {
		this.cantidadCuota = cantidadCuota;
	}
	
	public double getMontoFinanciar() {
		return montoFinanciar;
	}

	public void setMontoFinanciar(double montoFinanciar) {
		this.montoFinanciar = montoFinanciar;
	}	
	public DetalleCuota getDetalleCuota() {
		return detalleCuota;
	}	
	public void setDetalleCuota(DetalleCuota detalleCuota) {
		this.detalleCuota = detalleCuota;
	}

}
