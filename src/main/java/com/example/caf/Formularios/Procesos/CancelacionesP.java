/*
 * Runs a filter screen for cancellations. Text fields, a date picker and two spinners build a
 * filter. A background task fetches the matching headers and then the detail rows for each header,
 * and the results are shown in an expandable list through CancelacionesP_adapter. A 100 ms timer
 * polls the shared flag Globales.recargar_lista_cancelacion; when the flag is set, the same search
 * reruns with the current field values and the flag is cleared. Views are bound and listeners set
 * on every onStart, and the timer started there is cancelled in onStop.
 */
package com.example.caf.Formularios.Procesos;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.caf.Entities.CancelacionesDetalleEntities;
import com.example.caf.Entities.CancelacionesEntities;
import com.example.caf.Entities.FiltroEntities;
import com.example.caf.Entities.JumpersEntities;
import com.example.caf.Entities.OperadoresEntities;
import com.example.caf.Globales;
import com.example.caf.Model.CancelacionesModel;
import com.example.caf.Model.EvaluacionesModel;
import com.example.cafmovil.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CancelacionesP extends Fragment {
    View rootView;
    private EditText txtFolio, txtOrden, txtFecha;
    Spinner cmbOperador, cmbJumper;
    private Button btnVaciar, btnFiltar;
    CheckBox chkImprimir;
    /**
     * Hold the latest spinner picks. The filter button and the refresh timer read getId() from
     * them, so until a spinner reports a selection they are the default-constructed entities.
     */
    public OperadoresEntities operador = new OperadoresEntities();
    public JumpersEntities jumper = new JumpersEntities();

    //Para lista
    private Map<CancelacionesEntities, ArrayList<CancelacionesDetalleEntities>> mapChild;
    private ExpandableListView expLV;
    /**
     * Set to null by VaciarCampos and replaced by each finished search; the list view always shows
     * this adapter.
     */
    private CancelacionesP_adapter adapter;

    //Para fecha
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    //Temporizador para actualizar lista
    private Handler handler;
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so VerificarModificaciones creates a
     * new instance on each start.
     */
    private Timer temporizador;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cancelaciones_p, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding and loading run on every start, not once in onCreateView. Each time the fragment
        // becomes visible, the listeners are reattached and both spinner lists are loaded again
        // from EvaluacionesModel.
        EnlazarComponentes(rootView);
        CargarDatos();
        VerificarModificaciones();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart schedules a new timer when the screen comes back.
        temporizador.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void EnlazarComponentes(View view) {
        txtFolio = view.findViewById(R.id.txtFolioFiltrar);
        txtOrden = view.findViewById(R.id.txtOrdenFiltrar);
        txtFecha = view.findViewById(R.id.txtFechaFiltrar);
        cmbOperador = view.findViewById(R.id.cmbOperadorFiltrar);
        cmbJumper = view.findViewById(R.id.cmbJumperFiltrar);
        btnVaciar = view.findViewById(R.id.btnVaciar_cancelacion);
        btnFiltar = view.findViewById(R.id.btnFiltrar_cancelacion);
        chkImprimir = view.findViewById(R.id.chkImprimirAcuse);
        //Para la lista
        expLV = view.findViewById(R.id.lista_cancelacion);
        // Keys are header entities, so lookups use their equals and hashCode. Each search fills a
        // map of its own (Hilo_datos.mapa) and puts it here for the adapter it builds.
        mapChild = new HashMap<CancelacionesEntities, ArrayList<CancelacionesDetalleEntities>>();
    }

    /**
     * Configures the inputs, fills both spinners from the model and wires the filter and clear
     * buttons. It assumes EnlazarComponentes has already bound every field it touches.
     */
    private void CargarDatos() {
        //Cargar txtFolio
        txtFolio.setInputType(InputType.TYPE_CLASS_NUMBER);

        //Cargar txtFecha
        txtFecha.setInputType(InputType.TYPE_NULL);
        txtFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);

                // The picker opens on today's date. onDateSetListener is read when the click
                // happens, after the assignment below has run, so it is set by then.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, onDateSetListener, year, month, day);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                datePickerDialog.show();
            }
        });
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 becomes 3 and a pick on day 5
                // leaves text ending "/3/5", with no zero padding.
                month = month + 1;

                String date = year + "/" + month + "/" + dayOfMonth;
                txtFecha.setText(date);
            }
        };

        //Combo operadores
        ArrayList<OperadoresEntities> lista_e = EvaluacionesModel.CargarComboOperadores();

        // With an empty list the spinner gets no adapter or listener, and operador stays the
        // default entity.
        if (lista_e.size() > 0) {
            ArrayAdapter<OperadoresEntities> adapter = new ArrayAdapter<OperadoresEntities>(getContext(), android.R.layout.simple_spinner_item, lista_e);

            //Asignar al spinner
            cmbOperador.setAdapter(adapter);

            //Evento del spinner al seleccionar datos
            cmbOperador.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    operador = (OperadoresEntities) adapterView.getSelectedItem();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        //Combo jumpers
        ArrayList<JumpersEntities> lista_e2 = EvaluacionesModel.CargarComboJumpers();
        if (lista_e2.size() > 0) {
            //Realizar adapter
            ArrayAdapter<JumpersEntities> adapter = new ArrayAdapter<JumpersEntities>(getContext(), android.R.layout.simple_spinner_item, lista_e2);

            //Asignar al spinner
            cmbJumper.setAdapter(adapter);

            //Evento del spinner al seleccionar datos
            cmbJumper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    jumper = (JumpersEntities) adapterView.getSelectedItem();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        //Boton filtrar
        btnFiltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search starts if at least one of the five criteria is given: a non-empty
                // folio, order or date, or a spinner id above zero. The last argument 0 marks a
                // user search, which only changes the progress dialog title.
                if (txtFolio.getText().toString().length() > 0 || txtOrden.getText().toString().length() > 0 || operador.getId() > 0 || jumper.getId() > 0 || txtFecha.getText().toString().length() > 0) {
                    //Realizar hilo
                    new Hilo_datos(txtFolio.getText().toString() , txtOrden.getText().toString() , operador.getId() , jumper.getId() , txtFecha.getText().toString() , 0).execute();
                }else {
                    Toast.makeText(getContext(), "Ningún dato ha sido ingresado", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Boton vaciar
        btnVaciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VaciarCampos();
            }
        });
    }

    /**
     * Converts raw field values into a FiltroEntities for the model. Folio text that is empty or
     * not an integer becomes 0. For example, "12a" gives folio 0, and an empty order gives orden
     * "NULL".
     */
    private FiltroEntities AgregarFiltro(String txtFolio , String txtOrden , int operador , int jumper , String txtFecha) {
        FiltroEntities filtroEntities = new FiltroEntities();
        int folio;
        try {
            folio = Integer.parseInt(txtFolio);
        }catch (NumberFormatException e) {
            folio = 0;
        }
        filtroEntities.setFolio(folio);
        // An empty field is sent as the literal string "NULL", not as a Java null.
        filtroEntities.setOrden(txtOrden.length() == 0 ? "NULL" : txtOrden);
        filtroEntities.setOperador(operador);
        filtroEntities.setJumper(jumper);
        filtroEntities.setFecha(txtFecha.length() == 0 ? "NULL" : txtFecha);

        return filtroEntities;
    }

    private void VaciarCampos() {
        txtFolio.setText("");
        txtOrden.setText("");
        // Returns both spinners to their first entry; the selection listeners then copy that entry
        // into operador and jumper.
        cmbJumper.setSelection(0);
        cmbOperador.setSelection(0);
        txtFecha.setText("");

        //Limpiamos lista si no esta vacia
        adapter = null;
        // A null adapter empties the expandable list. Later taps on the filter button build a new
        // one.
        expLV.setAdapter(adapter); 
    }

    /**
     * Starts the polling that picks up cancellations made from the list rows or the reason dialog.
     * Those set the global flag, and this loop turns it into a refresh search.
     */
    private void VerificarModificaciones() {
        //Realizar hilo para verificar si un registro a sido cancelado o modificado
        handler = new Handler();
        temporizador = new Timer();

        // First run is immediate and then every 100 ms. TimerTask runs on the timer thread, so the
        // work is posted to the handler created on the main thread, where views can be read and
        // AsyncTask.execute can be called.
        temporizador.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post (new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body clears the flag itself, so it starts at most one refresh
                            // search per tick. Option 1 only selects the "Actualizando datos"
                            // dialog title.
                            while (Globales.recargar_lista_cancelacion) {
                                //Realizar consulta y actualizar
                                new Hilo_datos(txtFolio.getText().toString() , txtOrden.getText().toString() , operador.getId() , jumper.getId() , txtFecha.getText().toString() , 1).execute();
                                Globales.recargar_lista_cancelacion = false;
                            }
                        }catch (Exception e) {
                            Log.w("VerificarModificaciones" , e.getMessage());
                        }
                    }
                });
            }
        } , 0 , 100);
    }

    /**
     * Runs one search off the UI thread. The filter values are copied in the constructor, so edits
     * made while it runs do not change it.
     */
    private class Hilo_datos extends AsyncTask<String , String , String> {
        private ProgressDialog progressDialog;
        private String folio, orden, fecha;
        private int id_operador, id_jumper, opcion;

        //Lista evaluacion
        ArrayList<CancelacionesEntities> cancelacionesEntities;
        /**
         * Each task fills a map of its own, so overlapping searches do not write into the same
         * map.
         */
        Map<CancelacionesEntities, ArrayList<CancelacionesDetalleEntities>> mapa = new HashMap<>();

        public Hilo_datos(String txtFolio , String txtOrden , int operador , int jumper , String txtFecha , int parametro) {
            folio = txtFolio;
            orden = txtOrden;
            id_operador = operador;
            id_jumper = jumper;
            fecha = txtFecha;
            opcion = parametro;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (opcion == 0) {
                progressDialog = ProgressDialog.show(getContext() , "Buscando datos" , "Por favor espere..." , true);
            }else {
                progressDialog = ProgressDialog.show(getContext() , "Actualizando datos" , "Por favor espere..." , true);
            }
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            //Buscar datos encabezado y llenar array
            cancelacionesEntities = CancelacionesModel.BuscarEvalucion(AgregarFiltro(folio , orden , id_operador , id_jumper , fecha));

            for (int a = 0; a < cancelacionesEntities.size(); a++) {
                ArrayList<CancelacionesDetalleEntities> cancelacionesDetalleEntities_busqueda = CancelacionesModel.BuscarDetalle(cancelacionesEntities.get(a).getId_evaluacion());

                // Written from the background thread, into this search's own map.
                mapa.put(cancelacionesEntities.get(a) , cancelacionesDetalleEntities_busqueda);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the UI thread. The toast appears even when no header matched.
            progressDialog.dismiss();

            Toast.makeText(getContext(), "Reportes disponibles", Toast.LENGTH_SHORT).show();

            //Realizar adapter para la lista
            mapChild = mapa;
            // The adapter gets the header list and this task's map, so every header it shows has a
            // detail list under its own key.
            adapter = new CancelacionesP_adapter(getActivity(), cancelacionesEntities, mapChild);
            expLV.setAdapter(adapter);
        }
    }
}
