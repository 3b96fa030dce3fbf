/*
 * Holds one detail row of an evaluation report for the cancellations screen: the phase, work area,
 * shift and article, each kept as an id with its readable name beside it, plus the evaluated, OK
 * and not-OK counts, the report id and an estatus. The ids of phase, area, shift and article have
 * setters only, while the names, counts, id_evaluacion and estatus can also be read back, so
 * whoever displays this object works from the names rather than the ids.
 */
package com.example.caf.Entities;

/**
 * Detail of an evaluation report. estatus 0 is a report in force, 1 a requested cancellation.
 */
public class CancelacionesDetalleEntities
{
    int id_fase;
    String fase;
    int id_area_trabajo;
    String area_trabajo;
    int id_turno;
    String turno;
    int id_articulo;
    String articulo;
    /**
     * cantidad_evaluada, cantidad_ok and cantiadd_no_ok are set separately; nothing in this class
     * checks that the evaluated count equals OK plus not OK.
     */
    int cantidad_evaluada;
    int cantidad_ok;
    int cantiadd_no_ok;
    /**
     * id_evaluacion names the report this detail belongs to; CancelacionesEntities carries a field
     * of the same name for the report header.
     */
    int id_evaluacion;
    /**
     * setEstatus accepts any int; it does not limit the value to the two meanings given in the
     * class comment.
     */
    int estatus;

    public void setId_fase(int id_fase) {
        this.id_fase = id_fase;
    }

    public String getFase() {
        return fase;
    }

    public void setFase(String fase) {
        this.fase = fase;
    }

    public void setId_area_trabajo(int id_area_trabajo) {
        this.id_area_trabajo = id_area_trabajo;
    }

    public String getArea_trabajo() {
        return area_trabajo;
    }

    public void setArea_trabajo(String area_trabajo) {
        this.area_trabajo = area_trabajo;
    }

    public void setId_turno(int id_turno) {
        this.id_turno = id_turno;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public void setId_articulo(int id_articulo) {
        this.id_articulo = id_articulo;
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

    public int getCantidad_ok() {
        return cantidad_ok;
    }

    public void setCantidad_ok(int cantidad_ok) {
        this.cantidad_ok = cantidad_ok;
    }

    public int getCantiadd_no_ok() {
        return cantiadd_no_ok;
    }

    public void setCantiadd_no_ok(int cantiadd_no_ok) {
        this.cantiadd_no_ok = cantiadd_no_ok;
    }

    public int getId_evaluacion() {
        return id_evaluacion;
    }

    public void setId_evaluacion(int id_evaluacion) {
        this.id_evaluacion = id_evaluacion;
    }

    public int getEstatus() {
        return estatus;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
}
