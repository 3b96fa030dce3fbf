package com.example.caf.Entities;

/**
 * A supervisor, shown in the supervisor combo by his name.
 */
public class SupervisorEntities
{
    int id;
    String no_nomina;
    String nombre;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNo_nomina(String no_nomina) {
        this.no_nomina = no_nomina;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * The text a Spinner shows for this item.
     */
    @Override
    public String toString()
    {
        return nombre;
    }
}
