/*
 * Builds a landscape A5 PDF report with iText and hands it to a PDF viewer. OpenDocument must run
 * first: it fixes the output file, creates the Document and PdfWriter, and opens the document.
 * After that, the Add* methods each append one block in call order: text, barcode, logo or tables.
 * CloseDocument then finishes the file, and only then should appviewPDF or getFile be used. Every
 * Add* method shares the document, writer and scratch paragraph fields, and most of them log
 * failures instead of throwing them.
 */
package com.example.caf.Formularios.Procesos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.example.caf.Entities.InventarioProcesoEntities;
import com.example.caf.Entities.InventarioProcesoIndividualEntities;
import com.example.caf.Principal;
import com.example.cafmovil.R;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.Barcode39;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class PdfControl{

    /**
     * Used to find the app-specific external files directory and to read the logo resource.
     */
    private Context context;
    /**
     * Set by CreateFile to the same Reporte.pdf path on every run, so each new report overwrites
     * the previous one.
     */
    public File pdf_file;
    /**
     * Null until OpenDocument runs; every Add* method and CloseDocument write through it.
     */
    private Document document;
    /**
     * Kept only because AddCodigo needs the writer's direct content to render the barcode image.
     */
    private PdfWriter pdfWriter;
    /**
     * Scratch paragraph that each Add* method replaces before use; addChildP appends to whatever
     * instance is current, which is the container AddTitle just created.
     */
    private Paragraph paragraph;
    // Create font styles for use
    private Font fTitle = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private Font fSubtitle = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL);
    private Font fText = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    /**
     * 6-point text lets the eight-column inventory table fit across the landscape page width.
     */
    private Font fMinText = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.NORMAL);
    private Font fHighText = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);

    public PdfControl(Context context) {
        this.context = context;
    }

    /**
     * Any exception here is only logged, so callers get no signal and later Add* calls run against
     * a document that may not be open.
     */
    public void OpenDocument() {
        CreateFile();
        try {
            // rotate() swaps A5's width and height, giving a landscape page 595 points wide and
            // 420 high.
            document = new Document(PageSize.A5.rotate());
            // Location to save
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdf_file));
            // Do not forget to open the document.
            document.open();
        } catch (Exception e) {
            // Failures such as an unwritable path end up here and do not reach the caller.
            Log.e("OpenDocument", e.toString());
        }
    }

    /**
     * Only builds the File path; the file itself is created later when OpenDocument opens a
     * FileOutputStream on it.
     */
    private void CreateFile() {
        try {
            // Uses app-specific external storage, which needs no storage permission and is removed
            // when the app is uninstalled.
            File f = context.getExternalFilesDir("Documents");
            // Creates the Documents folder on first use; the FileOutputStream would fail if the
            // folder were missing.
            if (!f.exists())
                f.mkdirs();
            pdf_file = new File(f, "Reporte" + ".pdf");
        } catch (Exception e) {
            Log.w("CreateFile", e.getMessage());
        }
    }

    /**
     * Closing writes the PDF trailer and closes the output stream, so the file is not a complete
     * PDF until this runs. It must be the last document call.
     */
    public void CloseDocument() {
        document.close();
    }

    /**
     * Fills the PDF information dictionary; a failure is logged as a warning and the report
     * continues without metadata.
     */
    public void AddMetaData(String title, String subject, String author) {
        try {
            document.addTitle(title);
            document.addSubject(subject);
            document.addAuthor(author);
        } catch (Exception e) {
            Log.w("AddMetaData", e.getMessage());
        }
    }

    /**
     * Centres both lines through addChildP. For example, AddTitle("Reporte", "Inventario",
     * "proceso 3") gives a 16-point bold "Reporte" above a 14-point "Inventario del proceso 3",
     * followed by 5 points of space.
     */
    public void AddTitle(String title, String entidad, String name) {
        try {
            paragraph = new Paragraph();
            addChildP(new Paragraph(title, fTitle));
            addChildP(new Paragraph(entidad + " del " + name, fSubtitle));
            paragraph.setSpacingAfter(5);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("AddTitles", e.toString());
        }
    }

    /**
     * Depends on the paragraph field already holding the container, because it appends there
     * rather than to the document. Alignment is set on the child, so each line is centred on its
     * own.
     */
    public void addChildP(Paragraph childParagraph) {
        childParagraph.setAlignment(Element.ALIGN_CENTER);
        paragraph.add(childParagraph);
    }

    /**
     * Plain 12-point body text with 5 points of space after it.
     */
    public void AddParagraph(String text) {
        try {
            paragraph = new Paragraph(text, fText);
            paragraph.setSpacingAfter(5);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("AddParagraph", e.toString());
        }
    }

    /**
     * Bold 12-point line with 5 points of space above and below, so it stands apart from the
     * blocks around it.
     */
    public void AddHigtParagraph(String text) {
        try {
            paragraph = new Paragraph(text, fHighText);
            paragraph.setSpacingAfter(5f);
            paragraph.setSpacingBefore(5f);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("AddParagraph", e.toString());
        }
    }

    /**
     * Adds a Code 39 barcode and, below it, a centred "Orden: codigo" line. Characters outside the
     * Code 39 set make the image creation throw; the catch logs it and neither block is added.
     */
    public void AddCodigo(String codigo) {
        try {
            PdfContentByte cb = pdfWriter.getDirectContent();
            Barcode39 code39 = new Barcode39();
            code39.setCode(codigo);
            // Bar height is 60 points, and setX sets the narrow-bar width to 3 points, so longer
            // codes grow wide quickly on a 595-point page.
            code39.setBarHeight(60);
            code39.setX(3.0f);
            // A null font suppresses the text iText would print under the bars, which is why the
            // code is printed as a separate paragraph below.
            code39.setFont(null);
            // Null bar and text colours fall back to black.
            Image code39Image = code39.createImageWithBarcode(cb, null, null);
            code39Image.setAlignment(Element.ALIGN_CENTER);
            document.add(code39Image);

            paragraph = new Paragraph("Orden: "+codigo, fHighText);
            paragraph.setSpacingAfter(5f);
            paragraph.setSpacingBefore(5f);
            paragraph.setAlignment(Element.ALIGN_CENTER);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("AddImage", e.toString());
        }
    }

    /**
     * Lays out one borderless row across the full width: bold label, value, bold label, value. No
     * setWidths call is made, so each column gets a quarter of the width.
     */
    public void AddTable(String tittle, String opciones, String desc, String total) {
        try {
            paragraph = new Paragraph();
            paragraph.setFont(fText);
            PdfPTable table = new PdfPTable(4);
            table.setWidthPercentage(100f);

            PdfPCell cell1 = new PdfPCell(new Phrase(tittle,fHighText));
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table.addCell(cell1);

            PdfPCell cell2 = new PdfPCell(new Phrase(opciones,fText));
            cell2.setBorder(PdfPCell.NO_BORDER);
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table.addCell(cell2);

            PdfPCell cell3 = new PdfPCell(new Phrase(desc,fHighText));
            cell3.setBorder(PdfPCell.NO_BORDER);
            cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table.addCell(cell3);

            PdfPCell cell4 = new PdfPCell(new Phrase(total,fText));
            cell4.setBorder(PdfPCell.NO_BORDER);
            cell4.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table.addCell(cell4);

            paragraph.add(table);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Puts a grey band with the proceso text above the eight-column table. Exceptions other than
     * DocumentException thrown by the table builder are caught and logged here.
     */
    public void AddDetailInventoryComplete(String proceso, ArrayList<InventarioProcesoEntities>inventario) {
        try {
            AddTableBackGround("Fase", proceso);
            CreateTableFromListDetailed(inventario);


        } catch (Exception e) {
            Log.e("AddDetailInventory", e.toString());
        }
    }

    /**
     * tipo is passed straight to the table builder, where 0 adds the header row.
     */
    public void AddDetailInventorySimple(ArrayList<InventarioProcesoIndividualEntities>inventario, int tipo) {
        try {
            CreateTableFromListSimple(inventario, tipo);

        } catch (Exception e) {
            Log.e("AddDetailInventory", e.toString());
        }
    }


    /**
     * The header fills the first row of eight cells, and each item then adds exactly eight more.
     * PdfPTable fills rows left to right, so adding or removing a column means changing the
     * header, the loop and the constructor together. An empty list gives a header-only table.
     */
    public void CreateTableFromListDetailed(ArrayList<InventarioProcesoEntities>inventario) {
        try {
            Log.w("salida","llego");

            paragraph = new Paragraph();
            paragraph.setFont(fText);

            // The column count must equal the eight cells added per row, or cells shift into the
            // next row.
            PdfPTable table = new PdfPTable(8);
            table.setWidthPercentage(100f);

            // Agregar los encabezados de la tabla
            PdfPCell cell1 = new PdfPCell(new Phrase("Proceso", fMinText));
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell1.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell1);

            PdfPCell cell2 = new PdfPCell(new Phrase("Cantidad solicitada", fMinText));
            cell2.setBorder(PdfPCell.NO_BORDER);
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell2.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell2);

            PdfPCell cell3 = new PdfPCell(new Phrase("Cantidad entrada", fMinText));
            cell3.setBorder(PdfPCell.NO_BORDER);
            cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell3.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell3);

            PdfPCell cell4 = new PdfPCell(new Phrase("Cantidad salida", fMinText));
            cell4.setBorder(PdfPCell.NO_BORDER);
            cell4.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell4.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell4);

            PdfPCell cell5 = new PdfPCell(new Phrase("Cantidad por evaluar", fMinText));
            cell5.setBorder(PdfPCell.NO_BORDER);
            cell5.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell5.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell5);

            PdfPCell cell6 = new PdfPCell(new Phrase("Cantidad evaluada", fMinText));
            cell6.setBorder(PdfPCell.NO_BORDER);
            cell6.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell6.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell6);

            PdfPCell cell7 = new PdfPCell(new Phrase("Cantidad OK", fMinText));
            cell7.setBorder(PdfPCell.NO_BORDER);
            cell7.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell7.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell7);

            PdfPCell cell8 = new PdfPCell(new Phrase("Cantidad no OK", fMinText));
            cell8.setBorder(PdfPCell.NO_BORDER);
            cell8.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell8.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell8);

            // Agregar los datos de la tabla
            for (InventarioProcesoEntities item : inventario) {
                PdfPCell cellProceso = new PdfPCell(new Phrase(item.getProceso(), fMinText));
                cellProceso.setBorder(PdfPCell.NO_BORDER);
                cellProceso.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellProceso);

                PdfPCell cellCantidadSolicitada = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_solicitada()), fMinText));
                cellCantidadSolicitada.setBorder(PdfPCell.NO_BORDER);
                cellCantidadSolicitada.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellCantidadSolicitada);

                PdfPCell cellCantidadEntrada = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_entrada()), fMinText));
                cellCantidadEntrada.setBorder(PdfPCell.NO_BORDER);
                cellCantidadEntrada.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellCantidadEntrada);

                PdfPCell cellCantidadSalida = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_salida()), fMinText));
                cellCantidadSalida.setBorder(PdfPCell.NO_BORDER);
                cellCantidadSalida.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellCantidadSalida);

                PdfPCell cellCantidadPorEvaluar = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_por_evaluar()), fMinText));
                cellCantidadPorEvaluar.setBorder(PdfPCell.NO_BORDER);
                cellCantidadPorEvaluar.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellCantidadPorEvaluar);

                PdfPCell cellCantidadEvaluada = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_evaluada()), fMinText));
                cellCantidadEvaluada.setBorder(PdfPCell.NO_BORDER);
                cellCantidadEvaluada.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellCantidadEvaluada);

                PdfPCell cellCantidadExitosos = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_exitosos()), fMinText));
                cellCantidadExitosos.setBorder(PdfPCell.NO_BORDER);
                cellCantidadExitosos.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellCantidadExitosos);

                PdfPCell cellCantidadIncidencias = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_incidencias()), fMinText));
                cellCantidadIncidencias.setBorder(PdfPCell.NO_BORDER);
                cellCantidadIncidencias.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellCantidadIncidencias);


            }

            paragraph.add(table);
            // Only DocumentException is caught in this method; other runtime exceptions propagate
            // to the caller.
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Three columns per row: proceso, fase and cantidad existente.
     */
    public void CreateTableFromListSimple(ArrayList<InventarioProcesoIndividualEntities>inventario, int tipo) {
        try {
            paragraph = new Paragraph();
            paragraph.setFont(fText);

            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100f);

            // Agregar los encabezados de la tabla
            if (tipo == 0){
                PdfPCell cell1 = new PdfPCell(new Phrase("Proceso", fMinText));
                cell1.setBorder(PdfPCell.NO_BORDER);
                cell1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cell1.setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell1);
                PdfPCell cell3 = new PdfPCell(new Phrase("Fase", fMinText));
                cell3.setBorder(PdfPCell.NO_BORDER);
                cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cell3.setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell3);
                PdfPCell cell2 = new PdfPCell(new Phrase("Cantidad existente", fMinText));
                cell2.setBorder(PdfPCell.NO_BORDER);
                cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cell2.setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell2);
            }

            // Agregar los datos de la tabla
            for (InventarioProcesoIndividualEntities item : inventario) {
                PdfPCell cellIndex = new PdfPCell(new Phrase(item.getProceso(), fMinText));
                cellIndex.setBorder(PdfPCell.NO_BORDER);
                cellIndex.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellIndex);

                PdfPCell cellItemText = new PdfPCell(new Phrase(item.getFase(), fMinText));
                cellItemText.setBorder(PdfPCell.NO_BORDER);
                cellItemText.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellItemText);

                PdfPCell cellItemNumber = new PdfPCell(new Phrase(Integer.toString(item.getCantidad_existencia()), fMinText));
                cellItemNumber.setBorder(PdfPCell.NO_BORDER);
                cellItemNumber.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                table.addCell(cellItemNumber);
            }

            paragraph.add(table);
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Overload of the four-column AddTable for a single label/value pair, followed by 5 points of
     * space.
     */
    public void AddTable(String tittle, String value) {
        try {
            paragraph = new Paragraph();
            paragraph.setFont(fText);

            // No width percentage is set, so the table keeps iText's default of 80% of the page
            // width, centred.
            PdfPTable table = new PdfPTable(2);

            PdfPCell cell1 = new PdfPCell(new Phrase(tittle, fHighText));
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table.addCell(cell1);

            PdfPCell cell2 = new PdfPCell(new Phrase(value, fText));
            cell2.setBorder(PdfPCell.NO_BORDER);
            cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            table.addCell(cell2);

            // The widths are relative, so the label takes 10/30 (one third) of the table and the
            // value takes two thirds.
            float[] columnWidths = new float[]{10f, 20f}; // Ancho de cada columna
            table.setWidths(columnWidths);

            paragraph.add(table);
            paragraph.setSpacingAfter(5f);
            document.add(paragraph);

        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Draws a full-width grey band containing only the value text.
     */
    public void AddTableBackGround(String tittle, String value) {
        try {
            paragraph = new Paragraph();
            paragraph.setFont(fText);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100f);

            PdfPCell cell1 = new PdfPCell(new Phrase(value, fText));
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell1.setBackgroundColor(BaseColor.GRAY); // Establecer el color de fondo
            table.addCell(cell1);

            paragraph.add(table);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }
    /**
     * Draws a full-width band with a red background and the text "label1 - text", for example
     * "Orden - 123".
     */
    public void AddTableOrden(String label1,String text) {
        try {
            paragraph = new Paragraph();
            paragraph.setFont(fText);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100f);

            PdfPCell cell1 = new PdfPCell(new Phrase(label1+" - "+text, fText));
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cell1.setBackgroundColor(new BaseColor(237, 94, 83)); // Establecer el color de fondo
            table.addCell(cell1);

            paragraph.add(table);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Opens the report in whatever app handles application/pdf. Nothing happens if the file does
     * not exist. If no such app is installed, the ActivityNotFoundException is caught and the user
     * sees nothing. Android 7 and later refuse file URIs in intents, so the viewer gets a content
     * URI from the app's FileProvider (res/xml/archivos.xml) and the right to read it.
     */
    public void appviewPDF(Principal principal) {
        // Does nothing if OpenDocument was never able to produce the file.
        if (pdf_file.exists()) {
            // getUriForFile throws IllegalArgumentException if the file is outside the paths
            // configured for that provider authority, and this call is not inside the try.
            Uri uri = FileProvider.getUriForFile(principal, principal.getPackageName() + ".archivos", pdf_file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                principal.startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }

    }

    /**
     * Returns the same reference as the public field; it is null until OpenDocument has run.
     */
    public File getFile(){
        return pdf_file;
    }
    /**
     * Centres the company logo (res/drawable/logo.png) under the title.
     */
    public void AddLogo(){
        // try-with-resources closes the resource stream even if decoding or adding the image
        // fails.
        try (InputStream logo = context.getResources().openRawResource(R.drawable.logo)) {
            // Reads the whole stream into a byte array so iText can detect the image format from
            // the bytes.
            Image imagen = Image.getInstance(StreamUtil.inputStreamToArray(logo));
            imagen.setAlignment(Element.ALIGN_CENTER);
            document.add(imagen);
        } catch (Exception e) {
            Log.e("AddLogo", e.toString());
        }
    }

}
