/*
 * Stand-in for the SQL Server that the app reaches through jTDS (SQL Server can't be had here).
 * A java.sql.Driver for the app's jdbc:jtds:sqlserver:// URLs, backed by an in-memory H2 database
 * built from mvmaflow.sql. Each "EXEC NAME ?,..." the app prepares runs the statement that
 * procedimientos.sql keeps for that name and number of arguments.
 */
package com.example.caf.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlServerStandIn implements Driver {
    static final String PREFIJO = "jdbc:jtds:sqlserver://";
    static final String H2 = "jdbc:h2:mem:mvmaflow;DB_CLOSE_DELAY=-1";
    private static final Pattern EXEC = Pattern.compile("^\\s*EXEC\\s+(\\w+)\\s*(.*)$", Pattern.CASE_INSENSITIVE);
    private final Map<String, String> procedimientos = leerProcedimientos();
    /** Connections handed out and not closed yet, as the server's open sessions. */
    public static final AtomicInteger abiertas = new AtomicInteger();

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIJO);
    }

    /** Refuses, as the server would, another host than loopback, database, user or password. */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] partes = url.substring(PREFIJO.length()).split(";");
        String host = partes[0].replaceFirst(":\\d+$", "");
        Map<String, String> valores = new HashMap<>();
        for (int i = 1; i < partes.length; i++) {
            int igual = partes[i].indexOf('=');
            if (igual > 0) {
                valores.put(partes[i].substring(0, igual).toLowerCase(Locale.ROOT), partes[i].substring(igual + 1));
            }
        }
        // Any host other than localhost or 127.x.x.x fails here at once with a timeout message,
        // whereas the real driver would try to reach it over the network.
        if (!host.equalsIgnoreCase("localhost") && !host.matches("127(\\.\\d{1,3}){3}")) {
            throw new SQLException("Network error IOException: connect timed out (" + host + ")", "08S01");
        }
        if (!"mvmaflow".equalsIgnoreCase(valores.get("databasename"))) {
            throw new SQLException("Cannot open database \"" + valores.get("databasename") + "\" requested by the login.", "42000");
        }
        if (!"sa".equals(valores.get("user")) || !"root".equals(valores.get("password"))) {
            throw new SQLException("Login failed for user '" + valores.get("user") + "'.", "28000");
        }
        Connection h2 = org.h2.Driver.load().connect(H2, new Properties());
        abiertas.incrementAndGet();
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Connection.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("close") && !h2.isClosed()) {
                        abiertas.decrementAndGet();
                    }
                    if (method.getName().equals("prepareStatement") && args.length == 1) {
                        return h2.prepareStatement(traducir((String) args[0]));
                    }
                    try {
                        return method.invoke(h2, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /** "EXEC NAME ?,?" becomes the statement kept for NAME with two arguments. */
    String traducir(String sql) throws SQLException {
        Matcher m = EXEC.matcher(sql);
        // SQL that is not an EXEC call gets a syntax error here, although SQL Server would run it;
        // other prepareStatement overloads skip this and reach H2 unchanged.
        if (!m.matches()) {
            throw new SQLException("Incorrect syntax near '" + sql + "'.", "42000");
        }
        int argumentos = m.group(2).replaceAll("[^?]", "").length();
        String sentencia = procedimientos.get(m.group(1).toUpperCase(Locale.ROOT) + " " + argumentos);
        if (sentencia == null) {
            throw new SQLException("Could not find stored procedure '" + m.group(1) + "' with " + argumentos + " arguments.", "42000");
        }
        return sentencia;
    }

    private static Map<String, String> leerProcedimientos() {
        Map<String, String> mapa = new HashMap<>();
        try (BufferedReader lector = new BufferedReader(new InputStreamReader(
                SqlServerStandIn.class.getResourceAsStream("/procedimientos.sql"), StandardCharsets.UTF_8))) {
            String clave = null;
            StringBuilder sentencia = new StringBuilder();
            for (String linea = lector.readLine(); ; linea = lector.readLine()) {
                if (linea == null || linea.matches("-- SP_\\w+ \\d+")) {
                    if (clave != null) {
                        mapa.put(clave, sentencia.toString().trim());
                    }
                    if (linea == null) {
                        return mapa;
                    }
                    clave = linea.substring(3);
                    sentencia.setLength(0);
                } else if (clave != null) {
                    sentencia.append(linea).append('\n');
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
