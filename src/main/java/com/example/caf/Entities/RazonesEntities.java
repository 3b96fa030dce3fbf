package com.example.caf.Entities;

/**
 * A cancellation reason, shown in the reason combo by its text.
 */
public class RazonesEntities
{
    int id;
    String razon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRazon() {
        return razon;
    }

    public void setRazon(String razon) {
        this.razon = razon;
    }

    /**
     * The text a Spinner shows for this item.
     */
    @Override
    public String toString()
    {
        return razon;
    }
}
