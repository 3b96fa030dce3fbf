/*
 * Shows a modal dialog for editing the database and FTP connection settings kept in the
 * preferenciasServidor preferences. The dialog is inflated from R.layout.servidor over the Context
 * that the caller passes in. IniciarFragmentoServidor is the entry point. It inflates the view
 * into mv, binds the seven fields and two buttons, fills the fields from saved values, and wires
 * Save and Cancel. Save accepts only when every field is filled. It then commits the values and
 * rebuilds the same Globales connection values that Sesion builds at start, so later connections
 * use them without a restart.
 */
package com.example.caf.Formularios.Seguridad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.caf.Globales;
import com.example.cafmovil.R;

//En este formulario hago los cambios a la configuracion del servidor.
public class Sesion_servidor_fragment extends AppCompatActivity {

    /**
     * Caller's context, used for the dialog builder, the inflater, the preferences and the toasts;
     * every method here depends on it.
     */
    private Context context;

    private EditText _txtServidor_db;
    private EditText _txtBase_db;
    private EditText _txtUsuario_db;
    private EditText _txtContraseña_db;

    private EditText _txtServidor_ftp;
    private EditText _txtUsuario_ftp;
    private EditText _txtContraseña_ftp;

    private Button _btnCancelar;
    private Button _btnGuardar;

    /**
     * Inflated dialog view. IniciarFragmentoServidor must set it before EnlazarComponentes runs,
     * because every lookup searches inside it.
     */
    View mv;

    public Sesion_servidor_fragment(Context context) {
        this.context = context;
    }

    private void EnlazarComponentes() {
        _txtServidor_db = mv.findViewById(R.id.txtServidor_db);
        _txtBase_db = mv.findViewById(R.id.txtBase_db);
        _txtUsuario_db = mv.findViewById(R.id.txtUsuario_db);
        _txtContraseña_db = mv.findViewById(R.id.txtContraseña_db);

        _txtServidor_ftp = mv.findViewById(R.id.txtServidor_ftp);
        _txtUsuario_ftp = mv.findViewById(R.id.txtUsuario_ftp);
        _txtContraseña_ftp = mv.findViewById(R.id.txtContrasenia_ftp);

        _btnCancelar = mv.findViewById(R.id.btnCancelar_servidor);
        _btnGuardar = mv.findViewById(R.id.btnAceptar_servidor);

    }

    /**
     * Needs the fields bound first. Each field shows its saved value, or the default written
     * beside it when that key was never stored.
     */
    private void CargarPreferencias() {
        //Cargar configuracion guardada
        SharedPreferences preferencias;
        preferencias = context.getSharedPreferences("preferenciasServidor", Context.MODE_PRIVATE);

        _txtServidor_db.setText(preferencias.getString("servidor_db", "192.168.72.15"));
        _txtBase_db.setText(preferencias.getString("base_db", "mvmaflow"));
        _txtUsuario_db.setText(preferencias.getString("usuario_db", "sa"));
        _txtContraseña_db.setText(preferencias.getString("contraseña_db", "PASSWORD_PLACEHOLDER"));

        _txtServidor_ftp.setText(preferencias.getString("servidor_ftp", "192.168.72.15"));
        _txtUsuario_ftp.setText(preferencias.getString("usuario_ftp", "user_caf"));
        _txtContraseña_ftp.setText(preferencias.getString("contraseña_ftp", "PASSWORD_PLACEHOLDER"));
    }

    /**
     * Stores all seven fields under the same keys that Sesion reads at start, then refreshes the
     * Globales connection values from them.
     */
    private void GuardarPreferencias() {
        //Guardar configuracion

        SharedPreferences preferencias;
        preferencias = context.getSharedPreferences("preferenciasServidor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString("servidor_db", _txtServidor_db.getText().toString());
        editor.putString("base_db", _txtBase_db.getText().toString());
        editor.putString("usuario_db", _txtUsuario_db.getText().toString());
        editor.putString("contraseña_db", _txtContraseña_db.getText().toString());

        editor.putString("servidor_ftp", _txtServidor_ftp.getText().toString());
        editor.putString("usuario_ftp", _txtUsuario_ftp.getText().toString());
        editor.putString("contraseña_ftp", _txtContraseña_ftp.getText().toString());

        // commit writes synchronously before the Globales update below reads the values back.
        editor.commit();

        // Same URL layout as the one built at login. Every key was just written and validated as
        // non-empty, so these defaults are not reached here.
        Globales.url_servidor_db = "jdbc:jtds:sqlserver://"
                + preferencias.getString("servidor_db", "192.168.72.15")
                + ";instance=SQLEXPRESS;databaseName="
                + preferencias.getString("base_db", "mvmaflow")
                + ";user=" + preferencias.getString("usuario_db", "sa")
                + ";password=" + preferencias.getString("contraseña_db", "PASSWORD_PLACEHOLDER");

        // FTP values go to Globales unchanged, with no URL wrapping.
        Globales.url_servidor_ftp = preferencias.getString("servidor_ftp", "localhost");
        Globales.usuario_servidor_ftp = preferencias.getString("usuario_ftp", "user_caf");
        Globales.contrasenia_servidor_ftp = preferencias.getString("contraseña_ftp", "PASSWORD_PLACEHOLDER");
    }

    private boolean ValidarCamposServidor() {
        // Any empty field fails the check. Text is not trimmed, so a field holding only spaces
        // counts as filled.
        if (_txtServidor_db.getText().length() == 0 || _txtBase_db.getText().length() == 0 || _txtUsuario_db.getText().length() == 0 || _txtContraseña_db.getText().length() == 0 || _txtServidor_ftp.getText().length() == 0 || _txtUsuario_ftp.getText().length() == 0 || _txtContraseña_ftp.getText().length() == 0) {
            return false;
        }
        return true;
    }

    public void IniciarFragmentoServidor() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // LAYOUT_INFLATER_SERVICE is the constant inherited from Context, resolved through the
        // caller's context.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

        mv = inflater.inflate(R.layout.servidor, null);
        alertDialog.setView(mv);
        // The dialog is created before the listeners are set, so they can close it through this
        // final reference.
        final AlertDialog dialog = alertDialog.create();

        // Binding and loading must follow inflation, because both read views inside mv.
        EnlazarComponentes();
        CargarPreferencias();

        _btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ValidarCamposServidor()){
                    GuardarPreferencias();
                    Toast.makeText(context, "Se ha guardado la configuración", Toast.LENGTH_SHORT).show();
                    // Closes only after a valid save; on a validation failure the dialog stays
                    // open with the entered text intact.
                    dialog.cancel();
                }else{
                    Toast.makeText(context, "Los campos no pueden ir vacios", Toast.LENGTH_SHORT).show();
                }
            }
        });

        _btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // With back-press and outside-touch dismissal disabled, the dialog closes only through
        // Save or Cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Stretches the dialog window to the full width while its height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
