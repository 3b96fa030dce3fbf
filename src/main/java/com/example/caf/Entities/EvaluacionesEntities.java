/*
 * Carries one evaluation record as a mutable bean: the ids of the order, phase, item, jumper,
 * incidence, supervisor, operator, schedule and area it refers to, plus four counts. It performs
 * no lookup or check, so each id is only as valid as the value its caller sets.
 */
package com.example.caf.Entities;

public class EvaluacionesEntities
{
    /**
     * Every field is a primitive int, so an id that was never set reads as 0 rather than null, and
     * callers cannot tell a missing reference from an explicit 0.
     */
    int id_evaluacion;
    int id_orden;
    int id_fase;
    int id_articulo;
    int id_jumper;
    int id_incidencia;
    int id_supervisor;
    int id_operador;
    int id_horario;
    int id_area;
    /**
     * The four counts are independent. Nothing here enforces that cantidad_exitos plus
     * cantidad_incidencias equals cantidad_evaluada, and negative values are not rejected.
     */
    int cantidad_solicitada;
    int cantidad_evaluada;
    int cantidad_exitos;
    int cantidad_incidencias;

    public int getId_evaluacion() {
        return id_evaluacion;
    }

    public void setId_evaluacion(int id_evaluacion) {
        this.id_evaluacion = id_evaluacion;
    }

    public int getId_orden() {
        return id_orden;
    }

    public void setId_orden(int id_orden) {
        this.id_orden = id_orden;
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

    public int getId_jumper() {
        return id_jumper;
    }

    public void setId_jumper(int id_jumper) {
        this.id_jumper = id_jumper;
    }

    public int getId_incidencia() {
        return id_incidencia;
    }

    public void setId_incidencia(int id_incidencia) {
        this.id_incidencia = id_incidencia;
    }

    public int getId_supervisor() {
        return id_supervisor;
    }

    public void setId_supervisor(int id_supervisor) {
        this.id_supervisor = id_supervisor;
    }

    public int getId_operador() {
        return id_operador;
    }

    public void setId_operador(int id_operador) {
        this.id_operador = id_operador;
    }

    public int getCantidad_solicitada() {
        return cantidad_solicitada;
    }

    public void setCantidad_solicitada(int cantidad_solicitada) {
        this.cantidad_solicitada = cantidad_solicitada;
    }

    public int getCantidad_evaluada() {
        return cantidad_evaluada;
    }

    public void setCantidad_evaluada(int cantidad_evaluada) {
        this.cantidad_evaluada = cantidad_evaluada;
    }

    public int getCantidad_exitos() {
        return cantidad_exitos;
    }

    public void setCantidad_exitos(int cantidad_exitos) {
        this.cantidad_exitos = cantidad_exitos;
    }

    public int getCantidad_incidencias() {
        return cantidad_incidencias;
    }

    public void setCantidad_incidencias(int cantidad_incidencias) {
        this.cantidad_incidencias = cantidad_incidencias;
    }

    /**
     * The accessors for id_horario and id_area come after the counts, although the fields are
     * declared with the other ids; this order has no effect on behaviour.
     */
    public int getId_horario() {
        return id_horario;
    }

    public void setId_horario(int id_horario) {
        this.id_horario = id_horario;
    }

    public int getId_area() {
        return id_area;
    }

    public void setId_area(int id_area) {
        this.id_area = id_area;
    }
}
