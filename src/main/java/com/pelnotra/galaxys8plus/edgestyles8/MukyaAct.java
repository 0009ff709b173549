/*
 * Main screen of a music player. onCreate asks for permissions, loads the song list into
 * PlayerConstants, shows a splash, then builds a five-page tabbed pager, a side drawer menu and
 * mini-player controls. Playback goes through Controls and SongService; mReceiver turns each
 * mBupdate broadcast and its "ii" extra into an updateUI call. updateUI and the button helpers are
 * static and work on static view fields, so they update whichever instance last ran onCreate.
 * BlurTask blurs the static albumArt into the background image, and a switch starts or stops the
 * Hadu service, asking for overlay permission first on Android 6 and later.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.Manifest;
import android.animation.Animator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.mxn.soul.flowingdrawer_core.FlowingView;
import com.mxn.soul.flowingdrawer_core.LeftDrawerLayout;
import com.zig.ActivityHelper;
import com.zig.ZikZak;

import java.util.ArrayList;
import java.util.List;

/**
 * Main activity that hosts the song list fragments in a view pager: all
 * songs, albums, artists, genres and playlists. It also shows the current
 * song with play, pause, next and previous controls.
 **/
public class MukyaAct extends AppCompatActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Preferences file whose int "status" and string "name" updateUI reads for playlist songs; the
	 * play button writes "status" 0 here.
	 */
	private static final String NOTI = "noti";

	public static final String REPEAT = "repeat";
	public static final String SHUFFLE = "shuffle";
	public static final String BACK = "backk";
	/**
	 * Same file name that FeedbackYesListener and FeedbackNoListener write; its boolean "status"
	 * decides whether back leaves or asks for feedback.
	 */
	public static final String FEEDBACK = "stt";
	public static final int READ = 11;

	/**
	 * Shared by both the phone-state and the storage requests below.
	 */
	private static final int PERMISSIONS_REQUEST = 1;
	/**
	 * Requests READ_PHONE_STATE only while it is not granted; when it is already granted, nothing
	 * happens.
	 */
	public void getPermissionToReadPhoneState() {
		if (ContextCompat
				.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
				// No explanation is shown; the permission is requested anyway.
			}
			requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE },
					PERMISSIONS_REQUEST);
		}
	}

	public void getPermissionToReadStorage() {
		// Always check for permission (even if permission has already been granted)
		// since the user can revoke permissions at any time through Settings
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			if (shouldShowRequestPermissionRationale(
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				// No explanation is shown; the permission is requested anyway.
			}

			// This will show the standard permission request dialog UI
			requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
					PERMISSIONS_REQUEST);
		}
	}

	/**
	 * Neither request code changes any state, whether granted or refused. onCreate loads the song
	 * list right after asking, without waiting for this result.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		if (requestCode == PERMISSIONS_REQUEST) {
			if (grantResults.length == 1 &&
					grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Nothing special to do once granted
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		if (requestCode == READ) {
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Nothing special to do once granted
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}

	}

	/**
	 * Matches only mBupdate broadcasts, which mReceiver turns into updateUI calls.
	 */
	private IntentFilter mIntentFilter;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	/**
	 * Static so the static updateUI can read the "noti" values without an activity reference.
	 */
	private static SharedPreferences prefs;
	private LinearLayout searchLayout, backgroundLayout;
	public static final String mBupdate = "com.fourhorsemen.broadcast.UPDATE";
	private RelativeLayout minimin;
	/**
	 * Art of the current song, written by updateUI and updateUI2 and read by BlurTask on its
	 * worker thread. When it is null, BlurTask falls back to the blurback drawable.
	 */
	private static Bitmap albumArt;
	/**
	 * Activity context used by BlurTask, blur and updateUI for resources and RenderScript; set in
	 * onCreate.
	 */
	private static Context context;
	/**
	 * Scratch bitmaps of BlurTask: bitmap is the source and blurredBitmap the scaled, blurred
	 * result shown in onPostExecute.
	 */
	private static Bitmap bitmap, blurredBitmap;
	private RelativeLayout heliLayout;
	/**
	 * Static so that updateUI and changeButton can reach the views; each onCreate replaces them
	 * with the new instance's views.
	 */
	private static TextView nameofmusic;
	private static ImageView mainimage, mainimage2;
	private static ImageButton btnprevious, btnnext, btnplay, btnpause;

	boolean isVisibleFlag;

	private Toolbar toolbar;
	private SwitchCompat switchCompat;
	private static ImageView logo;
	private RelativeLayout splash;
	/**
	 * Song last shown by updateUI; its album id picks the art.
	 */
	private static MediaItem data;
	/**
	 * Playlist database opened by updateUI when "noti" status is 5, and reused by later playlist
	 * calls.
	 */
	private static PlayHanSong playHistoryDb;

	public static final int OVERLAY_PERMISSION_REQUEST = 101;
	/**
	 * Which list the current song comes from, 0 all songs to 4 playlist. updateUI sets it, and it
	 * is passed to the search and song screens and to the previous and next controls.
	 */
	private static int songType = 0;
	private static Context appContext;
	private Bitmap[] array;
	private ImageButton floating;
	int pendingCount;
	private TextView edgeplayer;

	/**
	 * Builds the blurred background off the UI thread from the static albumArt and shows it in
	 * mainimage. It is static and reaches its views and bitmaps only through static fields, so it
	 * holds no activity reference.
	 */
	private static class BlurTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (albumArt != null)
				bitmap = albumArt;

			else {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blurback);

			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Scale down so the longer side is 60 px before blurring
			float bitmapRatio = (float) width / (float) height;
			// A 500×300 image has a ratio of about 1.667, so the width becomes 60 and the height
			// (int)(60/1.667) = 36. A 300×500 image gets a height of 60 and a width of 36.
			if (bitmapRatio > 1) {
				width = 60;
				height = (int) (width / bitmapRatio);
			} else {
				height = 60;
				width = (int) (height * bitmapRatio);
			}
			blurredBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
					true);
			// blur doubles each side before blurring, so 60×36 becomes 120×72.
			blurredBitmap = blur(blurredBitmap);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread, so it can touch mainimage; the slow fade hides the swap from
			// the old image.
			mainimage.setVisibility(View.VISIBLE);
			mainimage.setImageBitmap(blurredBitmap);
			mainimage.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_in_slow));
		}
	}

	/**
	 * The overlay result changes nothing here. onCheckedChanged already turned the switch off when
	 * it opened the settings, so the user toggles it again after granting.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == OVERLAY_PERMISSION_REQUEST) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (Settings.canDrawOverlays(this)) {

				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZikZak.init(this);
		ActivityHelper.attach(this);

		setContentView(R.layout.activity_mukya);

		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(mBupdate);

		prefs = getSharedPreferences(NOTI, Context.MODE_PRIVATE);

		// Static context for the PlayHanSong constructor in updateUI.
		appContext = MukyaAct.this;
		viewPager = findViewById(R.id.viewpager);
		floating = findViewById(R.id.fab);
		heliLayout = findViewById(R.id.heli);
		// Both requests run before the song list is read; listOfSongs is called immediately, not
		// after the user answers.
		getPermissionToReadPhoneState();
		getPermissionToReadStorage();
		// Both BlurTask (started at the end of onCreate) and updateUI read this static
		// context, so it must be set before either runs.
		context = MukyaAct.this;
		// Fills the shared all-songs list that updateUI type 0 and the controls index with
		// SONG_NUMBER.
		PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(MukyaAct.this);
		splash = findViewById(R.id.Splash);
		edgeplayer = findViewById(R.id.edgeplayer);
		logo = findViewById(R.id.logo);
		// ShowTabsTask does no background work. Its onPostExecute runs on a later UI-thread turn,
		// after onCreate returns, so the splash is drawn before the pager and tabs are built.
		ShowTabsTask showTabsTask = new ShowTabsTask();
		showTabsTask.execute();
		switchCompat = findViewById(R.id.sqitchmain);
		// The switch mirrors whether Hadu is already running. It is set before the listener is
		// attached, so this first setChecked neither starts nor stops the service.
		if (isMyServiceRunning(Hadu.class)) {
			switchCompat.setChecked(true);
		} else {
			switchCompat.setChecked(false);
		}
		if (switchCompat != null)
			switchCompat.setOnCheckedChangeListener(this);
		Animation slide_in = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		edgeplayer.startAnimation(slide_in);
		Animation slide_in2 = AnimationUtils.loadAnimation(this,
				R.anim.slide_in2);
		logo.startAnimation(slide_in2);

		minimin = findViewById(R.id.minimin);
		backgroundLayout = findViewById(R.id.background);

		searchLayout = findViewById(R.id.searchh);

		LeftDrawerLayout mLeftDrawerLayout = findViewById(R.id.id_drawerlayout);

		FragmentManager fm = getSupportFragmentManager();
		SettingsFrag mMenuFragment = (SettingsFrag) fm
				.findFragmentById(R.id.id_container_menu);

		FlowingView mFlowingView = findViewById(R.id.sv);

		// After a recreate, the fragment manager restores SettingsFrag, so a new one is added only
		// when none is found. This avoids stacking two menus in the container.
		if (mMenuFragment == null) {
			FragmentTransaction transaction = fm.beginTransaction();
			mMenuFragment = new SettingsFrag();
			transaction.add(R.id.id_container_menu, mMenuFragment).commit();
		}

		mLeftDrawerLayout.setFluidView(mFlowingView);
		mLeftDrawerLayout.setMenuFragment(mMenuFragment);
		mainimage = findViewById(R.id.mainimage);
		mainimage.setImageDrawable(getResources()
				.getDrawable(R.drawable.blurback));
		mainimage2 = findViewById(R.id.imageround);

		mainimage2.setImageDrawable(getResources().getDrawable(
				R.drawable.blurback));

		floating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The circular reveal needs API 21; older versions open SearchAct directly without
				// the overlay.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// get the center for the clipping circle
					int cx = (floating.getLeft() + floating.getRight()) / 2;
					// Center of the button in its parent's coordinates. The end radius is the
					// larger side of minimin, so the reveal covers it.
					int cy = (floating.getTop() + floating.getBottom()) / 2;

					// get the final radius for the clipping circle
					float finalRadius = Math.max(
							minimin.getWidth(), minimin.getHeight());

					// create the animator for this view (the start radius is
					// zero)
					Animator anim = ViewAnimationUtils.createCircularReveal(
							searchLayout, cx, cy, 0, finalRadius);

					anim.setDuration(250);
					anim.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {

						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});

					// make the view visible and start the animation
					searchLayout.setVisibility(View.VISIBLE);
					anim.start();

					// SearchAct starts once the 250 ms reveal is over, without its own transition,
					// and receives songType under "int". The overlay is hidden at 500 ms, after
					// the new screen is on top, so it is gone on return.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent il = new Intent(MukyaAct.this, SearchAct.class);
							il.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

							Bundle b = new Bundle();
							b.putInt("int", songType);
							il.putExtras(b);

							startActivity(il);

						}
					}, 250);
					Handler handler2 = new Handler();
					handler2.postDelayed(new Runnable() {
						@Override
						public void run() {
							searchLayout.setVisibility(View.GONE);
						}
					}, 500);

				} else {
					Intent il = new Intent(MukyaAct.this, SearchAct.class);

					Bundle b = new Bundle();
					b.putInt("int", songType);
					il.putExtras(b);

					startActivity(il);
				}
			}
		});
		// Same reveal as the search button, but on backgroundLayout, opening SOngAct with
		// songType.
		mainimage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Log.d("asd", "asdasd");
					// get the center for the clipping circle
					int cx = (mainimage2.getLeft() + mainimage2.getRight()) / 2;
					int cy = (mainimage2.getTop() + mainimage2.getBottom()) / 2;

					// get the final radius for the clipping circle
					float finalRadius = Math.max(
							minimin.getWidth(), minimin.getHeight());

					// create the animator for this view (the start radius is
					// zero)
					Animator anim = ViewAnimationUtils.createCircularReveal(
							backgroundLayout, cx, cy, 0, finalRadius);

					anim.setDuration(250);
					anim.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {

						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});

					// make the backgroundLayout visible and start the animation
					backgroundLayout.setVisibility(View.VISIBLE);
					anim.start();

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent il = new Intent(MukyaAct.this, SOngAct.class);
							il.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							Bundle b = new Bundle();
							b.putInt("int", songType);
							il.putExtras(b);
							startActivity(il);

						}
					}, 250);
					Handler handler2 = new Handler();
					handler2.postDelayed(new Runnable() {
						@Override
						public void run() {
							backgroundLayout.setVisibility(View.GONE);
						}
					}, 500);

				} else {
					Intent il = new Intent(MukyaAct.this, SOngAct.class);

					Bundle b = new Bundle();
					b.putInt("int", songType);
					il.putExtras(b);

					startActivity(il);
				}
			}
		});

		// The first blur uses whatever albumArt an earlier updateUI left, or the blurback drawable
		// when it is null.
		BlurTask blurTask = new BlurTask();
		blurTask.execute();
		nameofmusic = findViewById(R.id.nameofmusic);
		btnnext = findViewById(R.id.btnnext);
		btnprevious = findViewById(R.id.btnPrevious);
		btnpause = findViewById(R.id.btnpause);
		btnplay = findViewById(R.id.btnplay);
		nameofmusic = findViewById(R.id.nameofmusic);
		nameofmusic.setSelected(true);

		// Play starts visible until changeButton, called from onResume, matches it to SONG_PAUSED.
		btnplay.setVisibility(View.VISIBLE);

		btnpause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Controls.pauseControl(getApplicationContext());
			}
		});

		btnplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If SongService runs, this resumes. Otherwise it starts the service from song 0,
				// unpaused, then refreshes the buttons and shows song 0 of the all-songs list.
				boolean isServiceRunning = UtilFunctions.isServiceRunning(
						SongService.class.getName(), MukyaAct.this);
				if (isServiceRunning) {
					Controls.playControl(getApplicationContext());
				} else {

					PlayerConstants.SONG_PAUSED = false;
					PlayerConstants.SONG_NUMBER = 0;
					Bundle b = new Bundle();

					Intent intent = new Intent(MukyaAct.this, SongService.class);
					SharedPreferences pref = getSharedPreferences(NOTI, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// Only "status" 5 makes updateUI reopen the playlist database. 0 avoids
					// that.
					editor.putInt("status", 0);
					editor.commit();

					startService(intent);
					// With SONG_PAUSED just set to false, changeButton shows pause and hides play.
					changeButton();
					updateUI(0);
				}
			}
		});

		btnprevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Controls.previousControl(getApplicationContext(), songType);

				if (songType == 0) {
				}
			}
		});

		btnnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean shuffleOn;
				// Shuffle is read from key "shuffle" in the "shuffle" file and is false when
				// unset.
				SharedPreferences shufflePrefs = getSharedPreferences(SHUFFLE,
						Context.MODE_PRIVATE);
				if (shufflePrefs.getBoolean(SHUFFLE, false)) {
					shuffleOn = true;
				} else {
					shuffleOn = false;
				}
				String repeatMode;
				SharedPreferences repeatPrefs = getSharedPreferences(REPEAT,
						Context.MODE_PRIVATE);
				// All three branches assign the same stored value, so repeatMode is whatever
				// "repeat" holds, or "off" when unset.
				if (repeatPrefs.getString(REPEAT, "off").equals("on")) {
					repeatMode = repeatPrefs.getString(REPEAT, "off");
				} else if (repeatPrefs.getString(REPEAT, "off").equals("one")) {
					repeatMode = repeatPrefs.getString(REPEAT, "off");
				} else {
					repeatMode = repeatPrefs.getString(REPEAT, "off");
				}
				Controls.nextControl(getApplicationContext(), songType, shuffleOn,
						repeatMode);
			}
		});

	}

	/**
	 * Compares the class name against each running service that ActivityManager reports; returns
	 * false when none match.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The order of adds fixes pager positions 0 to 4 and the tab titles.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new AllFrag(), "ALL SONGS");
		adapter.addFragment(new AllAlbumb(), "ALBUMB");
		adapter.addFragment(new Artist(), "ARTIST");
		adapter.addFragment(new Genre(), "GENRE");
		adapter.addFragment(new PlayList(), "PLAYLIST");

		viewPager.setAdapter(adapter);

	}

	/**
	 * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
	 * one always matches index i in the other.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
		private final List<String> mFragmentTitleList = new ArrayList<String>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	@Override
	public void onStart() {
		registerReceiver(mReceiver, mIntentFilter);
		super.onStart();
	}

	@Override
	public void onStop() {
		unregisterReceiver(mReceiver);
		super.onStop();
	}

	/**
	 * On Android 6 and later, the service is started or stopped only when overlay drawing is
	 * allowed. Otherwise this opens the overlay settings for this package and turns the switch
	 * off. Before Android 6, it toggles the service directly.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (Settings.canDrawOverlays(this)) {
					if (isChecked) {
						Intent serviceIntent = new Intent(this, Hadu.class);
						startService(serviceIntent);
					} else {
						stopService(new Intent(this, Hadu.class));
					}

				} else {
					Intent intent = new Intent(
							Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST);
					switchCompat.setChecked(false);
				}
			} else {
				if (isChecked) {
					Intent serviceIntent = new Intent(this, Hadu.class);
					startService(serviceIntent);
				} else {
					stopService(new Intent(this, Hadu.class));
				}
			}
		} else {
			if (isChecked) {
				Intent serviceIntent = new Intent(this, Hadu.class);
				startService(serviceIntent);
			} else {
				stopService(new Intent(this, Hadu.class));
			}
		}
	}

	/**
	 * The "ii" extra carries the list type, 0 to 4, that updateUI uses to pick the list.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(mBupdate)) {
				updateUI(intent.getExtras().getInt("ii"));
			}

		}
	};

	/**
	 * Shows song SONG_NUMBER from the list chosen by type: 0 all songs, 1 album, 2 artist, 3 genre,
	 * 4 playlist. It is static and works on the static views of the last created activity. Any
	 * exception, such as an index out of range or views not yet set, is caught and ignored, so the
	 * old title and art stay.
	 */
	public static void updateUI(int type) {
		try {

			// songType is stored before the lookup, so it changes even when the lookup throws. For
			// example, type 2 with SONG_NUMBER 3 shows the fourth entry of SONG_LIST_ART as "title
			// artist-album".
			songType = type;
			if (type == 0) {
				data = PlayerConstants.SONGS_LIST
						.get(PlayerConstants.SONG_NUMBER);
				nameofmusic.setText(data.getTitle() + " " + data.getArtist()
						+ "-" + data.getAlbum());

			} else if (type == 1) {

				data = PlayerConstants.ALBUMB
						.get(PlayerConstants.SONG_NUMBER);

				Log.d("asd",
						data.getTitle() + " " + data.getArtist() + "-"
								+ data.getAlbum());
				nameofmusic.setText(data.getTitle() + " " + data.getArtist()
						+ "-" + data.getAlbum());

			} else if (type == 2) {
				data = PlayerConstants.SONG_LIST_ART
						.get(PlayerConstants.SONG_NUMBER);

				Log.d("asd",
						data.getTitle() + " " + data.getArtist() + "-"
								+ data.getAlbum());
				nameofmusic.setText(data.getTitle() + " " + data.getArtist()
						+ "-" + data.getAlbum());

			} else if (type == 3) {
				data = PlayerConstants.GENRE_SONGS
						.get(PlayerConstants.SONG_NUMBER);
				Log.d("asd",
						data.getTitle() + " " + data.getArtist() + "-"
								+ data.getAlbum());
				nameofmusic.setText(data.getTitle() + " " + data.getArtist()
						+ "-" + data.getAlbum());

			} else if (type == 4) {

				// Status 5 reopens the playlist database, passing the stored "name" as both
				// arguments. Any other status reuses the last database; if none exists yet, the
				// null call throws and the catch keeps the old title.
				if (prefs.getInt("status", 0) == 5) {
					playHistoryDb = new PlayHanSong(appContext, prefs.getString(
							"name", ""), prefs.getString(
							"name", ""));
				}

				// Reloads the whole playlist from the database on each type 4 call, then indexes
				// it with SONG_NUMBER.
				PlayerConstants.PLAYL = playHistoryDb.getAllContacts();
				data = PlayerConstants.PLAYL.get(PlayerConstants.SONG_NUMBER);

				nameofmusic.setText(data.getTitle() + " " + data.getArtist()
						+ "-" + data.getAlbum());

			}
			// The art is fetched before execute(), because BlurTask reads albumArt in
			// doInBackground. Swapping these would blur the previous song's art.
			albumArt = UtilFunctions.getAlbumart(context, data.getAlbumId());

			execute();

			// mainimage2 shows the unblurred art at once, while BlurTask fills mainimage later.
			if (albumArt != null) {
				mainimage2.setImageBitmap(albumArt);
			} else {
				mainimage2.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.blurback));

			}

		} catch (Exception e) {

		}

	}

	/**
	 * An AsyncTask instance can run only once, so each call creates a new BlurTask.
	 */
	public static void execute() {
		BlurTask blurTask = new BlurTask();
		blurTask.execute();
	}

	/**
	 * Shows exactly one of play and pause, chosen by the shared SONG_PAUSED flag.
	 */
	public static void changeButton() {
		if (PlayerConstants.SONG_PAUSED) {
			btnpause.setVisibility(View.GONE);
			btnplay.setVisibility(View.VISIBLE);
		} else {
			btnpause.setVisibility(View.VISIBLE);
			btnplay.setVisibility(View.GONE);
		}
	}

	/**
	 * Refreshes the title and art first, then the buttons.
	 */
	public static void changeUI(int songType) {
		Log.d("as", "+" + songType);
		updateUI(songType);
		changeButton();
	}

	/**
	 * Like updateUI for the all-songs list only; it always resets songType to 0 and fetches the
	 * art before starting the blur.
	 */
	public void updateUI2() {
		try {

			songType = 0;

			MediaItem data = PlayerConstants.SONGS_LIST
					.get(PlayerConstants.SONG_NUMBER);

			nameofmusic.setText(data.getTitle() + " " + data.getArtist() + "-"
					+ data.getAlbum());

			albumArt = UtilFunctions.getAlbumart(context, data.getAlbumId());

			if (albumArt != null) {
				mainimage2.setImageBitmap(albumArt);
			} else {
				mainimage2.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.blurback));

			}
			BlurTask blurTask = new BlurTask();
		
			blurTask.execute();

		} catch (Exception e) {

		}

	}

	/**
	 * Refreshes the title, art and buttons from the shared player state, which may have changed
	 * while this screen was stopped and its receiver unregistered.
	 */
	@Override
	protected void onResume() {
		registerReceiver(mReceiver, mIntentFilter);
		super.onResume();
		updateUI(songType);
		changeButton();

	}

	public void changeButton2() {
		Log.d("sdsdf", "" + PlayerConstants.SONG_PAUSED);
		if (PlayerConstants.SONG_PAUSED) {
			btnpause.setVisibility(View.GONE);
			btnplay.setVisibility(View.VISIBLE);
		} else {
			btnpause.setVisibility(View.VISIBLE);
			btnplay.setVisibility(View.GONE);
		}
	}

	/**
	 * Until the user has said yes (boolean "status" in FEEDBACK), every back press asks for feedback
	 * instead of leaving. "No" closes the activity through FeedbackNoListener.
	 */
	@Override
	public void onBackPressed() {
		if (getSharedPreferences(FEEDBACK, Context.MODE_PRIVATE).getBoolean("status", false)) {
			super.onBackPressed();
		} else {
			new android.support.v7.app.AlertDialog.Builder(this)
					.setTitle("Enjoying the player?")
					.setMessage("Would you rate the app?")
					.setPositiveButton("Yes", new FeedbackYesListener(this))
					.setNegativeButton("No", new FeedbackNoListener(this))
					.show();
		}
	}

	public Bitmap[] getMyData() {
		return array;
	}

	/**
	 * Doubles each side without filtering, blurs with ScriptIntrinsicBlur at radius 20, and
	 * returns a bitmap twice the input size. The RenderScript objects are created and destroyed on
	 * every call.
	 */
	public static Bitmap blur(Bitmap image) {
		int width = Math.round(image.getWidth() * 2.0f);
		int height = Math.round(image.getHeight() * 2.0f);

		Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height,
				false);
		// A bitmap of the same size as inputBitmap, so the output allocation matches the input
		// allocation.
		Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
		final RenderScript rs = RenderScript.create(context);
		final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
		final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
		theIntrinsic.setRadius(20f);
		theIntrinsic.setInput(tmpIn);
		theIntrinsic.forEach(tmpOut);
		tmpOut.copyTo(outputBitmap);
		tmpIn.destroy();
		tmpOut.destroy();
		theIntrinsic.destroy();
		rs.destroy();
		return outputBitmap;
	}

	private class ShowTabsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("as", "start");
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		/**
		 * Hides the splash, then sets the adapter, the page transformer and the tabs. The tabs are
		 * bound only after the adapter is set, so they can read the five page titles.
		 */
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			Log.d("as", "finished");
			splash.setVisibility(View.GONE);
			setupViewPager(viewPager);
			viewPager.setPageTransformer(false, new MyPageTransformer());
			tabLayout = findViewById(R.id.tabs);
			tabLayout.setViewPager(viewPager);

		}
	}

}

/**
 * Shrinks pages as they move off center. The scale is |(|position| − 1)|/2 + 0.5: position 0 gives
 * 1, ±0.5 gives 0.75, and ±1 gives 0.5.
 */
class MyPageTransformer implements
		android.support.v4.view.ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		float normalizedposition = Math.abs(Math.abs(position) - 1);
		page.setScaleX(normalizedposition / 2 + 0.5f);
		page.setScaleY(normalizedposition / 2 + 0.5f);

	}
}
