/*
 * Drives the cancellations screen through a signed-in Principal: the tests set filters, click
 * Filtrar, and read the folios and row texts that the expandable list shows. One test takes a
 * single report from in force to a requested cancellation and back again, checking that the button
 * label flips and the list reloads each time. The other checks that empty filters accept
 * everything and that filters set together narrow the result. The helpers all share the principal
 * field, so abrirCancelaciones must run first in each test.
 */
package com.example.caf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.example.cafmovil.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CancelacionesTest extends PruebaApp {
    private Principal principal;

    /**
     * Signs in as employee 1001 and opens the cancellations entry of the navigation.
     */
    private void abrirCancelaciones() {
        principal = iniciarSesion("1001");
        navegar(principal, R.id.nav_cancelaciones);
    }

    private ExpandableListView vista() {
        return principal.findViewById(R.id.lista_cancelacion);
    }

    /** Clicks Filtrar and returns the folios listed. */
    private List<String> filtrar() throws InterruptedException {
        // The adapter from before the click is kept so the wait below returns only once a
        // different adapter has replaced it, never the old list.
        ExpandableListAdapter anterior = vista().getExpandableListAdapter();
        principal.findViewById(R.id.btnFiltrar_cancelacion).performClick();
        ExpandableListAdapter lista = esperarOtraLista(vista(), anterior);
        List<String> folios = new ArrayList<>();
        for (int i = 0; i < lista.getGroupCount(); i++) {
            // Each group is one report header, and its folio is read from a freshly built group
            // view, so the returned list keeps the list's own order.
            folios.add(texto(lista.getGroupView(i, false, null, null), R.id.txtFolio_cancelacion));
        }
        return folios;
    }

    private void elegir(int id, int posicion) {
        ((Spinner) principal.findViewById(id)).setSelection(posicion);
        idle();
    }

    /**
     * Opens the picker from the date field, sets the date and confirms it. DatePickerDialog counts
     * months from 0, so month 11 appears as 12 in the field.
     */
    private void fecha(int anio, int mes, int dia) {
        principal.findViewById(R.id.txtFechaFiltrar).performClick();
        DatePickerDialog selector = (DatePickerDialog) ShadowDialog.getLatestDialog();
        selector.updateDate(anio, mes, dia);
        selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Confirms the latest alert dialog, which is the confirmation that appears before a report's
     * status changes.
     */
    private static void aceptar() {
        AlertDialog confirmar = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void cancelarUnReporteYRetirarLaPeticion() throws Exception {
        abrirCancelaciones();
        // Leaving the screen and coming back keeps one reload timer.
        long temporizadores = temporizadores();
        // After reiniciar, the test waits until the timer count equals the one taken before, so an
        // extra reload timer left behind would make the wait time out.
        reiniciar(principal);
        esperar(() -> temporizadores() == temporizadores);
        assertEquals(0, ((Spinner) principal.findViewById(R.id.cmbOperadorFiltrar)).getSelectedItemPosition());
        assertEquals("SELECCIONE", ((Spinner) principal.findViewById(R.id.cmbJumperFiltrar)).getSelectedItem().toString());
        // With the folio empty and both combos on their placeholders, Filtrar refuses with a toast
        // instead of listing anything.
        principal.findViewById(R.id.btnFiltrar_cancelacion).performClick();
        assertEquals("Ningún dato ha sido ingresado", ShadowToast.getTextOfLatestToast());

        ((EditText) principal.findViewById(R.id.txtFolioFiltrar)).setText("1");
        // Folio 1 on its own matches exactly one report.
        assertEquals(List.of("1"), filtrar());
        ExpandableListAdapter lista = vista().getExpandableListAdapter();
        View encabezado = lista.getGroupView(0, false, null, null);
        assertEquals("OM-1001", texto(encabezado, R.id.txtOrden_cancelacion));
        assertEquals("Pedro Ramirez", texto(encabezado, R.id.txtOperador_cancelacion));
        assertEquals("Juan Perez", texto(encabezado, R.id.txtJumper_cancelacion));
        // The header shows the date and the time joined in a single text.
        assertEquals("2026-12-02 09:15:00", texto(encabezado, R.id.txtFecha_cancelacion));
        View detalle = lista.getChildView(0, 0, false, null, null);
        assertEquals("Ensamble", texto(detalle, R.id.txtFase_cancelacion_d));
        assertEquals("Matutino", texto(detalle, R.id.txtTurno_cancelacion_d));
        assertEquals("3", texto(detalle, R.id.txtCantidadOk_cancelacion_d));
        assertEquals("Cancelar reporte", texto(detalle, R.id.btnCancelarReporte));

        // On a report in force the button reads Cancelar reporte; after the confirmation, a second
        // dialog asks for a reason.
        detalle.findViewById(R.id.btnCancelarReporte).performClick();
        aceptar();
        AlertDialog razon = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Guardar with the reason combo still on its first entry is refused, and the dialog stays
        // open.
        razon.findViewById(R.id.btnGuardar_cancelacion).performClick();
        assertTrue(razon.isShowing());
        ((Spinner) razon.findViewById(R.id.cmbRazon_cancelacion)).setSelection(2);
        idle();
        razon.findViewById(R.id.btnGuardar_cancelacion).performClick();
        assertTrue(ShadowToast.showedToast("Se ha realizado el proceso correctamente"));
        assertFalse(razon.isShowing());

        // After saving, the list is rebuilt and the same detail now offers Cancelar petición, the
        // label used for a requested cancellation.
        lista = esperarOtraLista(vista(), lista);
        detalle = lista.getChildView(0, 0, false, null, null);
        assertEquals("Cancelar petición", texto(detalle, R.id.btnCancelarReporte));

        // Withdrawing the request needs only the confirmation and no reason, and it brings back
        // the Cancelar reporte label.
        detalle.findViewById(R.id.btnCancelarReporte).performClick();
        aceptar();
        assertTrue(ShadowToast.showedToast("Se ha realizado el proceso correctamente"));
        lista = esperarOtraLista(vista(), lista);
        assertEquals("Cancelar reporte", texto(lista.getChildView(0, 0, false, null, null), R.id.btnCancelarReporte));

        // Vaciar clears the folio text and removes the list's adapter altogether.
        principal.findViewById(R.id.btnVaciar_cancelacion).performClick();
        assertEquals("", ((EditText) principal.findViewById(R.id.txtFolioFiltrar)).getText().toString());
        assertNull(vista().getExpandableListAdapter());
    }

    @Test
    public void losFiltrosVaciosAceptanTodoYJuntosAcotan() throws Exception {
        abrirCancelaciones();
        // Jumper 1001 alone: his three reports, whatever the operator.
        elegir(R.id.cmbJumperFiltrar, 1);
        // Folios come back in ascending order; folio 3 is missing because it is not one of this
        // jumper's reports.
        assertEquals(List.of("1", "2", "4"), filtrar());
        // With operator 2001 as well.
        elegir(R.id.cmbOperadorFiltrar, 1);
        // Adding the operator drops folio 2, so the set filters combine and must all match.
        assertEquals(List.of("1", "4"), filtrar());
        // And the date from the picker.
        fecha(2026, 11, 2);
        assertEquals("2026/12/2", ((EditText) principal.findViewById(R.id.txtFechaFiltrar)).getText().toString());
        assertEquals(List.of("1"), filtrar());
        // An order that none of them has leaves nothing.
        ((EditText) principal.findViewById(R.id.txtOrdenFiltrar)).setText("OM-1003");
        // An order that none of the remaining reports has gives an empty result; the filter is not
        // ignored.
        assertEquals(List.of(), filtrar());

        // Back to the placeholders: the date alone, then the order alone.
        principal.findViewById(R.id.btnVaciar_cancelacion).performClick();
        // idle lets Vaciar finish resetting the combos and fields before the next filter is set.
        idle();
        fecha(2026, 11, 9);
        // The date on its own selects folio 3, a report of another jumper, which shows that a
        // cleared jumper combo no longer restricts the result.
        assertEquals(List.of("3"), filtrar());
        principal.findViewById(R.id.btnVaciar_cancelacion).performClick();
        idle();
        ((EditText) principal.findViewById(R.id.txtOrdenFiltrar)).setText("OM-1001");
        // The order text on its own matches folios 1 and 2, so folio 4 belongs to a different
        // order.
        assertEquals(List.of("1", "2"), filtrar());
    }
}
