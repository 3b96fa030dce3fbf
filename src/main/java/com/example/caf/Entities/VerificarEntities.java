/*
 * Holds two integers, existencia_ct and cantidad_base_requerida, for a caller to compare. The
 * class itself does no comparison, and both default to 0.
 */
package com.example.caf.Entities;

public class VerificarEntities
{
    int existencia_ct;
    int cantidad_base_requerida;

    public int getCantidad_base_requerida() {
        return cantidad_base_requerida;
    }

    public void setCantidad_base_requerida(int cantidad_base_requerida) {
        this.cantidad_base_requerida = cantidad_base_requerida;
    }

    public int getExistencia_ct() {
        return existencia_ct;
    }

    public void setExistencia_ct(int existencia_ct) {
        this.existencia_ct = existencia_ct;
    }
}
