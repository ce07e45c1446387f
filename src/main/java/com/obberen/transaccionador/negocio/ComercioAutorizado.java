/*
 * Links one comercio id to one individual id under its own Long id, with plain getters and setters
 * and equality on that id only.
 */
package com.obberen.transaccionador.negocio;

public class ComercioAutorizado {

    // Propiedades
    private Long idComercioAutorizado = new Long(0);
    private Integer idComercio;
    /**
     * Typed Long, while Cliente.idIndividuo is an Integer; Long.equals given an Integer is always
     * false, so comparing the two needs a conversion first.
     */
    private Long idIndividuo;

   /* CONSTRUCTORES */

    public ComercioAutorizado() {
    }

    /**
     * Sets only the own id; idComercio and idIndividuo stay null.
     */
    public ComercioAutorizado(Long id) {
        this.idComercioAutorizado = id;
    }

    /* MÉTODOS GET Y SET */

    public Long getId() {
        return this.idComercioAutorizado;
    }

    public Long getIdComercioAutorizado() {
        return idComercioAutorizado;
    }

    public void setIdComercioAutorizado(Long idComercioAutorizado) {
        this.idComercioAutorizado = idComercioAutorizado;
    }

    public Integer getIdComercio() {
        return idComercio;
    }

    public void setIdComercio(Integer idComercio) {
        this.idComercio = idComercio;
    }

    public Long getIdIndividuo() {
        return idIndividuo;
    }

    public void setIdIndividuo(Long idIndividuo) {
        this.idIndividuo = idIndividuo;
    }

    /**
     * Identity is idComercioAutorizado only, defaulting to 0. A null id on the argument gives
     * false.
     */
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof ComercioAutorizado)
        {
            ComercioAutorizado aux = (ComercioAutorizado)obj;
            if(aux.getId() != null && aux.getId().equals(this.idComercioAutorizado))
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
