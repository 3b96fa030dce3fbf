package com.example.caf.Formularios.Procesos;

import android.util.Log;

import com.example.caf.Globales;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Uploads a local PDF to the FTP server under the nested folders year/month/day/numero_parte/fase,
 * named id_evaluacion.pdf.
 */
public class FtpControl  {
    //region Inicializar variables
    String id_evaluacion;
    String numero_parte;
    String fase;
    String ruta_archivo;
    //endregion

    public FtpControl(String id_evaluacion, String numero_parte, String fase, String ruta_archivo) {
        this.id_evaluacion = id_evaluacion;
        this.numero_parte = numero_parte;
        this.fase = fase;
        this.ruta_archivo = ruta_archivo;
    }

    public void SubirArchivo() throws IOException {
        // Any failure is logged here and handed on to the caller as an IOException.
        // Connect to FTP server
        FTPClient ftpClient = new FTPClient();
        BufferedInputStream buffIn = null;
        try {
            // The host, user and password all come from Globales.
            ftpClient.connect(InetAddress.getByName(Globales.url_servidor_ftp));
            ftpClient.login(Globales.usuario_servidor_ftp, Globales.contrasenia_servidor_ftp);
            // Binary mode keeps the PDF bytes unchanged; ASCII mode could rewrite line endings.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            // Specify local file path
            buffIn = new BufferedInputStream(new FileInputStream(ruta_archivo));
            // Specify remote folder and filename
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so ObtenerMes receives 0 for January through 11 for
            // December.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            //Cargando carpeta del servidor que corresponde al año actual.
            String carpeta_directorio = Integer.toString(year);
            // cwd returns the FTP reply code; 550 (FILE_UNAVAILABLE) means the folder could not be
            // entered, so it is created first.
            int ultimo_codigo = ftpClient.cwd(carpeta_directorio);
            // No existe carpeta
            if (ultimo_codigo == FTPReply.FILE_UNAVAILABLE) {
                // Intentar crear directorio
                ftpClient.makeDirectory(carpeta_directorio);
            }
            // Entrar al directorio del año
            ftpClient.changeWorkingDirectory(carpeta_directorio);
            //Cargando carpeta del servidor que corresponde al mes actual.
            carpeta_directorio = Globales.ObtenerMes(month);
            // Each level is resolved relative to the previous one, so these steps must stay in
            // this order.
            ultimo_codigo = ftpClient.cwd(carpeta_directorio);
            // No existe carpeta
            if (ultimo_codigo == FTPReply.FILE_UNAVAILABLE) {
                // Intentar crear directorio
                ftpClient.makeDirectory(carpeta_directorio);
            }
            // Entrar al directorio del mes
            ftpClient.changeWorkingDirectory(carpeta_directorio);
            //Cargando carpeta del servidor que corresponde al día actual.
            carpeta_directorio = Integer.toString(day);
            ultimo_codigo = ftpClient.cwd(carpeta_directorio);
            // No existe carpeta
            if (ultimo_codigo == FTPReply.FILE_UNAVAILABLE) {
                // Intentar crear directorio
                ftpClient.makeDirectory(carpeta_directorio);
            }
            // Entrar al directorio del día
            ftpClient.changeWorkingDirectory(carpeta_directorio);
            //Cargando carpeta del servidor que corresponde del número de parte.
            carpeta_directorio = numero_parte;
            // numero_parte and fase are used directly as folder names.
            ultimo_codigo = ftpClient.cwd(carpeta_directorio);
            // No existe carpeta
            if (ultimo_codigo == FTPReply.FILE_UNAVAILABLE) {
                // Intentar crear directorio
                ftpClient.makeDirectory(carpeta_directorio);
            }
            // Entrar al directorio del número de parte
            ftpClient.changeWorkingDirectory(carpeta_directorio);
            //Cargando carpeta del servidor que corresponde a la fase.
            carpeta_directorio = fase;
            ultimo_codigo = ftpClient.cwd(carpeta_directorio);
            // No existe carpeta
            if (ultimo_codigo == FTPReply.FILE_UNAVAILABLE) {
                // Intentar crear directorio
                ftpClient.makeDirectory(carpeta_directorio);
            }
            // Entrar al directorio de la fase
            ftpClient.changeWorkingDirectory(carpeta_directorio);
            // In passive mode the client opens the data connection, which is needed before
            // storeFile sends the file.
            ftpClient.enterLocalPassiveMode();
            // store file to server; false means the server refused it, as after a failed login
            if (!ftpClient.storeFile(id_evaluacion + ".pdf", buffIn)) {
                throw new IOException(ftpClient.getReplyString());
            }
            // Close FileInputStream
            buffIn.close();
            // Log out and disconnect from server
            ftpClient.logout();
            ftpClient.disconnect();
        } catch (Exception e) {
            // Only the message is logged; the stack trace is dropped.
            Log.w("SubirArchivo", e.getMessage());
            throw new IOException(e.getMessage(), e);
        } finally {
            // After a failure the file and the connection are still open.
            if (buffIn != null) {
                buffIn.close();
            }
            if (ftpClient.isConnected()) {
                ftpClient.disconnect();
            }
        }
    }

}
