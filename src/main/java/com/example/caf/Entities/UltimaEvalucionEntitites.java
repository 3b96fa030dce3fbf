/*
 * Holds a numbered evaluation summary with evaluated, success and incident counts as plain ints,
 * each defaulting to 0.
 */
package com.example.caf.Entities;

public class UltimaEvalucionEntitites
{
    int numero;
    /**
     * Because of the capital E, the accessors are getCantidad_Evaluada and setCantidad_Evaluada,
     * not the lowercase names used in the other entities.
     */
    int cantidad_Evaluada;
    int cantidad_exito;
    int cantidad_incidencias;

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public int getCantidad_Evaluada() {
        return cantidad_Evaluada;
    }

    public void setCantidad_Evaluada(int cantidad_Evaluada) {
        this.cantidad_Evaluada = cantidad_Evaluada;
    }

    public int getCantidad_exito() {
        return cantidad_exito;
    }

    public void setCantidad_exito(int cantidad_exito) {
        this.cantidad_exito = cantidad_exito;
    }

    public int getCantidad_incidencias() {
        return cantidad_incidencias;
    }

    public void setCantidad_incidencias(int cantidad_incidencias) {
        this.cantidad_incidencias = cantidad_incidencias;
    }
}
