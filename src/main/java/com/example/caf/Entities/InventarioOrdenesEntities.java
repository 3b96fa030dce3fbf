/*
 * Holds one order's id and code; the id can only be set, while the code can also be read back.
 */
package com.example.caf.Entities;

/**
 * An order that holds an article.
 */
public class InventarioOrdenesEntities
{
    int id;
    String codigo;

    public void setId(int id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
