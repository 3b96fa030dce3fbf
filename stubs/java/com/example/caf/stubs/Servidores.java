/*
 * Starts the stand-ins for the servers the app talks to, on this machine's loopback: the SQL
 * Server stand-in (SqlServerStandIn over H2, reseeded from mvmaflow.sql on every call) and a real
 * FTP server, Apache FtpServer, on 127.0.0.1:21 with the app's default account (user_caf, root).
 * Call iniciar() before any app code runs, from the class loader the app runs in.
 */
package com.example.caf.stubs;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.Properties;

public final class Servidores {
    /** Home folder of the FTP account: the reports land under it. */
    public static final File CARPETA_FTP = new File("target/ftp").getAbsoluteFile();
    private static boolean registrado;

    private Servidores() {
    }

    public static synchronized void iniciar() throws Exception {
        if (!registrado) {
            DriverManager.registerDriver(new SqlServerStandIn());
            registrado = true;
        }
        try (Connection cnn = org.h2.Driver.load().connect(SqlServerStandIn.H2, new Properties());
             Statement st = cnn.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            st.execute("RUNSCRIPT FROM 'classpath:/mvmaflow.sql' CHARSET 'UTF-8'");
        }
        // One FTP server for the whole JVM, whatever class loader asks.
        if (System.getProperty("caf.ftp") == null) {
            CARPETA_FTP.mkdirs();
            FtpServerFactory fabrica = new FtpServerFactory();
            ListenerFactory escucha = new ListenerFactory();
            escucha.setServerAddress("127.0.0.1");
            escucha.setPort(21);
            fabrica.addListener("default", escucha.createListener());
            BaseUser usuario = new BaseUser();
            usuario.setName("user_caf");
            usuario.setPassword("root");
            usuario.setHomeDirectory(CARPETA_FTP.getPath());
            usuario.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            fabrica.getUserManager().save(usuario);
            fabrica.createServer().start();
            System.setProperty("caf.ftp", CARPETA_FTP.getPath());
        }
    }
}
