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

    public static ArrayList<CancelacionesDetalleEntities> BuscarDetalle(int id_orden) {
        return CancelacionesDA.BuscarDetalle(id_orden);
    }

    public static int CancelarReporte(int id_reporte, int id_empleado, int id_razon) {
        return CancelacionesDA.CancelarReporte(id_reporte, id_empleado, id_razon);
    }

    public static int CancelarPeticion(int id_peticion, int id_orden) {
        return CancelacionesDA.CancelarPeticion(id_peticion, id_orden);
    }

    public static ArrayList<RazonesEntities> CargarComboRazones() {
        return CancelacionesDA.CargarComboRazones();
    }
}
