/*
 * On "yes", stores true under the boolean "status" in the "stt" preferences. It then thanks the
 * user with a long toast and starts an ACTION_VIEW intent for a fixed store URI. Unlike the "no"
 * listener, it leaves the activity open.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

class FeedbackYesListener implements
		DialogInterface.OnClickListener {
	final MukyaAct activity;

	FeedbackYesListener(MukyaAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor;
		SharedPreferences pref = activity.getSharedPreferences("stt",
				Context.MODE_PRIVATE);
		editor = pref.edit();
		// Once this is true, MukyaAct.onBackPressed stops showing the feedback dialog and goes
		// back normally.
		editor.putBoolean("status", true);
		editor.commit();
		Toast.makeText(
				activity,
				"Thank you for your feedback.Please feel free to write us to our email",
				Toast.LENGTH_LONG).show();
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.pelnotra.galaxys8plus.edgestyles8"));
		activity.startActivity(browserIntent);

	}

}
