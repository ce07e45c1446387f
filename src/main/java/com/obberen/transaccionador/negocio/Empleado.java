/*
 * Holds an employee record as three ids (its own, an individual's and a branch's), with equality
 * and hashing based only on the employee id.
 */
package com.obberen.transaccionador.negocio;

@SuppressWarnings("serial")
public class Empleado
{

    /**
     * Defaults to 0 rather than null, so two instances made with the no-argument constructor
     * compare equal, both holding id 0.
     */
    private Long idEmpleado = new Long(0);
    private Long idIndividuo;
    private Long idSucursal;
    
    public Empleado(){};

    /**
     * Passing null here leaves the id null, and such an instance then equals no other.
     */
    public Empleado(Long id)
    {
        this.idEmpleado = id;
    }
    
    public Long getId()
    {
        return idEmpleado;
    }

	public Long getIdEmpleado() {
		return idEmpleado;
	}

	public void setIdEmpleado(Long idEmpleado) {
		this.idEmpleado = idEmpleado;
	}

	public Long getIdIndividuo() {
		return idIndividuo;
	}

	public void setIdIndividuo(Long idIndividuo) {
		this.idIndividuo = idIndividuo;
	}

	public Long getIdSucursal() {
		return idSucursal;
	}

	public void setIdSucursal(Long idSucursal) {
		this.idSucursal = idSucursal;
	}

	@Override
	public boolean equals(Object obj) {
	    boolean result = false;
	    if (obj instanceof Empleado)
	    {
	    	Empleado aux = (Empleado) obj;
	        if (aux.getId() != null && aux.getId().equals(this.idEmpleado))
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
