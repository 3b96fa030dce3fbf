/*
 * Forwards cancellation work straight to static methods of CancelacionesDA. The calls cover
 * searching evaluations by a filter, loading one evaluation's detail lines, cancelling a report or
 * a request with a given status, and loading the list of reasons. No checks or conversions are
 * added, so results and failures are exactly what the data-access layer returns.
 */
package com.example.caf.Model;

import com.example.caf.DataAccess.CancelacionesDA;
import com.example.caf.Entities.CancelacionesDetalleEntities;
import com.example.caf.Entities.CancelacionesEntities;
import com.example.caf.Entities.FiltroEntities;
import com.example.caf.Entities.RazonesEntities;

import java.util.ArrayList;

public class CancelacionesModel {
    static CancelacionesDA objetoDA = new CancelacionesDA();

    public static ArrayList<CancelacionesEntities> BuscarEvalucion(FiltroEntities filtro) {
        return CancelacionesDA.BuscarEvaluaciones(filtro);
    }

    public static ArrayList<CancelacionesDetalleEntities> BuscarDetalle(int id_evaluacion) {
        return CancelacionesDA.BuscarDetalle(id_evaluacion);
    }

    /**
     * Report cancellation also takes a reason id, which CancelarPeticion does not.
     */
    public static int CancelarReporte(int id_evaluacion, int estatus, int id_razon) {
        return CancelacionesDA.CancelarReporte(id_evaluacion, estatus, id_razon);
    }

    public static int CancelarPeticion(int id_evaluacion, int estatus) {
        return CancelacionesDA.CancelarPeticion(id_evaluacion, estatus);
    }

    public static ArrayList<RazonesEntities> CargarComboRazones() {
        return CancelacionesDA.CargarComboRazones();
    }
}
