// Stand-in for Crashlytics (not the library itself): a no-op kit; no crashes are reported.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
