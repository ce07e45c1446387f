/*
 * Links a DetalleReglaPF to a ListaPrecio and a ConceptoFielVersion under its own id. equals and
 * hashCode use that id alone, so instances can be matched in sets and maps by id whatever objects
 * they link to.
 */
package com.obberen.transaccionador.negocio;

@SuppressWarnings("serial")
public class DetalleReglaXConcepto 
{
	private Long idDetalleReglaXConcepto;
	private DetalleReglaPF detalleReglaPF;
	private ListaPrecio listaPrecio;
	
	private ConceptoFielVersion conceptoFielVersion;

	public DetalleReglaXConcepto (Long idDetalleReglaXConcepto, DetalleReglaPF detalleReglaPF, ListaPrecio listaPrecio, ConceptoFielVersion conceptoFielVersion)
	{
		this.idDetalleReglaXConcepto	=	idDetalleReglaXConcepto;
		this.detalleReglaPF	=	detalleReglaPF;
		this.listaPrecio=listaPrecio;
		this.conceptoFielVersion		=	conceptoFielVersion;
	}

	/**
	 * All four fields start null, so an instance built this way equals nothing until an id is set.
	 */
	public DetalleReglaXConcepto ()
	{
		this(null, null, null, null);
	}
	
	public DetalleReglaXConcepto (Long id)
	{
		this(id, null, null, null);
	}

	@Override
	public boolean equals(Object obj) 
	{
		boolean result = false;
		
		if (obj instanceof DetalleReglaXConcepto)
		{
			DetalleReglaXConcepto aux = (DetalleReglaXConcepto) obj;
			if (aux.getId() != null && aux.getId().equals(idDetalleReglaXConcepto))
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

	public Long getId()
	{
		return idDetalleReglaXConcepto;
	}
	
	public String getLabel()
	{
		return null;
	}

	public ConceptoFielVersion getConceptoFielVersion() {
		return conceptoFielVersion;
	}

	public void setConceptoFielVersion(ConceptoFielVersion conceptoFielVersion) {
		this.conceptoFielVersion = conceptoFielVersion;
	}

	public DetalleReglaPF getDetalleReglaPF() {
		return detalleReglaPF;
	}

	public void setDetalleReglaPF(DetalleReglaPF detalleReglaPF) {
		this.detalleReglaPF = detalleReglaPF;
	}

	public Long getIdDetalleReglaXConcepto() {
		return idDetalleReglaXConcepto;
	}

	public void setIdDetalleReglaXConcepto(Long idDetalleReglaXConcepto) {
		this.idDetalleReglaXConcepto = idDetalleReglaXConcepto;
	}

	public ListaPrecio getListaPrecio() {
		return listaPrecio;
	}

	public void setListaPrecio(ListaPrecio listaPrecio) {
		this.listaPrecio = listaPrecio;
	}
}
