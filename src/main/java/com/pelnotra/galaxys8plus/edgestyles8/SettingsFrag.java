package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Menu shown in MukyaAct's left drawer: a link to the edge handle settings (IconAct) and a switch
 * for pausing music on calls, stored as "status" in the CallReceiver.SERVICE prefs.
 */
public class SettingsFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.icon_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IconAct.class));
            }
        });
        final SharedPreferences prefs = getActivity().getSharedPreferences(CallReceiver.SERVICE, Context.MODE_PRIVATE);
        SwitchCompat callSwitch = view.findViewById(R.id.call_switch);
        // Restored before the listener is attached, so restoring does not write back.
        callSwitch.setChecked(prefs.getBoolean("status", false));
        callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("status", isChecked).commit();
            }
        });
        return view;
    }
}
