package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves: a plain
 * Activity, as nothing in the app needs more of AppCompat.
 */
public class AppCompatActivity extends Activity {
}
