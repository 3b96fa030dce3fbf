/*
 * Pairs a jumper id with a payroll number.
 */
package com.example.caf.Entities;

public class JumpersEntities
{
    int id;
    String no_nomina;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo_nomina() {
        return no_nomina;
    }

    public void setNo_nomina(String no_nomina) {
        this.no_nomina = no_nomina;
    }

    /**
     * Returns no_nomina, so anything that calls toString shows the payroll number, or null if it
     * was never set.
     */
    @Override
    public String toString()
    {
        return no_nomina;
    }
}
