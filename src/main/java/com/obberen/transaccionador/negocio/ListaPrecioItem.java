/*
 * Holds one row of a price list version: Comercio (com*) and Cliente (cli*) deferral days, rates
 * and instalment count, plus a separate group of per-instalment fields for the Fiel format.
 * validar checks the general fields and validarFormatoFiel the Fiel fields. Each rebuilds errores
 * as a ":"-separated string of messages and returns true only when no message was added. equals
 * and hashCode rest on idListaPrecioItem alone. The copy constructor clears the id so the copy
 * becomes a new item under another version.
 */
package com.obberen.transaccionador.negocio;

public class ListaPrecioItem {
	/**
	 * Public static name strings, one for the item record and one for each field except comTEA.
	 */
	public static String LISTA_PRECIO_ITEM = "T_VIS_TRA_LISTA_PRECIOS_ITEM";
	public static String ID_LISTA_PRECIO_ITEM = "C_ID_LISTAPRECIOITEM";
	public static String ID_LISTA_PRECIO_VERSION = "C_ID_LISTA_PRECIO_VERSION";
	public static String COM_DIAS_DIFERIMIENTO= "C_COM_DIAS_DIFERIMIENTO";
	public static String COM_TNA="C_COM_TNA";
	public static String COM_CUOTAS="C_COM_CUOTAS";
	public static String COM_PORCENTAJE_DIRECTO= "C_COM_PORCENTAJEDIRECTO";
	public static String CLI_DIAS_DIFERIMIENTO= "C_CLI_DIASDIFERIMIENTO";
	public static String CLI_TNA="C_CLI_TNA";
	public static String CLI_TEA="C_CLI_TEA";
	
	public static String NRO_CUOTA_FIEL="C_NRO_CUOTA_FIEL";
	public static String DIAS_DIFERIMIENTO_FIEL="C_DIAS_DIFERIMIENTO_FIEL";
	public static String TNA_XCUOTA_FIEL="C_TNA_XCUOTAFIEL";
	public static String TEM_XCUOTA_FIEL="C_TEM_XCUOTAFIEL";
	
	private Long idListaPrecioItem;	
	private ListaPrecioVersion listaPrecioVersion;
	private Integer comDiasDiferimiento;
	private Double comTNA;
	private Integer comCuotas;
	private Double comPorcentajeDirecto;
	private Integer cliDiasDiferimiento;
	private Double cliTNA;
	private Double cliTEA;
	private Double comTEA;
	private Integer nroCuotaFiel;
	private Integer diasDiferimientoFiel;
	private Double tnaXCuotaFiel;
	private Double temXCuotaFiel;

	private String errores;
	
    public ListaPrecioItem() {
    	this (null,null,null,null,null, null,null,null,null, null,null,null,null,null);
    }
    
    public ListaPrecioItem(Long id) {
    	this (id,null,null,null,null, null,null,null,null, null,null,null,null,null);
    }

    /**
     * The arguments run cliTNA, comTEA, cliTEA, which is not the field declaration order, so
     * comTEA is the ninth argument and cliTEA the tenth.
     */
    public ListaPrecioItem(	Long idListaPrecioItem, ListaPrecioVersion listaPrecioVersion, 
    						Integer comDiasDiferimiento, Double comTNA,	Integer comCuotas,
                            Double comPorcentajeDirecto, Integer cliDiasDiferimiento, Double cliTNA,
                            Double comTEA, Double cliTEA, Integer nroCuotaFiel, Integer diasDiferimientoFiel,
                            Double tnaXCuotaFiel, Double temXCuotaFiel) {
    	this.idListaPrecioItem		= idListaPrecioItem;
    	this.listaPrecioVersion		= listaPrecioVersion;
        this.comDiasDiferimiento	= comDiasDiferimiento;
        this.comTNA					= comTNA;
        this.comCuotas				= comCuotas;
        this.comPorcentajeDirecto	= comPorcentajeDirecto;
        this.cliDiasDiferimiento	= cliDiasDiferimiento;
        this.cliTNA					= cliTNA;
        this.comTEA					= comTEA;
        this.cliTEA					= cliTEA;
        this.nroCuotaFiel			= nroCuotaFiel;
        this.diasDiferimientoFiel	= diasDiferimientoFiel;
        this.tnaXCuotaFiel			= tnaXCuotaFiel;
        this.temXCuotaFiel			= temXCuotaFiel;
    }

    
    

    /**
     * Copies every value from item except its id, which becomes null, and links the copy to lpv
     * instead of item's version, so the copy equals no other item until an id is assigned.
     */
    public ListaPrecioItem(ListaPrecioItem item, ListaPrecioVersion lpv) {
    	this.listaPrecioVersion = lpv;
    	this.comDiasDiferimiento = item.comDiasDiferimiento;
    	this.comTNA = item.comTNA;
    	this.comCuotas = item.comCuotas;
        this.comPorcentajeDirecto = item.comPorcentajeDirecto;
        this.cliDiasDiferimiento = item.cliDiasDiferimiento;
        this.cliTNA = item.cliTNA;
        this.cliTEA = item.cliTEA;
        this.comTEA = item.comTEA;
        this.idListaPrecioItem = null;
		this.tnaXCuotaFiel = item.getTnaXCuotaFiel();
		this.temXCuotaFiel = item.getTemXCuotaFiel();
		this.nroCuotaFiel = item.getNroCuotaFiel();
        this.diasDiferimientoFiel = item.diasDiferimientoFiel;	
	}

    
    /**
     * Compares through getId, which returns idListaPrecioItem; a null id on the other item always
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
    	boolean result = false;
    	if (obj instanceof ListaPrecioItem) {
			ListaPrecioItem aux = (ListaPrecioItem) obj;
			if (aux.getId() != null && aux.getId().equals(idListaPrecioItem) )
				result = true;
		}
    	return result;
    }

    /**
     * Agrees with equals: built from the id alone.
     */
    @Override
    public int hashCode() {
    	return getId() == null ? 0 : getId().hashCode();
    }

    
    
	/**
	 * Resets errores to ":" and appends one ":"-terminated message per failed check, so several
	 * failures collect in one string; the result is true only if the length stays 1.
	 */
	public boolean validar() {		
		this.errores= ":";		
	
		// The rate checks use intValue, which truncates toward zero. So 0.5 gives 0 and 1.9 gives
		// 1, and both pass; -0.5 also gives 0 and passes. A null value fails.
		if(comTNA==null || comTNA.intValue()<0 || comTNA.intValue()>1) {
			errores+="El campo Comercio % TNA debe contener un porcentaje válido:";
		}
		if(comPorcentajeDirecto==null || comPorcentajeDirecto.intValue()<0 || comPorcentajeDirecto.intValue()>1) {
			errores+="El campo Porcentaje Directo debe contener un porcentaje válido:";
		}
		
		if(cliTNA==null || cliTNA.intValue()<0 || cliTNA.intValue()>1) {
			errores+="El campo Cliente % TNA debe contener un porcentaje válido:";
		}	
		
		// Deferral days must be present and at least 1; zero or a negative count fails.
		if(comDiasDiferimiento == null || comDiasDiferimiento.intValue() < 1){
			errores += "El campo Comercio Dias Diferimiento es requerido, se espera un nro. entero:";
		}
		
		if(cliDiasDiferimiento == null || cliDiasDiferimiento.intValue() < 1){
			errores += "El campo Cliente Dias Diferimiento es requerido, se espera un nro. entero:";
		}
		
		
		if(comDiasDiferimiento == null){
			errores += "El campo cuota es requerido.";
		}
		

		if (errores.length()<2)
			return true;
		return false;
	}
	

	/**
	 * Checks only the four Fiel fields and leaves the general fields unexamined, rebuilding
	 * errores the same way as validar.
	 */
	public boolean validarFormatoFiel() {		
		this.errores= ":";		
		
		// Uses the same truncating intValue test as validar: any value whose integer part is 0 or
		// 1 passes.
		if(tnaXCuotaFiel==null || tnaXCuotaFiel.intValue()<0 || tnaXCuotaFiel.intValue()>1) {
			errores+="El campo TNA por cuota debe contener un porcentaje válido:";
		}				
		
		if(temXCuotaFiel==null || temXCuotaFiel.intValue()<0 || temXCuotaFiel.intValue()>1) {
			errores+="El campo TEM por cuota debe contener un porcentaje válido:";
		}	
		
		// The instalment number must lie between 1 and 30 inclusive; 0 or 31 fails.
		if(nroCuotaFiel==null || nroCuotaFiel.intValue()<1 || nroCuotaFiel.intValue()>30) {
			errores+="El campo nro. de Cuotas es requerido:";
		}	
		
		// Fiel deferral days need only be non-null; any integer passes, including zero or a
		// negative value.
		if(diasDiferimientoFiel==null){
			errores += "El campo dias diferimiento es requerido.";
		}
		
		if (errores.length()<2)
			return true;
		return false;
	}


    public String getLabel() {
        return null;
    }
    
	public Integer getCliDiasDiferimiento() {
		return cliDiasDiferimiento;
	}
	public void setCliDiasDiferimiento(Integer cliDiasDiferimiento) {
		this.cliDiasDiferimiento = cliDiasDiferimiento;
	}
	
	public Double getCliTNA() {
		return cliTNA;
	}
	public void setCliTNA(Double cliTNA) {
		this.cliTNA = cliTNA;
	}
	
	
	
	public Integer getComCuotas() {
		return comCuotas;
	}
	public void setComCuotas(Integer comCuotas) {
		this.comCuotas = comCuotas;
	}
	
	public Integer getComDiasDiferimiento() {
		return comDiasDiferimiento;
	}
	public void setComDiasDiferimiento(Integer comDiasDiferimiento) {
		this.comDiasDiferimiento = comDiasDiferimiento;
	}
	
	public Double getComPorcentajeDirecto() {
		return comPorcentajeDirecto;
	}
	public void setComPorcentajeDirecto(Double comPorcentajeDirecto) {
		this.comPorcentajeDirecto = comPorcentajeDirecto;
	}
	
	public Double getComTNA() {
		return comTNA;
	}
	public void setComTNA(Double comTNA) {
		this.comTNA = comTNA;
	}
	
	public Long getIdListaPrecioItem() {
		return idListaPrecioItem;
	}
	public void setIdListaPrecioItem(Long idListaPrecioItem) {
		this.idListaPrecioItem = idListaPrecioItem;
	}
	
	public ListaPrecioVersion getListaPrecioVersion() {
		return listaPrecioVersion;
	}
	
	
	public void setListaPrecioVersion(ListaPrecioVersion listaPrecioVersion) {
		this.listaPrecioVersion = listaPrecioVersion;
	}
	public Long getId() {		
		return idListaPrecioItem;
	}
	public String getErrores() {
		return errores;
	}
	public void setErrores(String errores) {
		this.errores = errores;
	}
	
	public Double getCliTEA() {
		return cliTEA;
	}
	public void setCliTEA(Double cliTEA) {
		this.cliTEA = cliTEA;
	}
	
	public Double getComTEA() {
		return comTEA;
	}
	public void setComTEA(Double comTEA) {
		this.comTEA = comTEA;
	}
	
	
	
	public Integer getDiasDiferimientoFiel() {
		return diasDiferimientoFiel;
	}
	public void setDiasDiferimientoFiel(Integer diasDiferimientoFiel) {
		this.diasDiferimientoFiel = diasDiferimientoFiel;
	}
	
	
	
	public Integer getNroCuotaFiel() {
		return nroCuotaFiel;
	}
	public void setNroCuotaFiel(Integer nroCuotaFiel) {
		this.nroCuotaFiel = nroCuotaFiel;
	}
	
	
	
	public Double getTemXCuotaFiel() {
		return temXCuotaFiel;
	}
	public void setTemXCuotaFiel(Double temXCuotaFiel) {
		this.temXCuotaFiel = temXCuotaFiel;
	}
	
	
	
	public Double getTnaXCuotaFiel() {
		return tnaXCuotaFiel;
	}
	public void setTnaXCuotaFiel(Double tnaXCuotaFiel) {
		this.tnaXCuotaFiel = tnaXCuotaFiel;
	}
}
