/*
 * Holds one report line for an evaluation: part number, reported quantity, phase, the supervisor,
 * jumper and operator as names, a barcode, and a separate date and time. It is a data holder
 * filled through setters.
 */
package com.example.caf.Entities;

import java.sql.Time;
import java.util.Date;

public class ReporteEntities
{
    int id_evaluacion;
    String numero_parte;
    int cantidad_reportada;
    String fase;
    /**
     * Supervisor, jumper and operator are Strings here, unlike the int ids in
     * EvaluacionesEntities, so this record carries display text rather than references.
     */
    String supervisor;
    String jumper;
    String operador;
    String codigo_barras;
    /**
     * Date and time are split between java.util.Date and java.sql.Time. Both getters return the
     * stored objects themselves, so changes a caller makes to them show through in this instance.
     */
    Date fecha;
    Time hora;

    public int getId_evaluacion() {
        return id_evaluacion;
    }

    public void setId_evaluacion(int id_evaluacion) {
        this.id_evaluacion = id_evaluacion;
    }

    public String getNumero_parte() {
        return numero_parte;
    }

    public void setNumero_parte(String numero_parte) {
        this.numero_parte = numero_parte;
    }

    public int getCantidad_reportada() {
        return cantidad_reportada;
    }

    public void setCantidad_reportada(int cantidad_reportada) {
        this.cantidad_reportada = cantidad_reportada;
    }

    public String getFase() {
        return fase;
    }

    public void setFase(String fase) {
        this.fase = fase;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getJumper() {
        return jumper;
    }

    public void setJumper(String jumper) {
        this.jumper = jumper;
    }

    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public String getCodigo_barras() {
        return codigo_barras;
    }

    public void setCodigo_barras(String codigo_barras) {
        this.codigo_barras = codigo_barras;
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
}
