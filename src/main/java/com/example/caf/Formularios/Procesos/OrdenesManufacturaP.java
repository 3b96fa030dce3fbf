/*
 * Lets an operator pick a work area and look up manufacturing orders by a typed or scanned code,
 * then shows each order with its articles in an expandable list. onStart wires the views, fills
 * the area spinner and starts a 100 ms timer. Each edit of the search field runs a Hilo task that
 * queries orders and their articles off the main thread and, when it finds some, installs a new
 * OrdenesManufacturaP_adapter. State is shared through Globales: the selected area id, the last
 * successful order code, the scan request flag and the reload flag that the timer polls.
 */
package com.example.caf.Formularios.Procesos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.caf.Entities.AreasTrabajoEntities;
import com.example.caf.Entities.ArticuloEntities;
import com.example.caf.Entities.OrdenesProduccionEntities;
import com.example.caf.Globales;
import com.example.caf.Model.OrdenManufacturaModel;
import com.example.caf.Principal;
import com.example.cafmovil.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OrdenesManufacturaP extends Fragment {
    /*Declaracion de elementos de entrada*/
    private Spinner cmbAreasTrabajo;
    public TextView txtNombreOperador;
    public EditText txtOrdenBuscar;
    private Button btnEscanear;
    private ExpandableListView expLV;
    private Timer temporizador;
    private Handler handler;
    private TextWatcher observador;

    /*Declaracion de contenedores de varios objetos entities*/
    public AreasTrabajoEntities area = new AreasTrabajoEntities();

    /*Declaracion de datos para adapter*/
    private Map<OrdenesProduccionEntities,ArrayList<ArticuloEntities>> mapChild;
    private OrdenesManufacturaP_adapter adapter;

    /*Obtencion de aspecto*/
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because onStart looks up the views in it and Hilo uses it as the anchor
        // for its Snackbar.
        rootView = inflater.inflate(R.layout.ordenes_manufactura_p,container,false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        /*Enlazar objetos*/
        EnlazarComponentes(rootView);

        /*Cargar datos en el formulario*/
        CargarDatos();

        // onStart runs on every return to this fragment, so the views, listeners and timer are set
        // up again each time; onStop stops the timer.
        VerificarModificaciones();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here ends the polling, so no Principal launch is posted while the fragment is
        // stopped. Calling cancel again in onDestroy is allowed on a Timer.
        temporizador.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        temporizador.cancel();
        temporizador.purge();
        temporizador = null;
        // CargarDatos copies this value into the search field, so clearing it makes a newly
        // created fragment start with an empty search.
        Globales.codigo_orden = "";
    }

    private void EnlazarComponentes(View rootView) {
        //Asociar vistas
        txtNombreOperador = rootView.findViewById(R.id.txtNombreEmpleadoOrdenP);
        cmbAreasTrabajo = rootView.findViewById(R.id.cmbAreasTrabajoOrdenP);
        txtOrdenBuscar = rootView.findViewById(R.id.txtOrdenBuscar);
        btnEscanear = rootView.findViewById(R.id.btnEscanearOrden);
        expLV = rootView.findViewById(R.id.lista);
        // Each search fills a map of its own (Hilo.mapa) and, when it lists orders, puts it here,
        // so the list shown is never written while another search runs.
        mapChild = new HashMap<>();
    }

    private void CargarDatos() {
        /*Cargar combo areas de trabajo*/
        ArrayList<AreasTrabajoEntities> item_c = OrdenManufacturaModel.CargarComboAreas(Globales.idUsuario);
        // With no areas, the toast is shown and none of the listeners below are attached, so the
        // scan button and the search field do nothing.
        if (item_c.size() > 0) {
            /*Rellenar combo areas de trabajo*/
            ArrayAdapter<AreasTrabajoEntities> adapter = new ArrayAdapter<AreasTrabajoEntities>(this.getActivity(),android.R.layout.simple_spinner_item,item_c);
            cmbAreasTrabajo.setAdapter(adapter);
            /*Obtener id del area de trabajo seleccionado*/
            cmbAreasTrabajo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    /*Obtener datos del area de trabajo*/
                    area = (AreasTrabajoEntities) adapterView.getSelectedItem();
                    // Searches read this global, so each search uses the area selected at the
                    // moment of typing.
                    Globales.id_area_trabajo = area.getId_area();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            /*Listeners de escaner*/
            btnEscanear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EscanearQR();
                }
            });

            /*Listener de digital*/
            // The view outlives a stop, so the watcher of an earlier start is taken off first.
            txtOrdenBuscar.removeTextChangedListener(observador);
            txtOrdenBuscar.addTextChangedListener(observador = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field starts no query, so clearing the text leaves the last results
                    // on screen.
                    if (txtOrdenBuscar.getText().toString().length() == 0) {
                        return;
                    }
                    // Each edit starts its own task. Typing "AB" launches one search for "A" and
                    // another for "AB", and each one that finds orders replaces the list when it
                    // finishes.
                    Hilo hilo = new Hilo(Globales.id_area_trabajo,txtOrdenBuscar.getText().toString());
                    hilo.execute();
                }
            });

            //Verificar si hay algun dato guardado en la aplicacion
            txtNombreOperador.setText(Globales.nombre);
            // This is set after the watcher is attached, so a saved code fires afterTextChanged
            // and reruns the last successful search when the fragment starts again.
            txtOrdenBuscar.setText(Globales.codigo_orden);
        } else {
            // Mensaje de que no hay areas de trabajo asignadas
            Toast.makeText(this.getActivity(), "No cuentas con areas de trabajo asignadas", Toast.LENGTH_SHORT).show();
        }
    }

    private void VerificarModificaciones() {
        // The Handler is built on the main thread during onStart, so posted work runs there. The
        // Timer's own thread must not start activities or touch views.
        handler = new Handler();
        temporizador = new Timer();
        TimerTask tarea =  new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body clears the flag, so it runs at most once per tick: one
                        // Principal launch each time the flag is raised.
                        while (Globales.recargar_lista) {
                            //Refrescar formulario de nuevo
                            startActivity(new Intent(getActivity(), Principal.class));
                            Globales.recargar_lista = false;
                        }
                    }
                });
            }
        };
        // The first check runs at once, then every 100 ms until onStop or onDestroy cancels the
        // timer.
        temporizador.schedule(tarea,0,100);
    }

    private void EscanearQR() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this.getActivity());
        // The integrator is built from the activity, so the scan result goes to the activity's
        // result callback, not to this fragment.
        intentIntegrator.initiateScan();
        Globales.peticion_escaner = 1;
    }

    /**
     * Runs one order search. The area id and code are captured at construction, the model calls
     * run in doInBackground, and onPostExecute applies the result on the main thread.
     */
    private class Hilo extends AsyncTask<String,String,String> {
        /*Declarar variables globales*/
        int id_area;
        String codigo_orden;
        ArrayList<OrdenesProduccionEntities> list_ordenes_e;
        Map<OrdenesProduccionEntities,ArrayList<ArticuloEntities>> mapa = new HashMap<>();

        public Hilo(int id_area, String codigo_orden) {
            /*Llenar variables*/
            this.id_area = id_area;
            this.codigo_orden = codigo_orden;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            /*Cargar ordenes de produccion*/
            list_ordenes_e = OrdenManufacturaModel.BuscarOrden(id_area,codigo_orden);

            ArrayList<ArticuloEntities> list_articulos;
            /*Rellenar subitems*/
            for (int i=0; i < list_ordenes_e.size(); i++) {
                list_articulos = OrdenManufacturaModel.CargarOrden_d(list_ordenes_e.get(i).getId());
                mapa.put(list_ordenes_e.get(i),list_articulos);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // An empty result changes nothing: no message appears, the saved code stays, and the
            // list keeps what it showed before.
            if (list_ordenes_e.size() > 0) {
                Snackbar.make(rootView, "Datos cargados con exito", Snackbar.LENGTH_LONG)
                        .setAction("Action",null).show();

                // Only codes that found orders are saved, and this is what CargarDatos puts back
                // in the field on the next start.
                Globales.codigo_orden = codigo_orden;
                /*Actualizar listview*/
                mapChild = mapa;
                adapter = new OrdenesManufacturaP_adapter(getActivity(),list_ordenes_e,mapChild);
                expLV.setAdapter(adapter);
            }
        }
    }
}
