/*
 * Lists the current user's evaluations as an expandable list: each header is an evaluation and its
 * children are that evaluation's phase rows, sorted by the option picked in a spinner.
 * onCreateView binds the views, fills the spinner from the model and hooks its selection. Each
 * selection starts a Hilo, which loads the headers for Globales.idUsuario in that order off the
 * main thread and then the phase rows of each header. When a Hilo finishes, it swaps in its own
 * map and builds a fresh EvaluacionesP_adapter on the main thread, so every pick rebuilds the
 * whole list.
 */
package com.example.caf.Formularios.Procesos;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.caf.Entities.Evaluacion_E;
import com.example.caf.Entities.FasesEntities;
import com.example.caf.Globales;
import com.example.caf.Model.EvaluacionesModel;
import com.example.cafmovil.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EvaluacionesP extends Fragment {

    //region Variables
    View v;
    TextView txtNombre;
    Spinner cmbOrdenar;
    private ExpandableListView expLV;
    /**
     * Maps each evaluation header to its phase rows; each Hilo fills a map of its own and puts it
     * here when done, and the adapter reads it.
     */
    private Map<Evaluacion_E, ArrayList<FasesEntities>> mapChild;
    private EvaluacionesP_adapter adapter;
   
    //endregion
    
    public EvaluacionesP() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evaluaciones_p, container, false);
        // EnlazarComponentes must run first because CargarDatos uses the txtNombre and cmbOrdenar
        // it sets.
        EnlazarComponentes(view);
        CargarDatos();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void EnlazarComponentes(View v)
    {
        txtNombre = v.findViewById(R.id.txtNombreEmpleado_evaluacion);
        cmbOrdenar = v.findViewById(R.id.cmbOrden_evaluacion);
        expLV = v.findViewById(R.id.lista_evaluaciones);
        mapChild = new HashMap<>();
    }

    private  void CargarDatos()
    {
      ArrayList<String> lista = EvaluacionesModel.CargarComboTipoOrden();
      // With no ordering options the spinner stays empty, the employee name is not shown and no
      // load is ever started.
      if(lista.size() > 0)
      {
        // Configuración del adaptador para que se vea mejor el resultado del combo.
          ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                  android.R.layout.simple_spinner_item, lista);

        //Añadir adapter a la vista
          cmbOrdenar.setAdapter(adapter);
          txtNombre.setText(Globales.nombre);

        //region Evento combo
            cmbOrdenar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A Spinner with items reports its first item as selected once it is laid out, so this
            // also runs the first load, not only later user picks.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The displayed option text itself is sent to the model as the ordering, and each
                // pick starts a separate Hilo.
                new Hilo(Globales.idUsuario, adapterView.getItemAtPosition(i).toString()).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
          //endregion
      }
    }

    //region Obtener evaluacion
    private class Hilo extends AsyncTask<String, String, String>
    {
        private ProgressDialog progressDialog;
        ArrayList<Evaluacion_E> evaluacion_e;
        /** This load's own phase rows, so the list shown is never written meanwhile. */
        Map<Evaluacion_E, ArrayList<FasesEntities>> mapa = new HashMap<>();
        String orden;
        int id_jumper;

        public Hilo(int id_jumper, String orden) {
            this.id_jumper = id_jumper;
            this.orden = orden;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getContext(), "Cargando datos", "Por favor espere...", true);
            // The dialog cannot be dismissed by the user, so it blocks the screen until
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            evaluacion_e = EvaluacionesModel.CargarEvaluacionE(id_jumper, orden);
            // Makes one CargarEvaluacionD call per header, so N evaluations cost N+1 model calls.
            // An empty header list leaves mapa empty, and the list then shows no groups.
            for(int i = 0; i < evaluacion_e.size(); i++)
            {
                ArrayList<FasesEntities> evaluacion_d = EvaluacionesModel.CargarEvaluacionD(evaluacion_e.get(i).getId_evaluacion());
                mapa.put(evaluacion_e.get(i), evaluacion_d);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            Toast.makeText(getContext(), "Datos cargados con exito", Toast.LENGTH_SHORT).show();
            // Replaces the field instead of filling it, so an adapter built by an earlier load
            // keeps reading its own map.
            mapChild = mapa;
            adapter = new EvaluacionesP_adapter(getActivity(), evaluacion_e, mapChild);
            expLV.setAdapter(adapter);
        }
    }
    //endregion


}
