/*
 * Reads manufacturing order headers, their detail lines, an employee's work areas, a stock check
 * and a detail quantity through EXEC stored-procedure calls. Each call opens its own connection
 * from Conexion.ConexionDB and hands it to Conexion.Cerrar in a finally block. List methods map
 * each row to a new entity. VerificarOrden and ObtenerCantidadDetalle keep only the last row's
 * values. A SQLException is logged with Log.w, and the partial result is returned instead of being
 * thrown.
 */
package com.example.caf.DataAccess;

import android.util.Log;

import com.example.caf.Entities.AreasTrabajoEntities;
import com.example.caf.Entities.ArticuloEntities;
import com.example.caf.Entities.OrdenesProduccionEntities;
import com.example.caf.Entities.VerificarEntities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OrdenManufacturaDA
{
    /**
     * Lists order headers for one work area. BuscarOrden runs the same procedure with an extra
     * barcode argument and maps rows identically, so a column change has to be made in both
     * methods.
     */
    public static ArrayList<OrdenesProduccionEntities> CargarOrden_e(int id_area_trabajo)
    {
        ArrayList<OrdenesProduccionEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_ORDENES_PRODUCCION_E_SELECCIONAR_MOVIL ?");
            cmd.setInt(1,id_area_trabajo);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                OrdenesProduccionEntities objOrdenProduccionE = new OrdenesProduccionEntities();
                objOrdenProduccionE.setId(rs.getInt("id"));
                objOrdenProduccionE.setCodigo_barra(rs.getString("codigo_barras"));
                objOrdenProduccionE.setCantidad(rs.getInt("cantidad"));
                objOrdenProduccionE.setFecha(rs.getDate("fecha_solicito"));
                // traspaso_automatico is read with getInt into Tipo, so the caller receives a
                // number, not a boolean.
                objOrdenProduccionE.setTipo(rs.getInt("traspaso_automatico"));
                objOrdenProduccionE.setArticulo_padre(rs.getInt("articulo_padre"));
                array.add(objOrdenProduccionE);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarOrden_e",ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }

        return array;
    }

    /**
     * Builds one ArticuloEntities per detail row, combining quantities, phase, operator, article,
     * level and parent article.
     */
    public static ArrayList<ArticuloEntities> CargarOrden_d(int id_orden_manufactura)
    {
        ArrayList<ArticuloEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_ORDENES_PRODUCCION_D_SELECCIONAR_MOVIL ?");
            cmd.setInt(1,id_orden_manufactura);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                ArticuloEntities objOrdenProduccionD = new ArticuloEntities();
                objOrdenProduccionD.setId_orden(rs.getInt("id_orden"));
                objOrdenProduccionD.setCodigo_barra(rs.getString("codigo_barras"));
                objOrdenProduccionD.setCantidad_solicitada(rs.getInt("cantidad_solicitada"));
                objOrdenProduccionD.setCantidad_solicitada_restante(rs.getInt("cantidad_solicitada_restante"));
                // Cantidad_evaluada is filled from the cantidad_exitosos column, not from a column
                // named cantidad_evaluada.
                objOrdenProduccionD.setCantidad_evaluada(rs.getInt("cantidad_exitosos"));
                objOrdenProduccionD.setCantidad_disponible(rs.getInt("cantidad_disponible"));
                objOrdenProduccionD.setCantidad_entrada(rs.getInt("cantidad_entrada"));
                objOrdenProduccionD.setCantidad_incidencia(rs.getInt("cantidad_incidencia"));
                objOrdenProduccionD.setId_fase(rs.getInt("id_fase"));
                objOrdenProduccionD.setFase(rs.getString("fase"));
                objOrdenProduccionD.setId_operador(rs.getInt("id_operador"));
                objOrdenProduccionD.setOperador(rs.getString("operador"));
                objOrdenProduccionD.setId_articulo(rs.getInt("id_articulo"));
                objOrdenProduccionD.setArticulo(rs.getString("articulo"));
                objOrdenProduccionD.setNivel(rs.getInt("nivel"));
                objOrdenProduccionD.setArticulo_padre(rs.getInt("articulo_padre"));
                array.add(objOrdenProduccionD);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarOrden_d",ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    public static ArrayList<OrdenesProduccionEntities> BuscarOrden(int id_area_trabajo , String codigo_barras)
    {
        ArrayList<OrdenesProduccionEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            // Same procedure as CargarOrden_e, now given a second, barcode argument; which rows
            // match that barcode is decided by the procedure.
            cmd = cnn.prepareStatement("EXEC SP_ORDENES_PRODUCCION_E_SELECCIONAR_MOVIL ?,?");
            cmd.setInt(1,id_area_trabajo);
            cmd.setString(2,codigo_barras);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                OrdenesProduccionEntities objOrdenProduccionE = new OrdenesProduccionEntities();
                objOrdenProduccionE.setId(rs.getInt("id"));
                objOrdenProduccionE.setCodigo_barra(rs.getString("codigo_barras"));
                objOrdenProduccionE.setCantidad(rs.getInt("cantidad"));
                objOrdenProduccionE.setFecha(rs.getDate("fecha_solicito"));
                objOrdenProduccionE.setTipo(rs.getInt("traspaso_automatico"));
                objOrdenProduccionE.setArticulo_padre(rs.getInt("articulo_padre"));
                array.add(objOrdenProduccionE);
            }
        }
        catch (SQLException ex)
        {
            Log.w("BuscarOrden", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Lists the work areas linked to one employee id. The area's id column lands in Id_area.
     */
    public static ArrayList<AreasTrabajoEntities> CargarComboAreas(int id_empleado)
    {
        ArrayList<AreasTrabajoEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EMPLEADO_AREAS_TRABAJO_SELECCIONAR_MOVIL ?");
            cmd.setInt(1,id_empleado);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                AreasTrabajoEntities objAreasTrabajoEntities = new AreasTrabajoEntities();
                objAreasTrabajoEntities.setId_area(rs.getInt("id"));
                objAreasTrabajoEntities.setArea_trabajo(rs.getString("area_trabajo"));
                array.add(objAreasTrabajoEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarComboAreas", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Returns a non-null VerificarEntities holding the base quantity required and existencia_ct
     * for one order.
     */
    public static VerificarEntities VerificarOrden(int id_orden_manufactura)
    {
        VerificarEntities objVerificarEntities = new VerificarEntities();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_ORDEN_MANUFACTURA_P_VERIFICAR ?");
            cmd.setInt(1,id_orden_manufactura);
            rs = cmd.executeQuery();
            // Both fields are overwritten per row, so the last row wins; with no rows they keep
            // their constructed values.
            while (rs.next())
            {
                objVerificarEntities.setCantidad_base_requerida(rs.getInt("cantidad_base_requerida_ct"));
                objVerificarEntities.setExistencia_ct(rs.getInt("existencia_ct"));
            }
        }
        catch (SQLException ex)
        {
            Log.w("VerificarOrden", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return objVerificarEntities;
    }

    /**
     * Returns the cantidad column for one detail id, with the last row winning. It returns 0 when
     * there is no row, when the value is SQL NULL (getInt gives 0), or after a logged
     * SQLException, and the caller sees these cases as one.
     */
    public static int ObtenerCantidadDetalle(int id_evaluacion_d)
    {
        int cantidad = 0;
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;
        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_ORDENES_PRODUCCION_D_CANTIDAD_SELECCIONAR ?");
            cmd.setInt(1,id_evaluacion_d);
            rs =  cmd.executeQuery();
            while (rs.next())
            {
                cantidad = rs.getInt("cantidad");
            }
        }
        catch (SQLException ex)
        {
            Log.w("ObtenerCantidadDetalle",ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return cantidad;
    }
}
