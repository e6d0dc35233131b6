// Stand-in for Crashlytics: the kit handed to Fabric.with; it does nothing.
package com.crashlytics.android;

/**
 * Empty; the real kit reports crashes.
 */
public class Crashlytics {
}
