/*
 * Pauses music playback when a phone call rings or is answered. Each broadcast stores its Context
 * and registers one PhoneStateListener with the TelephonyManager, and the listener reads that
 * stored Context on later call-state changes. On ringing or off-hook, the listener records whether
 * a song was playing, using PlayerConstants.SONG_PAUSED. If SongService is running and the
 * "service" preferences allow it, it then pauses through Controls.pauseControl. A return to idle
 * does nothing.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallReceiver extends BroadcastReceiver {

    Context context;
    Boolean callInProgress;
    public static final String SERVICE = "service";

    TelephonyManager telManager;

    Boolean wasPlayingBeforeCall = false;

    /**
     * Ringing and off-hook run the same steps, except that off-hook also logs the paused flag. A
     * pause needs both a running SongService and "status" stored as true in the "service"
     * preferences. A missing key reads as false, so in that case nothing is paused.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        SharedPreferences servicePrefs;
                        servicePrefs = context.getSharedPreferences(SERVICE, Context.MODE_PRIVATE);
                        callInProgress = true;
                        boolean playing = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                        callInProgress = true;
                        // A false SONG_PAUSED means a song is playing at the moment the call state
                        // changes, and wasPlayingBeforeCall records that.
                        if (!PlayerConstants.SONG_PAUSED) {
                            wasPlayingBeforeCall = true;
                        } else {
                            wasPlayingBeforeCall = false;
                        }
                        if (playing) {
                            Boolean pauseOnCall = servicePrefs.getBoolean("status", false);
                            if (pauseOnCall) {
                                Controls.pauseControl(context);
                            }
                        }

                    } catch (Exception e) {
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    try {
                        boolean playing = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                        callInProgress = true;
                        SharedPreferences servicePrefs;
                        servicePrefs = context.getSharedPreferences(SERVICE, Context.MODE_PRIVATE);
                        Log.d("SONG", "" + PlayerConstants.SONG_PAUSED);
                        if (!PlayerConstants.SONG_PAUSED) {
                            wasPlayingBeforeCall = true;
                        } else {
                            wasPlayingBeforeCall = false;
                        }
                        if (playing) {
                            Boolean pauseOnCall = servicePrefs.getBoolean("status", false);
                            if (pauseOnCall) {
                                Controls.pauseControl(context);
                            }
                        }

                    } catch (Exception e) {
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE:

                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is assigned before listen() because the listener reads the field on every later
        // call-state change.
        this.context = context;
        Log.d("CALL", "REC");
        telManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
