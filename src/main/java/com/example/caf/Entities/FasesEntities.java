/*
 * Holds per-phase evaluation results for one item: phase and item ids with their labels, the
 * evaluated, successful and incident counts, and a time of day as java.sql.Time. It is filled
 * field by field through setters, and nothing is derived.
 */
package com.example.caf.Entities;

import java.sql.Time;

public class FasesEntities
{
    int id_evaluacion;
    int id_fase;
    int id_articulo;
    String fase;
    String articulo;
    int cantidad_evaluada;
    int cantidad_exitosa;
    int cantidad_incidencia;
    /**
     * The getter returns the same Time object that was stored, so a caller holding it shares it
     * with this instance.
     */
    Time hora;

    /**
     * The no-argument constructor leaves the counts at 0 and the strings and hora at null.
     */
    public FasesEntities()
    {

    }

    public int getId_evaluacion() {
        return id_evaluacion;
    }

    public void setId_evaluacion(int id_evaluacion) {
        this.id_evaluacion = id_evaluacion;
    }

    public int getId_fase() {
        return id_fase;
    }

    public void setId_fase(int id_fase) {
        this.id_fase = id_fase;
    }

    public int getId_articulo() {
        return id_articulo;
    }

    public void setId_articulo(int id_articulo) {
        this.id_articulo = id_articulo;
    }

    public String getFase() {
        return fase;
    }

    public void setFase(String fase) {
        this.fase = fase;
    }

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    public int getCantidad_evaluada() {
        return cantidad_evaluada;
    }

    public void setCantidad_evaluada(int cantidad_evaluada) {
        this.cantidad_evaluada = cantidad_evaluada;
    }

    public int getCantidad_exitosa() {
        return cantidad_exitosa;
    }

    public void setCantidad_exitosa(int cantidad_exitosa) {
        this.cantidad_exitosa = cantidad_exitosa;
    }

    public int getCantidad_incidencia() {
        return cantidad_incidencia;
    }

    public void setCantidad_incidencia(int cantidad_incidencia) {
        this.cantidad_incidencia = cantidad_incidencia;
    }

    public Time getHora() {
        return hora;
    }

    public void setHora(Time hora) {
        this.hora = hora;
    }
}
