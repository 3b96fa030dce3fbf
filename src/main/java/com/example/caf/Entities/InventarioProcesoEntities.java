/*
 * Summarises one process's inventory figures: requested, entered, left, awaiting evaluation,
 * evaluated, successful and incident counts, each a plain int. It is only a data holder, and none
 * of the counts is computed from the others.
 */
package com.example.caf.Entities;

public class InventarioProcesoEntities
{
    /**
     * The fields are package-private, seven ints and one String besides this id, with defaults of
     * 0 and null.
     */
    int id_proceso;
    String proceso;
    int cantidad_solicitada;
    int cantidad_entrada;
    int cantidad_salida;
    /**
     * This value is stored, not derived. The class does not compute it from cantidad_entrada and
     * cantidad_evaluada, so a caller that changes one must set the other too if they are to agree.
     */
    int cantidad_por_evaluar;
    int cantidad_evaluada;
    int cantidad_exitosos;
    int cantidad_incidencias;

    public int getId_proceso() {
        return id_proceso;
    }

    public void setId_proceso(int id_proceso) {
        this.id_proceso = id_proceso;
    }

    public String getProceso() {
        return proceso;
    }

    public void setProceso(String proceso) {
        this.proceso = proceso;
    }

    public int getCantidad_solicitada() {
        return cantidad_solicitada;
    }

    public void setCantidad_solicitada(int cantidad_solicitada) {
        this.cantidad_solicitada = cantidad_solicitada;
    }

    public int getCantidad_entrada() {
        return cantidad_entrada;
    }

    public void setCantidad_entrada(int cantidad_entrada) {
        this.cantidad_entrada = cantidad_entrada;
    }

    public int getCantidad_salida() {
        return cantidad_salida;
    }

    public void setCantidad_salida(int cantidad_salida) {
        this.cantidad_salida = cantidad_salida;
    }

    public int getCantidad_por_evaluar() {
        return cantidad_por_evaluar;
    }

    public void setCantidad_por_evaluar(int cantidad_por_evaluar) {
        this.cantidad_por_evaluar = cantidad_por_evaluar;
    }

    public int getCantidad_evaluada() {
        return cantidad_evaluada;
    }

    public void setCantidad_evaluada(int cantidad_evaluada) {
        this.cantidad_evaluada = cantidad_evaluada;
    }

    /**
     * Accessor names follow the field names exactly, so this plural cantidad_exitosos differs from
     * cantidad_exitos in EvaluacionesEntities.
     */
    public int getCantidad_exitosos() {
        return cantidad_exitosos;
    }

    public void setCantidad_exitosos(int cantidad_exitosos) {
        this.cantidad_exitosos = cantidad_exitosos;
    }

    public int getCantidad_incidencias() {
        return cantidad_incidencias;
    }

    public void setCantidad_incidencias(int cantidad_incidencias) {
        this.cantidad_incidencias = cantidad_incidencias;
    }
}
