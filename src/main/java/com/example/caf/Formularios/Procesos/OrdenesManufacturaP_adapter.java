/*
 * Draws manufacturing orders as groups and their articles as children, and decides for each
 * article whether the evaluate button is shown and what it opens. Group rows show the code,
 * requested quantity and date, a piece-type label taken from articulo_padre, and a header
 * background chosen by tipo. Child rows branch on getNivel: level 0 is the main article, level 1 a
 * child article and level 2 an open phase. Level 0 also queries the model for sub-piece stock
 * while drawing and stores it on the article for the click handler. A tap disables the row's
 * button and passes the article to OrdenesManufacturaP_adapter_fragment.
 */
package com.example.caf.Formularios.Procesos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.caf.Entities.ArticuloEntities;
import com.example.caf.Entities.OrdenesProduccionEntities;
import com.example.caf.Entities.VerificarEntities;
import com.example.caf.Model.OrdenManufacturaModel;
import com.example.cafmovil.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Map;

public final class OrdenesManufacturaP_adapter extends BaseExpandableListAdapter {
    /*Declaracion de variables*/
    private Context context;
    private ArrayList<OrdenesProduccionEntities> list_ordenes_e;
    private Map<OrdenesProduccionEntities,ArrayList<ArticuloEntities>> mapChild;

    public OrdenesManufacturaP_adapter(Context context, ArrayList<OrdenesProduccionEntities> list_ordenes_e, Map<OrdenesProduccionEntities, ArrayList<ArticuloEntities>> mapChild) {
        /*Llenar variables*/
        this.context = context;
        this.list_ordenes_e = list_ordenes_e;
        this.mapChild = mapChild;
    }

    @Override
    public int getGroupCount() {
        return list_ordenes_e.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are found by looking up the list's own order object, so the map must hold an
        // entry for every listed order, as Hilo builds it.
        return mapChild.get(list_ordenes_e.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list_ordenes_e.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mapChild.get(list_ordenes_e.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0, consistent with hasStableIds returning false.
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
        /*Enlazar objetos*/
        convertView = LayoutInflater.from(context).inflate(R.layout.lista_ordenes_manufactura_e,null );
        TextView txtCodigo = convertView.findViewById(R.id.txtOrdenManufacturaCodigo_e);
        TextView txtCantidad_solicitada = convertView.findViewById(R.id.txtOrdenManufacturaCantidad_solicitada);
        TextView txtOrdenFecha = convertView.findViewById(R.id.txtOrdenManufacturaFecha_e);
        TextView txtOrdenTipoPieza = convertView.findViewById(R.id.txtOrdenManufacturaTipoPieza_e);
        LinearLayout lytencabezado = convertView.findViewById(R.id.lytEncabezado);

        /*Obtener datos*/
        OrdenesProduccionEntities ordenesProduccionEntities = (OrdenesProduccionEntities) getGroup(groupPosition);

        /*Asignar valor*/
        txtCodigo.setText(ordenesProduccionEntities.getCodigo_barra());
        txtCantidad_solicitada.setText(Integer.toString(ordenesProduccionEntities.getCantidad()));
        // The shown text is whatever getFecha's toString prints, so its format depends on that
        // type.
        txtOrdenFecha.setText(ordenesProduccionEntities.getFecha().toString());

        /*Convetir articulo padre a datos visualzados*/
        if (ordenesProduccionEntities.getArticulo_padre() > 0) {
            txtOrdenTipoPieza.setText("AA");
        } else {
            txtOrdenTipoPieza.setText("CT");
        }

        // Only tipo 0 gets the manual header. Every other value, not only 1, gets the automatic
        // one.
        if (ordenesProduccionEntities.getTipo() == 0) {
            lytencabezado.setBackground(ContextCompat.getDrawable(this.context, R.drawable.encabezado_manual));
        } else {
            lytencabezado.setBackground(ContextCompat.getDrawable(this.context, R.drawable.encabezado_automatico));
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        /*Enlazar objetos*/
        convertView = LayoutInflater.from(context).inflate(R.layout.lista_ordenes_manufactura_d, null);
        TextView txtFase = convertView.findViewById(R.id.txtOrdenManufacturaFase_d);
        TextView txtNombre = convertView.findViewById(R.id.txtOrdenManufacturaNombre_d);
        TextView txtCantidadDisponible_d = convertView.findViewById(R.id.txtOrdenManufacturaCantidadDispoible_d);
        TextView txtCantidadEvaluada_d = convertView.findViewById(R.id.txtOrdenManufacturaCantidadEvaluada_d);
        TextView txtCantidadOk_d = convertView.findViewById(R.id.txtOrdenManufacturaCantidadOK_d);
        TextView txtCantidadNoOk_d = convertView.findViewById(R.id.txtOrdenManufacturaCantidadNoOk_d);
        TextView txtCantidadDisponible = convertView.findViewById(R.id.txtOrdenManufacturaCantidadDisponible);
        TextView txtCantidadEvaluada = convertView.findViewById(R.id.txtOrdenManufacturaCantidadEvaluada);
        TextView txtCantidadOk = convertView.findViewById(R.id.txtOrdenManufacturaCantidadOK);
        TextView txtCantidadNoOk = convertView.findViewById(R.id.txtOrdenManufacturaCantidadNoOK);
        Button txtEvaluar = convertView.findViewById(R.id.txtOrdenManufacturaEvaluar_d);

        /*Obtener datos*/
        ArticuloEntities articuloEntities = (ArticuloEntities) getChild(groupPosition,childPosition);

        /*Rellenar datos*/
        txtFase.setText(articuloEntities.getFase());
        txtNombre.setText(articuloEntities.getArticulo());

        //Verificar si puede evaluar o no
        switch (articuloEntities.getNivel()) {
            case 0://Articulo Principal
                //Verificar que articulo padre es
                if (articuloEntities.getArticulo_padre() == 0) {
                    //Rellenar campos
                    txtCantidadDisponible_d.setText("∞");
                    // The evaluated total adds the OK and not-OK counts: 7 evaluated plus 2
                    // incidences shows 9, with OK 7 and not OK 2.
                    txtCantidadEvaluada_d.setText(Integer.toString(articuloEntities.getCantidad_evaluada() + articuloEntities.getCantidad_incidencia()));
                    txtCantidadOk_d.setText(Integer.toString(articuloEntities.getCantidad_evaluada()));
                    txtCantidadNoOk_d.setText(Integer.toString(articuloEntities.getCantidad_incidencia()));
                }

                //Verificar si ya se evaluo toda la cantidad solicitada
                if (articuloEntities.getCantidad_solicitada() == articuloEntities.getCantidad_evaluada()) {
                    //Ocultar boton evaluar
                    txtEvaluar.setVisibility(View.GONE);
                }

                /*Verificar si hay suficientes piezas para la evaluacion*/
                VerificarEntities verificar = OrdenManufacturaModel.VerificarOrden(articuloEntities.getId_orden());
                articuloEntities.setCantidad_subpieza(verificar.getExistencia_ct());

                //Verificar que articulo padre es
                if (articuloEntities.getArticulo_padre() > 0) {
                    //Verificar si hay suficientes sub piezas para evaluar
                    int requerido = articuloEntities.getCantidad_solicitada() - articuloEntities.getCantidad_evaluada();
                    if (requerido > articuloEntities.getCantidad_subpieza()) {
                        txtCantidadDisponible_d.setText(Integer.toString(articuloEntities.getCantidad_subpieza()));
                    }
                    else
                    {
                        txtCantidadDisponible_d.setText(Integer.toString(requerido));
                    }
                    //Rellenar campos
                    txtCantidadEvaluada_d.setText(Integer.toString(articuloEntities.getCantidad_evaluada() + articuloEntities.getCantidad_incidencia()));
                    txtCantidadOk_d.setText(Integer.toString(articuloEntities.getCantidad_evaluada()));
                    txtCantidadNoOk_d.setText(Integer.toString(articuloEntities.getCantidad_incidencia()));
                }
                break;
            case 1://Articulo hijo
                //Rellenar campos
                txtCantidadDisponible_d.setText(Integer.toString(articuloEntities.getCantidad_disponible()));
                txtCantidadEvaluada_d.setText(Integer.toString(articuloEntities.getCantidad_evaluada() + articuloEntities.getCantidad_incidencia()));
                txtCantidadOk_d.setText(Integer.toString(articuloEntities.getCantidad_evaluada()));
                txtCantidadNoOk_d.setText(Integer.toString(articuloEntities.getCantidad_incidencia()));

                //Verificar disponibilidad para evaluar
                if (articuloEntities.getCantidad_disponible() == 0) {
                    txtEvaluar.setVisibility(View.GONE);
                }
                break;
            case 2: //Fase abierta
                //Rellenar campos
                txtCantidadDisponible_d.setText(Integer.toString(articuloEntities.getCantidad_entrada()));

                //Ocultar varios campos
                txtCantidadDisponible.setText("Cant. Reportada: ");
                txtCantidadEvaluada_d.setVisibility(View.INVISIBLE);
                txtCantidadOk_d.setVisibility(View.INVISIBLE);
                txtCantidadNoOk_d.setVisibility(View.INVISIBLE);
                txtCantidadEvaluada.setVisibility(View.INVISIBLE);
                txtCantidadOk.setVisibility(View.INVISIBLE);
                txtCantidadNoOk.setVisibility(View.INVISIBLE);
                txtEvaluar.setVisibility(View.GONE);
                break;
        }

        //Permiso a boton para redirrecionar a la actividad de evaluacion
        txtEvaluar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Enviar informacion a Evaluaciones
                switch (articuloEntities.getNivel()) {
                    case 0://Verificar que tipo de articulo es
                        // Main articles with a parent need sub-pieces in stock; those without a
                        // parent open the evaluation directly.
                        if (articuloEntities.getArticulo_padre() > 0) {
                            // The stock read when the row was drawn is checked at tap time, so an
                            // order without stock blocks only its own rows.
                            if (articuloEntities.getCantidad_subpieza() > 0) {
                                // Disabling before opening stops a second tap from opening a
                                // second evaluation. The button is enabled again only when the row
                                // is redrawn, since every draw inflates a new view.
                                txtEvaluar.setEnabled(false);

                                /*Abrir fragmento de evaluaciones*/
                                OrdenesManufacturaP_adapter_fragment obj = new OrdenesManufacturaP_adapter_fragment(context);
                                obj.IniciarFragmentoEvaluaciones(articuloEntities);
                            } else {
                                //Mostar alerta
                                Snackbar.make(view, "No hay suficientes sub piezas para completar la orden", Snackbar.LENGTH_LONG).setAction("Action",null).show();
                            }
                        }
                        else
                        {
                            txtEvaluar.setEnabled(false);

                            /*Abrir fragmento de evaluaciones*/
                            OrdenesManufacturaP_adapter_fragment obj = new OrdenesManufacturaP_adapter_fragment(context);
                            obj.IniciarFragmentoEvaluaciones(articuloEntities);
                        }
                        break;
                    // Level 1 opens without a stock check here, because its button is already
                    // hidden when nothing is available. Level 2 never reaches this code because
                    // its button is gone.
                    case 1://sub articulo normal
                        txtEvaluar.setEnabled(false);

                        /*Abrir fragmento de evaluaciones*/
                        OrdenesManufacturaP_adapter_fragment obj = new OrdenesManufacturaP_adapter_fragment(context);
                        obj.IniciarFragmentoEvaluaciones(articuloEntities);
                        break;
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
