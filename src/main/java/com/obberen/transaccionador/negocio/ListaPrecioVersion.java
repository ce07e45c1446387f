package com.obberen.transaccionador.negocio;

import com.obberen.transaccionador.exception.ConstructorException;
import com.obberen.transaccionador.exception.ListaPrecioVersionException;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Version of a price list, mapped to the T_VIS_TRA_LISTA_PRECIOS_VER table. It groups installments
 * (cuotas) by deferral days, and each group is encoded as a product of primes.
 */
public class ListaPrecioVersion {

	private Long idListaPrecioVersion; // C_ID_LISTA_PRECIO_VERSION
	private ListaPrecio listaPrecio; // C_ID_LISTA_PRECIO M:1 
	private Double comArancel; // C_COM_ARANCEL
	private Timestamp fechaVigencia; // C_FECHA_VIGENCIA
	private Integer comCiclo; // C_COM_CICLO
	private Integer comDias; // C_COM_DIAS
	private String fechaLiquidacion; // C_COM_FECHA_LIQUIDACION
	private String difiereLiquidacion; // C_DIFIERE_LIQUIDACION
	private Long version;
	private Double tnaFiel; // C_TNA_FIEL
	private Double temFiel; // C_TEM_FIEL
	
	private String errores;
	private Set itemsListaPrecio;
	private Set detallesListaPrecio;	//Relación objetos a detalles que se liquidan.
	
	private Date fechaInicioPeriodoLiq;
	private Date fechaFinPeriodoLiq;
	
	private ListaPrecioParaLiquidar[] liquidacionesAFuturo;
	private int maximaCuota;
	/**
	 * Slot cuota-1 holds the deferral days of that installment, so cuota must be between 1 and 50
	 * or the write throws ArrayIndexOutOfBoundsException.
	 */
	private int[] diasDiferimiento = new int[50];
	/**
	 * Installment n is represented by primos[n-1], so installments 1 to 50 map one-to-one onto
	 * these 50 primes. Because factorization is unique, a product of them identifies exactly which
	 * installments it contains. Installments 1 and 3 give 2*5=10.
	 */
	private static final int[] primos = 
		{2,3,5,7,11,13,17,19,23,29,31,37,41,43,
		 47,53,59,61,67,71,73,79,83,89,97,101,103,107,109,113,
		 127,131,137,139,149,151,157,163,167,173,179,181,191,193,197,199,
		 211,223,227,229};
	
	//Fila 0: días de diferimiento distintos; fila 1: productoria de primos de las cuotas con esos días.
	// long, so the product of the first 15 installments' primes still fits.
	private long[][] diasDiferimientoCuotas;
		
	/**
	 * Nombre de la tabla:
	 */
	public static String LISTA_PRECIO_VERSION = "T_VIS_TRA_LISTA_PRECIOS_VER";

	/**
	 * Nombre de las Columnas en la tabla de Lista de Precio Version
	 */
	public static String ID_LISTA_PRECIO_VERSION = "C_ID_LISTA_PRECIO_VERSION";
	public static String COM_ARANCEL = "C_COM_ARANCEL";
	public static String FECHA_VIGENCIA = "C_FECHA_VIGENCIA";
	public static String COM_CICLO = "C_COM_CICLO";
	public static String COM_DIAS = "C_COM_DIAS";
	public static String COM_FECHA_LIQUIDACION = "C_COM_FECHA_LIQUIDACION";
	public static String DIFIERE_LIQUIDACION = "C_DIFIERE_LIQUIDACION";
	public static String ID_LISTA_PRECIO = "C_ID_LISTA_PRECIO";
	public static String VERSION = "C_VERSION";
	public static String TNA_FIEL = "C_TNA_FIEL";
	public static String TEM_FIEL = "C_TEM_FIEL";

	
	/**
	 * Constructor por default
	 */
	public ListaPrecioVersion () {

		// New versions default to non-deferred ("N") with empty item and detail sets, so armar can
		// iterate without a null check.
		this( null /*id*/, null /*arancel*/, null /*fecha vigencia*/, 
				null /*ciclo*/, null /*días*/, null /*fecha liquidación*/,
				"N" /*difiere liquidación*/, new HashSet() /*items lista precio*/, null /*lista precio*/,
				null /*Tna fiel*/, null /*Tem fiel*/, new HashSet() /*lista detalle*/); 
	}

	public ListaPrecioVersion (Long id /*id*/){

		this( id /*id*/, null /*arancel*/, null /*fecha vigencia*/, null /*ciclo*/,
				null /*días*/, null /*fecha liquidación*/, "N" /*difiere liquidación*/, 
				new HashSet () /*items lista precio*/,null /*lista precio*/,null /*Tna fiel*/,
				null /*Tem fiel*/, new HashSet() /*Lista de precio detalle*/); 
	}	
	
	public ListaPrecioVersion (Long idListaPrecioVersion /*id*/,Double comArancel /*comision*/,
			Timestamp fechaVigencia /*fecha vigencia*/, Integer comCiclo /*comercio ciclo*/,
			Integer comDias /* comercio días */, String fechaLiquidacion /*fecha liquidacion*/, 
			String difiereLiquidacion /*difiere liquidacion*/, Set listaPrecioItem,
			ListaPrecio listaPrecio,Double tnaFiel,Double temFiel, Set listaPrecioDetalle){
	
	this.idListaPrecioVersion = idListaPrecioVersion;
	this.comArancel = comArancel;
	this.fechaVigencia =fechaVigencia;
	this.comCiclo = comCiclo;
	this.comDias = comDias;
	this.fechaLiquidacion = fechaLiquidacion;
	this.difiereLiquidacion = difiereLiquidacion;
	this.setItemsListaPrecio(listaPrecioItem);
	this.setDetallesListaPrecio(listaPrecioDetalle);
	this.listaPrecio = listaPrecio;
	this.tnaFiel = tnaFiel;
	this.temFiel = temFiel;
	
	}
	
	/**
	 * Copy without id or version, so the copy can be stored as a new row. Items and details start
	 * empty. listaPrecio and the fechaVigencia Timestamp are shared references with the source.
	 */
	public ListaPrecioVersion (ListaPrecioVersion lp){
		
		this.comArancel = lp.comArancel;
		this.comCiclo = lp.comCiclo;
		this.comDias = lp.comDias;
		this.difiereLiquidacion = lp.difiereLiquidacion;
		this.fechaLiquidacion = lp.fechaLiquidacion;
		this.fechaVigencia = lp.fechaVigencia;
		this.itemsListaPrecio = new HashSet ();
		this.detallesListaPrecio = new HashSet ();
		this.listaPrecio = lp.getListaPrecio();
		this.tnaFiel = lp.getTnaFiel();
		this.temFiel = lp.getTemFiel();
	}
	
	/***
	 * Comprueba que los datos parseados por el usuario sean coherentes y los objetos previamente
	 * validados. 
	 * @return true - la validacion se cumplió y no hubo problemas.
	 * @return false - Se produjeron errores. 
	 */
	public boolean validar(){
		
		// errores starts as ":" and every message ends in ":", so a length below 2 means no
		// message was appended.
		this.errores=":";
		//Validación del cargo de comisión indicado
		if (comArancel == null){ 
			this.errores= this.errores+"El arancel de comercio es un dato requerido.:";
		} else if (comArancel < 0){ 
			// Zero passes this check; only negative values are rejected.
			this.errores= this.errores+"El arancel del comercio debe ser mayor a cero.:";
		}
		
		//Validación de la fecha de vigencia.
		if (fechaVigencia == null){
			this.errores= this.errores+"La fecha de vigencia es un dato requerido.:";
		} else if (!fechaVigencia.after(Calendar.getInstance().getTime())){
			this.errores= this.errores+"La fecha de vigencia debe ser posterior al día actual.:";
		}
		
		//Validación de la cantidad de ciclos.
		if (comCiclo==null){
			this.errores= this.errores+"El ciclo del comercio es un dato requerido.:";
		}
		
		//Validación cruzada de los valores indicados en cantidad de ciclos, días de ciclo y fecha
		//de liquidación de los partes.
		try {
			// The object is built only to run its own cross-checks and is then discarded.
			// Integer.valueOf throws NumberFormatException for a null or non-numeric
			// fechaLiquidacion.
			new AlmanaqueDePagos(getComCiclo(),getComDias(),Integer.valueOf(getFechaLiquidacion()));
		} catch (NumberFormatException e){
			this.errores= this.errores+"No son válidos los datos introducidos en ciclos, dias y fecha.:";
			e.printStackTrace();			
		} catch (ConstructorException e){
			this.errores= this.errores+e.getMessage()+":";
			e.printStackTrace();
		} catch (NullPointerException e){
			this.errores= this.errores+"Debe especificar la cantidad de ciclos, los dias y una fecha.:";
		}
		
		//Retornar:
		if (this.errores.length()<2)
			return true;
		else
			return false;
		
	}
	
	//Solo valida la fecha de vigencia.
	public boolean validarFormatoFiel(){
		this.errores=":";
		
		//Validación de la fecha de vigencia.
		if (fechaVigencia == null){
			this.errores= this.errores+"La fecha de vigencia es un dato requerido.:";
		} else if (!fechaVigencia.after(Calendar.getInstance().getTime())){
			this.errores= this.errores+"La fecha de vigencia debe ser posterior al día actual.:";
		}
		if (this.errores.length()<2)
			return true;
		else
			return false;
	}
	
	//Versión del mismo método pero sin validación de fecha.
	public boolean validarSinFecha(){
		
		this.errores=":";
		//Validación del cargo de comisión indicado
		if (comArancel == null){ 
			this.errores= this.errores+"El arancel de comercio es un dato requerido.:";
		} else if (comArancel < 0){ 
			this.errores= this.errores+"El arancel del comercio debe ser mayor a cero.:";
		}
		
				
		//Validación de la cantidad de ciclos.
		if (comCiclo==null){
			this.errores= this.errores+"El ciclo del comercio es un dato requerido.:";
		}
		
		//Validación cruzada de los valores indicados en cantidad de ciclos, días de ciclo y fecha
		//de liquidación de los partes.
		try {
			// Same cross-check as in validar, without the date rule.
			new AlmanaqueDePagos(getComCiclo(),getComDias(),Integer.valueOf(getFechaLiquidacion()));
		} catch (NumberFormatException e){
			this.errores= this.errores+"No son válidos los datos introducidos en ciclos, dias y fecha.:";
			e.printStackTrace();			
		} catch (ConstructorException e){
			this.errores= this.errores+e.getMessage()+":";
			e.printStackTrace();
		} catch (NullPointerException e){
			this.errores= this.errores+"Debe especificar la cantidad de ciclos, los dias y una fecha.:";
		}
		
		//Retornar:
		if (this.errores.length()<2)
			return true;
		else
			return false;
		
	}
	
	//Retorna las cuotas de las cuales comparte la misma precisión de diferimiento
	public String getCuotasQueDifierenNDias(int nDias){

		// Requires armar to have run, otherwise diasDiferimientoCuotas is null.
		String result="";
		//Encontrar primo representativo para la precisión de los dias nDias.
		int posicion=-1;
		for (int i=0;i<diasDiferimientoCuotas[0].length;i++){
			if (diasDiferimientoCuotas[0][i]==nDias){
				posicion = i;
				break;
			}
		}
		
		if (posicion==-1)
			return "";
		
		
		//Descomponer primo en sus componentes mínimos.
		long primo = diasDiferimientoCuotas[1][posicion];
		
		// Every prime up to the product itself is tried, since the product holds distinct primes: 10
		// gives 2 and 5, installments 1 and 3.
		for (int j=0;j<this.primos.length;j++){
			if (this.primos[j]<=primo){ //Si supero el producto, es innecesario continuar busqueda.
				if (primo%this.primos[j]==0){ //Encontrado.
					result=result + ", " + (j+1) ;
				}
			} else break; //Y ya que el array está ordenado en forma creciente, lo aprovechamos.
		}
		
		//Quitar la coma inicial
		if (result.compareTo("") != 0){
			// substring(1) drops only the comma, so a non-empty result starts with a space.
			result = result.substring(1);
		}
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		
		boolean result = false;
		if (obj instanceof ListaPrecioVersion){
			ListaPrecioVersion aux = (ListaPrecioVersion) obj;
			// Equality is by id alone. The other object's id must not be null.
			if (aux.getId().equals(this.idListaPrecioVersion))
				result = true;
		}
		return result;

	}
	
	/**
	 * @return Returns the comArancel.
	 */
	public Double getComArancel() {
		return comArancel;
		
		}
	/**
	 * @param comArancel The comArancel to set.
	 */
	public void setComArancel(Double comArancel) {
		
		this.comArancel = comArancel;
		
		}
	/**
	 * @return Returns the comCiclo.
	 */
	public Integer getComCiclo() {
		return comCiclo;
		
		}
	/**
	 * @param comCiclo The comCiclo to set.
	 */
	public void setComCiclo(Integer comCiclo) {
		
		this.comCiclo = comCiclo;
		
		}
	/**
	 * @return Returns the comDias.
	 */
	public Integer getComDias() {
		return comDias;
		
		}
	/**
	 * @param comDias The comDias to set.
	 */
	public void setComDias(Integer comDias) {
		
		this.comDias = comDias;
		
		}
	/**
	 * @return Returns the fechaLiquidacion.
	 */
	public String getFechaLiquidacion() {
		return fechaLiquidacion;
		
		}
	/**
	 * @param fechaLiquidacion The fechaLiquidacion to set.
	 */
	public void setFechaLiquidacion(String fechaLiquidacion) {
		
		this.fechaLiquidacion = fechaLiquidacion;
		
		}
	/**
	 * @return Returns the fechaVigencia.
	 */
	public Timestamp getFechaVigencia() {
		return fechaVigencia;
		
		}
	/**
	 * @param fechaVigencia The fechaVigencia to set.
	 */
	public void setFechaVigencia(Timestamp fechaVigencia) {
		
		this.fechaVigencia = fechaVigencia;
		
		}
	
	public String getDiaMesAnioVigencia(){
		
		String result = "";
		
		// A new formatter is created per call because SimpleDateFormat is not thread-safe.
		// fechaVigencia must not be null.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		
		result=sdf.format(fechaVigencia);
		
		return result;
	}
	
	public Long getId() {
		
		return idListaPrecioVersion;
		
		}

	public String getLabel() {
		return null;
		}
	/**
	 * @return Returns the errores.
	 */
	public String getErrores() {
		return errores;
		
		
		}
	/**
	 * @param errores The errores to set.
	 */
	public void setErrores(String errores) {
		
		this.errores = errores;
		
		}
	/**
	 * @return Returns the itemsListaPrecio.
	 */
	public Set getItemsListaPrecio() {
		return itemsListaPrecio;
		
		}
	/**
	 * @param itemsListaPrecio The itemsListaPrecio to set.
	 */
	public void setItemsListaPrecio(Set itemsListaPrecio) {
		
		this.itemsListaPrecio = itemsListaPrecio;
		
		}
	/**
	 * @return Returns the difiereLiquidacion.
	 */
	public String getDifiereLiquidacion() {
		return difiereLiquidacion;
		
		}
	/**
	 * @param difiereLiquidacion The difiereLiquidacion to set.
	 */
	public void setDifiereLiquidacion(String difiereLiquidacion) {
		
		this.difiereLiquidacion = difiereLiquidacion;
		
		}
	
	public boolean isDifiereLiquidacionBoolean(){
		
		try{
			// Only the exact value "S" counts as deferring. Null or any other value is false.
			if (this.difiereLiquidacion.compareTo("S")==0)
				return true;
			else
				return false;
		} catch (NullPointerException e){
			return false;
		}
		
	}
	
	public void setDifiereLiquidacionBoolean(boolean difiereLiquidacionBoolean){
		if (difiereLiquidacionBoolean)
			this.difiereLiquidacion="S";
		else 
			this.difiereLiquidacion="N";
	}
	/**
	 * @return Returns the listaPrecio.
	 */
	public ListaPrecio getListaPrecio() {
		return listaPrecio;
		
		}
	/**
	 * @param listaPrecio The listaPrecio to set.
	 */
	public void setListaPrecio(ListaPrecio listaPrecio) {
		
		this.listaPrecio = listaPrecio;
		
		}
	/**
	 * @return Returns the idListaPrecioVersion.
	 */
	public Long getIdListaPrecioVersion() {
		return idListaPrecioVersion;
		
		}
	/**
	 * @param idListaPrecioVersion The idListaPrecioVersion to set.
	 */
	public void setIdListaPrecioVersion(Long idListaPrecioVersion) {
		
		this.idListaPrecioVersion = idListaPrecioVersion;
		
		}
	/**
	 * @return Returns the version.
	 */
	public Long getVersion() {
		return version;
		
		}
	/**
	 * @param version The version to set.
	 */
	public void setVersion(Long version) {
		
		this.version = version;
		
		}

	//Compara por fecha de vigencia; ante cualquier error las considera iguales.
	public int compareTo(Object other) {
		try{
			if (this.getFechaVigencia().before(((ListaPrecioVersion)other).getFechaVigencia()))
				return -1;
			else if (this.getFechaVigencia().after(((ListaPrecioVersion)other).getFechaVigencia()))
				return 1;
			else
				return 0;
		} catch (Exception e){
			return 0;
		}
	}	
	
	public void setCuotaDiasDiferimiento(int cuota, int diasDiferimiento){
		
		this.diasDiferimiento[cuota-1] = diasDiferimiento;
		
	}
	
	/** Rellena el array de días de diferimiento con los items presentes en la versión, almacenando
	 * en la posición (cuota - 1) el día de diferimiento de cada cuota.
	 * 
	 * Además arma la matriz de días distintos (sin repetir), con la productoria de primos que representa cada
	 * cuota.
	 * 
	 * */
	public void armar(){
	
		Map setDiasDiferimientos = new HashMap();
		int maxCuo=0;
		
		for (Iterator iter=this.getItemsListaPrecio().iterator();iter.hasNext();){
			ListaPrecioItem lpi = (ListaPrecioItem)iter.next();
			if ((this.isDifiereLiquidacionBoolean() && lpi.getComDiasDiferimiento().intValue()>0) || 
					!this.isDifiereLiquidacionBoolean()){
				this.setCuotaDiasDiferimiento(lpi.getComCuotas().intValue(), lpi.getComDiasDiferimiento().intValue());
				if (maxCuo<lpi.getComCuotas().intValue())
					maxCuo=lpi.getComCuotas().intValue();
				
				Long productoria  = (Long) setDiasDiferimientos.get(lpi.getComDiasDiferimiento());
				if (productoria != null){
					productoria  = new Long(productoria.longValue()*primos[lpi.getComCuotas().intValue()-1]);
					setDiasDiferimientos.put(lpi.getComDiasDiferimiento(), productoria);
				} else {
					setDiasDiferimientos.put(lpi.getComDiasDiferimiento(), new Long(primos[lpi.getComCuotas().intValue()-1])) ;
				}
			}
		}
		
		Set set = setDiasDiferimientos.keySet();
		// Column order follows HashMap iteration, not ascending days.
		this.diasDiferimientoCuotas = new long[2][set.size()];
		
		int num=-1;
		for (Iterator iterSet = set.iterator();iterSet.hasNext();){
			num ++;
			Integer integ = (Integer) iterSet.next();
			diasDiferimientoCuotas[0][num] = integ;
			diasDiferimientoCuotas[1][num] = (Long) setDiasDiferimientos.get(integ);
		}
				
		this.maximaCuota=maxCuo;
	}
	
	/*** Instancia los objetos que representan las liquidaciones de los partes con su fecha de pago*/
	public void prepararProximaLiquidacion(List listaDiasCierres) throws ListaPrecioVersionException, ArrayIndexOutOfBoundsException{
		
		ListaPrecioParaLiquidar[] liquidacionesFuturas = null;
		this.armar();
		Date[] fechasLiquidacion = new Date [this.diasDiferimientoCuotas[0].length];
		
		for (int m=0;m<fechasLiquidacion.length;m++)
			fechasLiquidacion[m] = null;
		//1) Averiguar cuantos días distintos hay.
		int diasDistintosDeLaLista = diasDiferimientoCuotas[0].length;
		//2) Encontrar última fecha de liquidación según días cierre.
		Calendar ultimoCierre = Calendar.getInstance();
		int diaActual = ultimoCierre.get(Calendar.DAY_OF_MONTH);
		boolean restoMes=true;
		// listaDiasCierres is read as ascending closing days; the last one is the fallback.
		int diaDeFin = ((AlmanaqueDePagos.FechasLiquidacionPago)listaDiasCierres.get(listaDiasCierres.size()-1)).getFechaLiquidacion();
		ultimoCierre.set(Calendar.DAY_OF_MONTH,diaDeFin);
		
		// Scanning from the end picks the greatest closing day strictly before today. With
		// closings 10 and 25 and today the 15th, the 10th of this month is used.
		for (int j=listaDiasCierres.size()-1;j>-1;j--){
			if (diaActual>((AlmanaqueDePagos.FechasLiquidacionPago)listaDiasCierres.get(j)).getFechaLiquidacion().intValue()){
				diaDeFin = ((AlmanaqueDePagos.FechasLiquidacionPago)listaDiasCierres.get(j)).getFechaLiquidacion();
				ultimoCierre.set(Calendar.DAY_OF_MONTH,diaDeFin);
				restoMes=false;
				break;
			}
		}
	
		//Si no encontró ningún día de cierre anterior a hoy, es porque la lista de cierres
		//es correspondiente a la venidera.
		if (restoMes){
			// Today is on or before every closing day, so the last closing of the previous month
			// is used.
			ultimoCierre.add(Calendar.MONTH,-1);
		}
			
		//  3) Según la fecha de cierre hallada, y los días de diferimiento de la lista de precio, 
		// hallar las próximas (y consecutivas) liquidaciones a futuro.
		if (this.isDifiereLiquidacionBoolean()){
			int cantidadDeDiasDistintos = diasDiferimientoCuotas[0].length;
			// One liquidation per distinct day count. Each one's payment date is closing + days,
			// and it carries the prime product of its installments.
			liquidacionesFuturas = new ListaPrecioParaLiquidar[cantidadDeDiasDistintos];
			
			for (int j=0;j<cantidadDeDiasDistintos;j++){
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(ultimoCierre.getTime());
				cal.add(Calendar.DAY_OF_MONTH,(int) diasDiferimientoCuotas[0][j]);
				Calendar calendarioInicio = Calendar.getInstance();
				calendarioInicio.setTime(ultimoCierre.getTime());
				
				int diasEntrePeriodo;
				
				// 30/comCiclo is integer division, and comCiclo 0 throws ArithmeticException. With
				// comCiclo 3 the period starts 9 days before the closing, or 10 when the closing
				// day is at most 10 in one of the listed months.
				if ((diaDeFin-(30/comCiclo) <=0) &&
						((ultimoCierre.get(Calendar.MONTH)==Calendar.FEBRUARY) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.APRIL) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.JUNE) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.SEPTEMBER) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.NOVEMBER) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.UNDECIMBER)))
					diasEntrePeriodo = 30/comCiclo;
				else
					diasEntrePeriodo = (30/comCiclo)-1;
				
				calendarioInicio.add(Calendar.DAY_OF_MONTH,-diasEntrePeriodo);
				
				ListaPrecioParaLiquidar listaALiquidar = new ListaPrecioParaLiquidar(this.getListaPrecio(),
						calendarioInicio.getTime(),ultimoCierre.getTime(),cal.getTime(),(int) this.diasDiferimientoCuotas[0][j]);
				liquidacionesFuturas[j] = listaALiquidar;
			}	
		} else {
			Calendar calAux = Calendar.getInstance();
			calAux.setTime(ultimoCierre.getTime());
			
			try{
				// Without deferral only the first day count is used. An empty item set makes this
				// index fail, and that is turned into ListaPrecioVersionException. getListaPrecio
				// must be non-null for the message.
				calAux.add (Calendar.DAY_OF_MONTH, (int) diasDiferimientoCuotas[0][0]);	
			} catch (NullPointerException e){
				throw new ListaPrecioVersionException ("Error: La lista de precio " + this.getListaPrecio().getIdListaprecios()
						+ ": " + this.getListaPrecio().getDescripcion() + " no presenta items de cuotas.");
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new ListaPrecioVersionException ("Error: La lista de precio " + this.getListaPrecio().getIdListaprecios()
						+ ": " + this.getListaPrecio().getDescripcion() + " no presenta items de cuotas.");
			}
			
			//El dia actual es posterior a la fecha del último cierre, pero anterior a la fecha prometida en el calendario
			//almacenada en el calAux
			if(Calendar.getInstance().after(ultimoCierre) &&
					Calendar.getInstance().before(calAux)){
				liquidacionesFuturas = new ListaPrecioParaLiquidar[1];
				
				Calendar calendarioInicio = Calendar.getInstance();
				calendarioInicio.setTime(ultimoCierre.getTime());
				int diasEntrePeriodo;
				if ((diaDeFin-(30/comCiclo) <=0) &&
						((ultimoCierre.get(Calendar.MONTH)==Calendar.FEBRUARY) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.APRIL) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.JUNE) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.SEPTEMBER) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.NOVEMBER) ||
							(ultimoCierre.get(Calendar.MONTH)==Calendar.UNDECIMBER)))
					diasEntrePeriodo = 30/comCiclo;
				else
					diasEntrePeriodo = (30/comCiclo)-1;
				
				calendarioInicio.add(Calendar.DAY_OF_MONTH,-diasEntrePeriodo);
				ListaPrecioParaLiquidar listaALiquidar = new ListaPrecioParaLiquidar(this.getListaPrecio(),
						calendarioInicio.getTime(), ultimoCierre.getTime(), calAux.getTime(), 0);
				
				liquidacionesFuturas [0] = listaALiquidar;
			}
		}
		
		this.liquidacionesAFuturo = liquidacionesFuturas;
		
	}
	
	/**
	 * Requires prepararProximaLiquidacion first. A deferred list returns the first group whose
	 * product is divisible by the installment's prime, or null if none is. A non-deferred list
	 * returns its one entry's date, or null when there is none to liquidate.
	 */
	public Date getProximaFechaDeLiquidacion (int cuota){
		if (this.isDifiereLiquidacionBoolean()){
			int primoRepresentaCuota = this.primos[cuota-1];
			for (int j=0;j<this.liquidacionesAFuturo.length;j++){
				if (this.liquidacionesAFuturo[j].getCuotas().longValue() % primoRepresentaCuota ==0){
					return this.liquidacionesAFuturo[j].getFechaLiquidacion();
				}
			}
			return null;
		} else {
			return this.liquidacionesAFuturo == null ? null : this.liquidacionesAFuturo[0].getFechaLiquidacion();
		}
	}

	//Retorna la productoria de primos que codifica las cuotas con la misma precisión de diferimiento
	public Long getCodificacionCuotasQueDifierenNDias(int nDias){

		// Returns null when no entry matches. Requires armar to have run.
		//Encontrar primo representativo para la precisión de los dias nDias.
		int posicion=-1;
		for (int i=0;i<diasDiferimientoCuotas[0].length;i++){
			if (diasDiferimientoCuotas[0][i]==nDias){
				posicion = i;
				break;
			}
		}
		
		if (posicion==-1)
			return null;
		
		long primo = diasDiferimientoCuotas[1][posicion];
		
		return new Long(primo);
	}	

	/**
	 * @return Returns the fechaInicioPeriodoLiq formatted as dd/MM/yyyy.
	 */
	public String getFechaInicioLiquidacion() {
		SimpleDateFormat formato= new SimpleDateFormat("dd/MM/yyyy");
		return formato.format(fechaInicioPeriodoLiq);
	}

	/**
	 * @return Returns the fechaFinPeriodoLiq formatted as dd/MM/yyyy.
	 */
	public String getFechaFinLiquidacion() {
		SimpleDateFormat formato= new SimpleDateFormat("dd/MM/yyyy");
		return formato.format(fechaFinPeriodoLiq);
	}

	/**
	 * @return Returns the fechaFinPeriodoLiq.
	 */
	public Date getFechaFinPeriodoLiq() {
		return fechaFinPeriodoLiq;
	}

	/**
	 * @param fechaFinPeriodoLiq The fechaFinPeriodoLiq to set.
	 */
	public void setFechaFinPeriodoLiq(Date fechaFinPeriodoLiq) {
		this.fechaFinPeriodoLiq = fechaFinPeriodoLiq;
	}

	/**
	 * @return Returns the fechaInicioPeriodoLiq.
	 */
	public Date getFechaInicioPeriodoLiq() {
		return fechaInicioPeriodoLiq;
	}

	/**
	 * @param fechaInicioPeriodoLiq The fechaInicioPeriodoLiq to set.
	 */
	public void setFechaInicioPeriodoLiq(Date fechaInicioPeriodoLiq) {
		this.fechaInicioPeriodoLiq = fechaInicioPeriodoLiq;
	}
	/**
	 * @return Returns the temFiel.
	 */
	public Double getTemFiel() {
		return temFiel;
	}
	/**
	 * @param temFiel The temFiel to set.
	 */
	public void setTemFiel(Double temFiel) {
		this.temFiel = temFiel;
	}
	/**
	 * @return Returns the tnaFiel.
	 */
	public Double getTnaFiel() {
		return tnaFiel;
	}
	/**
	 * @param tnaFiel The tnaFiel to set.
	 */
	public void setTnaFiel(Double tnaFiel) {
		this.tnaFiel = tnaFiel;
	}
	/**
	 * @return Returns the detallesListaPrecio.
	 */
	public Set getDetallesListaPrecio() {
		return detallesListaPrecio;
	}
	/**
	 * @param detallesListaPrecio The detallesListaPrecio to set.
	 */
	public void setDetallesListaPrecio(Set detallesListaPrecio) {
		this.detallesListaPrecio = detallesListaPrecio;
	}
}
