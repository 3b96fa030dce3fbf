package com.example.caf.Entities;

/**
 * An incidence, shown in the incidence combo by its clave.
 */
public class IncidenciaEntities
{
    int id;
    String clave;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    /**
     * The text a Spinner shows for this item.
     */
    @Override
    public String toString()
    {
        return clave;
    }
}
