/*
 * Represents a payment method as an id, an activo string and a description, compared and hashed by
 * id alone.
 */
package com.obberen.transaccionador.negocio;

@SuppressWarnings("serial")
public class FormaPago
{

    /**
     * The id starts at 0 and both strings start empty, so a default-constructed instance has no
     * null fields.
     */
    private Long idFormapago = new Long(0);
    private String activo = "";
    private String descripcion = "";
    
    public FormaPago(){};

    public FormaPago(Long id)
    {
        this.idFormapago = id;
    }
    
    public Long getId()
    {
        return idFormapago;
    }

	public Long getIdFormapago() {
		return idFormapago;
	}

	public void setIdFormapago(Long idFormapago) {
		this.idFormapago = idFormapago;
	}
	
	public String getLabel()
	{
		return activo;
	}

	public String getActivo() {
		return activo;
	}

	public void setActivo(String activo) {
		this.activo = activo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof FormaPago)
        {
            FormaPago aux = (FormaPago) obj;
            if (aux.getId() != null && aux.getId().equals(this.idFormapago))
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
    

}
