/*
 * Checks the main screen's edge switch and the overlay window it puts up, the drawer menu,
 * IconAct's stored edge settings, the back-press feedback dialog and PageViewer's paging. Each
 * test clicks real views and then calls settle(), so posted work and the services the app started
 * or stopped have run before the asserts. The helpers share the one application: its queue of
 * started activities, its private preferences and its window manager, where overlays are the
 * windows of type TYPE_SYSTEM_ALERT.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pelnotra.galaxys8plus.edgestyles8.host.ServiceHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class EdgeTest extends AppTestBase {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Each call takes one intent off the application's queue, so a second call gives the following
	 * start, or null when nothing else was started.
	 */
	static Intent next() {
		return shadowOf(app()).getNextStartedActivity();
	}

	static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The overlay windows on screen. */
	static List<View> overlays() {
		List<View> found = new ArrayList<>();
		ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews()) {
			if (((LayoutParams) v.getLayoutParams()).type == LayoutParams.TYPE_SYSTEM_ALERT) found.add(v);
		}
		return found;
	}

	static LayoutParams overlay() {
		assertEquals(1, overlays().size());
		return (LayoutParams) overlays().get(0).getLayoutParams();
	}

	@Test
	public void edgeSwitchRunsTheHandle() {
		MukyaAct main = launch();
		// Forgets the activity starts made while launching, so next() below sees only what the
		// switch starts.
		shadowOf(app()).clearNextStartedActivities();
		SwitchCompat edge = (SwitchCompat) main.findViewById(R.id.sqitchmain);
		edge.performClick();
		settle();
		// Without overlay permission the click opens only the system permission screen, and the
		// switch stays off.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
		assertNull(next());
		assertFalse(edge.isChecked());

		ShadowSettings.setCanDrawOverlays(true);
		// Before ONOFF is written, the handle takes its y of 40 from the ICON preferences and sits
		// at the right edge, centred vertically.
		prefs(IconAct.ICON).edit().putInt("y", 40).commit();
		edge.performClick();
		settle();
		assertNotNull(ServiceHost.get(Hadu.class));
		LayoutParams p = overlay();
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, p.gravity);
		assertEquals(40, p.y);
		overlays().get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(MukyaAct.class.getName(), next().getComponent().getClassName());
		// The third click turns the edge off, and then neither a Hadu service nor an overlay
		// remains.
		edge.performClick();
		settle();
		assertNull(ServiceHost.get(Hadu.class));
		assertTrue(overlays().isEmpty());

		// With ONOFF's bool false, the overlay instead takes the NOIC width, height and y (30,
		// 200, 70) and top-right gravity.
		prefs(IconAct.ONOFF).edit().putBoolean("bool", false).commit();
		prefs(IconAct.NOIC).edit().putInt("width", 30).putInt("height", 200).putInt("y", 70).commit();
		edge.performClick();
		settle();
		p = overlay();
		assertEquals(Gravity.TOP | Gravity.RIGHT, p.gravity);
		assertEquals("30 200 70", p.width + " " + p.height + " " + p.y);
	}

	@Test
	public void drawerMenu() {
		MukyaAct main = launch();
		View menu = main.getSupportFragmentManager().findFragmentById(R.id.id_container_menu).getView();
		menu.findViewById(R.id.icon_settings).performClick();
		assertEquals(IconAct.class.getName(), next().getComponent().getClassName());
		// The call switch writes true to "status" in the CallReceiver.SERVICE preferences.
		menu.findViewById(R.id.call_switch).performClick();
		assertTrue(prefs(CallReceiver.SERVICE).getBoolean("status", false));
	}

	@Test
	public void iconActStoresTheEdge() {
		app().startService(new Intent(app(), Hadu.class));
		settle();
		var c = Robolectric.buildActivity(IconAct.class).setup();
		IconAct icon = c.get();
		settle();
		// Opening IconAct stops the Hadu service, yet one overlay is still on screen.
		assertNull(ServiceHost.get(Hadu.class));
		assertEquals(1, overlays().size());
		icon.findViewById(R.id.sqitchmain).performClick();
		assertFalse(prefs(IconAct.ONOFF).getBoolean("bool", true));
		((SeekBar) icon.findViewById(R.id.brightbar2)).setProgress(300);
		((SeekBar) icon.findViewById(R.id.brightbar3)).setProgress(20);
		((SeekBar) icon.findViewById(R.id.brightbar4)).setProgress(90);
		SharedPreferences n = prefs(IconAct.NOIC);
		// Seek bars 2, 3 and 4 store height, width and y in NOIC as they move.
		assertEquals("300 20 90", n.getInt("height", 0) + " " + n.getInt("width", 0) + " " + n.getInt("y", 0));
		// Pausing IconAct starts Hadu again, and the new overlay takes the stored height of 300.
		c.pause();
		settle();
		assertNotNull(ServiceHost.get(Hadu.class));
		assertEquals(300, overlay().height);
	}

	@Test
	public void backAsksForFeedbackUntilYes() {
		MukyaAct main = launch();
		main.onBackPressed();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prefs(MukyaAct.FEEDBACK).getBoolean("status", true));
		assertTrue(main.isFinishing());

		main = launch();
		// After a yes, back no longer finishes; the store page opens with the app's package as its
		// id query, and the next back finishes at once without a dialog being answered.
		main.onBackPressed();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(main.isFinishing());
		assertTrue(prefs(MukyaAct.FEEDBACK).getBoolean("status", false));
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("id=" + app().getPackageName(), store.getData().getQuery());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	static void answer(int button) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.getButton(button).performClick();
		settle();
	}

	@Test
	public void pageViewerPagesItsChildren() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PageViewer pager = new PageViewer(a);
		for (int i = 0; i < 3; i++) {
			FrameLayout page = new FrameLayout(a);
			page.addView(new View(a));
			pager.addView(page);
		}
		// Called by hand, because a pager built in code is never inflated.
		pager.onFinishInflate();
		a.setContentView(pager, new ViewGroup.LayoutParams(300, 400));
		settle();
		// The pager opens on the middle page, and only the shown page's child is enabled.
		assertEquals(1, pager.getCurrentItem());
		int x = pager.getScrollX();
		for (int i = 0; i < 3; i++) {
			assertEquals(i == 1, ((FrameLayout) pager.getChildAt(i)).getChildAt(0).isEnabled());
		}
		pager.setCurrentItem(2, true);
		assertEquals(2, pager.getCurrentItem());
		// setCurrentItem changes the index at once but scrolls over time: after 300 ms the scroll
		// is still short of one 300 px page, and after 600 ms it has moved exactly one page.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		pager.computeScroll();
		assertTrue(pager.getScrollX() < x + 300);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		pager.computeScroll();
		assertEquals(x + 300, pager.getScrollX());
	}
}
