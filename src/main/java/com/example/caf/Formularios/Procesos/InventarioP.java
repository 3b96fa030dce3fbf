/*
 * Looks up parts by number while the user types and lets them pick a match from a spinner. It then
 * shows that part's stock per phase in an expandable list, or writes it as a PDF report.
 * onCreateView only inflates; onStart binds the views and attaches the listeners. Typing runs
 * BuscarOrden, which fills the spinner; a pick stores the chosen part in inventarioPiezaEntities
 * and starts a Hilo in search mode. The print button starts a Hilo in report mode for that same
 * part. A finished search replaces mapChild and the list adapter; a finished report makes the
 * activity ask where to save Reporte.pdf.
 */
package com.example.caf.Formularios.Procesos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.caf.Entities.InventarioFasesEntities;
import com.example.caf.Entities.InventarioOrdenesEntities;
import com.example.caf.Entities.InventarioPiezaEntities;
import com.example.caf.Entities.InventarioProcesoEntities;
import com.example.caf.Entities.InventarioProcesoIndividualEntities;
import com.example.caf.Globales;
import com.example.caf.Model.InventarioModel;
import com.example.caf.Principal;
import com.example.cafmovil.R;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InventarioP extends Fragment {

    //region Inicializar variables
    View v;
    private TextView txtPieza;
    private EditText txtNoParteBuscar;
    private CheckBox chkReporteDetallado;
    Spinner cmbNoParte;
    /**
     * Holds the part last picked in cmbNoParte. The print button and Hilo's report mode both read
     * the part's id and number from here.
     */
    InventarioPiezaEntities inventarioPiezaEntities = new InventarioPiezaEntities();
    // pdf
    private Button btnImprimir;
    private Button btnEscanear;
    private ExpandableListView expLV;
    private Map<InventarioFasesEntities, ArrayList<InventarioProcesoIndividualEntities>> mapChild;
    private InventarioP_adapter adapter;
    private TextWatcher observador;
    //endregion
    public InventarioP() {

    }

    //region Métodos por defecto
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in v so that onStart can bind the views from it on each start.
        v = inflater.inflate(R.layout.inventario_p, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, which rebinds the views, reattaches the listeners (the text
        // watcher of an earlier start is taken off first) and replaces mapChild with an empty map.
        EnlazarComponentes(v);
        CargarDatos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //endregion

    private void EnlazarComponentes(View v) {
        btnEscanear = v.findViewById(R.id.btnEscanearPieza);
        btnImprimir = v.findViewById(R.id.btnImprimir_inventario);
        txtNoParteBuscar = v.findViewById(R.id.txtPiezaBuscar);
        cmbNoParte = v.findViewById(R.id.cmbNoParte);
        txtPieza = v.findViewById(R.id.txtPieza);
        chkReporteDetallado = v.findViewById(R.id.chkReporteDetallado);
        expLV = v.findViewById(R.id.lista_inventario);
        mapChild = new HashMap<>();
    }

    //region CargarDatos
    private void CargarDatos() {

        btnEscanear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EscanearQR();
            }
        });

        btnImprimir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inventarioPiezaEntities != null) {
                    // Printing does nothing until a part with a positive id has been picked.
                    // Report mode then uses that part's id and number.
                    if (inventarioPiezaEntities.getId() > 0) {
                        Hilo hilo = new Hilo(inventarioPiezaEntities.getId(), inventarioPiezaEntities.getNo_parte(), 1);
                        hilo.execute();
                    }
                }
            }
        });

        // Taking the previous watcher off before adding a new one keeps a single watcher however
        // often onStart runs. On the first run observador is still null, so there is nothing to
        // remove.
        txtNoParteBuscar.removeTextChangedListener(observador);
        txtNoParteBuscar.addTextChangedListener(observador = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit that leaves text runs a model query on the main thread. Clearing the
                // field starts no search, so the previous spinner and list stay.
                if (txtNoParteBuscar.getText().toString().length() > 0) {
                    BuscarOrden(txtNoParteBuscar.getText().toString());
                }
            }
        });
    }
    //endregion

    //region BuscarPieza
    private void BuscarOrden(String numeroParte) {
        // A non-empty result replaces the spinner's adapter and listener. An empty result clears
        // the spinner, the part name and the list.
        ArrayList<InventarioPiezaEntities> lista = InventarioModel.BuscarPieza(numeroParte);
        if (lista.size() > 0) {
            ArrayAdapter<InventarioPiezaEntities> adapter = new ArrayAdapter<InventarioPiezaEntities>(getActivity(),
                    android.R.layout.simple_spinner_item, lista);
            //Añadir datos
            cmbNoParte.setAdapter(adapter);

            cmbNoParte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Setting a new adapter makes the spinner report its first item, so a search
                    // that finds matches at once loads the first part.
                    inventarioPiezaEntities = (InventarioPiezaEntities) adapterView.getSelectedItem();
                    txtPieza.setText(inventarioPiezaEntities.getPieza());
                    // Passes numeroParte, the typed text this search ran with, rather than the
                    // picked part's own getNo_parte.
                    Hilo hilo = new Hilo(inventarioPiezaEntities.getId(), numeroParte, 0);
                    hilo.execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            cmbNoParte.setAdapter(null);
            txtPieza.setText("");
            adapter = null;
            // Setting a null adapter empties the expandable list. The field is nulled too, so no
            // earlier adapter stays referenced.
            expLV.setAdapter(adapter);
        }
    }
    //endregion

    //region Hilo
    private class Hilo extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        ArrayList<InventarioFasesEntities> inventarioFaseEntities;
        ArrayList<InventarioOrdenesEntities> inventarioOrdenesEntities;
        /** This search's own phases and processes, so the list shown is never written meanwhile. */
        Map<InventarioFasesEntities, ArrayList<InventarioProcesoIndividualEntities>> mapa = new HashMap<>();
        /**
         * This initializer runs when the Hilo is built on the main thread, so the host activity
         * must be Principal at that moment.
         */
        PdfControl templeatePDF = ((Principal) getActivity()).getTemplatePDF();
        String no_parte;
        int id_articulo;
        int opcion;

        public Hilo(int id_articulo, String no_parte, int opcion) {
            this.id_articulo = id_articulo;
            this.no_parte = no_parte;
            //0 = Busqueda
            //1 = Generar reporte
            this.opcion = opcion;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only opcion 0 and 1 create a dialog, and doInBackground and onPostExecute branch on
            // the same two values.
            switch (this.opcion) {
                case 0:
                    progressDialog = ProgressDialog.show(getContext(), "Buscando pieza", "Por favor espere...", true);
                    break;
                case 1:
                    progressDialog = ProgressDialog.show(getContext(), "Generando reporte", "Por favor espere...", true);
                    break;
            }
            // The dialog cannot be dismissed by the user, so it stays until onPostExecute closes
            // it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            switch (this.opcion) {
                case 0:
                    inventarioFaseEntities = InventarioModel.BuscarFasesAgrupadas(id_articulo);
                    // Makes one BuscarProcesos call per grouped phase. A part with no phases
                    // leaves mapa empty, and the list shows no groups.
                    for (int i = 0; i < inventarioFaseEntities.size(); i++) {
                        ArrayList<InventarioProcesoIndividualEntities> inventarioProcesoIndividualEntities = InventarioModel.BuscarProcesos(id_articulo, inventarioFaseEntities.get(i).getId_fase());
                        mapa.put(inventarioFaseEntities.get(i), inventarioProcesoIndividualEntities);
                    }
                    break;
                case 1:
                    // Crear documento.
                    templeatePDF.OpenDocument();
                    // Agregar metaData.
                    templeatePDF.AddMetaData("Reportes", "Inventario", "SDIB");
                    // Titulo.
                    templeatePDF.AddTitle("Sistema de Control de Artículos por Fases", "Reporte", "inventario");
                    // Estado del inventario por proceso.
                    templeatePDF.AddTable("No. Parte:", inventarioPiezaEntities.getNo_parte(), "Pieza:", txtPieza.getText().toString());
                    // The detailed report adds a heading row per manufacturing order, then the
                    // full process table of each phase in that order. N orders with M phases each
                    // cost 1 + N + N·M model calls. For example, 2 orders with 3 phases each make
                    // 9 calls.
                    if (chkReporteDetallado.isChecked()) {
                        inventarioOrdenesEntities = InventarioModel.BuscarOrdenes(id_articulo);
                        for (int i = 0; i < inventarioOrdenesEntities.size(); i++) {
                            templeatePDF.AddTableOrden("Orden de manufactura", inventarioOrdenesEntities.get(i).getCodigo());
                            inventarioFaseEntities = InventarioModel.BuscarFases(id_articulo, inventarioOrdenesEntities.get(i).getCodigo());
                            for (int j = 0; j < inventarioFaseEntities.size(); j++) {
                                ArrayList<InventarioProcesoEntities> inventarioProcesoEntities = InventarioModel.BuscarProcesos(id_articulo, inventarioFaseEntities.get(j).getId_fase(), inventarioFaseEntities.get(j).getId_orden());
                                templeatePDF.AddDetailInventoryComplete(inventarioFaseEntities.get(j).getFase(), inventarioProcesoEntities);
                            }
                        }
                    } else {
                        // The simple report walks the phases grouped across orders and passes each
                        // phase's processes with its position i, so the first phase gets 0 and the
                        // third gets 2.
                        inventarioFaseEntities = InventarioModel.BuscarFasesAgrupadas(id_articulo);
                        for (int i = 0; i < inventarioFaseEntities.size(); i++) {
                            ArrayList<InventarioProcesoIndividualEntities> inventarioProcesoIndividualEntities = InventarioModel.BuscarProcesos(id_articulo, inventarioFaseEntities.get(i).getId_fase());
                            templeatePDF.AddDetailInventorySimple(inventarioProcesoIndividualEntities, i);
                        }
                    }


                    // Closing last finishes the document before onPostExecute offers to save it.
                    templeatePDF.CloseDocument();
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            switch (this.opcion) {
                case 0:
                    Toast.makeText(getContext(), "Piezas encontradas con exito", Toast.LENGTH_SHORT).show();
                    // Replaces the field rather than filling it, so an adapter from an earlier
                    // search keeps reading its own map.
                    mapChild = mapa;
                    adapter = new InventarioP_adapter(getActivity(), inventarioFaseEntities, mapChild);
                    expLV.setAdapter(adapter);
                    break;
                case 1:
                    Toast.makeText(getContext(), "Reporte generado con exito", Toast.LENGTH_SHORT).show();
                    // The host must be Principal, which receives the result of the save picker
                    // started below.
                    Principal context = (Principal) getContext();
                    savePdfToDownload(context);
                    break;
            }

        }
    }
    //endregion

    public void savePdfToDownload(final Activity activity) {
        // Opens the system create-document picker for a PDF, suggesting the name Reporte.pdf. The
        // chosen location is delivered to the activity's onActivityResult with request code 1001;
        // this method writes nothing itself.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, "Reporte.pdf");
        activity.startActivityForResult(intent, 1001);
    }

    private void EscanearQR() {
        // Starts a ZXing scan through the activity, so the scanned result returns to the activity
        // rather than to this fragment.
        IntentIntegrator scannerQR = new IntentIntegrator(getActivity());
        scannerQR.initiateScan();
        // Set right after the scan starts. initiateScan returns at once, so the flag is already 3
        // when the activity later receives the result.
        Globales.peticion_escaner = 3;
    }
}
