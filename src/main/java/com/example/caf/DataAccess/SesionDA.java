/*
 * Looks up an employee by payroll number through the stored procedure
 * SP_EMPLEADO_SELECCIONAR_MOVIL and copies the result into an EmpleadoEntities. Failures do not
 * reach the caller as exceptions; they are reported through the shared
 * Globales.respuesta_servidor_db field.
 */
package com.example.caf.DataAccess;

import com.example.caf.Entities.EmpleadoEntities;
import com.example.caf.Globales;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SesionDA
{
    /**
     * The returned entity is never null. When no row matches or the query fails, its fields keep
     * their defaults (0 and null), so callers must check them or the Globales message.
     */
    public static EmpleadoEntities IniciarSesion(String no_nomina)
    {
       EmpleadoEntities empleadoEntities = new EmpleadoEntities();

       try
       {
           if(Conexion.ConexionDB()!= null)
           {
               PreparedStatement preparedStatement = Conexion.ConexionDB().prepareStatement(
                       "EXEC SP_EMPLEADO_SELECCIONAR_MOVIL ?");
                preparedStatement.setString(1, no_nomina);
               ResultSet resultSet = preparedStatement.executeQuery();

               // Every row overwrites the same object, so if several rows come back the last one
               // wins.
               while (resultSet.next())
               {
                   empleadoEntities.setId(resultSet.getInt("id"));
                   empleadoEntities.setNombre(resultSet.getString("empleado"));
                   empleadoEntities.setNo_nomina(resultSet.getString("no_nomina"));
                   empleadoEntities.setId_turno(resultSet.getInt("id_horario"));
                   empleadoEntities.setTurno(resultSet.getString("horario"));
               }
           }
           else
           {
               Globales.respuesta_servidor_db="Checa tu conexión al servidor";
           }
       }
       catch (Exception ex)
       {
           // Any exception, SQL or otherwise, is swallowed here and only its message is kept.
           Globales.respuesta_servidor_db = ex.getMessage();
       }

       return empleadoEntities;
    }
}
