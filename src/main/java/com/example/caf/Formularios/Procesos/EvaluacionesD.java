/*
 * Shows the evaluaciones_d layout as a fragment with no logic of its own; onCreateView inflates it
 * unattached and leaves attaching it to the fragment manager.
 */
package com.example.caf.Formularios.Procesos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.cafmovil.R;

public class EvaluacionesD extends Fragment {

    public EvaluacionesD() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.evaluaciones_d, container, false);
    }
}
