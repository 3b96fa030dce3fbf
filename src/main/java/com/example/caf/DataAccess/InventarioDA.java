/*
 * Static lookups for inventory data. Each runs one EXEC stored-procedure call on a new connection
 * from Conexion.ConexionDB, maps every result row into a new entity, and passes the result set,
 * statement and connection to Conexion.Cerrar in a finally block. The methods keep no state
 * between calls. The ids some of them return match parameters others take: BuscarFases(int) rows
 * carry id_orden and id_fase, which the three-argument BuscarProcesos accepts along with an
 * article id. A SQLException is logged with Log.w, and the list built so far is returned, empty if
 * the failure came before the first row.
 */
package com.example.caf.DataAccess;

import android.util.Log;

import com.example.caf.Entities.InventarioFasesEntities;
import com.example.caf.Entities.InventarioOrdenesEntities;
import com.example.caf.Entities.InventarioPiezaEntities;
import com.example.caf.Entities.InventarioProcesoEntities;
import com.example.caf.Entities.InventarioProcesoIndividualEntities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class InventarioDA
{
    /**
     * Searches pieces by part number, sent to the procedure as a string. Each row becomes an
     * entity whose No_parte holds numero_parte and whose Pieza holds the articulo column.
     */
    public static ArrayList<InventarioPiezaEntities> BuscarPieza(String numero_parte)
    {
        ArrayList<InventarioPiezaEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INVENTARIO_ARTICULO_SELECCIONAR_MOVIL ?");
            cmd.setString(1,numero_parte);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                InventarioPiezaEntities objInventarioPiezaEntities = new InventarioPiezaEntities();
                objInventarioPiezaEntities.setId(rs.getInt("id"));
                objInventarioPiezaEntities.setNo_parte(rs.getString("numero_parte"));
                objInventarioPiezaEntities.setPieza(rs.getString("articulo"));
                array.add(objInventarioPiezaEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("BuscarPieza", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Lists the orders for one article id as id and barcode pairs, one entity per row.
     */
    public static ArrayList<InventarioOrdenesEntities> BuscarOrdenes(int id_articulo)
    {
        ArrayList<InventarioOrdenesEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INVENTARIO_ORDENES_SELECCIONAR_MOVIL ?");
            cmd.setInt(1,id_articulo);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                InventarioOrdenesEntities objInventarioOrdenesEntities = new InventarioOrdenesEntities();
                objInventarioOrdenesEntities.setId(rs.getInt("id"));
                objInventarioOrdenesEntities.setCodigo(rs.getString("codigo_barras"));
                array.add(objInventarioOrdenesEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("BuscarOrdenes", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * This overload takes an order id, while the two-argument overload below takes an article id
     * first. The argument count at the call site decides which procedure runs, and an int passed
     * here is always treated as an order id.
     */
    public static ArrayList<InventarioFasesEntities> BuscarFases(int id_orden)
    {
        ArrayList<InventarioFasesEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INVENTARIO_FASES_SELECCIONAR_MOVIL ?");
            cmd.setInt(1,id_orden);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                InventarioFasesEntities objInventarioFasesEntities = new InventarioFasesEntities();
                objInventarioFasesEntities.setId_orden(rs.getInt("id_orden"));
                objInventarioFasesEntities.setId_fase(rs.getInt("id_fase"));
                // Here the Orden field holds the codigo_barras column, while the two-argument
                // overload fills the same field from a column named orden.
                objInventarioFasesEntities.setOrden(rs.getString("codigo_barras"));
                objInventarioFasesEntities.setFase(rs.getString("fase"));
                array.add(objInventarioFasesEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("BuscarFases",ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Takes an article id and returns one entity per phase and process row. The process id and
     * name go into the Id_routin and Routin fields, and Id_orden is left unset.
     */
    public static ArrayList<InventarioFasesEntities> BuscarFasesAgrupadas(int id_articulo)
    {
        ArrayList<InventarioFasesEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INVENTARIO_FASES_SELECCIONAR_AGRUPACION_MOVIL ?");
            cmd.setInt(1,id_articulo);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                InventarioFasesEntities objInventarioFasesEntities = new InventarioFasesEntities();
                objInventarioFasesEntities.setId_fase(rs.getInt("id_fase"));
                objInventarioFasesEntities.setFase(rs.getString("fase"));
                objInventarioFasesEntities.setId_routin(rs.getInt("id_proceso"));
                objInventarioFasesEntities.setRoutin(rs.getString("proceso"));
                array.add(objInventarioFasesEntities);
            }
        }
        catch (SQLException ex)
        {
            // Failures here are logged under the tag BuscarFases, the same tag both BuscarFases
            // overloads use.
            Log.w("BuscarFases", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * An article id plus the orden string select the rows. Unlike the one-argument overload,
     * Id_orden and Orden come from the id_orden and orden columns.
     */
    public static ArrayList<InventarioFasesEntities> BuscarFases(int id_articulo, String orden)
    {
        ArrayList<InventarioFasesEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INVENTARIO_FASES_SELECCIONAR_INDIVIDUAL_MOVIL ?,?");
            cmd.setInt(1,id_articulo);
            cmd.setString(2,orden);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                InventarioFasesEntities objInventarioFasesEntities = new InventarioFasesEntities();
                objInventarioFasesEntities.setId_orden(rs.getInt("id_orden"));
                objInventarioFasesEntities.setOrden(rs.getString("orden"));
                objInventarioFasesEntities.setId_fase(rs.getInt("id_fase"));
                objInventarioFasesEntities.setFase(rs.getString("fase"));
                array.add(objInventarioFasesEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("BuscarFases", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Arguments bind as article, phase, order in the three ? positions. All three are int, so
     * swapping them at a call site still compiles but queries with the wrong ids.
     */
    public static ArrayList<InventarioProcesoEntities> BuscarProcesos(int id_articulo, int id_fase, int id_orden)
    {
        ArrayList<InventarioProcesoEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INVENTARIO_PROCESOS_SELECCIONAR_MOVIL ?,?,?");
            cmd.setInt(1,id_articulo);
            cmd.setInt(2,id_fase);
            cmd.setInt(3,id_orden);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                InventarioProcesoEntities objInventarioProcesoEntities = new InventarioProcesoEntities();
                objInventarioProcesoEntities.setId_proceso(rs.getInt("id_proceso"));
                objInventarioProcesoEntities.setProceso(rs.getString("proceso"));
                // The seven quantities are copied exactly as read. No totals or differences are
                // computed here, so cantidad_por_evaluar is whatever the procedure supplies.
                objInventarioProcesoEntities.setCantidad_solicitada(rs.getInt("cantidad_solicitada"));
                objInventarioProcesoEntities.setCantidad_entrada(rs.getInt("cantidad_entrada"));
                objInventarioProcesoEntities.setCantidad_salida(rs.getInt("cantidad_salida"));
                objInventarioProcesoEntities.setCantidad_por_evaluar(rs.getInt("cantidad_por_evaluar"));
                objInventarioProcesoEntities.setCantidad_evaluada(rs.getInt("cantidad_evaluada"));
                objInventarioProcesoEntities.setCantidad_exitosos(rs.getInt("cantidad_exitosos"));
                objInventarioProcesoEntities.setCantidad_incidencias(rs.getInt("cantidad_incidencias"));
                array.add(objInventarioProcesoEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("BuscarProcesos", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Per-piece stock of one article at one phase.
     */
    public static ArrayList<InventarioProcesoIndividualEntities> BuscarProcesos(int id_articulo, int id_fase)
    {
        // The element type differs from the three-argument overload, and which of the two runs is
        // chosen by argument count alone.
        ArrayList<InventarioProcesoIndividualEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INVENTARIO_PROCESOS_INDIVIDUAL_SELECCIONAR_MOVIL ?,?");
            cmd.setInt(1,id_articulo);
            cmd.setInt(2,id_fase);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                InventarioProcesoIndividualEntities objInventarioProcesoIndividualEntities = new InventarioProcesoIndividualEntities();
                objInventarioProcesoIndividualEntities.setId_pieza(rs.getInt("id_pieza"));
                objInventarioProcesoIndividualEntities.setPieza(rs.getString("pieza"));
                objInventarioProcesoIndividualEntities.setPieza_nombre(rs.getString("pieza_nombre"));
                objInventarioProcesoIndividualEntities.setId_proceso(rs.getInt("id_proceso"));
                objInventarioProcesoIndividualEntities.setProceso(rs.getString("proceso"));
                objInventarioProcesoIndividualEntities.setId_fase(rs.getInt("id_fase"));
                objInventarioProcesoIndividualEntities.setFase(rs.getString("fase"));
                // cantidad_existencia is the only quantity on these per-piece rows.
                objInventarioProcesoIndividualEntities.setCantidad_existencia(rs.getInt("cantidad_existencia"));
                array.add(objInventarioProcesoIndividualEntities);
            }
        }
        catch (SQLException ex)
        {
            // Shares its log tag with the three-argument overload.
            Log.w("BuscarProcesos", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }
}
