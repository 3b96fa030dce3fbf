/*
 * Thin static facade over EvaluacionesDA for evaluation work. It covers inserting an evaluation,
 * loading the last evaluation of an order, loading headers and phase details, looking up an
 * operator, and filling combo lists for order types, incidences, operators, jumpers and
 * supervisors. Each method returns the data-access result directly, with no caching or validation,
 * so callers see the same values, empty lists and errors that EvaluacionesDA produces.
 */
package com.example.caf.Model;

import com.example.caf.DataAccess.EvaluacionesDA;
import com.example.caf.Entities.Evaluacion_E;
import com.example.caf.Entities.EvaluacionesEntities;
import com.example.caf.Entities.FasesEntities;
import com.example.caf.Entities.IncidenciaEntities;
import com.example.caf.Entities.JumpersEntities;
import com.example.caf.Entities.OperadoresEntities;
import com.example.caf.Entities.ReporteEntities;
import com.example.caf.Entities.SupervisorEntities;
import com.example.caf.Entities.UltimaEvalucionEntitites;

import java.util.ArrayList;

public class EvaluacionesModel {
    static EvaluacionesDA objetoDA = new EvaluacionesDA();

    /**
     * Returns the int from EvaluacionesDA unchanged; any meaning of that number is defined there.
     */
    public static int InsertarEvaluacion(EvaluacionesEntities evaluaciones) {
        return EvaluacionesDA.InsertarEvaluacion(evaluaciones);
    }

    public static UltimaEvalucionEntitites CargaUltimaEvaluacion(int id_orden) {
        return EvaluacionesDA.CargaUltimaEvaluacion(id_orden);
    }

    /**
     * Selects by jumper id and by the order as text, while the detail loader below takes a numeric
     * order id.
     */
    public static ArrayList<Evaluacion_E> CargarEvaluacionE(int id_jumper, String orden) {
        return EvaluacionesDA.CargarEvaluacionE(id_jumper, orden);
    }

    public static ArrayList<FasesEntities> CargarEvaluacionD(int id_orden) {
        return EvaluacionesDA.CargarEvaluacionD(id_orden);
    }

    /**
     * Order types come back as plain strings, unlike the other combos, which return entity lists.
     */
    public static ArrayList<String> CargarComboTipoOrden() {
        return EvaluacionesDA.CargarComboTipoOrden();
    }

    public static ArrayList<IncidenciaEntities> CargarComboIncidencia() {
        return EvaluacionesDA.CargarComboIncidencia();
    }

    public static ArrayList<OperadoresEntities> CargarComboOperadores() {
        return EvaluacionesDA.CargarComboOperadores();
    }

    public static  ArrayList<JumpersEntities> CargarComboJumpers(){
        return EvaluacionesDA.CargarComboJumpers();
    }

    /**
     * Looks up one operator by payroll number passed as a string, so leading zeros in the number
     * are kept.
     */
    public static OperadoresEntities BuscarOperador(String no_nomina) {
        return EvaluacionesDA.BuscarOperador(no_nomina);
    }

    public static ArrayList<SupervisorEntities> CargarComboSupervisor() {
        return EvaluacionesDA.CargarComboSupervisor();
    }
    /**
     * Loads a single report object for one evaluation id, not a list.
     */
    public static ReporteEntities CargarReporte(int id_evaluacion) {
        return EvaluacionesDA.CargarReporte(id_evaluacion);
    }

}
