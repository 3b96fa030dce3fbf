package com.example.caf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.caf.Formularios.Seguridad.Sesion;
import com.example.cafmovil.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SesionTest extends PruebaApp {

    private static void escribir(AlertDialog dialogo, int id, String texto) {
        ((EditText) dialogo.findViewById(id)).setText(texto);
    }

    private static String texto(AlertDialog dialogo, int id) {
        return ((EditText) dialogo.findViewById(id)).getText().toString();
    }

    @Test
    public void conexionGuardaLosServidoresYRehaceLasConexiones() {
        Sesion sesion = abrirSesion();
        sesion.findViewById(R.id.btnConexion_sesion).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("mvmaflow", texto(dialogo, R.id.txtBase_db));
        assertEquals("sa", texto(dialogo, R.id.txtUsuario_db));
        assertEquals("user_caf", texto(dialogo, R.id.txtUsuario_ftp));

        escribir(dialogo, R.id.txtServidor_db, "127.0.0.1");
        escribir(dialogo, R.id.txtContraseña_db, "root");
        escribir(dialogo, R.id.txtServidor_ftp, "127.0.0.1");
        escribir(dialogo, R.id.txtContrasenia_ftp, "root");
        dialogo.findViewById(R.id.btnAceptar_servidor).performClick();

        assertFalse(dialogo.isShowing());
        assertEquals("Se ha guardado la configuración", ShadowToast.getTextOfLatestToast());
        assertEquals("jdbc:jtds:sqlserver://127.0.0.1;instance=SQLEXPRESS;databaseName=mvmaflow;user=sa;password=root",
                Globales.url_servidor_db);
        assertEquals("127.0.0.1", Globales.url_servidor_ftp);
        assertEquals("root", Globales.contrasenia_servidor_ftp);

        // Opened again, the dialog shows what was saved.
        sesion.findViewById(R.id.btnConexion_sesion).performClick();
        AlertDialog otra = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("127.0.0.1", texto(otra, R.id.txtServidor_db));
        otra.findViewById(R.id.btnCancelar_servidor).performClick();
        assertFalse(otra.isShowing());
    }

    @Test
    public void unCampoVacioNoGuardaNada() {
        Sesion sesion = abrirSesion();
        String antes = Globales.url_servidor_db;
        sesion.findViewById(R.id.btnConexion_sesion).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        escribir(dialogo, R.id.txtServidor_db, "127.0.0.1");
        escribir(dialogo, R.id.txtUsuario_db, "");
        dialogo.findViewById(R.id.btnAceptar_servidor).performClick();

        assertEquals("Los campos no pueden ir vacios", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogo.isShowing());
        assertEquals(antes, Globales.url_servidor_db);
        SharedPreferences preferencias = sesion.getSharedPreferences("preferenciasServidor", Context.MODE_PRIVATE);
        assertFalse(preferencias.contains("servidor_db"));
    }
}
