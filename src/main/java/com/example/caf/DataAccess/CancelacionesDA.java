/*
 * Runs the cancellation stored procedures on a connection from Conexion and turns their result
 * sets into entity objects. Every method has the same shape: open a connection, prepare an EXEC
 * call with positional parameters, read the rows, then close the result set, statement and
 * connection through Conexion.Cerrar in finally. A SQLException never reaches the caller; it is
 * logged as a warning and the method returns what it has so far, which is a list that may be empty
 * or partly filled, or 0. The two Cancelar methods return the evaluation id that the procedure
 * reports, so 0 means no row came back or the call failed.
 */
package com.example.caf.DataAccess;

import android.util.Log;

import com.example.caf.Entities.CancelacionesDetalleEntities;
import com.example.caf.Entities.CancelacionesEntities;
import com.example.caf.Entities.FiltroEntities;
import com.example.caf.Entities.RazonesEntities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Has only static methods and keeps no fields, so calls share no state; each call opens and closes
 * its own connection.
 */
public class CancelacionesDA {

    /**
     * Returns one entity per row of evaluations that match the filter. The five filter values are
     * bound in the procedure's parameter order: folio, orden, operador, jumper, fecha. Reordering
     * these setters changes which filter each value feeds.
     */
    public static ArrayList<CancelacionesEntities> BuscarEvaluaciones(FiltroEntities filtros){
        ArrayList<CancelacionesEntities> cancelacionesEntities = new ArrayList<>();

        Connection cnn = null;
        PreparedStatement select = null;
        ResultSet resultado = null;

        try {
            cnn = Conexion.ConexionDB();
            select = cnn.prepareStatement("EXEC SP_CANCELACIONES_SELECCIONAR_MOVIL ?,?,?,?,?");
            select.setInt(1, filtros.getFolio());
            select.setString(2, filtros.getOrden());
            select.setInt(3, filtros.getOperador());
            select.setInt(4, filtros.getJumper());
            select.setString(5, filtros.getFecha());
            resultado = select.executeQuery();

            // Columns are read by name, so the procedure must return these exact labels; a missing
            // label throws SQLException partway through the loop.
            while (resultado.next()){
                CancelacionesEntities cancelacion = new CancelacionesEntities();
                cancelacion.setId_evaluacion(resultado.getInt("id_evaluacion"));
                cancelacion.setId_orden(resultado.getInt("id_orden"));
                cancelacion.setOrden(resultado.getString("orden"));
                cancelacion.setId_operador(resultado.getInt("id_operador"));
                cancelacion.setOperador(resultado.getString("operador"));
                cancelacion.setId_jumper(resultado.getInt("id_jumper"));
                cancelacion.setJumper(resultado.getString("jumper"));
                // Date and time come back as separate java.sql Date and Time values, not as one
                // timestamp.
                cancelacion.setFecha(resultado.getDate("fecha"));
                cancelacion.setHora(resultado.getTime("hora"));
                cancelacion.setEstatus(resultado.getInt("estatus"));
                cancelacionesEntities.add(cancelacion);
            }

        }catch (SQLException exc){
            // Rows read before the error stay in the list, so a failure partway through returns a
            // partial result rather than an empty one.
            Log.w("BuscarEvaluaciones", exc.getMessage());
        }finally {
            // Runs on success and on failure; the result set, or also the statement, can still be
            // null here when an earlier step threw.
            Conexion.Cerrar(resultado, select, cnn);
        }

        return cancelacionesEntities;
    }

    /**
     * Loads the detail rows of one evaluation, one entity per returned row. The evaluated, OK and
     * not-OK quantities are copied as returned, and no check relates them to each other.
     */
    public static ArrayList<CancelacionesDetalleEntities> BuscarDetalle(int id_evaluacion){
        ArrayList<CancelacionesDetalleEntities> cancelacionesDetalleEntities = new ArrayList<>();

        Connection cnn = null;
        PreparedStatement select = null;
        ResultSet resultado = null;

        try {
            cnn = Conexion.ConexionDB();
            select = cnn.prepareStatement("EXEC SP_CANCELACIONES_SELECCIONAR_DETALLE_MOVIL ?");
            select.setInt(1, id_evaluacion);
            resultado = select.executeQuery();

            while (resultado.next()){
                CancelacionesDetalleEntities cancelacionDetalle = new CancelacionesDetalleEntities();
                cancelacionDetalle.setId_fase(resultado.getInt("id_fase"));
                cancelacionDetalle.setFase(resultado.getString("fase"));
                cancelacionDetalle.setId_area_trabajo(resultado.getInt("id_area_trabajo"));
                cancelacionDetalle.setArea_trabajo(resultado.getString("area_trabajo"));
                cancelacionDetalle.setId_turno(resultado.getInt("id_turno"));
                cancelacionDetalle.setTurno(resultado.getString("turno"));
                cancelacionDetalle.setId_articulo(resultado.getInt("id_articulo"));
                cancelacionDetalle.setArticulo(resultado.getString("articulo"));
                cancelacionDetalle.setCantidad_evaluada(resultado.getInt("cantidad_evaluada"));
                cancelacionDetalle.setCantidad_ok(resultado.getInt("cantidad_ok"));
                cancelacionDetalle.setCantiadd_no_ok(resultado.getInt("cantiadd_no_ok"));
                cancelacionDetalle.setId_evaluacion(resultado.getInt("id_evaluacion"));
                cancelacionDetalle.setEstatus(resultado.getInt("estatus"));
                cancelacionesDetalleEntities.add(cancelacionDetalle);
            }

        }catch (SQLException exc){
            Log.w("BuscarDetalle", exc.getMessage());
        }finally {
            Conexion.Cerrar(resultado, select, cnn);
        }

        return cancelacionesDetalleEntities;
    }

    /**
     * Sets the evaluation's status and cancellation reason through the procedure and returns the
     * id_evaluacion that the procedure reports back. executeQuery is used because the procedure
     * returns rows. With several rows the last one wins, and with none the result stays 0.
     */
    public static int CancelarReporte(int id_evaluacion, int estatus, int id_razon ){
        int id_cancelado = 0;

        Connection cnn = null;
        PreparedStatement update = null;
        ResultSet resultado = null;

        try {
            cnn = Conexion.ConexionDB();
            update = cnn.prepareStatement("EXEC SP_CANCELACIONES_MODIFICAR_REPORTE_MOVIL ?,?,?");
            update.setInt(1, id_evaluacion);
            update.setInt(2, estatus);
            update.setInt(3, id_razon);
            resultado = update.executeQuery();

            while (resultado.next()){
                id_cancelado = resultado.getInt("id_evaluacion");
            }
        }catch (SQLException exc){
            // Uses the same log tag as CancelarPeticion, so a warning under this tag can come from
            // either method.
            Log.w("CambiarEstatus", exc.getMessage());
        }finally {
            Conexion.Cerrar(resultado, update, cnn);
        }


        return id_cancelado;
    }

    /**
     * Same contract as CancelarReporte, but without the reason parameter.
     */
    public static int CancelarPeticion(int id_evaluacion, int estatus){
    // Stays 0 when the procedure returns no row or throws.
    int id_cancelado = 0;

        Connection cnn = null;
        PreparedStatement update = null;
        ResultSet resultado = null;

        try {
        cnn = Conexion.ConexionDB();
        // Calls the PETICION procedure, which takes only the id and the status.
        update = cnn.prepareStatement("EXEC SP_CANCELACIONES_MODIFICAR_PETICION_MOVIL ?,?");
        update.setInt(1, id_evaluacion);
        update.setInt(2, estatus);
        resultado = update.executeQuery();

        while (resultado.next()){
            id_cancelado = resultado.getInt("id_evaluacion");
        }
    }catch (SQLException exc){
        Log.w("CambiarEstatus", exc.getMessage());
    }finally {
        Conexion.Cerrar(resultado, update, cnn);
    }

    return id_cancelado;
    }

    /**
     * Loads every cancellation reason for a selection list, in the order the procedure returns
     * them; the text is read from the column named cancelacion and stored as razon.
     */
    public static ArrayList<RazonesEntities> CargarComboRazones(){
        ArrayList<RazonesEntities> razones = new ArrayList<>();

        Connection cnn = null;
        PreparedStatement select = null;
        ResultSet resultado = null;

        try {
            cnn = Conexion.ConexionDB();
            select = cnn.prepareStatement("EXEC SP_CANCELACIONES_SELECCIONAR_RAZONES_MOVIL");
            resultado = select.executeQuery();

            while (resultado.next()){
                RazonesEntities razon = new RazonesEntities();
                razon.setId(resultado.getInt("id"));
                razon.setRazon(resultado.getString("cancelacion"));
                razones.add(razon);
            }
        }catch (SQLException exc){
            Log.w("CargarComboRazones", exc.getMessage());
        }finally {
            Conexion.Cerrar(resultado, select, cnn);
        }

        return razones;
    }
}
