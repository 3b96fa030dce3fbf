/*
 * Feeds an ExpandableListView with phases as groups and, under each phase, the individual process
 * records that mapChild holds for it. Group positions index lista_e, and child lookups go through
 * mapChild using the group object itself, so every listed phase needs a map entry. The group row
 * shows phase and routing, and the child row shows only the stock count.
 */
package com.example.caf.Formularios.Procesos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.caf.Entities.InventarioFasesEntities;
import com.example.caf.Entities.InventarioProcesoIndividualEntities;
import com.example.cafmovil.R;

import java.util.ArrayList;
import java.util.Map;

public final class InventarioP_adapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<InventarioFasesEntities> lista_e;
    private Map<InventarioFasesEntities,ArrayList<InventarioProcesoIndividualEntities>> mapChild;

    public InventarioP_adapter(Context context, ArrayList<InventarioFasesEntities> lista_e, Map<InventarioFasesEntities, ArrayList<InventarioProcesoIndividualEntities>> mapChild) {
        this.context = context;
        this.lista_e = lista_e;
        this.mapChild = mapChild;
    }

    @Override
    public int getGroupCount() {
        return lista_e.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the list's own phase object in the map. A phase with no entry gives null here
        // and the call throws, so the caller must fill the map for every listed phase.
        return mapChild.get(lista_e.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lista_e.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mapChild.get(lista_e.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, which matches hasStableIds returning false: the list
        // cannot track rows by id when the data changes.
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
        // A new row is inflated on every call and replaces convertView, so the recycled view
        // passed in is never reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.lista_inventario_e, null);

        /*Asociar objetos*/
        TextView txtFase = convertView.findViewById(R.id.txtFase_inventario);
        TextView txtRouting = convertView.findViewById(R.id.txtRouting_inventario);

        /*Añadir informacion a los objetos*/
        InventarioFasesEntities inventario = (InventarioFasesEntities) getGroup(groupPosition);
        txtRouting.setText(inventario.getRoutin());
        txtFase.setText(inventario.getFase());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.lista_inventario_d, null);

        /*Asociar objetos*/
        TextView txtCantidadExitos = convertView.findViewById(R.id.txtCantidadExitos_inventario);

        /*Añadir informacion a los objetos*/
        InventarioProcesoIndividualEntities inventario_i = (InventarioProcesoIndividualEntities) getChild(groupPosition,childPosition);
        // The count is an int, so it is converted to text first. Passing the int straight to
        // setText would make it be read as a string resource id.
        txtCantidadExitos.setText(Integer.toString(inventario_i.getCantidad_existencia()));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
