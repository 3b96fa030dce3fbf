package com.example.caf.DataAccess;

import android.os.StrictMode;
import android.util.Log;

import com.example.caf.Globales;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens a connection to the SQL Server named by Globales.url_servidor_db. The jTDS driver
 * registers itself with DriverManager through its service file.
 */
public class Conexion
{
    /**
     * Returns a new connection, or null after logging why when the server can't be reached or
     * refuses it. The DataAccess classes call this on the UI thread, so network access is allowed
     * there first.
     */
    public static Connection ConexionDB()
    {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try
        {
            return DriverManager.getConnection(Globales.url_servidor_db);
        }
        catch (SQLException ex)
        {
            Log.w("ConexionDB", ex.getMessage());
            return null;
        }
    }

    /**
     * Closes what a query opened, in the order given (result set, statement, connection). Null
     * ones are skipped, and a failure to close is logged.
     */
    public static void Cerrar(AutoCloseable... recursos)
    {
        for (AutoCloseable recurso : recursos)
        {
            try
            {
                if (recurso != null)
                {
                    recurso.close();
                }
            }
            catch (Exception ex)
            {
                Log.w("Cerrar", ex.getMessage());
            }
        }
    }
}
