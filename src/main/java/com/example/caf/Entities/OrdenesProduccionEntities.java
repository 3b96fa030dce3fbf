/*
 * Holds a manufacturing order's header: its id, barcode, requested quantity, date, the tipo flag
 * and the parent article id, each with a plain getter and setter.
 */
package com.example.caf.Entities;

import java.util.Date;

/**
 * Header of a manufacturing order. tipo holds traspaso_automatico: 0 manual, 1 automatic.
 */
public class OrdenesProduccionEntities
{
    int id;
    String codigo_barra;
    int cantidad;
    Date fecha;
    /**
     * tipo is stored exactly as given; nothing here restricts it to 0 or 1.
     */
    int tipo;
    /**
     * articulo_padre is an int article id rather than an object, so it reads 0 whenever it was
     * never set.
     */
    int articulo_padre;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodigo_barra() {
        return codigo_barra;
    }

    public void setCodigo_barra(String codigo_barra) {
        this.codigo_barra = codigo_barra;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getArticulo_padre() {
        return articulo_padre;
    }

    public void setArticulo_padre(int articulo_padre) {
        this.articulo_padre = articulo_padre;
    }
}
