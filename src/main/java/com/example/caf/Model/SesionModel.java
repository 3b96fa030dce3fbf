/*
 * Forwards a sign-in lookup by payroll number to SesionDA and returns its employee record
 * directly.
 */
package com.example.caf.Model;

import com.example.caf.DataAccess.SesionDA;
import com.example.caf.Entities.EmpleadoEntities;

public class SesionModel {
    static SesionDA objetoDA = new SesionDA();

    public static EmpleadoEntities IniciarSesion(String idNomina) {
        return SesionDA.IniciarSesion(idNomina);
    }
}
