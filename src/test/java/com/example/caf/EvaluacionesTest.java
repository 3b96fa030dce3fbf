/*
 * Signs in as employee 1001, opens the evaluations screen, and checks the list grouped by order,
 * its sort combo and the PDF that a row opens. The test reads the report through the content URI
 * carried by the view intent, then inspects the page's text and its XObject resources.
 */
package com.example.caf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.example.cafmovil.R;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

public class EvaluacionesTest extends PruebaApp {

    @Test
    public void misEvaluacionesSeOrdenanYSuReporteSeAbre() throws Exception {
        Principal principal = iniciarSesion("1001");
        navegar(principal, R.id.nav_evaluaciones);
        ExpandableListView vista = principal.findViewById(R.id.lista_evaluaciones);
        assertEquals("Juan Perez", texto(principal.findViewById(R.id.contenedor), R.id.txtNombreEmpleado_evaluacion));

        // "Recientes" comes first: the order evaluated last leads.
        ExpandableListAdapter lista = esperarOtraLista(vista, null);
        assertEquals(2, lista.getGroupCount());
        assertEquals("AA-2001", texto(lista.getGroupView(0, false, null, null), R.id.txtCodigo_evaluacion_p));

        Spinner orden = principal.findViewById(R.id.cmbOrden_evaluacion);
        // Position 1, Antiguas, reverses the order so OM-1001 leads, and a new adapter replaces
        // the old one.
        orden.setSelection(1);
        lista = esperarOtraLista(vista, lista);
        assertEquals("Antiguas", orden.getSelectedItem());
        assertEquals("OM-1001", texto(lista.getGroupView(0, false, null, null), R.id.txtCodigo_evaluacion_p));
        assertEquals(2, lista.getChildrenCount(0));
        View evaluacion = lista.getChildView(0, 0, false, null, null);
        assertEquals("Ensamble", texto(evaluacion, R.id.txtFase_evaluaciones_d));
        assertEquals("Silla ejecutiva", texto(evaluacion, R.id.txtArticulo_evaluaciones_d));
        assertEquals("3", texto(evaluacion, R.id.txtCantidadExitos_evaluaciones_d));
        assertEquals("09:15:00", texto(evaluacion, R.id.txtHora_evaluaciones_d));

        // Clicking a child's report link starts an ACTION_VIEW intent for a PDF named Reporte.pdf
        // rather than showing the report in place.
        evaluacion.findViewById(R.id.txtReporteEvaluar_d).performClick();
        Intent ver = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("application/pdf", ver.getType());
        assertEquals("Reporte.pdf", ver.getData().getLastPathSegment());
        // The content resolver opens the URI the intent carries, so the test reads the same file a
        // viewer would get.
        PdfReader lector = new PdfReader(principal.getContentResolver().openInputStream(ver.getData()));
        String pdf = PdfTextExtractor.getTextFromPage(lector, 1);
        assertTrue(pdf, pdf.contains("Folio: 1") && pdf.contains("CAF-100") && pdf.contains("OM-1001"));
        // The logo is the page's one image; the barcode is drawn, not an image.
        PdfDictionary objetos = lector.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        // Each XObject key is resolved to its dictionary and its Subtype compared with Image; one
        // match is enough to pass.
        assertTrue(objetos.getKeys().stream().anyMatch(clave ->
                PdfName.IMAGE.equals(((PdfDictionary) PdfReader.getPdfObject(objetos.get(clave))).getAsName(PdfName.SUBTYPE))));
    }
}
