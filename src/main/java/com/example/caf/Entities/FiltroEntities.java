/*
 * Bundles search filter values: a folio, an order string, operator and jumper ids, and a date kept
 * as text. The fields are public, so the accessors are optional.
 */
package com.example.caf.Entities;

public class FiltroEntities
{
    public int folio;
    public String Orden;
    public int operador;
    public int jumper;
    /**
     * The date is stored as given, with no format check or parsing.
     */
    public String fecha;

    public int getFolio() {
        return folio;
    }

    public void setFolio(int folio) {
        this.folio = folio;
    }

    public String getOrden() {
        return Orden;
    }

    public void setOrden(String orden) {
        Orden = orden;
    }

    public int getOperador() {
        return operador;
    }

    public void setOperador(int operador) {
        this.operador = operador;
    }

    public int getJumper() {
        return jumper;
    }

    public void setJumper(int jumper) {
        this.jumper = jumper;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
