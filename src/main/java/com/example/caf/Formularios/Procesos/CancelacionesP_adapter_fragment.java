/*
 * Shows a modal dialog for choosing a cancellation reason and submitting a report cancellation.
 * The class is created with a Context and used as a helper. IniciarFragmentoCancelaciones inflates
 * cancelaciones_d into mv, binds its views, fills the reason spinner, wires the buttons and shows
 * the dialog. That order matters because binding reads mv and the listeners need the bound
 * buttons. Saving calls CancelacionesModel.CancelarReporte with the chosen reason; on a positive
 * result it closes the dialog and sets Globales.recargar_lista_cancelacion so the list screen
 * refreshes. Two AsyncTasks insert an evaluation and then load its report in the background.
 */
package com.example.caf.Formularios.Procesos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.caf.Entities.EvaluacionesEntities;
import com.example.caf.Entities.RazonesEntities;
import com.example.caf.Globales;
import com.example.caf.Model.CancelacionesModel;
import com.example.caf.Model.EvaluacionesModel;
import com.example.cafmovil.R;

import java.util.ArrayList;

public class CancelacionesP_adapter_fragment extends AppCompatActivity {
    /**
     * Assigned in IniciarFragmentoCancelaciones. EnlazarComponentes reads it, so it must run after
     * the inflate.
     */
    View mv;
    /**
     * The Context from the constructor is used for the dialog, the inflater, the spinner adapter
     * and the toasts.
     */
    private Context context;

    Spinner cmbRazon_cancelacion;
    Button btnSalir_cancelacion, btnGuardar_cancelacion;

    /**
     * Save does nothing until razon has an id above zero, which needs a spinner pick.
     */
    public RazonesEntities razon = new RazonesEntities();

    public CancelacionesP_adapter_fragment(Context context) {
        this.context = context;
    }

    private void EnlazarComponentes() {
        cmbRazon_cancelacion = mv.findViewById(R.id.cmbRazon_cancelacion);
        btnSalir_cancelacion = mv.findViewById(R.id.btnSalir_cancelacion);
        btnGuardar_cancelacion = mv.findViewById(R.id.btnGuardar_cancelacion);
    }

    private void CargarCombos() {
        ArrayList<RazonesEntities> lista_e = CancelacionesModel.CargarComboRazones();
        // With no reasons returned, the spinner stays empty and razon keeps its default value.
        if (lista_e.size() > 0) {
            //Realizar llenar arrayAdpater
            ArrayAdapter<RazonesEntities> adapter = new ArrayAdapter<RazonesEntities>(context, android.R.layout.simple_spinner_item, lista_e);

            //Asignar al spinner
            cmbRazon_cancelacion.setAdapter(adapter);

            //Evento
            cmbRazon_cancelacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    razon = (RazonesEntities) adapterView.getSelectedItem();
                    Log.w("CargarCombos" , razon.getRazon());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    public void IniciarFragmentoCancelaciones(int id_evaluacion , int estatus) {
        //Realizar dialog
        AlertDialog.Builder dialogo = new AlertDialog.Builder(context);

        //Obtenemos vista
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        mv = inflater.inflate(R.layout.cancelaciones_d , null);

        //Instanciamos dialogo
        dialogo.setView(mv);
        // The dialog is created before the listeners are attached so they can capture it and close
        // it.
        final AlertDialog dialog = dialogo.create();

        //Enlazamos componentes
        EnlazarComponentes();
        CargarCombos();

        //Evento boton Salir
        btnSalir_cancelacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Leaving also raises the refresh flag, so the list screen reloads even when
                // nothing was cancelled.
                Globales.recargar_lista_cancelacion = true;
            }
        });

        //Evento boton guardar
        btnGuardar_cancelacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen reason, the tap is ignored and no message is shown.
                if (razon.getId() > 0) {
                    // Runs on the UI thread. estatus is the value the caller passed in; the list
                    // adapter passes 1.
                    int respuesta = CancelacionesModel.CancelarReporte(id_evaluacion , estatus , razon.getId());
                    if (respuesta > 0) {
                        Toast.makeText(context, "Se ha realizado el proceso correctamente", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                        Globales.recargar_lista_cancelacion = true;
                    }else {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //Iniciamos fragmento
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //Personalizar tamaño box de fragmento
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Loads the stored report for one evaluation in the background behind a non-cancellable
     * progress dialog. The success toast is shown once doInBackground returns; the result of
     * CargarReporte is not read.
     */
    private class Hilo_subir_arthivo extends AsyncTask<Void, Integer, Long> {
        private ProgressDialog progressDialog;
        private int id_evaluacion, id_orden;

        PdfControl templeatePDF;

        public Hilo_subir_arthivo(int id_evaluacion, int id_orden) {
            this.id_evaluacion = id_evaluacion;
            this.id_orden = id_orden;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Realizar dialogo
            progressDialog = ProgressDialog.show(context, "Subiendo archivo al servidor", "Por favor espere...", true);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Long doInBackground(Void... voids) {
            //Primero cargar el archivo del sistema
            EvaluacionesModel.CargarReporte(id_evaluacion);
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            progressDialog.dismiss();
            Toast.makeText(context, "Reporte subido con exito", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts an evaluation in the background and, when that works, chains the report upload task.
     */
    private class Hilo_insertar extends AsyncTask<Void, Integer, Long> {
        private ProgressDialog progressDialog;
        EvaluacionesEntities entidad;
        EvaluacionesModel modelo;
        int id_evaluacion;

        public Hilo_insertar(EvaluacionesModel modelo, EvaluacionesEntities entidad) {
            this.modelo = modelo;
            this.entidad = entidad;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Realizar dialogo
            progressDialog = ProgressDialog.show(context, "Realizando reporte", "Por favor espere...", true);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Long doInBackground(Void... voids) {
            //Proceso para insertar todo el documento
            id_evaluacion = EvaluacionesModel.InsertarEvaluacion(entidad);

            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            progressDialog.dismiss();
            // A positive id, for example 42, shows the success toast and starts Hilo_subir_arthivo
            // with 42 and the entity's order id. Zero or a negative id shows "Algo fallo".
            if (id_evaluacion > 0) {
                Toast.makeText(context, "Reporte realizado con exito", Toast.LENGTH_SHORT).show();

                //Realizar hilo para subir el archivo
                new Hilo_subir_arthivo(id_evaluacion, entidad.getId_orden()).execute();
            } else {
                Toast.makeText(context, "Algo fallo", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
