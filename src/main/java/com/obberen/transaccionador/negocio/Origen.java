package com.obberen.transaccionador.negocio;

/**
 * Clase que contiene el bean origenes
 */
public class Origen {
	/**
	 * Starts at id 0 and empty strings. The getters return null only after a setter or the
	 * constructor has been given null.
	 */
	private Long idOrigenes = new Long(0);
	private String activo = "";
	private String descripcion = "";

	/**
	 * Table and column names as literal strings. Editing one changes the name every user of the
	 * constant gets.
	 */
	public final static String ORIGEN = "T_VIS_TRA_ORIGENES";
	public final static String ID_ORIGEN = "C_ID_ORIGENES";
	public final static String DESCRIPCION = "C_DESCRIPCION";
	public final static String ACTIVO = "C_ACTIVO";

	/**
	 * costructor default
	 */
	public Origen() {
	}

	/**
	 * constructor
	 * 
	 * @param id
	 *            id del origen
	 */
	public Origen(Long id) {
		idOrigenes = id;
	}

	/**
	 * 
	 * @return id del origen
	 */
	public Long getId() {
		return idOrigenes;
	}

	/**
	 * metodo get al id del origen
	 * 
	 * @return id origen
	 */
	public Long getIdOrigenes() {
		return idOrigenes;
	}

	/**
	 * metodo set al id del origen
	 * 
	 * @param idOrigenes
	 */

	public void setIdOrigenes(Long idOrigenes) {
		this.idOrigenes = idOrigenes;
	}

	/**
	 * metodo get a activo
	 * 
	 * @return activo
	 */
	public String getActivo() {
		return activo;
	}

	/**
	 * metodo set a activo
	 * 
	 * @param activo
	 */
	public void setActivo(String activo) {
		this.activo = activo;
	}

	/**
	 * Metodo get a la descripcion del origen
	 * 
	 * @return descripcion del origen
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * metodo set a la descripcion del origen
	 * 
	 * @param descripcion
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * metodo para comparar el dato con otro objeto
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof Origen) {
			Origen aux = (Origen) obj;
			// A null id on the argument throws NullPointerException. A null id on this object with
			// a non-null id on the argument gives false.
			if (aux.getId().equals(idOrigenes)) {
				result = true;
			}
		}
		return result;
	}
}
