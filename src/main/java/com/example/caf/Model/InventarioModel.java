/*
 * Static pass-through to InventarioDA for inventory queries. The queries find pieces by part
 * number, then orders of an article, phases and processes. Two method names are overloaded, and
 * the argument types decide which query runs and which entity type comes back.
 */
package com.example.caf.Model;

import com.example.caf.DataAccess.InventarioDA;
import com.example.caf.Entities.InventarioFasesEntities;
import com.example.caf.Entities.InventarioOrdenesEntities;
import com.example.caf.Entities.InventarioPiezaEntities;
import com.example.caf.Entities.InventarioProcesoEntities;
import com.example.caf.Entities.InventarioProcesoIndividualEntities;

import java.util.ArrayList;

public class InventarioModel {
    static InventarioDA objetoDA = new InventarioDA();

    public static  ArrayList<InventarioPiezaEntities> BuscarPieza(String noParte){
        return InventarioDA.BuscarPieza(noParte);
    }

    public static  ArrayList<InventarioOrdenesEntities> BuscarOrdenes(int idArticulo){
        return InventarioDA.BuscarOrdenes(idArticulo);
    }

    /**
     * Takes an order id, whereas the overload with an article id and order text runs a different
     * lookup.
     */
    public static  ArrayList<InventarioFasesEntities> BuscarFases(int idOrden){
        return InventarioDA.BuscarFases(idOrden);
    }

    /**
     * Returns phases grouped per article instead of per order, using the same entity type as the
     * ungrouped lists.
     */
    public static  ArrayList<InventarioFasesEntities> BuscarFasesAgrupadas(int idArticulo){
        return InventarioDA.BuscarFasesAgrupadas(idArticulo);
    }

    public static  ArrayList<InventarioFasesEntities> BuscarFases(int idArticulo, String orden){
        return InventarioDA.BuscarFases(idArticulo, orden);
    }
    /**
     * The three-id form returns InventarioProcesoEntities. The two-id form below returns
     * InventarioProcesoIndividualEntities, so callers get different types from the same name.
     */
    public static  ArrayList<InventarioProcesoEntities> BuscarProcesos(int idArticulo, int idFase, int idOrden){
        return InventarioDA.BuscarProcesos(idArticulo, idFase, idOrden);
    }

    public static  ArrayList<InventarioProcesoIndividualEntities> BuscarProcesos(int idArticulo, int idFase){
        return InventarioDA.BuscarProcesos(idArticulo, idFase);
    }
}
