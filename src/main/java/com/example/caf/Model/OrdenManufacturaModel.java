/*
 * Static facade over OrdenManufacturaDA for manufacturing orders. It loads order headers per work
 * area, article lines per order, a search by barcode within an area, the areas for an employee, an
 * order check and a detail quantity. Every result is returned as is.
 */
package com.example.caf.Model;

import com.example.caf.DataAccess.OrdenManufacturaDA;
import com.example.caf.Entities.AreasTrabajoEntities;
import com.example.caf.Entities.ArticuloEntities;
import com.example.caf.Entities.OrdenesProduccionEntities;
import com.example.caf.Entities.VerificarEntities;

import java.util.ArrayList;

public class OrdenManufacturaModel {
    static OrdenManufacturaDA objetoDA = new OrdenManufacturaDA();

    public static ArrayList<OrdenesProduccionEntities> CargarOrden_e(int id_area_trabajo) {
        return OrdenManufacturaDA.CargarOrden_e(id_area_trabajo);
    }

    public static ArrayList<ArticuloEntities> CargarOrden_d(int id_orden) {
        return OrdenManufacturaDA.CargarOrden_d(id_orden);
    }

    /**
     * The search stays inside one work area: the same barcode under another area id runs a
     * separate query.
     */
    public static ArrayList<OrdenesProduccionEntities> BuscarOrden(int id_area_trabajo, String codigo_barras) {
        return OrdenManufacturaDA.BuscarOrden(id_area_trabajo, codigo_barras);
    }

    /**
     * Areas are selected by employee id, such as the Globales.idUsuario set at login.
     */
    public static ArrayList<AreasTrabajoEntities> CargarComboAreas(int id_empleado) {
        return OrdenManufacturaDA.CargarComboAreas(id_empleado);
    }

    public static VerificarEntities VerificarOrden(int id_orden) {
        return OrdenManufacturaDA.VerificarOrden(id_orden);
    }

    /**
     * Takes an evaluation detail id, not an order id, and returns a bare count.
     */
    public static int ObtenerCantidadDetalle(int id_evaluacion_d) {
        return OrdenManufacturaDA.ObtenerCantidadDetalle(id_evaluacion_d);
    }
}
