package com.example.caf.Model;

import com.example.caf.DataAccess.OrdenManufacturaDA;
import com.example.caf.Entities.AreasTrabajoEntities;
import com.example.caf.Entities.ArticuloEntities;
import com.example.caf.Entities.OrdenesProduccionEntities;
import com.example.caf.Entities.VerificarEntities;

import java.util.ArrayList;

public class OrdenManufacturaModel {
    static OrdenManufacturaDA objetoDA = new OrdenManufacturaDA();

    public static ArrayList<OrdenesProduccionEntities> CargarOrden_e(int id_orden) {
        return OrdenManufacturaDA.CargarOrden_e(id_orden);
    }

    public static ArrayList<ArticuloEntities> CargarOrden_d(int id_orden) {
        return OrdenManufacturaDA.CargarOrden_d(id_orden);
    }

    public static ArrayList<OrdenesProduccionEntities> BuscarOrden(int tipoOrden, String orden) {
        return OrdenManufacturaDA.BuscarOrden(tipoOrden, orden);
    }

    public static ArrayList<AreasTrabajoEntities> CargarComboAreas(int id_orden) {
        return OrdenManufacturaDA.CargarComboAreas(id_orden);
    }

    public static VerificarEntities VerificarOrden(int noOrden) {
        return OrdenManufacturaDA.VerificarOrden(noOrden);
    }

    public static int ObtenerCantidadDetalle(int noOrden) {
        return OrdenManufacturaDA.ObtenerCantidadDetalle(noOrden);
    }
}
