/*
 * Declares an activity that adds nothing to Activity.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;

public class BlankMapActivity extends Activity {
}
