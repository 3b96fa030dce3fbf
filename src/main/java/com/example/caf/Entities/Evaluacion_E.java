/*
 * Pairs an evaluation id with a barcode string in a minimal mutable bean; unset fields read as 0
 * and null.
 */
package com.example.caf.Entities;

public class Evaluacion_E
{
    int id_evaluacion;
    String codigo_barras;

    public int getId_evaluacion() {
        return id_evaluacion;
    }

    public void setId_evaluacion(int id_evaluacion) {
        this.id_evaluacion = id_evaluacion;
    }

    public String getCodigo_barras() {
        return codigo_barras;
    }

    public void setCodigo_barras(String codigo_barras) {
        this.codigo_barras = codigo_barras;
    }
}
