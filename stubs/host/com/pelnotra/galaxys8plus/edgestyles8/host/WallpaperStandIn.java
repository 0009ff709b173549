// Stands in for the phone's part: the wallpaper, used only under Robolectric.
package com.pelnotra.galaxys8plus.edgestyles8.host;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The WallpaperManager of the host: Robolectric 4.18.1's own shadow needs an API 36 class that
 * SDK 35 lacks, so WallpaperManager cannot load without this one (robolectric.properties names
 * it). There is no wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperStandIn {

	@Implementation
	protected Drawable getDrawable() {
		return null;
	}
}
