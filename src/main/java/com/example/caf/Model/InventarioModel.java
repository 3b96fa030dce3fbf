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

    public static  ArrayList<InventarioOrdenesEntities> BuscarOrdenes(int idPieza){
        return InventarioDA.BuscarOrdenes(idPieza);
    }

    public static  ArrayList<InventarioFasesEntities> BuscarFases(int idOrden){
        return InventarioDA.BuscarFases(idOrden);
    }

    public static  ArrayList<InventarioFasesEntities> BuscarFasesAgrupadas(int idOrden){
        return InventarioDA.BuscarFasesAgrupadas(idOrden);
    }

    public static  ArrayList<InventarioFasesEntities> BuscarFases(int idOrden, String fases){
        return InventarioDA.BuscarFases(idOrden, fases);
    }
    public static  ArrayList<InventarioProcesoEntities> BuscarProcesos(int idOrden, int idFase, int idProceso){
        return InventarioDA.BuscarProcesos(idOrden, idFase, idProceso);
    }

    public static  ArrayList<InventarioProcesoIndividualEntities> BuscarProcesos(int idEtapa, int idFase){
        return InventarioDA.BuscarProcesos(idEtapa, idFase);
    }
}
