/*
 * Covers the inventory screen: searching for a part number by typing or by scanning, the stock
 * list grouped by phase, and the PDF report saved through the system file picker. imprimir answers
 * the picker's ACTION_CREATE_DOCUMENT request with a file in a temporary folder, so the test reads
 * the PDF the app wrote there. The simple report and the detailed one differ in whether order
 * codes appear.
 */
package com.example.caf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.example.caf.stubs.SqlServerStandIn;
import com.example.cafmovil.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class InventarioTest extends PruebaApp {
    /**
     * TemporaryFolder gives each test its own folder and deletes it afterwards, so saved PDFs do
     * not carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    private Principal principal;

    private void abrirInventario() {
        principal = iniciarSesion("1001");
        navegar(principal, R.id.nav_inventario);
    }

    /** Imprimir, then the picker's answer: the text of the PDF copied to the file picked. */
    private String imprimir(String nombre) throws Exception {
        principal.findViewById(R.id.btnImprimir_inventario).performClick();
        // The picker request may not be issued at once, so the test polls until a
        // started-for-result activity appears before taking it.
        esperar(() -> shadowOf(principal).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult guardar = shadowOf(principal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, guardar.intent.getAction());
        // The request must carry code 1001; receiveResult below hands the answer back under that
        // same intent.
        assertEquals(1001, guardar.requestCode);
        File destino = new File(carpeta.getRoot(), nombre);
        // A RESULT_OK whose data is a file URI is the answer a user gives by picking that file,
        // and the app then writes the PDF into it.
        shadowOf(principal).receiveResult(guardar.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(destino)));
        assertEquals("PDF guardado en Download", ShadowToast.getTextOfLatestToast());
        return PdfTextExtractor.getTextFromPage(new PdfReader(destino.getPath()), 1);
    }

    @Test
    public void existenciasDeUnaPiezaYSuReporte() throws Exception {
        abrirInventario();
        // The count of open sessions is noted here and compared at the end, so any lookup that
        // fails to close its connection fails the test.
        int sesiones = SqlServerStandIn.abiertas.get();
        ((EditText) principal.findViewById(R.id.txtPiezaBuscar)).setText("CAF-100");
        // idle lets the text watcher run the search for the typed part number and fill the part
        // combo.
        idle();
        Spinner piezas = principal.findViewById(R.id.cmbNoParte);
        assertEquals("CAF-100", piezas.getSelectedItem().toString());
        ExpandableListAdapter lista = esperarOtraLista(principal.findViewById(R.id.lista_inventario), null);
        assertEquals("Silla ejecutiva", texto(principal.findViewById(R.id.contenedor), R.id.txtPieza));
        // There are four phase groups; the first, Corte, routed through Habilitado, holds two
        // process rows, and the first of these has 6 in stock.
        assertEquals(4, lista.getGroupCount());
        View fase = lista.getGroupView(0, false, null, null);
        assertEquals("Corte", texto(fase, R.id.txtFase_inventario));
        assertEquals("Habilitado", texto(fase, R.id.txtRouting_inventario));
        assertEquals(2, lista.getChildrenCount(0));
        assertEquals("6", texto(lista.getChildView(0, 0, false, null, null), R.id.txtCantidadExitos_inventario));

        String simple = imprimir("simple.pdf");
        assertTrue(simple, simple.contains("CAF-100") && simple.contains("Silla ejecutiva") && simple.contains("Habilitado"));
        // The simple report leaves out order codes.
        assertFalse(simple, simple.contains("OM-1001"));

        ((CheckBox) principal.findViewById(R.id.chkReporteDetallado)).setChecked(true);
        String detallado = imprimir("detallado.pdf");
        assertTrue(detallado, detallado.contains("CAF-100") && detallado.contains("OM-1001") && detallado.contains("OM-1003"));
        // Every lookup gives its connection back.
        assertEquals(sesiones, SqlServerStandIn.abiertas.get());
    }

    @Test
    public void escanearUnaPiezaYBuscarUnaQueNoExiste() throws Exception {
        abrirInventario();
        // Coming back from the scanner leaves one search per keystroke.
        EditText buscar = principal.findViewById(R.id.txtPiezaBuscar);
        // The number of text watchers is taken before the restart; an equal count afterwards shows
        // the restart does not add a second search per keystroke.
        int observadores = shadowOf(buscar).getWatchers().size();
        reiniciar(principal);
        assertEquals(observadores, shadowOf(buscar).getWatchers().size());
        principal.findViewById(R.id.btnEscanearPieza).performClick();
        // escanear answers the scanner with CAF-200, which lands in the search field and starts
        // the same search that typing would.
        escanear(principal, "CAF-200");
        idle();
        assertEquals("CAF-200", ((EditText) principal.findViewById(R.id.txtPiezaBuscar)).getText().toString());
        esperarOtraLista(principal.findViewById(R.id.lista_inventario), null);
        assertEquals("Mesa de juntas", texto(principal.findViewById(R.id.contenedor), R.id.txtPieza));

        ((EditText) principal.findViewById(R.id.txtPiezaBuscar)).setText("XYZ");
        idle();
        assertNull(((Spinner) principal.findViewById(R.id.cmbNoParte)).getAdapter());
        assertEquals("", texto(principal.findViewById(R.id.contenedor), R.id.txtPieza));
        assertNull(((ExpandableListView) principal.findViewById(R.id.lista_inventario)).getExpandableListAdapter());
    }
}
