package com.example.caf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.example.caf.Formularios.Seguridad.Sesion;
import com.example.caf.stubs.Servidores;
import com.example.cafmovil.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the stand-in servers run and are reseeded, Globales is cleared, and every
 * activity a test starts is destroyed afterwards so its timers stop acting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {
    private final List<ActivityController<?>> controladores = new ArrayList<>();

    @Before
    public void prepararServidores() throws Exception {
        Servidores.iniciar();
        Globales.ReiniciarValoresEmpleado();
        Globales.respuesta_servidor_db = "";
        Globales.recargar_lista_cancelacion = false;
        // Each test gets new folders, but FileProvider keeps the roots it read first in a static cache.
        Field raices = FileProvider.class.getDeclaredField("sCache");
        raices.setAccessible(true);
        ((Map<?, ?>) raices.get(null)).clear();
    }

    @After
    public void cerrarActividades() {
        for (ActivityController<?> controlador : controladores) {
            controlador.pause().stop().destroy();
        }
    }

    protected <T extends android.app.Activity> T iniciar(Class<T> clase, Intent intent) {
        ActivityController<T> controlador = Robolectric.buildActivity(clase, intent).setup();
        controladores.add(controlador);
        return controlador.get();
    }

    /** Stops the activity and starts it again, as leaving it for the scanner or another app and coming back. */
    protected void reiniciar(Activity actividad) {
        for (ActivityController<?> controlador : controladores) {
            if (controlador.get() == actividad) {
                controlador.pause().stop().restart().resume();
            }
        }
        idle();
    }

    /** The java.util.Timer threads still running. */
    protected static long temporizadores() {
        return Thread.getAllStackTraces().keySet().stream().filter(h -> h.getName().startsWith("Timer-")).count();
    }

    protected Sesion abrirSesion() {
        return iniciar(Sesion.class, null);
    }

    /** Signs in from Sesion as a user does and opens the Principal that Sesion starts. */
    protected Principal iniciarSesion(String nomina) {
        Sesion sesion = abrirSesion();
        ((EditText) sesion.findViewById(R.id.txtNomina_sesion)).setText(nomina);
        sesion.findViewById(R.id.btnIniciar_sesion).performClick();
        Intent siguiente = shadowOf(sesion).getNextStartedActivity();
        // Robolectric keeps every start in its list of starts for result too.
        shadowOf(sesion).getNextStartedActivityForResult();
        Principal principal = iniciar(Principal.class, siguiente);
        idle();
        return principal;
    }

    /** Opens a screen from Principal's drawer. */
    protected static void navegar(Principal principal, int item) {
        ((NavigationView) principal.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
        principal.getSupportFragmentManager().executePendingTransactions();
    }

    protected static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    protected static String texto(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    protected static void escribir(Dialog dialogo, int id, String texto) {
        ((EditText) dialogo.findViewById(id)).setText(texto);
    }

    /** Answers the scan that the activity asked zxing for, as the camera would. */
    protected static void escanear(Activity actividad, String texto) {
        ShadowActivity.IntentForResult escaneo = shadowOf(actividad).getNextStartedActivityForResult();
        shadowOf(actividad).receiveResult(escaneo.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", texto));
    }

    /** Waits until the list shows an adapter other than anterior, as a search ends. */
    protected static ExpandableListAdapter esperarOtraLista(ExpandableListView lista, ExpandableListAdapter anterior)
            throws InterruptedException {
        esperar(() -> lista.getExpandableListAdapter() != null && lista.getExpandableListAdapter() != anterior);
        return lista.getExpandableListAdapter();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting", condicion.getAsBoolean());
    }
}
