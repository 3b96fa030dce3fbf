/*
 * Feeds an ExpandableListView with one group per evaluation in lista_e. Each group's children are
 * the phase rows that mapChild holds for that evaluation, looked up by the evaluation object
 * itself. Each child row carries a button that loads the evaluation's report from the model and
 * writes it as a PDF through this adapter's PdfControl. The same click then asks the hosting
 * Principal activity to show that PDF. Group and child views are inflated fresh on every call
 * instead of reusing convertView.
 */
package com.example.caf.Formularios.Procesos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.caf.Entities.Evaluacion_E;
import com.example.caf.Entities.FasesEntities;
import com.example.caf.Entities.ReporteEntities;
import com.example.caf.Model.EvaluacionesModel;
import com.example.caf.Principal;
import com.example.cafmovil.R;

import java.util.ArrayList;
import java.util.Map;

public final class EvaluacionesP_adapter extends BaseExpandableListAdapter {

    //region Variables
    private Context context;
    /**
     * Fixes the group order: position n of this list is group n.
     */
    private ArrayList<Evaluacion_E> lista_e;
    /**
     * Keys are matched through Evaluacion_E's equals and hashCode, which always agree when the
     * very same objects are used for lista_e and the keys, as EvaluacionesP does.
     */
    private Map<Evaluacion_E, ArrayList<FasesEntities>> mapChild;
    /**
     * Built in the constructor, once context is set.
     */
    PdfControl templeatePDF;
    //endregion

    public EvaluacionesP_adapter(Context context, ArrayList<Evaluacion_E> lista_e, Map<Evaluacion_E, ArrayList<FasesEntities>> mapChild) {
        this.context = context;
        this.lista_e = lista_e;
        this.mapChild = mapChild;
        this.templeatePDF = new PdfControl(context);
    }

    @Override
    public int getGroupCount() {
        return this.lista_e.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Precondition: every evaluation in lista_e has an entry in mapChild, because the size is
        // read straight from the looked-up list.
        return this.mapChild.get(this.lista_e.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.lista_e.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses a two-step lookup: first the header at groupPosition, then the phase at
        // childPosition in its list. For example, group 1, child 0 is the first phase of the
        // second evaluation.
        return this.mapChild.get(this.lista_e.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, and hasStableIds reports false, so the list is told not
        // to treat these ids as identifying rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so nothing from a
        // recycled row carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.lista_evaluaciones_e, null);
        TextView txtCodigo = convertView.findViewById(R.id.txtCodigo_evaluacion_p);
        txtCodigo.setText(lista_e.get(groupPosition).getCodigo_barras());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(context).inflate(R.layout.lista_evaluaciones_d, null);
        TextView txtFase = convertView.findViewById(R.id.txtFase_evaluaciones_d);
        TextView txtArticulo = convertView.findViewById(R.id.txtArticulo_evaluaciones_d);
        TextView txtCantidadEvaluada = convertView.findViewById(R.id.txtCantidadEvaluada_evaluaciones_d);
        TextView txtCantidadExitos = convertView.findViewById(R.id.txtCantidadExitos_evaluaciones_d);
        TextView txtCantidadIncidencias = convertView.findViewById(R.id.txtCAntidadIncidencias_evaluaciones_d);
        TextView txtHora = convertView.findViewById(R.id.txtHora_evaluaciones_d);
        Button btnReporte = convertView.findViewById(R.id.txtReporteEvaluar_d);

        // The click listener below captures fase_d, so each button acts on its own row's
        // evaluation even after other rows are bound.
        FasesEntities fase_d = (FasesEntities) getChild(groupPosition, childPosition);
        txtFase.setText(fase_d.getFase());
        txtArticulo.setText(fase_d.getArticulo());
        txtCantidadEvaluada.setText(Integer.toString(fase_d.getCantidad_evaluada()));
        txtCantidadExitos.setText(Integer.toString(fase_d.getCantidad_exitosa()));
        txtCantidadIncidencias.setText(Integer.toString(fase_d.getCantidad_incidencia()));
        txtHora.setText(fase_d.getHora().toString());
        btnReporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The PDF is written first and shown second. VisualizarPDF runs even when
                // ImprimirReporte wrote nothing because no report was found.
                ImprimirReporte(fase_d.getId_evaluacion());
                VisualizarPDF();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //region ImprimirReporte
    private void ImprimirReporte(int id_evaluacion)
    {
        // Runs on the main thread, because onClick calls it directly. The report counts as found
        // only when its id is positive.
        ReporteEntities reporte = EvaluacionesModel.CargarReporte(id_evaluacion);
        if(reporte.getId_evaluacion() > 0)
        {
            // OpenDocument comes first and CloseDocument last. In between, content is added in
            // call order: metadata, a title with the report's date and time, the logo, one
            // two-cell row per field, then the barcode.
            templeatePDF.OpenDocument();
            templeatePDF.AddMetaData("Reportes", "Ticket", "SDIB");
            templeatePDF.AddTitle("Sistema de control de Artículos por fases","Reporte", reporte.getFecha().toString() + " a las " + reporte.getHora().toString());
            templeatePDF.AddLogo();
            templeatePDF.AddTable("Folio:", Integer.toString(reporte.getId_evaluacion()));
            templeatePDF.AddTable("No. Parte:", reporte.getNumero_parte());
            templeatePDF.AddTable("Cantidad reportada:",Integer.toString(reporte.getCantidad_reportada()));
            templeatePDF.AddTable("Fase:", reporte.getFase());
            templeatePDF.AddTable("Supervisor:", reporte.getSupervisor());
            templeatePDF.AddTable("Jumper:", reporte.getJumper());
            templeatePDF.AddTable("Operador:", reporte.getOperador());
            templeatePDF.AddCodigo(reporte.getCodigo_barras());
            templeatePDF.CloseDocument();
        }
    }
    //endregion

    //region VisualizarPDF
    private void VisualizarPDF()
    {
        // Precondition: context must be the Principal activity, or this cast throws
        // ClassCastException. EvaluacionesP passes getActivity() here.
        Principal activity = (Principal) context;
        templeatePDF.appviewPDF(activity);
    }
    //endregion

}
