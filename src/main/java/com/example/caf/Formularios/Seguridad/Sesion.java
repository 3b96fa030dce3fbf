/*
 * Login screen that signs a user in by payroll number, either typed in or scanned from a QR code.
 * On creation it builds the database connection string and FTP settings in Globales from the
 * preferenciasServidor preferences, so they are in place before any button can start a sign-in.
 * Both the typed and the scanned routes end in IniciarSesion. On a positive employee id,
 * IniciarSesion copies the employee into Globales and replaces this screen with Principal. The
 * connection button opens the Sesion_servidor_fragment dialog, which rewrites the same preferences
 * and Globales fields.
 */
package com.example.caf.Formularios.Seguridad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.caf.Entities.EmpleadoEntities;
import com.example.caf.Globales;
import com.example.caf.Model.SesionModel;
import com.example.caf.Principal;
import com.example.cafmovil.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class Sesion extends AppCompatActivity {

    private EditText _txtNoNomina;

    private Button _btnEscanear;
    private Button _btnIniciar;
    private Button _btnConcexion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sesion);

        // Must run before the listeners are attached, because the button and text fields stay null
        // until findViewById fills them.
        EnlazarComponentes();
        IniciarPreferencia();

        //EVENTOS
        _btnEscanear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EscanearQR();
            }
        });

        _btnConcexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Sesion_servidor_fragment(Sesion.this).IniciarFragmentoServidor();
            }
        });

        _btnIniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Only an empty field is rejected. Text made only of spaces passes this length
               // check and is sent as the query.
               if (_txtNoNomina.getText().toString().length() > 0){
                   IniciarSesion(_txtNoNomina.getText().toString());
               }else{
                   Toast.makeText(Sesion.this, "El campo no puede ser vacio", Toast.LENGTH_SHORT).show();
               }

            }
        });

        // Prefills the field with whatever payroll number Globales holds; IniciarSesion stores the
        // found employee's number there on success.
        _txtNoNomina.setText(Globales.no_nomina);
    }

    private void EscanearQR() {
        //Programacion para escanear QR
        IntentIntegrator inteIntegrator = new IntentIntegrator(this);
        // Launches the ZXing scanner; its answer comes back through onActivityResult, not as a
        // return value.
        inteIntegrator.initiateScan();
    }

    private void EnlazarComponentes() {
        _btnEscanear = findViewById(R.id.btnEscanear_sesion);
        _btnIniciar = findViewById(R.id.btnIniciar_sesion);
        _btnConcexion = findViewById(R.id.btnConexion_sesion);
        _txtNoNomina = findViewById(R.id.txtNomina_sesion);
    }

    private void IniciarPreferencia(){
        //Servidor
        SharedPreferences preferencias = getSharedPreferences("preferenciasServidor", Context.MODE_PRIVATE);
        // Joins the host, the fixed SQLEXPRESS instance, the database, the user and the password
        // into one jTDS URL. Each key that was never saved falls back to the default written
        // beside it.
        Globales.url_servidor_db = "jdbc:jtds:sqlserver://"
                + preferencias.getString("servidor_db", "localhost")
                + ";instance=SQLEXPRESS;databaseName="
                + preferencias.getString("base_db", "mvmaflow")
                + ";user=" + preferencias.getString("usuario_db", "sa")
                + ";password=" + preferencias.getString("contraseña_db", "root");

        Globales.url_servidor_ftp = preferencias.getString("servidor_ftp", "localhost");
        Globales.usuario_servidor_ftp = preferencias.getString("usuario_ftp", "user_caf");
        Globales.contrasenia_servidor_ftp = preferencias.getString("contraseña_ftp", "root");
    }

    private void IniciarSesion(String queryCode){
        EmpleadoEntities jumper = SesionModel.IniciarSesion(queryCode);

        // An id greater than zero marks a found employee; zero or less is handled as a failed
        // sign-in.
        if (jumper.getId() > 0){
            Globales.idUsuario = jumper.getId();
            Globales.nombre = jumper.getNombre();
            Globales.no_nomina = jumper.getNo_nomina();
            Globales.id_turno = jumper.getId_turno();
            Globales.turno = jumper.getTurno();

            Intent intent = new Intent(getApplicationContext(), Principal.class);
            startActivity(intent);
            finish();
        }else{
            // A non-empty server message is shown in preference to the generic not-found text,
            // then cleared so that it is not repeated on the next failure.
            if (Globales.respuesta_servidor_db != ""){
                Toast.makeText(this, Globales.respuesta_servidor_db, Toast.LENGTH_SHORT).show();
                //Reiniciar el mensaje de error
                Globales.respuesta_servidor_db = "";
            }else{
                // Reads the field rather than the query argument, so a scanned number shows here
                // only because it is written into the field first.
                Toast.makeText(this, "No se encontro ningún jumper con el numero de nomina: \n"+_txtNoNomina.getText(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resulCode, Intent data) {

        // Returns null when the result does not come from the scanner. A cancelled scan gives null
        // contents, so neither case triggers a sign-in.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resulCode, data);
        if (intentResult != null){
            String queryCode = intentResult.getContents();
            if (queryCode != null){
                // Writing the scan into the field first keeps the not-found message in step with
                // the number that was looked up.
                _txtNoNomina.setText(queryCode);
                IniciarSesion(_txtNoNomina.getText().toString());
            }
        }
    }
}
