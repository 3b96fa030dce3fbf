/*
 * Adapts search results for an ExpandableListView. Each group is a cancellation header from
 * lista_e, and its children are the detail rows stored under that header in mapChild. Group rows
 * show header fields on a background chosen by estatus. Child rows show detail quantities and a
 * button whose action depends on the detail's estatus. Estatus 0 asks for confirmation and opens
 * the reason dialog in CancelacionesP_adapter_fragment; estatus 1 asks for confirmation and calls
 * CancelacionesModel.CancelarPeticion. A successful action sets
 * Globales.recargar_lista_cancelacion, which the owning screen's timer turns into a refresh
 * search.
 */
package com.example.caf.Formularios.Procesos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.caf.Entities.CancelacionesDetalleEntities;
import com.example.caf.Entities.CancelacionesEntities;
import com.example.caf.Globales;
import com.example.caf.Model.CancelacionesModel;
import com.example.cafmovil.R;

import java.util.ArrayList;
import java.util.Map;

public final class CancelacionesP_adapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<CancelacionesEntities> lista_e;
    /**
     * Keyed by the same header objects held in lista_e. Child lookups expect each header to have
     * an entry here; for a missing key, HashMap.get returns null.
     */
    private Map<CancelacionesEntities, ArrayList<CancelacionesDetalleEntities>> mapChild;

    public CancelacionesP_adapter(Context context, ArrayList<CancelacionesEntities> lista_e, Map<CancelacionesEntities , ArrayList<CancelacionesDetalleEntities>> mapChild) {
        this.context = context;
        this.lista_e = lista_e;
        this.mapChild = mapChild;
    }

    @Override
    public int getGroupCount() {
        return lista_e.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count is the size of the detail list stored under the i-th header, found
        // through the header's equals and hashCode.
        ArrayList<CancelacionesDetalleEntities> reg = mapChild.get(lista_e.get(i));
        return reg.size();
    }

    @Override
    public Object getGroup(int i) {
        return lista_e.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        ArrayList<CancelacionesDetalleEntities> reg = mapChild.get(lista_e.get(i));
        return reg.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Every group and child reports id 0. hasStableIds returns false, so the list does not
        // rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        final CancelacionesEntities cancelacionesEntities = lista_e.get(i);

        // A new row is inflated on every call and the recycled convertView is not reused. Passing
        // a null parent means the list supplies the layout params.
        convertView = LayoutInflater.from(context).inflate(R.layout.lista_cancelaciones_e , null);

        //Enlazar componentes
        TextView txtFolio = convertView.findViewById(R.id.txtFolio_cancelacion);
        TextView txtOrden = convertView.findViewById(R.id.txtOrden_cancelacion);
        TextView txtOperador = convertView.findViewById(R.id.txtOperador_cancelacion);
        TextView txtJumper = convertView.findViewById(R.id.txtJumper_cancelacion);
        TextView txtFecha = convertView.findViewById(R.id.txtFecha_cancelacion);
        LinearLayout linearLayout = convertView.findViewById(R.id.lyt_cancelaciones_e);

        //Asignar valores
        txtFolio.setText(Integer.toString(cancelacionesEntities.getId_evaluacion()));
        txtOrden.setText(cancelacionesEntities.getOrden());
        txtOperador.setText(cancelacionesEntities.getOperador());
        txtJumper.setText(cancelacionesEntities.getJumper());
        // Date and time are shown together, separated by one space.
        txtFecha.setText(cancelacionesEntities.getFecha().toString() + " " + cancelacionesEntities.getHora().toString());

        if (cancelacionesEntities.getEstatus() == 0) {
            //Reporte manual
            linearLayout.setBackground(ContextCompat.getDrawable(context , R.drawable.encabezado_manual));
        }else {
            //Reporte atomáticos
            linearLayout.setBackground(ContextCompat.getDrawable(context , R.drawable.encabezado_automatico));
        }

        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        // Reuses getChild, so the row comes from the same map lookup as the child count.
        final CancelacionesDetalleEntities cancelacionesDetalleEntities = (CancelacionesDetalleEntities) getChild(i, i1);

        convertView = LayoutInflater.from(context).inflate(R.layout.lista_cancelaciones_d , null);

        //Enlazar componentes
        TextView txtFase = convertView.findViewById(R.id.txtFase_cancelacion_d);
        TextView txtArea = convertView.findViewById(R.id.txtArea_cancelacion_d);
        TextView txtTurno = convertView.findViewById(R.id.txtTurno_cancelacion_d);
        TextView txtArticulo = convertView.findViewById(R.id.txtArticuloEvaluada_cancelacion_d);
        TextView txtCantidadEvaluada = convertView.findViewById(R.id.txtCantidadEvaluada_cancelacion_d);
        TextView txtCantidadOk = convertView.findViewById(R.id.txtCantidadOk_cancelacion_d);
        TextView txtCantidadNoOk = convertView.findViewById(R.id.txtCantidadNoOk_cancelacion_d);
        Button btnCancelarReporte = convertView.findViewById(R.id.btnCancelarReporte);

        //Asignar calores
        txtFase.setText(cancelacionesDetalleEntities.getFase());
        txtArea.setText(cancelacionesDetalleEntities.getArea_trabajo());
        txtTurno.setText(cancelacionesDetalleEntities.getTurno());
        txtArticulo.setText(cancelacionesDetalleEntities.getArticulo());
        txtCantidadEvaluada.setText(Integer.toString(cancelacionesDetalleEntities.getCantidad_evaluada()));
        txtCantidadOk.setText(Integer.toString(cancelacionesDetalleEntities.getCantidad_ok()));
        txtCantidadNoOk.setText(Integer.toString(cancelacionesDetalleEntities.getCantiadd_no_ok()));

        // Estatus 0 gets the report label and every other value gets the request label. The click
        // switch below acts only on 0 and 1, so any other value shows a button that does nothing.
        if (cancelacionesDetalleEntities.getEstatus() == 0) {
            btnCancelarReporte.setText("Cancelar reporte");
        }else {
            btnCancelarReporte.setText("Cancelar petición");
        }

        btnCancelarReporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (cancelacionesDetalleEntities.getEstatus()) {
                    case 0:
                        //Evento para abrir fragment
                        DialogInterface.OnClickListener listener0 = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        //Iniciamos fragment
                                        new CancelacionesP_adapter_fragment(context).IniciarFragmentoCancelaciones(cancelacionesDetalleEntities.getId_evaluacion() , 1);
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("¿Esta seguro que quiere mandar cancelar este reporte?").setPositiveButton("Aceptar" , listener0).setNegativeButton("Cancelar" , listener0).show();
                        break;
                    case 1:
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        //Realizar la cancelación de la petición
                                        CancelarPeticion(cancelacionesDetalleEntities.getId_evaluacion() , 0);
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                        builder2.setMessage("¿Esta seguro que quiere mandar cancelar la petición?").setPositiveButton("Aceptar" , listener).setNegativeButton("Cancelar" , listener).show();
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Calls the model on the UI thread, inside the dialog click. A result above zero counts as
     * success: for example, 1 shows the success toast and raises the refresh flag, while 0 or a
     * negative value only shows "Error".
     */
    private void CancelarPeticion(int id_evaluacion , int estatus) {
        int respuesta = CancelacionesModel.CancelarPeticion(id_evaluacion , estatus);
        if (respuesta > 0) {
            Toast.makeText(context, "Se ha realizado el proceso correctamente", Toast.LENGTH_SHORT).show();
            Globales.recargar_lista_cancelacion = true;
        }else {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returns true for every child row.
        return true;
    }
}
