/*
 * Exercises the manufacturing-order screen that opens after sign-in: the order list filtered by
 * the jumper's work area, the quantity rules of each level's article row, and the evaluation
 * dialog with its incidence step, FTP upload and PDF viewer. The static helpers type a barcode and
 * wait for that search's list, lay the list out to get a real row, and open the evaluation dialog
 * from a row. Tests call them in that order: search first, then evaluar. Globales holds the chosen
 * area and the FTP password, which the tests read or change directly.
 */
package com.example.caf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.caf.stubs.Servidores;
import com.example.cafmovil.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrdenesManufacturaTest extends PruebaApp {

    /** Types a barcode in the search box and waits for the list of that search. */
    static ExpandableListAdapter buscar(Activity principal, String codigo) throws InterruptedException {
        ExpandableListView lista = principal.findViewById(R.id.lista);
        ExpandableListAdapter anterior = lista.getExpandableListAdapter();
        ((EditText) principal.findViewById(R.id.txtOrdenBuscar)).setText(codigo);
        esperarOtraLista(lista, anterior);
        return esperarLista(principal, codigo);
    }

    static ExpandableListAdapter esperarLista(Activity principal, String codigo) throws InterruptedException {
        ExpandableListView lista = principal.findViewById(R.id.lista);
        // startsWith lets a prefix search such as OM-10 pass once its first order, OM-1001, is
        // shown.
        esperar(() -> lista.getExpandableListAdapter() != null
                && texto(lista.getExpandableListAdapter().getGroupView(0, false, null, lista), R.id.txtOrdenManufacturaCodigo_e).startsWith(codigo));
        return lista.getExpandableListAdapter();
    }

    static View hijo(ExpandableListAdapter adaptador, int grupo, int hijo) {
        return adaptador.getChildView(grupo, hijo, false, null, null);
    }

    /** The row that the list shows for a child of its first group, laid out in the screen. */
    static View fila(ExpandableListView lista, int hijo) {
        lista.expandGroup(0);
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 4000);
        return lista.getChildAt(lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, hijo))
                - lista.getFirstVisiblePosition());
    }

    /**
     * Reads the solid colour of the header's background drawable, which the tests use to tell a
     * manual order from an automatic one.
     */
    private static int color(View encabezado) {
        return ((GradientDrawable) encabezado.findViewById(R.id.lytEncabezado).getBackground()).getColor().getDefaultColor();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the string exactly; used
     * to find a message that is neither a toast nor a dialog.
     */
    private static boolean muestra(View raiz, String buscado) {
        if (raiz instanceof TextView && ((TextView) raiz).getText().toString().equals(buscado)) {
            return true;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                if (muestra(((ViewGroup) raiz).getChildAt(i), buscado)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the evaluation dialog of the article in row hijo of the first order. */
    static AlertDialog evaluar(Activity principal, int hijo) {
        fila(principal.findViewById(R.id.lista), hijo).findViewById(R.id.txtOrdenManufacturaEvaluar_d).performClick();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void elegir(Dialog dialogo, int id, int posicion) {
        ((Spinner) dialogo.findViewById(id)).setSelection(posicion);
        idle();
    }

    @Test
    public void lasOrdenesDelAreaSeListanAlEscribirOEscanear() throws Exception {
        Principal principal = iniciarSesion("1001");
        Spinner areas = principal.findViewById(R.id.cmbAreasTrabajoOrdenP);
        // Two areas are offered, and the first, Ensamble, is chosen at sign-in, which sets
        // Globales.id_area_trabajo to 1.
        assertEquals(2, areas.getCount());
        assertEquals("Ensamble", areas.getItemAtPosition(0).toString());
        assertEquals("Juan Perez", texto(principal.findViewById(R.id.contenedor), R.id.txtNombreEmpleadoOrdenP));
        assertEquals(1, Globales.id_area_trabajo);

        // The prefix OM-10 would also match OM-1003, but only the chosen area's order is listed.
        ExpandableListAdapter lista = buscar(principal, "OM-10");
        // OM-1003 belongs to the other area.
        assertEquals(1, lista.getGroupCount());
        View encabezado = lista.getGroupView(0, false, null, null);
        assertEquals("OM-1001", texto(encabezado, R.id.txtOrdenManufacturaCodigo_e));
        assertEquals("10", texto(encabezado, R.id.txtOrdenManufacturaCantidad_solicitada));
        assertEquals("2026-12-01", texto(encabezado, R.id.txtOrdenManufacturaFecha_e));
        // The header shows a piece type: CT here, and AA for the AA- order searched below.
        assertEquals("CT", texto(encabezado, R.id.txtOrdenManufacturaTipoPieza_e));
        assertEquals(3, lista.getChildrenCount(0));
        assertEquals("Ensamble", texto(hijo(lista, 0, 0), R.id.txtOrdenManufacturaFase_d));
        assertEquals("Silla ejecutiva", texto(hijo(lista, 0, 0), R.id.txtOrdenManufacturaNombre_d));

        // Scanning fills the same search field, so the list switches to AA-2001 without any
        // typing.
        principal.findViewById(R.id.btnEscanearOrden).performClick();
        escanear(principal, "AA-2001");
        lista = esperarLista(principal, "AA-2001");
        encabezado = lista.getGroupView(0, false, null, null);
        assertEquals("AA", texto(encabezado, R.id.txtOrdenManufacturaTipoPieza_e));
        assertEquals("Mesa de juntas", texto(hijo(lista, 0, 0), R.id.txtOrdenManufacturaNombre_d));
    }

    @Test
    public void unJumperSinAreasLoSabe() {
        // Employee 1002 has no work areas, so sign-in shows this toast.
        iniciarSesion("1002");
        assertEquals("No cuentas con areas de trabajo asignadas", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reglasDeLosNivelesDeLaOrden() throws Exception {
        Principal principal = iniciarSesion("1001");
        ExpandableListAdapter lista = buscar(principal, "OM-1001");
        View manual = lista.getGroupView(0, false, null, null);

        // Level 0 without a base piece: no limit, evaluated is OK plus not OK.
        View nivel0 = hijo(lista, 0, 0);
        // The level-0 row keeps Evaluar visible because its limit is unbounded.
        assertEquals("∞", texto(nivel0, R.id.txtOrdenManufacturaCantidadDispoible_d));
        assertEquals("3", texto(nivel0, R.id.txtOrdenManufacturaCantidadEvaluada_d));
        assertEquals(View.VISIBLE, nivel0.findViewById(R.id.txtOrdenManufacturaEvaluar_d).getVisibility());
        // Level 1: what is left of the available pieces, 6 less 1 OK and 1 not OK.
        View nivel1 = hijo(lista, 0, 1);
        assertEquals("4", texto(nivel1, R.id.txtOrdenManufacturaCantidadDispoible_d));
        assertEquals("2", texto(nivel1, R.id.txtOrdenManufacturaCantidadEvaluada_d));
        // The not-OK count is shown on its own line; it was subtracted from the available pieces
        // together with the OK count.
        assertEquals("1", texto(nivel1, R.id.txtOrdenManufacturaCantidadNoOk_d));
        // Level 2, an open phase: the reported quantity only, and no Evaluar.
        View nivel2 = hijo(lista, 0, 2);
        // An open phase relabels the quantity as Cant. Reportada and hides the OK count with
        // INVISIBLE, which keeps its space, while Evaluar is GONE and takes none.
        assertEquals("Cant. Reportada: ", texto(nivel2, R.id.txtOrdenManufacturaCantidadDisponible));
        assertEquals("7", texto(nivel2, R.id.txtOrdenManufacturaCantidadDispoible_d));
        assertEquals(View.INVISIBLE, nivel2.findViewById(R.id.txtOrdenManufacturaCantidadOK_d).getVisibility());
        assertEquals(View.GONE, nivel2.findViewById(R.id.txtOrdenManufacturaEvaluar_d).getVisibility());

        // An automatic order with 3 base pieces in stock for 5 requested offers 3.
        lista = buscar(principal, "AA-2001");
        // A manual order's header colour differs from an automatic order's; the manual header view
        // was captured before the new search replaced the list.
        assertTrue(color(manual) != color(lista.getGroupView(0, false, null, null)));
        assertEquals("3", texto(hijo(lista, 0, 0), R.id.txtOrdenManufacturaCantidadDispoible_d));
        // The evaluation dialog's quantity to evaluate equals the 3 available, not the 5
        // requested.
        assertEquals("3", texto(evaluar(principal, 0), R.id.txtCatidadSolicitada_evaluaciones));

        // With no base piece in stock, Evaluar is refused.
        lista = buscar(principal, "AA-2002");
        // The latest dialog before the click is kept to prove below that no new dialog opened.
        Dialog antes = ShadowDialog.getLatestDialog();
        fila(principal.findViewById(R.id.lista), 0).findViewById(R.id.txtOrdenManufacturaEvaluar_d).performClick();
        // The message waits for the search's own message to slide out.
        String aviso = "No hay suficientes sub piezas para completar la orden";
        // Polls the main looper in 100 ms steps, up to 50 times, until the message text appears
        // somewhere in the window's view tree.
        for (int i = 0; i < 50 && !muestra(principal.getWindow().getDecorView(), aviso); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(muestra(principal.getWindow().getDecorView(), aviso));
        // The latest dialog is the same as before the click: the refusal shows a message but opens
        // no evaluation dialog.
        assertEquals(antes, ShadowDialog.getLatestDialog());

        // Listed with AA-2002, whose row is drawn first, AA-2001 can still be evaluated.
        lista = buscar(principal, "AA-200");
        assertEquals("AA-2002", texto(lista.getGroupView(1, false, null, null), R.id.txtOrdenManufacturaCodigo_e));
        // Building AA-2002's row first checks that its refused state does not carry over to
        // AA-2001's row in the same adapter.
        hijo(lista, 1, 0);
        hijo(lista, 0, 0).findViewById(R.id.txtOrdenManufacturaEvaluar_d).performClick();
        idle();
        assertEquals("AA-2001", texto(ShadowDialog.getLatestDialog(), R.id.txtOrden_evaluaciones));
    }

    @Test
    public void evaluarGuardaSubeElReporteYActualizaLaOrden() throws Exception {
        Principal principal = iniciarSesion("1001");
        ExpandableListAdapter lista = buscar(principal, "OM-1001");
        AlertDialog dialogo = evaluar(principal, 0);
        assertEquals("OM-1001", texto(dialogo, R.id.txtOrden_evaluaciones));
        // The dialog fills in today's date in dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), texto(dialogo, R.id.txtFecha_evaluaciones));
        assertEquals("Juan Perez", texto(dialogo, R.id.txtEmpleado_evaluaciones));
        assertEquals("Ensamble", texto(dialogo, R.id.txtFase_evaluaciones));
        assertEquals("Matutino", texto(dialogo, R.id.txtTurno_evaluaciones));
        assertEquals("Silla ejecutiva", texto(dialogo, R.id.txtArticulo_evaluaciones));
        assertEquals("7", texto(dialogo, R.id.txtCatidadSolicitada_evaluaciones));
        assertEquals("5", texto(dialogo, R.id.txtUltimaEvaluacionNumero));

        // The operator's badge is scanned.
        dialogo.findViewById(R.id.btnEscanearOperador).performClick();
        escanear(principal, "2002");
        Spinner operador = dialogo.findViewById(R.id.cmbOperador_evaluaciones);
        // Scanning 2002 selects the operator at position 2 only once the lookup finishes, hence
        // the wait.
        esperar(() -> operador.getSelectedItemPosition() == 2);

        escribir(dialogo, R.id.txtCantidadExitos, "4");
        escribir(dialogo, R.id.txtCantidadIncidencias, "2");
        // The evaluated total is OK plus not OK, 4 + 2 = 6, filled in as the two fields are typed.
        assertEquals("6", texto(dialogo, R.id.txtCantidadEvaluada));
        ((android.widget.CheckBox) dialogo.findViewById(R.id.chkVisualizar)).setChecked(true);
        // With not-OK pieces present, Guardar opens the incidence dialog instead of saving;
        // choosing incidence 1 and supervisor 2 there completes the save.
        dialogo.findViewById(R.id.btnGuardar_evaluacion).performClick();
        AlertDialog incidencia = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        elegir(incidencia, R.id.cmbIncidencia, 1);
        elegir(incidencia, R.id.cmbSupervisor, 2);
        incidencia.findViewById(R.id.btnGuardar_incidencia).performClick();
        // The quantity to evaluate drops from 7 to 1 after saving 6, and that change marks the
        // save as finished.
        esperar(() -> "1".equals(texto(dialogo, R.id.txtCatidadSolicitada_evaluaciones)));

        assertEquals("11", texto(dialogo, R.id.txtUltimaEvaluacionNumero));
        assertEquals("6", texto(dialogo, R.id.txtUltimaEvaluacionCantidadEvaluada));
        assertEquals("4", texto(dialogo, R.id.txtUltimaEvaluacionCantidadExito));
        assertEquals("2", texto(dialogo, R.id.txtUltimaEvaluacionCantidadIncidencia));
        Calendar hoy = Calendar.getInstance();
        // The uploaded PDF's path under the FTP folder is the year, Globales.ObtenerMes of the
        // zero-based Calendar month, the day, the part number and the phase, with 5.pdf as the
        // file name.
        File subido = new File(Servidores.CARPETA_FTP, hoy.get(Calendar.YEAR) + "/" + Globales.ObtenerMes(hoy.get(Calendar.MONTH))
                + "/" + hoy.get(Calendar.DAY_OF_MONTH) + "/CAF-100/Ensamble/5.pdf");
        assertTrue(subido.getPath(), subido.isFile());
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(subido.getPath()), 1);
        assertTrue(pdf, pdf.contains("Folio:") && pdf.contains("5") && pdf.contains("CAF-100") && pdf.contains("OM-1001"));
        // The PDF names both the chosen operator and the chosen supervisor.
        assertTrue(pdf, pdf.contains("Rosa Mendez") && pdf.contains("Luis Hernandez"));
        assertTrue(ShadowToast.showedToast("Reporte subido con exito"));
        // With Visualizar checked, the saved report opens in a viewer through a content URI that
        // carries read permission.
        Intent ver = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("application/pdf", ver.getType());
        // A content URI that the viewer may read, as Android 7 and later require.
        assertEquals("content", ver.getData().getScheme());
        assertTrue((ver.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Salir closes the dialog and the list reloads in a new Principal with the same order.
        dialogo.findViewById(R.id.btnSalir_evaluacion).performClick();
        assertFalse(dialogo.isShowing());
        // The reload arrives as a new Principal activity, started through iniciar with the intent
        // that Salir fired.
        esperar(() -> shadowOf(principal).peekNextStartedActivity() != null);
        Principal recargada = iniciar(Principal.class, shadowOf(principal).getNextStartedActivity());
        lista = esperarLista(recargada, "OM-1001");
        // The level-0 evaluated count has risen from 3 to 9 by the 6 just saved.
        assertEquals("9", texto(hijo(lista, 0, 0), R.id.txtOrdenManufacturaCantidadEvaluada_d));
    }

    @Test
    public void unReporteQueNoLlegaAlFtpNoSeDaPorSubido() throws Exception {
        Principal principal = iniciarSesion("1001");
        // With a wrong FTP password the upload fails, yet the evaluation itself is still saved, as
        // the drop from 7 to 5 shows.
        Globales.contrasenia_servidor_ftp = "otra";
        buscar(principal, "OM-1001");
        AlertDialog dialogo = evaluar(principal, 0);
        elegir(dialogo, R.id.cmbOperador_evaluaciones, 1);
        escribir(dialogo, R.id.txtCantidadExitos, "2");
        escribir(dialogo, R.id.txtCantidadIncidencias, "0");
        dialogo.findViewById(R.id.btnGuardar_evaluacion).performClick();
        esperar(() -> "5".equals(texto(dialogo, R.id.txtCatidadSolicitada_evaluaciones)));
        assertTrue(ShadowToast.showedToast("No se pudo subir el reporte al servidor"));
        // Only the failure toast is shown; the success toast never appears.
        assertFalse(ShadowToast.showedToast("Reporte subido con exito"));
    }

    @Test
    public void volverALaPantallaOCancelarElEscanerNoDejaBusquedasNiTemporizadoresDeMas() throws Exception {
        Principal principal = iniciarSesion("1001");
        EditText buscar = principal.findViewById(R.id.txtOrdenBuscar);
        // Watcher and timer counts are taken before the restart; equal counts afterwards show the
        // screen registers each of them once per visit.
        int observadores = shadowOf(buscar).getWatchers().size();
        long temporizadores = temporizadores();
        reiniciar(principal);
        assertEquals(observadores, shadowOf(buscar).getWatchers().size());
        esperar(() -> temporizadores() == temporizadores);

        // The operator's scan pressed twice and never answered, then Salir.
        buscar(principal, "OM-1001");
        AlertDialog dialogo = evaluar(principal, 0);
        // Two scan presses with no answer, followed by Salir, must leave the timer count where it
        // was before.
        dialogo.findViewById(R.id.btnEscanearOperador).performClick();
        dialogo.findViewById(R.id.btnEscanearOperador).performClick();
        dialogo.findViewById(R.id.btnSalir_evaluacion).performClick();
        esperar(() -> temporizadores() == temporizadores);
    }

    @Test
    public void reglasDeSumaYLimiteDeLaEvaluacion() throws Exception {
        Principal principal = iniciarSesion("1001");
        buscar(principal, "OM-1001");
        AlertDialog dialogo = evaluar(principal, 0);

        // Guardar checks the operator combo first.
        dialogo.findViewById(R.id.btnGuardar_evaluacion).performClick();
        assertEquals("Debes de seleccionar al operador", ShadowToast.getTextOfLatestToast());
        // A badge that is no operator's leaves none chosen.
        dialogo.findViewById(R.id.btnEscanearOperador).performClick();
        // 9999 matches no operator, so a toast appears and the combo stays on position 0.
        escanear(principal, "9999");
        esperar(() -> "No se encontro un operador".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((Spinner) dialogo.findViewById(R.id.cmbOperador_evaluaciones)).getSelectedItemPosition());
        elegir(dialogo, R.id.cmbOperador_evaluaciones, 1);

        // 5 + 3 passes the 7 left: no total, and Guardar refuses.
        escribir(dialogo, R.id.txtCantidadExitos, "5");
        escribir(dialogo, R.id.txtCantidadIncidencias, "3");
        // 5 + 3 = 8 is more than the 7 left, so the total stays empty and Guardar refuses with a
        // toast.
        assertEquals("", texto(dialogo, R.id.txtCantidadEvaluada));
        dialogo.findViewById(R.id.btnGuardar_evaluacion).performClick();
        assertEquals("La suma de OK y no OK no pueden superar a la cantidad a evaluar", ShadowToast.getTextOfLatestToast());

        // 5 + 2 fills the 7; with not-OK pieces the incidence and supervisor are required.
        escribir(dialogo, R.id.txtCantidadIncidencias, "2");
        // 5 + 2 = 7 equals the limit, which is allowed.
        assertEquals("7", texto(dialogo, R.id.txtCantidadEvaluada));
        dialogo.findViewById(R.id.btnGuardar_evaluacion).performClick();
        AlertDialog incidencia = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        elegir(incidencia, R.id.cmbIncidencia, 1);
        // Only the incidence is chosen; without a supervisor the dialog refuses and stays open.
        incidencia.findViewById(R.id.btnGuardar_incidencia).performClick();
        assertEquals("Los campos no pueden ir vacios", ShadowToast.getTextOfLatestToast());
        assertTrue(incidencia.isShowing());

        // Without not-OK pieces it saves at once; the whole order then leaves no Evaluar.
        incidencia.findViewById(R.id.btnSalir_incidencia).performClick();
        escribir(dialogo, R.id.txtCantidadIncidencias, "0");
        // Not OK is cleared before OK is raised to 7, so the sum never goes above 7 while typing;
        // with 0 not OK, Guardar saves without the incidence step.
        escribir(dialogo, R.id.txtCantidadExitos, "7");
        dialogo.findViewById(R.id.btnGuardar_evaluacion).performClick();
        // The quantity to evaluate reaching 0 marks the whole order as evaluated.
        esperar(() -> "0".equals(texto(dialogo, R.id.txtCatidadSolicitada_evaluaciones)));
        ExpandableListAdapter lista = buscar(principal, "OM-1001");
        // After the order is searched again, the level-0 row's Evaluar is GONE.
        assertEquals(View.GONE, hijo(lista, 0, 0).findViewById(R.id.txtOrdenManufacturaEvaluar_d).getVisibility());
    }
}
