package com.obberen.transaccionador.reflect;

import com.obberen.transaccionador.negocio.DetalleInteresConsumo;

import java.math.BigDecimal;

/**
 * Aca se encuentran metodos para calcular Tea, cuotas, intereses,
 * etc. de las transacciones de consumo que son usados en varios
 * factores al calcular los reflection
 * @see Ejecutable
 *
 */
public class Calculos {

    /**
     * Redondeo (mitad hacia abajo) con precision pasada
     * @param valor   valor a redondear
     * @param dec precision deseada
     *
     */
    public static double redondeo(double valor, int dec) {
        // new BigDecimal(double) keeps the exact binary value of the double, so HALF_DOWN decides
        // only exact binary ties such as 0.125. Most decimal "ties" already sit slightly above or
        // below the midpoint.
        BigDecimal redondeador = new BigDecimal(valor);
		return (redondeador.setScale(dec, BigDecimal.ROUND_HALF_DOWN).doubleValue());
	}

    /**Calculo de la TEA
     * @param   TNA Tasa nominal anual
     */
    public static double calculoTEA(double TNA) {
        // TNA is in percent. Compounds 30-day periods 365/30 ≈ 12.17 times, so TNA 36 gives about
        // 0.426. The result is a fraction, not a percent.
        double tea = Math.pow(1 + (TNA / 100) * 30.0d / 365.0d, 365.0d / 30) - 1;

        return tea;
    }

    /**Calculo de cuotas para pagos fecha fija
     * @param montoTotal   monto total de la compra
     * @param cantCuotas   cantidad de cuotas a cobrar
     * @param coeficiente  coeficiente del calculo (tea)
     * @param diferencias  diferencias en días del día de la primer
     * cuota con los sucesivos
     *
     */
    public static double calculoCuotaFechaFija(double montoTotal,
            int cantCuotas,
            double coeficiente,
            int[] diferencias) {
        double sumatoria = 0.0;

        // diferencias needs at least cantCuotas entries. Each term discounts one installment by
        // diferencias[i]/365 years at coeficiente, which is taken as a fraction here. The
        // installment is montoTotal divided by the sum of these factors.
        for (int i = 0; i < cantCuotas; i++) {
            sumatoria += 1 / Math.pow(1 + coeficiente, ((double) diferencias[i]) / 365);
        }

        // For coeficiente above -1 every term is positive, so the sum is zero only when cantCuotas
        // is 0 or less. In that case 0 is returned instead of dividing.
        return (sumatoria == 0.0) ? 0.0 : montoTotal / sumatoria;
    }

    /**
     * Igual a la función {@link #calculoCuotaFechaFija(double, int,
     * double, int[])} pero que además escribe en un log el proceso de cálculo.
     * @param montoTotal   monto total de la compra
     * @param cantCuotas   cantidad de cuotas a cobrar
     * @param coeficiente  coeficiente del calculo (tea)
     * @param diferencias  diferencias en días del día de la primer
     * cuota con los sucesivos
     * @param log Interfaz que permite realizar la diferenciación entre
     * una función de calculo pura y una con áudito
     *
     */
    public static double calculoCuotaFechaFija(double montoTotal,
            int cantCuotas,
            double coeficiente,
            int[] diferencias,
            DetalleInteresConsumo log) {
        // Same calculation as the plain overload, but it also builds a text trace of each factor
        // and the running sum.
        String logInteres = "";
        double sumatoria = 0.0;
        for (int i = 0; i < cantCuotas; i++) {
            logInteres += "\r\n--------- Cuota " + (i + 1) + " de " + cantCuotas + " ----------";
            Double aux = 1 / Math.pow(1 + coeficiente, ((double) diferencias[i]) / 365);
            sumatoria += aux;
            logInteres += "\r\n(1+TEA)^n/365 = " + aux;
            logInteres += "\r\nSUMA((1+TEA)^n/365) = " + sumatoria;
            logInteres += "\r\n";
        }
        Double result = (sumatoria == 0.0) ? 0.0 : montoTotal / sumatoria;
        // The trace is written only when the sum is nonzero. log may be null only when cantCuotas
        // is 0 or less.
        if (sumatoria != 0) {
            logInteres += "\r\n--------- Importe Cuota ---------";
            logInteres += "\r\nDivisor = " + sumatoria;
            logInteres += "\r\nCuota = Capital/Divisor = " + result;
            log.archivoAppend(logInteres);
        }
        return result;
    }

    /**Calculo de cuotas para pagos de corrida de comercio
     * @param montoTotal   monto total de la compra
     * @param cantCuotas   cantidad de cuotas a cobrar
     */
    public static double calculoCuotaFechaFijaComercio(double montoTotal,
            int cantCuotas) {
        double param = 0.0;

        // Even split with no interest. With cantCuotas 0 the double division gives Infinity or NaN
        // instead of throwing, and NaN passes the zero check unchanged.
        param = (montoTotal / cantCuotas);

        return (param == 0.0) ? 0.0 : param;
    }

    /**Calculo de interes
     * @param montoTotal   monto total de la compra
     * @param diferencia   diferencia en días desde la transaccion
     * @param coeficiente  TEA
     */
    public static double calculoInteres(double montoTotal,
            int diferencia, double coeficiente) {
        double result = 0.0;

        // Simple interest with coeficiente in percent. For example, 1000 over 30 days at 36 gives
        // 1000 * 0.36 * 30/365 ≈ 29.59.
        result = montoTotal * (coeficiente / 100) * (diferencia / 365d);

        return result;
    }
}
