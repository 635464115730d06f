// Stand-in for Crashlytics, the Fabric kit for crash reports: does nothing here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
