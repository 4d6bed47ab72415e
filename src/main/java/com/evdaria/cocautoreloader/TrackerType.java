/*
 * Keys for CoCAutoReloaderApplication.getTracker; each value gets its own cached tracker.
 */
package com.evdaria.cocautoreloader;

public enum TrackerType {
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER,
}
