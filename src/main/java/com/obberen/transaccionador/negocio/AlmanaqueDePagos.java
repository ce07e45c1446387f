package com.obberen.transaccionador.negocio;

import com.obberen.transaccionador.exception.ConstructorException;

import java.util.ArrayList;
import java.util.List;

/***
 * Determino las fechas de Liquidacion y Pago y se las asigno al arreglo
 */
public class AlmanaqueDePagos {

  private int [] fechasLiquidacion ;
  private int [] fechaPagoReal ;
  public List fechasDePagoComoLista;

  public AlmanaqueDePagos(int ciclos,int dias,int primeraFecha) throws ConstructorException{
/***
 * CICLOS: se puede liquidar/pagar de 1 a 30 veces por mes
 * DIAS: la cantidad de dias entre liquidacion y pago (de 1 a 364)
 * PRIMERAFECHA: primer dia de liquidacion (entre 1 y 30)
*/
    // si no se cumple la divisibilidad de 30 erro
    if (!((30%ciclos) == 0))throw new ConstructorException("Los ciclos solo pueden ser 1, 2, 3, 5, 6, 10, 15 o 30");

    // si no esta entre 1 y 365 la cantidad de dias tiro error 
    if (!(dias>=1 && dias<365))throw new ConstructorException("La cantidad dias debe estar comprendida entre 1 y 365");

    // si no esta entre 1 y 30 la primera fecha tiro error
    if (!(primeraFecha>=1 && primeraFecha<=30))throw new ConstructorException("La fecha debe estar comprendida entre 1 y 30");

    fechasDePagoComoLista=new ArrayList();
    
    // Both arrays hold one slot per cycle and are filled in step, so index j in one matches index
    // j in the other.
    fechasLiquidacion=new int[ciclos];
    fechaPagoReal=new int[ciclos];

    // busco el primer dia de mes
    int i=0;
    int primerDiaDelMes=0;
    int diasEntreMedio=30/ciclos;
    // Steps back from primeraFecha by diasEntreMedio while the result stays positive, keeping the
    // smallest such day. For example, ciclos 3 gives step 10, and primeraFecha 25 tries 25, 15, 5,
    // then stops at -5, leaving 5.
    while (primeraFecha-(i*diasEntreMedio)>0) {
      primerDiaDelMes=primeraFecha-(i*diasEntreMedio);
      i++;
    }

    // ahora cargo las fechas y pagos del mes
    for(int j=0;j<ciclos;j++){
      // Liquidation days are spaced evenly from the first day of the month. From 5 with step 10
      // they are 5, 15, 25.
      fechasLiquidacion[j]=primerDiaDelMes+j*diasEntreMedio;
      // Wraps the sum into the days 1 to 30. For example, 25 + 7 = 32 gives 2, 25 + 50 = 75 gives
      // 15 and 20 + 10 = 30 stays 30.
      fechaPagoReal[j]=(fechasLiquidacion[j]+dias-1)%30+1;
      // FechasLiquidacionPago is a non-static inner class, so each entry keeps a reference to this
      // AlmanaqueDePagos.
      fechasDePagoComoLista.add(new FechasLiquidacionPago(fechasLiquidacion[j], fechaPagoReal[j]));
    }
  }

  public Long getId(){
    return null;
  }

  public String getLabel(){
    return null;
  }

  /**
   * Returns the internal list itself, so a caller who changes it changes this object.
   */
  public List getFechasDePagoComoLista() {
    return fechasDePagoComoLista;
  }
  public class FechasLiquidacionPago {
    public Integer fechaLiquidacion;
    public Integer fechaPago;

    public FechasLiquidacionPago(int fecLiq,int fecPago){
      fechaLiquidacion=new Integer(fecLiq);
      fechaPago=new Integer(fecPago);
    }

    public Integer getFechaLiquidacion() {
      return fechaLiquidacion;
    }

    public void setFechaLiquidacion(Integer fechaLiquidacion) {
      this.fechaLiquidacion = fechaLiquidacion;
    }

    public Integer getFechaPago() {
      return fechaPago;
    }

    public void setFechaPago(Integer fechaPago) {
      this.fechaPago = fechaPago;
    }
  }

  public int[] getFechasLiquidacion() {
    return fechasLiquidacion;
  }

  /**
   * Replaces only the liquidation array. fechaPagoReal and the list keep the values from the
   * constructor.
   */
  public void setFechasLiquidacion(int[] fechasLiquidacion) {
    this.fechasLiquidacion = fechasLiquidacion;
  }
}
