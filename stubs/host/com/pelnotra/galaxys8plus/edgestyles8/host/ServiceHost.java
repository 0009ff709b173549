// Stands in for the phone's part: the system side that runs started services, used only under Robolectric.
package com.pelnotra.galaxys8plus.edgestyles8.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs the services the app starts and stops (Robolectric only records those calls), and lists the
 * running ones in ActivityManager.getRunningServices. Call {@link #run()} after the app acted, and
 * {@link #reset()} in @Before.
 */
public final class ServiceHost {
	private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
	private static int startId;

	private ServiceHost() {
	}

	/** Creates, starts and destroys services as the recorded startService/stopService calls ask. */
	public static void run() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		while (true) {
			publish();
			shadowOf(Looper.getMainLooper()).idle();
			for (String name : new ArrayList<>(running.keySet())) {
				if (shadowOf(running.get(name).get()).isStoppedBySelf()) stop(name);
			}
			Intent started = app.getNextStartedService(), stopped = app.getNextStoppedService();
			if (started == null && stopped == null) break;
			if (started != null && started.getComponent() != null) {
				String name = started.getComponent().getClassName();
				ServiceController<? extends Service> c = running.get(name);
				if (c == null) {
					c = Robolectric.buildService(load(name), started).create();
					running.put(name, c);
				}
				c.withIntent(started).startCommand(0, ++startId);
			}
			if (stopped != null && stopped.getComponent() != null) stop(stopped.getComponent().getClassName());
		}
		publish();
	}

	/** Lists the running services in the ActivityManager. */
	private static void publish() {
		List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
		for (ServiceController<? extends Service> c : running.values()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(c.get(), c.get().getClass());
			info.started = true;
			infos.add(info);
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(infos);
	}

	/** The running instance of that service, or null. */
	public static <T extends Service> T get(Class<T> cls) {
		ServiceController<? extends Service> c = running.get(cls.getName());
		return c == null ? null : cls.cast(c.get());
	}

	/** Forgets every service (static state outlives a test otherwise). */
	public static void reset() {
		running.clear();
		startId = 0;
	}

	private static void stop(String name) {
		ServiceController<? extends Service> c = running.remove(name);
		if (c != null) c.destroy();
	}

	private static Class<? extends Service> load(String name) {
		try {
			return Class.forName(name, true, ServiceHost.class.getClassLoader()).asSubclass(Service.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
