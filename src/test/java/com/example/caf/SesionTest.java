/*
 * Checks Sesion's two jobs. The first is the connection dialog, which saves the database and FTP
 * settings into Globales and the "preferenciasServidor" preferences. The second is sign-in by a
 * typed or scanned payroll number. In the seeded data, 1001 is a jumper (Juan Perez, shift
 * Matutino), 2001 is only an operator, and 9999 matches nobody. Rejections are read from the
 * latest toast and from the absence of a started activity.
 */
package com.example.caf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.caf.Formularios.Seguridad.Sesion;
import com.example.cafmovil.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SesionTest extends PruebaApp {

    @Test
    public void conexionGuardaLosServidoresYRehaceLasConexiones() {
        Sesion sesion = abrirSesion();
        sesion.findViewById(R.id.btnConexion_sesion).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // The dialog opens with defaults already filled: base mvmaflow, user sa and FTP user
        // user_caf.
        assertEquals("mvmaflow", texto(dialogo, R.id.txtBase_db));
        assertEquals("sa", texto(dialogo, R.id.txtUsuario_db));
        assertEquals("user_caf", texto(dialogo, R.id.txtUsuario_ftp));

        escribir(dialogo, R.id.txtServidor_db, "127.0.0.1");
        escribir(dialogo, R.id.txtContraseña_db, "root");
        escribir(dialogo, R.id.txtServidor_ftp, "127.0.0.1");
        escribir(dialogo, R.id.txtContrasenia_ftp, "root");
        dialogo.findViewById(R.id.btnAceptar_servidor).performClick();

        // A successful save closes the dialog; compare the empty-field case below, where it stays
        // open.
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
        // Cancelar is checked only for closing the second dialog.
        otra.findViewById(R.id.btnCancelar_servidor).performClick();
        assertFalse(otra.isShowing());
    }

    @Test
    public void unCampoVacioNoGuardaNada() {
        Sesion sesion = abrirSesion();
        // Captured before the dialog opens, so any change from a refused save would show.
        String antes = Globales.url_servidor_db;
        sesion.findViewById(R.id.btnConexion_sesion).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        escribir(dialogo, R.id.txtServidor_db, "127.0.0.1");
        // An empty user field alone must block the save, even with the server filled.
        escribir(dialogo, R.id.txtUsuario_db, "");
        dialogo.findViewById(R.id.btnAceptar_servidor).performClick();

        assertEquals("Los campos no pueden ir vacios", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogo.isShowing());
        assertEquals(antes, Globales.url_servidor_db);
        SharedPreferences preferencias = sesion.getSharedPreferences("preferenciasServidor", Context.MODE_PRIVATE);
        // Robolectric gives each test fresh preferences, so a missing servidor_db key shows that
        // nothing was written to them either.
        assertFalse(preferencias.contains("servidor_db"));
    }

    @Test
    public void unJumperRegistradoEntraAOrdenesDeManufactura() {
        Principal principal = iniciarSesion("1001");
        // These values come from the seeded database row for payroll 1001.
        assertEquals(1, Globales.idUsuario);
        assertEquals("Juan Perez", Globales.nombre);
        assertEquals(1, Globales.id_turno);
        assertEquals("Matutino", Globales.turno);
        // After sign-in, Principal opens on Ordenes de Manufactura without any drawer action.
        assertEquals("Ordenes de Manufactura", principal.getSupportActionBar().getTitle());
    }

    @Test
    public void losRechazosDelInicioSeMuestran() {
        Sesion sesion = abrirSesion();
        EditText nomina = sesion.findViewById(R.id.txtNomina_sesion);
        sesion.findViewById(R.id.btnIniciar_sesion).performClick();
        assertEquals("El campo no puede ser vacio", ShadowToast.getTextOfLatestToast());

        nomina.setText("9999");
        sesion.findViewById(R.id.btnIniciar_sesion).performClick();
        // The message puts a newline before the rejected payroll number.
        assertEquals("No se encontro ningún jumper con el numero de nomina: \n9999", ShadowToast.getTextOfLatestToast());

        // An operator's payroll number is not a jumper's.
        nomina.setText("2001");
        sesion.findViewById(R.id.btnIniciar_sesion).performClick();
        assertEquals("No se encontro ningún jumper con el numero de nomina: \n2001", ShadowToast.getTextOfLatestToast());
        // A null here shows that none of the three rejected attempts started an activity.
        assertEquals(null, shadowOf(sesion).getNextStartedActivity());
    }

    @Test
    public void unaContraseniaEquivocadaEsRechazadaPorElServidor() {
        Sesion sesion = abrirSesion();
        sesion.findViewById(R.id.btnConexion_sesion).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        escribir(dialogo, R.id.txtServidor_db, "127.0.0.1");
        // The server and FTP fields are valid, so only the wrong database password differs from a
        // working setup.
        escribir(dialogo, R.id.txtContraseña_db, "equivocada");
        escribir(dialogo, R.id.txtServidor_ftp, "127.0.0.1");
        dialogo.findViewById(R.id.btnAceptar_servidor).performClick();

        ((EditText) sesion.findViewById(R.id.txtNomina_sesion)).setText("1001");
        sesion.findViewById(R.id.btnIniciar_sesion).performClick();
        // A refused database login is reported as a connection problem, not as an unknown jumper.
        assertEquals("Checa tu conexión al servidor", ShadowToast.getTextOfLatestToast());
        // idUsuario stays at the 0 that PruebaApp resets it to before each test.
        assertEquals(0, Globales.idUsuario);
        assertEquals(null, shadowOf(sesion).getNextStartedActivity());
    }

    @Test
    public void elGafeteEscaneadoIniciaSesion() {
        Sesion sesion = abrirSesion();
        sesion.findViewById(R.id.btnEscanear_sesion).performClick();
        // peek leaves the scan request in the list so escanear can take it and answer it with
        // SCAN_RESULT.
        assertNotNull(shadowOf(sesion).peekNextStartedActivityForResult());
        escanear(sesion, "1001");

        Intent siguiente = shadowOf(sesion).getNextStartedActivity();
        assertEquals(Principal.class.getName(), siguiente.getComponent().getClassName());
        // The scanned text is copied into the payroll field, the same path a typed number takes.
        assertEquals("1001", ((EditText) sesion.findViewById(R.id.txtNomina_sesion)).getText().toString());
        assertEquals(1, Globales.idUsuario);
    }
}
