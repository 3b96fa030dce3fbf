/*
 * Static data-access helpers that record one evaluation and read evaluations, reports, and the
 * operator, jumper, supervisor, incident and order-type lists through EXEC stored-procedure calls
 * over JDBC. Every method follows one pattern. It opens a new connection from Conexion.ConexionDB
 * and prepares an EXEC call with positional ? parameters. It reads the result set into entity
 * objects and hands the result set, statement and connection to Conexion.Cerrar in a finally
 * block. No connection or other state is kept between calls, so the methods can be called in any
 * order. Errors never reach the caller: the exception is logged with Log.w under the method's own
 * name, and what was built so far is returned.
 */
package com.example.caf.DataAccess;

import android.util.Log;

import com.example.caf.Entities.Evaluacion_E;
import com.example.caf.Entities.EvaluacionesEntities;
import com.example.caf.Entities.FasesEntities;
import com.example.caf.Entities.IncidenciaEntities;
import com.example.caf.Entities.JumpersEntities;
import com.example.caf.Entities.OperadoresEntities;
import com.example.caf.Entities.ReporteEntities;
import com.example.caf.Entities.SupervisorEntities;
import com.example.caf.Entities.UltimaEvalucionEntitites;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class EvaluacionesDA
{
    /**
     * Inserts one evaluation through SP_EVALUACIONES_D_INSERTAR_MOVIL and returns the
     * id_evaluacion column of the first row the procedure yields. It returns 0 when no row comes
     * back, when that column is SQL NULL (getInt gives 0), or after a logged SQLException, so a
     * caller cannot tell these cases apart from a real id of 0.
     */
    public static int InsertarEvaluacion(EvaluacionesEntities objEvaluacionesE)
    {
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;
        // The fallback result, replaced only when a result row is actually read.
        int id_evaluacion = 0;
        try
        {
            cnn = Conexion.ConexionDB();
            // Fourteen positional placeholders. The setInt calls below must bind them in the
            // procedure's declared parameter order, because EXEC ? arguments are matched by
            // position, not by name.
            cmd = cnn.prepareStatement("EXEC SP_EVALUACIONES_D_INSERTAR_MOVIL ?,?,?,?,?,?,?,?,?,?,?,?,?,?");
            // The entity's own id_evaluacion goes in as argument 1. The id read back from the
            // result is returned to the caller, not written into the entity.
            cmd.setInt(1,objEvaluacionesE.getId_evaluacion());
            cmd.setInt(2,objEvaluacionesE.getId_orden());
            cmd.setInt(3,objEvaluacionesE.getId_fase());
            cmd.setInt(4,objEvaluacionesE.getId_operador());
            cmd.setInt(5,objEvaluacionesE.getId_articulo());
            cmd.setInt(6,objEvaluacionesE.getId_jumper());
            cmd.setInt(7,objEvaluacionesE.getId_incidencia());
            cmd.setInt(8,objEvaluacionesE.getId_supervisor());
            cmd.setInt(9,objEvaluacionesE.getCantidad_solicitada());
            cmd.setInt(10,objEvaluacionesE.getCantidad_evaluada());
            cmd.setInt(11,objEvaluacionesE.getCantidad_exitos());
            cmd.setInt(12,objEvaluacionesE.getCantidad_incidencias());
            cmd.setInt(13,objEvaluacionesE.getId_horario());
            cmd.setInt(14,objEvaluacionesE.getId_area());

            // executeQuery is used because the procedure is expected to return a result set
            // carrying the id. A statement that produces no result set makes executeQuery throw a
            // SQLException, which ends in the 0 result.
            rs = cmd.executeQuery();
            // if rather than while: only the first row is read, and any further rows are ignored.
            if (rs.next())
            {
                id_evaluacion = rs.getInt("id_evaluacion");
            }
        }
        catch (SQLException ex)
        {
            Log.w("InsertarEvaluacion",ex.getMessage());
        }
        finally
        {
            // Runs whether the try block finished or threw, passing whichever of the three
            // resources were assigned; unassigned ones are still null here.
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return id_evaluacion;
    }

    /**
     * Loads the running totals for one order. Unlike the other methods here, this one
     * catches every Exception, not only SQLException.
     */
    public static UltimaEvalucionEntitites CargaUltimaEvaluacion(int id_orden)
    {
        // Created before the query, so the caller gets a non-null object even with no rows or
        // after an error, holding whatever values the constructor gave it.
        UltimaEvalucionEntitites objUEvaluacionEntitites = new UltimaEvalucionEntitites();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;
        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EVALUACION_SELECCION_ULTIMA_MOVIL ?");
            cmd.setInt(1,id_orden);
            rs = cmd.executeQuery();
            // Each row overwrites all four fields, so with several rows the last one wins; with no
            // rows the fields keep their constructed values.
            while (rs.next())
            {
                // Numero receives the cantidad_evaluada_total column, while Cantidad_Evaluada
                // receives cantidad_evaluada; the two counts are kept in separate fields.
                objUEvaluacionEntitites.setNumero(rs.getInt("cantidad_evaluada_total"));
                objUEvaluacionEntitites.setCantidad_Evaluada(rs.getInt("cantidad_evaluada"));
                objUEvaluacionEntitites.setCantidad_exito(rs.getInt("cantidad_exitosos"));
                objUEvaluacionEntitites.setCantidad_incidencias(rs.getInt("cantidad_incidencias"));
            }
        }
        catch (Exception ex)
        {
            // Because the catch covers Exception, a runtime failure while mapping is logged and
            // swallowed here too, and the partly filled object is still returned.
            Log.w("CargaUltimaEvaluacion",ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return objUEvaluacionEntitites;
    }

    /**
     * Lists the orders one jumper evaluated, sorted as orden says.
     */
    public static ArrayList<Evaluacion_E> CargarEvaluacionE(int id_jumper,String orden)
    {
        ArrayList<Evaluacion_E> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EVALUACIONES_P_SELECCIONAR_MOVIL ?,?");
            cmd.setInt(1,id_jumper);
            // The orden string is passed through unchanged as the second positional argument.
            cmd.setString(2,orden);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                Evaluacion_E objEvaluacion_E = new Evaluacion_E();
                // The entity's id_evaluacion field is filled from the id_orden_manufactura column,
                // so each element carries an order id in that field, paired with its barcode.
                objEvaluacion_E.setId_evaluacion(rs.getInt("id_orden_manufactura"));
                objEvaluacion_E.setCodigo_barras(rs.getString("codigo_barras"));
                array.add(objEvaluacion_E);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarEvaluacionE", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Lists the phase rows recorded under one order.
     */
    public static ArrayList<FasesEntities> CargarEvaluacionD(int id_orden)
    {
        ArrayList<FasesEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EVALUACIONES_P_D_SELECCIONAR_MOVIL ?");
            cmd.setInt(1,id_orden);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                FasesEntities objFasesEntities = new FasesEntities();
                // Each row becomes a new FasesEntities, so rows for the same phase stay separate
                // entries rather than being merged.
                objFasesEntities.setId_evaluacion(rs.getInt("id_evaluacion"));
                objFasesEntities.setId_fase(rs.getInt("id_fase"));
                objFasesEntities.setFase(rs.getString("fase"));
                objFasesEntities.setId_articulo(rs.getInt("id_articulo"));
                objFasesEntities.setArticulo(rs.getString("articulo"));
                objFasesEntities.setCantidad_evaluada(rs.getInt("cantidad_evaluada"));
                // Column and setter names differ here: cantidad_exitosos feeds setCantidad_exitosa
                // and cantidad_incidencias feeds setCantidad_incidencia, so renaming a column
                // means editing the string, not the setter.
                objFasesEntities.setCantidad_exitosa(rs.getInt("cantidad_exitosos"));
                objFasesEntities.setCantidad_incidencia(rs.getInt("cantidad_incidencias"));
                // getTime keeps only the time-of-day part of hora_creacion as a java.sql.Time.
                objFasesEntities.setHora(rs.getTime("hora_creacion"));
                array.add(objFasesEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarEvaluacionD", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Returns the orden column of each row as a plain string, in the order the procedure yields
     * them. On error the list is empty or holds the rows read before the failure.
     */
    public static ArrayList<String> CargarComboTipoOrden()
    {
        ArrayList<String> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_TIPO_ORDEN_EVALUACION_SELECCIONAR_MOVIL");
            rs = cmd.executeQuery();
            while (rs.next())
            {
                array.add(rs.getString("orden"));
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarComboTipoOrden", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * One IncidenciaEntities per row, with only its id and clave set.
     */
    public static ArrayList<IncidenciaEntities> CargarComboIncidencia()
    {
        ArrayList<IncidenciaEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_INCIDENCIAS_SELECCIONAR_MOVIL");
            rs = cmd.executeQuery();
            while (rs.next())
            {
                IncidenciaEntities objIncidenciaEntities = new IncidenciaEntities();
                objIncidenciaEntities.setId(rs.getInt("id"));
                objIncidenciaEntities.setClave(rs.getString("clave"));
                array.add(objIncidenciaEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarComboIncidencia", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Runs SP_EMPLEADOS_SELECCIONAR_OPERADOR_MOVIL with no arguments; BuscarOperador runs the same
     * procedure with one no_nomina argument. Each row yields an OperadoresEntities with id and
     * no_nomina only.
     */
    public static ArrayList<OperadoresEntities> CargarComboOperadores()
    {
        ArrayList<OperadoresEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EMPLEADOS_SELECCIONAR_OPERADOR_MOVIL");
            rs = cmd.executeQuery();
            while (rs.next())
            {
                OperadoresEntities objOperadoresEntities = new OperadoresEntities();
                objOperadoresEntities.setId(rs.getInt("id"));
                objOperadoresEntities.setNo_nomina(rs.getString("no_nomina"));
                array.add(objOperadoresEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarComboOperadores", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Same mapping as CargarComboOperadores, but through the jumper procedure and into
     * JumpersEntities.
     */
    public static ArrayList<JumpersEntities> CargarComboJumpers()
    {
        ArrayList<JumpersEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EMPLEADOS_SELECCIONAR_JUMPER_MOVIL");
            rs = cmd.executeQuery();
            while (rs.next())
            {
                JumpersEntities objJumpersEntities = new JumpersEntities();
                objJumpersEntities.setId(rs.getInt("id"));
                objJumpersEntities.setNo_nomina(rs.getString("no_nomina"));
                array.add(objJumpersEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarComboJumpers", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Looks up an operator by no_nomina with the procedure CargarComboOperadores runs without
     * arguments. The result is never null: if no row comes back, the object keeps its constructed
     * values, so a caller must inspect its fields rather than test for null.
     */
    public static OperadoresEntities BuscarOperador(String no_nomina)
    {
        OperadoresEntities objOperadoresEntities = new OperadoresEntities();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EMPLEADOS_SELECCIONAR_OPERADOR_MOVIL ?");
            cmd.setString(1,no_nomina);
            rs = cmd.executeQuery();
            // With several returned rows, the last one fills the object.
            while (rs.next())
            {
                objOperadoresEntities.setId(rs.getInt("id"));
                objOperadoresEntities.setNo_nomina(rs.getString("no_nomina"));
            }
        }
        catch (SQLException ex)
        {
            Log.w("BuscarOperador", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return objOperadoresEntities;
    }

    /**
     * Unlike the operator and jumper lists, each supervisor also gets a display name, read from
     * the supervisor column into setNombre.
     */
    public static ArrayList<SupervisorEntities> CargarComboSupervisor()
    {
        ArrayList<SupervisorEntities> array = new ArrayList<>();
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_SUPERVISORES_SELECCIONAR_MOVIL");
            rs = cmd.executeQuery();
            while (rs.next())
            {
                SupervisorEntities objSupervisorEntities = new SupervisorEntities();
                objSupervisorEntities.setId(rs.getInt("id"));
                objSupervisorEntities.setNo_nomina(rs.getString("no_nomina"));
                objSupervisorEntities.setNombre(rs.getString("supervisor"));
                array.add(objSupervisorEntities);
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarComboSupervisor", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return array;
    }

    /**
     * Reads the report data for one evaluation into a single ReporteEntities. The last returned
     * row wins, and with no rows the object comes back as constructed.
     */
    public static ReporteEntities CargarReporte(int id_evaluacion)
    {
        ReporteEntities objReporteEntities = new ReporteEntities();
        // Logs the requested id at warning level on each call, before any database work.
        Log.w("CargarReporte",Integer.toString(id_evaluacion));
        PreparedStatement cmd = null;
        ResultSet rs = null;
        Connection cnn = null;

        try
        {
            cnn = Conexion.ConexionDB();
            cmd = cnn.prepareStatement("EXEC SP_EVALUACIONES_IMPRIMIR_REPORTE ?");
            cmd.setInt(1, id_evaluacion);
            rs = cmd.executeQuery();
            while (rs.next())
            {
                objReporteEntities.setId_evaluacion(rs.getInt("id"));
                objReporteEntities.setNumero_parte(rs.getString("numero_parte"));
                // The reported quantity is taken from the cantidad_evaluada column.
                objReporteEntities.setCantidad_reportada(rs.getInt("cantidad_evaluada"));
                objReporteEntities.setFase(rs.getString("fase"));
                objReporteEntities.setSupervisor(rs.getString("supervisor"));
                objReporteEntities.setJumper(rs.getString("jumper"));
                objReporteEntities.setOperador(rs.getString("operador"));
                objReporteEntities.setCodigo_barras(rs.getString("codigo_barras"));
                // fecha and hora are read as separate java.sql.Date and java.sql.Time values and
                // are not combined here.
                objReporteEntities.setFecha(rs.getDate("fecha"));
                objReporteEntities.setHora(rs.getTime("hora"));
            }
        }
        catch (SQLException ex)
        {
            Log.w("CargarReporte", ex.getMessage());
        }
        finally
        {
            Conexion.Cerrar(rs, cmd, cnn);
        }
        return objReporteEntities;
    }
}
