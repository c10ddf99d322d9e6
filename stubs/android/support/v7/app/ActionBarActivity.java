// Stand-in for appcompat's ActionBarActivity: the platform Activity with its own action bar.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
