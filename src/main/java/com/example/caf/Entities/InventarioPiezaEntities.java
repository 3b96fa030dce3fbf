package com.example.caf.Entities;

/**
 * An article found by part number, shown in the part combo by that number.
 */
public class InventarioPiezaEntities
{
    int id;
    String no_parte;
    String pieza;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo_parte() {
        return no_parte;
    }

    public void setNo_parte(String no_parte) {
        this.no_parte = no_parte;
    }

    public String getPieza() {
        return pieza;
    }

    public void setPieza(String pieza) {
        this.pieza = pieza;
    }

    /**
     * The text a Spinner shows for this item.
     */
    @Override
    public String toString()
    {
        return no_parte;
    }
}
