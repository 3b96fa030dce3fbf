/*
 * Checks Principal's drawer and its ways out. Each drawer item should swap the fragment shown in
 * R.id.contenedor and set the action bar title. The session item and a confirmed back press should
 * both return to Sesion and clear the signed-in user in Globales. Every test first signs in as
 * payroll 1001 through PruebaApp.iniciarSesion, against the database reseeded before each test.
 */
package com.example.caf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.caf.Formularios.Procesos.CancelacionesP;
import com.example.caf.Formularios.Procesos.EvaluacionesP;
import com.example.caf.Formularios.Procesos.InventarioP;
import com.example.caf.Formularios.Procesos.OrdenesManufacturaP;
import com.example.caf.Formularios.Seguridad.Sesion;
import com.example.cafmovil.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PrincipalTest extends PruebaApp {

    /**
     * navegar runs the menu action, idles the main looper and executes pending fragment
     * transactions, so findFragmentById returns the fragment just chosen rather than the previous
     * one.
     */
    private static Fragment pantalla(Principal principal, int item) {
        navegar(principal, item);
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    @Test
    public void elMenuCambiaLaPantallaYElTitulo() throws Exception {
        Principal principal = iniciarSesion("1001");
        assertTrue(pantalla(principal, R.id.nav_inventario) instanceof InventarioP);
        assertEquals("Inventario", principal.getSupportActionBar().getTitle());
        assertTrue(pantalla(principal, R.id.nav_cancelaciones) instanceof CancelacionesP);
        assertEquals("Cancelaciones", principal.getSupportActionBar().getTitle());
        assertTrue(pantalla(principal, R.id.nav_evaluaciones) instanceof EvaluacionesP);
        assertEquals("Evaluaciones", principal.getSupportActionBar().getTitle());
        // Its list loads behind a modal progress dialog; a user can only leave once it is done.
        esperarOtraLista(principal.findViewById(R.id.lista_evaluaciones), null);
        assertTrue(pantalla(principal, R.id.nav_ordenes) instanceof OrdenesManufacturaP);
        assertEquals("Ordenes de Manufactura", principal.getSupportActionBar().getTitle());
    }

    @Test
    public void sesionCierraLaSesion() {
        Principal principal = iniciarSesion("1001");
        navegar(principal, R.id.nav_sesion);
        // getNextStartedActivity removes and returns the next recorded start, or null if none, in
        // which case getComponent throws and the test fails.
        Intent siguiente = shadowOf(principal).getNextStartedActivity();
        assertEquals(Sesion.class.getName(), siguiente.getComponent().getClassName());
        // isFinishing shows that Principal finished itself instead of staying under Sesion.
        assertTrue(principal.isFinishing());
        assertEquals(0, Globales.idUsuario);
        assertEquals("", Globales.nombre);
    }

    @Test
    public void atrasConAceptarCierraLaSesion() {
        Principal principal = iniciarSesion("1001");
        // The back press does not leave at once; it should raise the confirmation AlertDialog read
        // on the next line.
        principal.onBackPressed();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Al regresar se cerrará la sesión actual", shadowOf(dialogo).getMessage());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the positive button's handler posted to the main looper before the started
        // activity is read.
        idle();
        Intent siguiente = shadowOf(principal).getNextStartedActivity();
        assertEquals(Sesion.class.getName(), siguiente.getComponent().getClassName());
        assertEquals(0, Globales.idUsuario);
    }
}
