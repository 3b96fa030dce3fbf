/*
 * The start of the app on this machine, the host's part only: with the stand-in servers running
 * (Servidores), it launches the manifest's launcher activity under Robolectric, the host that
 * stands in for a device, and prints what the first screen shows. It adds no behaviour.
 */
package com.example.caf.stubs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    public static void main(String[] args) {
        Result resultado = JUnitCore.runClasses(Arranque.class);
        resultado.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void arrancar() throws Exception {
        Servidores.iniciar();
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
        System.out.println("Pantalla: " + clase.getSimpleName());
        imprimir(actividad.getWindow().getDecorView());
    }

    private static void imprimir(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            String contenido = texto.getText().length() > 0 ? texto.getText().toString() : "(" + texto.getHint() + ")";
            System.out.println("  " + vista.getClass().getSimpleName() + ": " + contenido);
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
