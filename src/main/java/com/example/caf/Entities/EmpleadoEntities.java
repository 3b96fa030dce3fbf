/*
 * Holds the signed-in jumper's id, name, payroll number and shift, keeping the shift both as
 * id_turno and as its readable name; every field has a plain getter and setter.
 */
package com.example.caf.Entities;

/**
 * The signed-in jumper with his shift. id stays 0 when no employee was found.
 */
public class EmpleadoEntities
{
    int id;
    String nombre;
    String no_nomina;
    /**
     * id_turno and turno are set separately, and nothing here keeps them in step.
     */
    int id_turno;
    String turno;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNo_nomina() {
        return no_nomina;
    }

    public void setNo_nomina(String no_nomina) {
        this.no_nomina = no_nomina;
    }

    public int getId_turno() {
        return id_turno;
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
}
