package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * On "no", stores false under the boolean "status" in the "stt" preferences (the same name as
 * MukyaAct.FEEDBACK), then closes the activity.
 */
class FeedbackNoListener implements DialogInterface.OnClickListener {
    final MukyaAct activity;


    FeedbackNoListener(MukyaAct activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor;
        SharedPreferences pref = activity.getSharedPreferences("stt", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean("status", false);
        editor.commit();
        activity.finish();
    }

}
