/*
 * Drives a modal dialog that records a quality evaluation for one manufacturing-order article. The
 * dialog fills in the header and the quantity still to evaluate, lets the user pick or scan an
 * operator, totals the OK and not-OK counts, and saves. IniciarFragmentoEvaluaciones is the entry
 * point and must run first, because it inflates the layout into vistaDialogo, binds the fields,
 * wires the listeners and loads the data. Spinner listeners and the scanner lookup write the
 * shared operador, incidencia and supervisor fields, which the save path then reads. When not-OK
 * items are reported, a second dialog collects the incident type and supervisor before the insert.
 * Hilo_insertar does the insert and, on success, chains Hilo_subir_arthivo to build and upload a
 * PDF, then refreshes the counters.
 */
package com.example.caf.Formularios.Procesos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.caf.Entities.ArticuloEntities;
import com.example.caf.Entities.EvaluacionesEntities;
import com.example.caf.Entities.IncidenciaEntities;
import com.example.caf.Entities.OperadoresEntities;
import com.example.caf.Entities.ReporteEntities;
import com.example.caf.Entities.SupervisorEntities;
import com.example.caf.Entities.UltimaEvalucionEntitites;
import com.example.caf.Globales;
import com.example.caf.Model.EvaluacionesModel;
import com.example.caf.Principal;
import com.example.cafmovil.R;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Although the class extends AppCompatActivity, it is used through its constructor with a Context.
 * That context must be a Principal instance, because the scanner launch and the PDF viewer cast it
 * to Principal.
 */
public class OrdenesManufacturaP_adapter_fragment extends AppCompatActivity {

    /**
     * These hold the current selections. Spinner listeners and BuscarOperadorEvaluacion overwrite
     * them, and GuardarEvaluacion reads them when it builds the entity, so they reflect the last
     * selection made before saving.
     */
    public OperadoresEntities operador = new OperadoresEntities();
    IncidenciaEntities incidencia = new IncidenciaEntities();
    SupervisorEntities supervisor = new SupervisorEntities();

    /**
     * The same context hosts every dialog, toast and progress dialog here, and it is cast to
     * Principal for scanning and PDF viewing.
     */
    private Context context;
    /**
     * This holds the evaluation layout at first. GuardarEvaluacion reassigns it to the incidence
     * layout before EnlazarComponentesIncidencia runs, which is why the incidence views bind from
     * the right tree. The evaluation fields were bound earlier and are not affected.
     */
    View vistaDialogo;

    public OrdenesManufacturaP_adapter_fragment(Context context){
        this.context = context;
    }

    /*************** Inicio de componentes para la ventana de evaluaciones ************************/
    TextView txtOrden_evaluaciones, txtFecha_evaluaciones, txtEmpleado_evaluaciones, txtFase_evaluaciones, txtTurno_evaluaciones;
    TextView txtArticulo_evaluaciones, txtCatidadSolicitada_evaluaciones;
    TextView txtCantidadEvaluada;
    EditText txtCantidadExitos, txtCantidadIncidencias;
    Spinner cmbOperador_evaluaciones;
    CheckBox chkVisualizar;
    TextView txtNumero, txtUltimaCantidadEvaluada, txtUltimaCantidadExito, txtUltimaCantidadIncidencia;
    Button btnSalir_evaluacion, btnGuardar_evaluacion, btnEscanear_operador;

    /**
     * Requires vistaDialogo to hold the inflated evaluaciones_d layout. Every other evaluation
     * method uses these fields, so binding has to happen before them.
     */
    private void EnlazarComponentesEvaluacion(){
        txtCatidadSolicitada_evaluaciones = vistaDialogo.findViewById(R.id.txtCatidadSolicitada_evaluaciones);
        txtArticulo_evaluaciones = vistaDialogo.findViewById(R.id.txtArticulo_evaluaciones);
        txtFase_evaluaciones = vistaDialogo.findViewById(R.id.txtFase_evaluaciones);
        txtTurno_evaluaciones = vistaDialogo.findViewById(R.id.txtTurno_evaluaciones);
        cmbOperador_evaluaciones = vistaDialogo.findViewById(R.id.cmbOperador_evaluaciones);
        txtEmpleado_evaluaciones = vistaDialogo.findViewById(R.id.txtEmpleado_evaluaciones);
        txtOrden_evaluaciones = vistaDialogo.findViewById(R.id.txtOrden_evaluaciones);
        txtFecha_evaluaciones = vistaDialogo.findViewById(R.id.txtFecha_evaluaciones);
        chkVisualizar = vistaDialogo.findViewById(R.id.chkVisualizar);

        txtCantidadEvaluada = vistaDialogo.findViewById(R.id.txtCantidadEvaluada);
        txtCantidadExitos = vistaDialogo.findViewById(R.id.txtCantidadExitos);
        txtCantidadIncidencias = vistaDialogo.findViewById(R.id.txtCantidadIncidencias);

        txtNumero = vistaDialogo.findViewById(R.id.txtUltimaEvaluacionNumero);
        txtUltimaCantidadEvaluada = vistaDialogo.findViewById(R.id.txtUltimaEvaluacionCantidadEvaluada);
        txtUltimaCantidadExito = vistaDialogo.findViewById(R.id.txtUltimaEvaluacionCantidadExito);
        txtUltimaCantidadIncidencia = vistaDialogo.findViewById(R.id.txtUltimaEvaluacionCantidadIncidencia);

        btnSalir_evaluacion = vistaDialogo.findViewById(R.id.btnSalir_evaluacion);
        btnGuardar_evaluacion = vistaDialogo.findViewById(R.id.btnGuardar_evaluacion);
        btnEscanear_operador = vistaDialogo.findViewById(R.id.btnEscanearOperador);

        // A numeric input type keeps the keyboard to digits, so the later Integer.parseInt calls
        // see only digits or an empty string. They still throw NumberFormatException when the
        // digits exceed the int range.
        txtCantidadExitos.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtCantidadIncidencias.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Both text watchers recompute the evaluated total after every edit of either count. The scan
     * button starts a scan and then begins polling for its result.
     */
    private void AgregarEventosEvaluacion(){
        txtCantidadExitos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                SumarCantidadesEvaluacion();
            }
        });

        txtCantidadIncidencias.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }

            @Override
            public void afterTextChanged(Editable editable) {
                SumarCantidadesEvaluacion();
            }
        });

        btnEscanear_operador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner is launched first and the polling second. Polling waits on
                // Globales.respuesta_escaner, which holds a result only after the scan returns.
                EscanearQREvaluacion();
                VerificarEscanerEvaluacion();
            }
        });
    }

    /** The polling of the latest scan; a new scan or Salir stops it. */
    private Timer temporizador_escaner;

    /**
     * Polls every 100 ms on the Timer thread. It posts each check through a Handler created on the
     * calling thread, so the spinner is touched there. The timer stops once a scan result is
     * present, when another scan starts or when the dialog is left.
     */
    private void VerificarEscanerEvaluacion(){

        // The Handler binds to the thread that calls this method, which is the UI thread for a
        // button click. The posted checks therefore run there and may touch the spinner.
        final Handler handler = new Handler();
        final Timer temporizador = new Timer();
        // Cancelling any earlier timer before keeping the new one means only one poller can
        // consume a scan result at a time.
        if (temporizador_escaner != null) {
            temporizador_escaner.cancel();
        }
        temporizador_escaner = temporizador;

        // Revisa cada 100 ms si el escaner ya devolvio un resultado
        temporizador.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(Globales.respuesta_escaner == ""){

                        }
                        else{
                            // The global result is cleared right after the lookup so that no later
                            // poll, here or elsewhere, processes the same code twice.
                            BuscarOperadorEvaluacion(Globales.respuesta_escaner);
                            Globales.respuesta_escaner = "";
                            temporizador.cancel();
                            temporizador.purge();
                        }
                    }
                });
            }
        }, 0, 100);
    }

    /**
     * An operator id above 0 counts as found. The spinner then moves to the entry whose text
     * matches the scanned code. Otherwise position 0 is selected, and the save button treats that
     * position as "no operator".
     */
    private void BuscarOperadorEvaluacion(String codigo){
        OperadoresEntities objeto = EvaluacionesModel.BuscarOperador(codigo);
        if(objeto.getId() > 0){
            operador = objeto;
            cmbOperador_evaluaciones.setSelection(ObtenerIndexSpineerEvaluacion(cmbOperador_evaluaciones,codigo));
        }
        else{
            Toast.makeText(context, "No se encontro un operador", Toast.LENGTH_SHORT).show();
            cmbOperador_evaluaciones.setSelection(0);
        }
    }

    /**
     * Each item is compared by toString, ignoring case, and the last match wins. If nothing
     * matches, 0 is returned. For example, with items "x", "A12" and "a12" and the code "A12", the
     * loop sets index to 1 and then 2, so it returns 2.
     */
    private int ObtenerIndexSpineerEvaluacion(Spinner myspinner, String codigo) {

        int index = 0;

        for (int i=0;i<myspinner.getCount();i++){
            if (myspinner.getItemAtPosition(i).toString().equalsIgnoreCase(codigo)){
                index = i;
            }
        }
        return index;
    }

    /**
     * The scan is started from the Principal activity, and Globales.peticion_escaner is set to 2
     * after initiateScan returns.
     */
    private void EscanearQREvaluacion(){
        Principal principal = (Principal) context;
        IntentIntegrator intentIntegrator = new IntentIntegrator(principal);
        intentIntegrator.initiateScan();
        Globales.peticion_escaner = 2;
    }


    private void GuardarEvaluacion(final ArticuloEntities articulo){
        // txtCantidadEvaluada is non-empty only after SumarCantidadesEvaluacion has accepted both
        // counts with a sum within the requested amount. This single check therefore rejects blank
        // counts and over-limit sums alike, which is why the message in the else branch speaks of
        // the limit.
        if(txtCantidadEvaluada.getText().toString().length() > 0 && txtCantidadExitos.getText().toString().length() > 0 && txtCantidadIncidencias.getText().toString().length() > 0 ){
            final EvaluacionesModel modelo = new EvaluacionesModel();
            final EvaluacionesEntities entidad = new EvaluacionesEntities();

            // An id of 0 marks a new evaluation. The operator comes from the shared operador
            // field, and the user, shift and work area come from Globales.
            entidad.setId_evaluacion(0);
            entidad.setId_orden(articulo.getId_orden());
            entidad.setId_fase(articulo.getId_fase());
            entidad.setId_operador(operador.getId());
            entidad.setId_articulo(articulo.getId_articulo());
            entidad.setId_jumper(Globales.idUsuario);
            entidad.setCantidad_solicitada(articulo.getCantidad_solicitada());
            entidad.setCantidad_evaluada(Integer.parseInt(txtCantidadEvaluada.getText().toString()));
            entidad.setCantidad_exitos(Integer.parseInt(txtCantidadExitos.getText().toString()));
            entidad.setCantidad_incidencias(Integer.parseInt(txtCantidadIncidencias.getText().toString()));
            entidad.setId_horario(Globales.id_turno);
            entidad.setId_area(Globales.id_area_trabajo);

            // If any not-OK items are reported, the insert waits for an incident type and a
            // supervisor chosen in a second dialog. With zero not-OK items, the insert runs at
            // once without setting either id.
            if(Integer.parseInt(txtCantidadIncidencias.getText().toString()) > 0){
                //START ALERT DIALOG
                vistaDialogo =  LayoutInflater.from(context).inflate(R.layout.incidencia, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(vistaDialogo);

                final AlertDialog dialog = builder.create();

                EnlazarComponentesIncidencia();
                CargarDatosIncidencia();

                //Configuracion de botones
                btnSalir_incidencia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

                btnGuardar_incidencia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position 0 of each spinner counts as no choice, so both must be above 0.
                        // The ids are read from the shared incidencia and supervisor fields that
                        // the listeners in CargarDatosIncidencia keep up to date.
                        if(cmbIncidencia.getSelectedItemPosition() > 0 && cmbSupervisor.getSelectedItemPosition() > 0){
                            entidad.setId_incidencia(incidencia.getId());
                            entidad.setId_supervisor(supervisor.getId());
                            // Only the incidence dialog is closed after the insert starts. The
                            // evaluation dialog stays open so the cleared fields can be reused for
                            // the next entry.
                            new Hilo_insertar(modelo, entidad).execute();
                            dialog.cancel();
                        }
                        else{
                            Toast.makeText(context, "Los campos no pueden ir vacios", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The dialog can be closed only through its buttons, not by Back or an outside
                // touch. Its width is widened to full screen after show().
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            else{
                new Hilo_insertar(modelo, entidad).execute();
            }
        }
        else{
            Toast.makeText(context, "La suma de OK y no OK no pueden superar a la cantidad a evaluar", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the header from the article and Globales, then picks the amount that may be evaluated
     * according to the article level, and finally loads the operator spinner.
     */
    private void CargarDatosEvaluacion(final ArticuloEntities articulo){

        Date date = new Date();
        // The date uses day/month/year in the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String fecha_actual = simpleDateFormat.format(date);

        txtOrden_evaluaciones.setText(articulo.getCodigo_barra());
        txtFecha_evaluaciones.setText(fecha_actual);
        txtEmpleado_evaluaciones.setText(Globales.nombre);
        txtFase_evaluaciones.setText(articulo.getFase());
        txtTurno_evaluaciones.setText(Globales.turno);
        txtArticulo_evaluaciones.setText(articulo.getArticulo());



        //Verificar el nivel del articulo
        int nivel_articulo = articulo.getNivel();
        // Level 0 with a parent id above 0 takes the smaller of cantidad_subpieza and the
        // unevaluated remainder. For example, with 100 requested and 70 evaluated the remainder is
        // 30, so a subpieza of 50 shows 30 and a subpieza of 20 shows 20. Level 0 without a parent
        // shows cantidad_solicitada_restante, and level 1 shows cantidad_disponible. Any other
        // level leaves the field's text as it was.
        switch (nivel_articulo){
            case 0:
                //Verificar si es hijo o padre
                if(articulo.getArticulo_padre() > 0){
                    if(articulo.getCantidad_subpieza() > (articulo.getCantidad_solicitada() - articulo.getCantidad_evaluada())){
                        txtCatidadSolicitada_evaluaciones.setText(Integer.toString(articulo.getCantidad_solicitada() - articulo.getCantidad_evaluada()));
                    }else {
                        txtCatidadSolicitada_evaluaciones.setText(Integer.toString(articulo.getCantidad_subpieza()));
                    }
                }
                else{
                    txtCatidadSolicitada_evaluaciones.setText(Integer.toString(articulo.getCantidad_solicitada_restante()));
                }
                break;
            case 1:
                txtCatidadSolicitada_evaluaciones.setText(Integer.toString(articulo.getCantidad_disponible()));
                break;

        }


        // The spinner is filled only when the list has entries. Its items display through
        // toString, which is the text ObtenerIndexSpineerEvaluacion compares with a scanned code.
        // Each selection, including the initial one, replaces the shared operador.
        ArrayList<OperadoresEntities> lista = EvaluacionesModel.CargarComboOperadores();
        if(lista.size() > 0){
            final ArrayAdapter<OperadoresEntities> adapter = new ArrayAdapter<OperadoresEntities>(context, android.R.layout.simple_spinner_item, lista);
            cmbOperador_evaluaciones.setAdapter(adapter);
            cmbOperador_evaluaciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    operador = (OperadoresEntities)adapterView.getSelectedItem();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * The total is written only when both counts are present and their sum does not exceed the
     * requested amount; otherwise it is blanked. For example, with 30 requested, OK 25 plus not-OK
     * 3 gives 28, while not-OK 6 gives 31, which is over 30, so the field is cleared.
     */
    private void SumarCantidadesEvaluacion(){
        if(txtCantidadIncidencias.getText().toString().length() > 0 && txtCantidadExitos.getText().toString().length() > 0){
            if(Integer.parseInt(txtCantidadExitos.getText().toString()) + Integer.parseInt(txtCantidadIncidencias.getText().toString()) <= Integer.parseInt(txtCatidadSolicitada_evaluaciones.getText().toString())){
                int cantidad_evaluada = Integer.parseInt(txtCantidadExitos.getText().toString()) + Integer.parseInt(txtCantidadIncidencias.getText().toString());
                txtCantidadEvaluada.setText(Integer.toString(cantidad_evaluada));
            }
            else {
                txtCantidadEvaluada.setText("");
            }
        }
        else {
            txtCantidadEvaluada.setText("");
        }
    }

    /**
     * The last-evaluation panel is updated only when a previous evaluation exists (numero above
     * 0). Otherwise the labels keep whatever they showed before.
     */
    private void BuscarUltimaEvaluacion(int id_orden){
        UltimaEvalucionEntitites ultimaEvalucionEntitites = EvaluacionesModel.CargaUltimaEvaluacion(id_orden);
        if(ultimaEvalucionEntitites.getNumero() > 0){
            txtNumero.setText(Integer.toString(ultimaEvalucionEntitites.getNumero()));
            txtUltimaCantidadEvaluada.setText(Integer.toString(ultimaEvalucionEntitites.getCantidad_Evaluada()));
            txtUltimaCantidadExito.setText(Integer.toString(ultimaEvalucionEntitites.getCantidad_exito()));
            txtUltimaCantidadIncidencia.setText(Integer.toString(ultimaEvalucionEntitites.getCantidad_incidencias()));
        }
    }

    /**
     * Lowers the amount still to evaluate by what was just saved, for example 30 - 25 - 3 = 2, and
     * then clears the inputs. Both counts must still hold numbers here, or parseInt throws.
     * Clearing them fires the watchers, which blank the evaluated total again.
     */
    private void LimpiarEvaluacion(){
        txtCatidadSolicitada_evaluaciones.setText(Integer.toString(Integer.parseInt(txtCatidadSolicitada_evaluaciones.getText().toString()) - Integer.parseInt(txtCantidadExitos.getText().toString()) - Integer.parseInt(txtCantidadIncidencias.getText().toString())));
        txtCantidadEvaluada.setText("");
        txtCantidadExitos.setText("");
        txtCantidadIncidencias.setText("");
    }

    /**
     * The order of steps matters: inflate into vistaDialogo, bind, attach the watchers, load the
     * article data, then show the last evaluation. Each later step reads fields set by the
     * binding.
     */
    public void IniciarFragmentoEvaluaciones(final ArticuloEntities articulo){

        //Configuracion del cuadro de dialogo
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vistaDialogo =  layoutInflater.inflate(R.layout.evaluaciones_d, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(vistaDialogo);

        final AlertDialog dialog = builder.create();

        EnlazarComponentesEvaluacion();
        AgregarEventosEvaluacion();
        CargarDatosEvaluacion(articulo);
        BuscarUltimaEvaluacion(articulo.getId_orden());

        btnSalir_evaluacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Globales.recargar_lista = true;
                if (temporizador_escaner != null) {
                    temporizador_escaner.cancel();
                }
            }
        });

        btnGuardar_evaluacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is treated as no operator selected, whether the user picked it or a
                // failed scan lookup set it.
                if (cmbOperador_evaluaciones.getSelectedItemPosition() > 0){
                    GuardarEvaluacion(articulo);
                }
                else {
                    Toast.makeText(context, "Debes de seleccionar al operador", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /*************** Fin de los componentes para la ventana de evaluaciones **********************/


    /******************** Inicio de los componentes de la incidencia ***************************/
    Button btnSalir_incidencia, btnGuardar_incidencia;
    /**
     * These are bound from the incidence layout and rebound each time a new incidence dialog is
     * built.
     */
    Spinner  cmbSupervisor;
    Spinner cmbIncidencia;

    /**
     * Requires vistaDialogo to already hold the inflated incidence layout.
     */
    private void EnlazarComponentesIncidencia(){
        btnSalir_incidencia = vistaDialogo.findViewById(R.id.btnSalir_incidencia);
        btnGuardar_incidencia = vistaDialogo.findViewById(R.id.btnGuardar_incidencia);
        cmbIncidencia = vistaDialogo.findViewById(R.id.cmbIncidencia);
        cmbSupervisor = vistaDialogo.findViewById(R.id.cmbSupervisor);
    }


    /**
     * Each spinner is filled only when its list has entries. Each selection replaces the shared
     * incidencia or supervisor that the incidence save button reads.
     */
    private void CargarDatosIncidencia(){

        //Cargar las incidencias
            ArrayList<IncidenciaEntities> listaIncidencia = EvaluacionesModel.CargarComboIncidencia();

            if(listaIncidencia.size() > 0){
                final ArrayAdapter<IncidenciaEntities> adapterIncidencia = new ArrayAdapter<IncidenciaEntities>(context, android.R.layout.simple_spinner_item, listaIncidencia);
                cmbIncidencia.setAdapter(adapterIncidencia);
                cmbIncidencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        incidencia = (IncidenciaEntities) adapterView.getSelectedItem();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }


        //Cargar el supervisor
            ArrayList<SupervisorEntities> listaSupervisor = EvaluacionesModel.CargarComboSupervisor();

            if(listaSupervisor.size() > 0){
                final ArrayAdapter<SupervisorEntities> adapterSupervisor = new ArrayAdapter<SupervisorEntities>(context, android.R.layout.simple_spinner_item, listaSupervisor);
                cmbSupervisor.setAdapter(adapterSupervisor);
                cmbSupervisor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        supervisor = (SupervisorEntities) adapterView.getSelectedItem();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
    }
    /******************** Fin de los componenetes de la incidencia *************************/

    private class Hilo_insertar extends AsyncTask<Void, Integer, Long>{

        /**
         * Holds the id returned by the insert. It is written in doInBackground and read in
         * onPostExecute, and AsyncTask publishes it across those threads. A value above 0 means
         * the insert succeeded.
         */
        int id_evaluacion;
        private ProgressDialog progressDialog;
        EvaluacionesModel modelo;
        EvaluacionesEntities entidad;

        public Hilo_insertar(EvaluacionesModel modelo, EvaluacionesEntities entidad){
            this.modelo = modelo;
            this.entidad = entidad;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // An indeterminate, non-cancelable progress dialog blocks input while the insert runs.
            progressDialog = ProgressDialog.show(context,"Realizando reporte", "Por favor espere...", true);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Long doInBackground(Void... voids) {

            // The result travels through the id_evaluacion field rather than the return value, so
            // null is returned.
            id_evaluacion = EvaluacionesModel.InsertarEvaluacion(entidad);
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            progressDialog.dismiss();

            // Only a successful insert chains the upload task with the new id and the order id. On
            // failure, the upload does not run and the counts are not cleared, because
            // LimpiarEvaluacion runs only at the end of that upload task.
            if(id_evaluacion > 0){
                Toast toast = Toast.makeText(context, "Reporte realizado con exito", Toast.LENGTH_SHORT);
                toast.show();

                new Hilo_subir_arthivo(id_evaluacion, entidad.getId_orden()).execute();

            }
            else{
                Toast toast = Toast.makeText(context, "Algo fallo", Toast.LENGTH_SHORT);
                toast.show();
            }

        }
    }

    /**
     * Builds the report PDF and sends it by FTP only when the loaded report has an id above 0. An
     * FTP IOException is logged, and the user is told the report was not uploaded.
     */
    private class Hilo_subir_arthivo extends AsyncTask<Void, Integer, Long>{

        private int id_evaluacion, id_orden;
        private ProgressDialog progressDialog;
        /**
         * Starts false and becomes true only when SubirArchivo returns without throwing.
         * onPostExecute picks its message from this flag.
         */
        private boolean subido;

        /**
         * Stays null when the loaded report id is not above 0. The viewer check in onPostExecute
         * relies on that.
         */
        PdfControl templeatePDF;
        public Hilo_subir_arthivo(int id_evaluacion, int id_orden){
            this.id_evaluacion = id_evaluacion;
            this.id_orden = id_orden;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(context,"Subiendo archivo al servidor","Por favor espere...",true);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Long doInBackground(Void... voids) {

            // The report is reloaded by the new evaluation id. The PDF is built only if that
            // lookup returns an id above 0, so no upload is attempted otherwise.
            ReporteEntities reporteEntities = EvaluacionesModel.CargarReporte(id_evaluacion);
            Log.w("reporteEntities", reporteEntities.getFase());
            if (reporteEntities.getId_evaluacion() > 0){
                templeatePDF = new PdfControl(context);
                templeatePDF.OpenDocument();
                templeatePDF.AddMetaData("Reportes", "Ticket", "SDIB");
                templeatePDF.AddTitle("Sistema de control de Art\u00edculos por fases","Reporte",reporteEntities.getFecha().toString() + " a las " + reporteEntities.getHora().toString());
                templeatePDF.AddLogo();
                templeatePDF.AddTable("Folio:", Integer.toString(reporteEntities.getId_evaluacion()));
                templeatePDF.AddTable("No. Parte:", reporteEntities.getNumero_parte());
                templeatePDF.AddTable("Cantidad reportada:", Integer.toString(reporteEntities.getCantidad_reportada()));
                templeatePDF.AddTable("Fase:", reporteEntities.getFase());
                templeatePDF.AddTable("Supervisor:", reporteEntities.getSupervisor());
                templeatePDF.AddTable("Jumper:", reporteEntities.getJumper());
                templeatePDF.AddTable("Operador:",reporteEntities.getOperador());
                templeatePDF.AddCodigo(reporteEntities.getCodigo_barras());
                // The document is closed before its file path is handed to the FTP upload, so the
                // file is complete when it is sent.
                templeatePDF.CloseDocument();


                try {
                    // The upload gets the evaluation id, part number, phase and the local path of
                    // the generated PDF.
                    FtpControl ftpControl = new FtpControl(Integer.toString(id_evaluacion),reporteEntities.getNumero_parte(),reporteEntities.getFase(),templeatePDF.pdf_file.getPath());
                    ftpControl.SubirArchivo();
                    subido = true;
                } catch (IOException e) {
                    Log.w("FtpControl", e.getMessage());
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            // Everything after the toast runs whether or not the upload succeeded. So every
            // successful insert refreshes the last-evaluation panel and reduces the remaining
            // quantity.
            progressDialog.dismiss();

            Toast toast = Toast.makeText(context, subido ? "Reporte subido con exito" : "No se pudo subir el reporte al servidor", Toast.LENGTH_SHORT);
            toast.show();

            // Opens the generated PDF only when the user ticked the view checkbox and it was built.
            if(chkVisualizar.isChecked() && templeatePDF != null){
                templeatePDF.appviewPDF((Principal)context);
            }

            //Mostrar datos de evaluacion
            BuscarUltimaEvaluacion(id_orden);
            //Limpiar valores
            LimpiarEvaluacion();
        }
    }


}
