/*
 * Carries the header of one evaluation report for the cancellations list: its id_evaluacion, the
 * order, operator and jumper, each as a write-only id beside a readable name, the date and time of
 * the evaluation, and an estatus. id_evaluacion can be read back, so it can be used to match this
 * header with its detail rows, while the other ids are only ever set.
 */
package com.example.caf.Entities;

import java.sql.Time;
import java.util.Date;

/**
 * Header of an evaluation report in the cancellations list.
 */
public class CancelacionesEntities
{
    int id_evaluacion;
    int id_orden;
    String orden;
    int id_operador;
    String operador;
    int id_jumper;
    String jumper;
    /**
     * fecha is a java.util.Date and hora a java.sql.Time, so the day and the time of day are kept
     * in two separate fields.
     */
    Date fecha;
    Time hora;
    int estatus;

    public int getId_evaluacion() {
        return id_evaluacion;
    }

    public void setId_evaluacion(int id_evaluacion) {
        this.id_evaluacion = id_evaluacion;
    }

    public void setId_orden(int id_orden) {
        this.id_orden = id_orden;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public void setId_operador(int id_operador) {
        this.id_operador = id_operador;
    }

    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public void setId_jumper(int id_jumper) {
        this.id_jumper = id_jumper;
    }

    public String getJumper() {
        return jumper;
    }

    public void setJumper(String jumper) {
        this.jumper = jumper;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Time getHora() {
        return hora;
    }

    public void setHora(Time hora) {
        this.hora = hora;
    }

    public int getEstatus() {
        return estatus;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
}
