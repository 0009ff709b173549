/*
 * Turns media-button key presses and app-defined action broadcasts into calls on Controls, or into
 * stopping SongService. Each broadcast first reads an int player status from the "noti"
 * preferences and passes it to nextControl and previousControl. For a next request it also reads
 * the shuffle flag from the "shuffle" preferences and the repeat mode string from the "repeat"
 * preferences. A delete request writes end=true to the "end" preferences and stops the service.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

public class NotificationBroadcast extends BroadcastReceiver{

	public static final String END = "end";
	private static final String NOTI = "noti";
	public static final String REPEAT = "repeat";
	public static final String SHUFFLE = "shuffle";

	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences prefs = context.getSharedPreferences(NOTI, Context.MODE_PRIVATE);
		// Status defaults to 0 when nothing has been stored yet.
		int playerStatus = prefs.getInt("status", 0);
		if(intent.getAction().equals("android.intent.action.MEDIA_BUTTON")){
			KeyEvent key = (KeyEvent)intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
			// A media button sends a key-down and a key-up; acting only on ACTION_DOWN keeps one
			// press from triggering twice.
			if(key.getAction() != KeyEvent.ACTION_DOWN)
				return;
			switch(key.getKeyCode()){
				// The headset hook falls through to play/pause, which toggles according to
				// PlayerConstants.SONG_PAUSED.
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				if(!PlayerConstants.SONG_PAUSED){
					Controls.pauseControl(context);
				}else{
					Controls.playControl(context);
				}
				break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					boolean shuffleOn ;
					SharedPreferences shuffle = context.getSharedPreferences("shuffle", Context.MODE_PRIVATE);
					if (shuffle.getBoolean("shuffle", false)==true) {
						shuffleOn = true;
					} else {shuffleOn=false;}
					SharedPreferences repeat = context.getSharedPreferences("repeat", Context.MODE_PRIVATE);
					String repeatOn;
					// Every branch stores the same saved value, so repeatOn is the stored string
					// or "off" when none is saved, for example "one" gives "one".
					if (repeat.getString("repeat", "off").equals("on")) {
						repeatOn = repeat.getString("repeat", "off");
					} else if (repeat.getString("repeat", "off").equals("one")) {
						repeatOn = repeat.getString("repeat", "off");
					} else {
						repeatOn = repeat.getString("repeat", "off");
					}
					Controls.nextControl(context,playerStatus,shuffleOn,repeatOn);
				break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				Controls.previousControl(context, playerStatus);
				break;
			}
		}
		else if(intent.getAction().equals("com.fourhorsemen.muiscplayer.play")){
			Controls.playControl(context);
		}else if(intent.getAction().equals("com.fourhorsemen.muiscplayer.pause")){
			Controls.pauseControl(context);
		}else if(intent.getAction().equals("com.fourhorsemen.muiscplayer.next")){
			boolean shuffleOn ;
			SharedPreferences shuffle = context.getSharedPreferences("shuffle", Context.MODE_PRIVATE);
			if (shuffle.getBoolean("shuffle", false)==true) {
				shuffleOn = true;
			} else {shuffleOn=false;}
			SharedPreferences repeat = context.getSharedPreferences("repeat", Context.MODE_PRIVATE);
			String repeatOn;
			// Each branch yields the stored repeat string, defaulting to "off".
			if (repeat.getString("repeat", "off").equals("on")) {
				repeatOn = repeat.getString("repeat", "off");
			} else if (repeat.getString("repeat", "off").equals("one")) {
				repeatOn = repeat.getString("repeat", "off");
			} else {
				repeatOn = repeat.getString("repeat", "off");
			}
			Controls.nextControl(context,playerStatus,shuffleOn,repeatOn);
		}else if(intent.getAction().equals("com.fourhorsemen.muiscplayer.delete")){
				// Both branches behave alike: commit writes the end flag synchronously, before
				// stopService is called.
				if(!PlayerConstants.SONG_PAUSED){

					SharedPreferences.Editor editor = context.getSharedPreferences("end", Context.MODE_PRIVATE).edit();
					editor.putBoolean("end", true);
					editor.commit();
					context.stopService(new Intent(context, SongService.class));
				}else{
					SharedPreferences.Editor editor = context.getSharedPreferences("end", Context.MODE_PRIVATE).edit();
					editor.putBoolean("end", true);
					editor.commit();
					context.stopService(new Intent(context, SongService.class));

				}
		}else if(intent.getAction().equals("com.fourhorsemen.muiscplayer.previous")){
			Controls.previousControl(context, playerStatus);
		}
	}
	
	/**
	 * Returns the fully qualified class name, for example
	 * com.pelnotra.galaxys8plus.edgestyles8.NotificationBroadcast.
	 */
	public String ComponentName(){
		return this.getClass().getName();
	}
}
