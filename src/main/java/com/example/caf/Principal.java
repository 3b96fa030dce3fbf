/*
 * Hosts the main screen after sign-in: a toolbar with a navigation drawer whose items either swap
 * the fragment shown in the contenedor view or end the session. It opens on the manufacturing
 * orders fragment and creates the PdfControl it keeps for export. Results from other activities
 * arrive in onActivityResult. Request 1001 copies the generated PDF to the location the user
 * picked, and other results are parsed as barcode scans and routed by Globales.peticion_escaner.
 * Leaving by back press or by the session item clears the employee globals and goes to Sesion.
 */
package com.example.caf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.example.caf.Formularios.Procesos.CancelacionesP;
import com.example.caf.Formularios.Procesos.EvaluacionesP;
import com.example.caf.Formularios.Procesos.InventarioP;
import com.example.caf.Formularios.Procesos.OrdenesManufacturaP;
import com.example.caf.Formularios.Procesos.PdfControl;
import com.example.caf.Formularios.Seguridad.Sesion;
import com.example.cafmovil.R;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Principal extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Obtained once, when the activity object is constructed, and reused for every fragment
     * replacement.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    private PdfControl templatePDF;

   /**
    * Returns null until onCreate has created the PdfControl.
    */
   public PdfControl getTemplatePDF() {
        return templatePDF;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        IniciarComponentes();
        templatePDF = new PdfControl(this);
    }

    /**
     * The first back press only closes an open drawer. With the drawer closed, it asks for
     * confirmation, because leaving ends the session.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            Globales.ReiniciarValoresEmpleado();
                            // This branch finishes before starting Sesion and the drawer's session
                            // item does the reverse; in both, the rest of the method still runs
                            // after finish, so Sesion is started either way.
                            finish();
                            startActivity(new Intent(getApplicationContext(), Sesion.class));
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(Principal.this);
            builder.setMessage("Al regresar se cerrará la sesión actual").setPositiveButton("Aceptar", dialogClickListener)
                    .setNegativeButton("Cancelar", dialogClickListener).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.principal, menu);
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_inventario) {
            fragmentManager.beginTransaction().replace(R.id.contenedor, new InventarioP()).commit();
            getSupportActionBar().setTitle(item.getTitle());
        } else if (id == R.id.nav_cancelaciones) {
            fragmentManager.beginTransaction().replace(R.id.contenedor, new CancelacionesP()).commit();
            getSupportActionBar().setTitle(item.getTitle());
        } else if (id == R.id.nav_ordenes) {
            fragmentManager.beginTransaction().replace(R.id.contenedor, new OrdenesManufacturaP()).commit();
            getSupportActionBar().setTitle(item.getTitle());
        } else if (id == R.id.nav_evaluaciones) {
            fragmentManager.beginTransaction().replace(R.id.contenedor, new EvaluacionesP()).commit();
            getSupportActionBar().setTitle(item.getTitle());
        }
        else if (id == R.id.nav_sesion) {
            Intent sesion = new Intent(getApplicationContext(), Sesion.class);

            Globales.ReiniciarValoresEmpleado();
            startActivity(sesion);
            finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Must run after setSupportActionBar in onCreate, because the title is set on the toolbar
     * installed there.
     */
    private void IniciarComponentes(){
        fragmentManager.beginTransaction().replace(R.id.contenedor, new OrdenesManufacturaP()).commit();
        getSupportActionBar().setTitle("Ordenes de Manufactura");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 1001 result with a code other than RESULT_OK skips this block and falls through to the
        // scan parsing below.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The URI the other activity returned as the place to write the PDF.
            Uri uri = data.getData();
            // The closes below come before the success message; when the copy fails, try closes
            // both streams.
            try (OutputStream out = getContentResolver().openOutputStream(uri);
                 InputStream in = new FileInputStream(templatePDF.getFile())) {

                // Copies 1024 bytes per read until read returns -1; a 2500-byte file is written as
                // 1024, 1024 and then 452 bytes.
                byte[] buf = new byte[1024];

                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                in.close();
                out.close();
                Toast.makeText(this, "PDF guardado en Download",Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "No se pudo guardar el PDF",Toast.LENGTH_SHORT).show();
            }
            // Returns so that the PDF result is not also parsed as a scan.
            return;
        }

        // Yields null when the request code is not the scanner's, and in that case the result goes
        // to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            // The contents are null when the scan produced no text, for example when it was
            // cancelled, and then nothing is filled in.
            if(result.getContents() != null){
                switch (Globales.peticion_escaner){
                    case 1:
                        // Looked up in the whole activity view hierarchy, so the box must belong
                        // to the fragment currently shown.
                        EditText textOrdenBuscar = findViewById(R.id.txtOrdenBuscar);
                        textOrdenBuscar.setText(result.getContents());
                        break;
                    case 2:
                        // Only stored here; whichever screen set peticion_escaner to 2 is
                        // responsible for reading it later.
                        Globales.respuesta_escaner = result.getContents();
                        break;
                    case 3:
                        EditText textnoParteBuscar = findViewById(R.id.txtPiezaBuscar);
                        textnoParteBuscar.setText(result.getContents());
                        break;
                    default: break;
                }
            }
        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
