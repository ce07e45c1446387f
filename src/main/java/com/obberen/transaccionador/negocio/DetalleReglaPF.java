/*
 * Describes one detail of a rule: an id, a description and a query string, linked to its owning
 * ReglaPF. getId and getLabel expose the id and the description under generic names.
 */
package com.obberen.transaccionador.negocio;

@SuppressWarnings("serial")
public class DetalleReglaPF 
{
	private Long idDetalleReglaPF;
	private String descripcion;
	private String consulta;
	
	private ReglaPF reglaPF;

	public DetalleReglaPF (Long idDetalleReglaPF, String descripcion, String consulta, ReglaPF reglaPF)
	{
		this.idDetalleReglaPF	=	idDetalleReglaPF;
		this.descripcion	=	descripcion;
		this.consulta		=	consulta;
		this.reglaPF = reglaPF;
	}

	/**
	 * Leaves every field null, including the id.
	 */
	public DetalleReglaPF ()
	{
		this(null, null, null, null);
	}
	
	/**
	 * Sets only the id, leaving the description, query and owning rule null.
	 */
	public DetalleReglaPF (Long id)
	{
		this(id, null, null, null);
	}

	public Long getId()
	{
		return idDetalleReglaPF;
	}
	
	public String getLabel()
	{
		return descripcion;
	}
	
	public String getConsulta() {
		return consulta;
	}

	public void setConsulta(String consulta) {
		this.consulta = consulta;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Long getIdDetalleReglaPF() {
		return idDetalleReglaPF;
	}

	public void setIdDetalleReglaPF(Long idDetalleReglaPF) {
		this.idDetalleReglaPF = idDetalleReglaPF;
	}

	public ReglaPF getReglaPF() {
		return reglaPF;
	}

	public void setReglaPF(ReglaPF reglaPF) {
		this.reglaPF = reglaPF;
	}
}
