/*
 * Holds one stock row: the piece, the process and the phase, each as an id plus a name, and the
 * quantity on hand. Only proceso, fase and cantidad_existencia can be read back; the piece fields
 * and every id have setters only.
 */
package com.example.caf.Entities;

/**
 * Stock of one piece of an article at a phase and process.
 */
public class InventarioProcesoIndividualEntities
{
    int id_pieza;
    String pieza;
    String pieza_nombre;
    int id_proceso;
    String proceso;
    int id_fase;
    String fase;
    /**
     * cantidad_existencia is a plain int, and no lower bound is checked when it is set.
     */
    int cantidad_existencia;

    public void setId_pieza(int id_pieza) {
        this.id_pieza = id_pieza;
    }

    public void setPieza(String pieza) {
        this.pieza = pieza;
    }

    public void setPieza_nombre(String pieza_nombre) {
        this.pieza_nombre = pieza_nombre;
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

    public void setId_fase(int id_fase) {
        this.id_fase = id_fase;
    }

    public String getFase() {
        return fase;
    }

    public void setFase(String fase) {
        this.fase = fase;
    }

    public int getCantidad_existencia() {
        return cantidad_existencia;
    }

    public void setCantidad_existencia(int cantidad_existencia) {
        this.cantidad_existencia = cantidad_existencia;
    }
}
