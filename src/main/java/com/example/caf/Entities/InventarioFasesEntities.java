/*
 * Links a phase to an order and a routin, storing each as both an int id and a text label. Each id
 * and its label are set separately, so nothing keeps them consistent.
 */
package com.example.caf.Entities;

public class InventarioFasesEntities
{
    /**
     * Unset ids read as 0 and unset labels as null.
     */
    int id_fase;
    int id_orden;
    int id_routin;
    String fase;
    String orden;
    String routin;


    public int getId_fase() {
        return id_fase;
    }

    public void setId_fase(int id_fase) {
        this.id_fase = id_fase;
    }


    public int getId_orden() {
        return id_orden;
    }

    public void setId_orden(int id_orden) {
        this.id_orden = id_orden;
    }

    public int getId_routin() {
        return id_routin;
    }

    public void setId_routin(int id_routin) {
        this.id_routin = id_routin;
    }

    public String getFase() {
        return fase;
    }

    public void setFase(String fase) {
        this.fase = fase;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public String getRoutin() {
        return routin;
    }

    public void setRoutin(String routin) {
        this.routin = routin;
    }
}
