// Stand-in for JPush's cn.jpush.android.api.InstrumentedActivity: a plain Activity (no push statistics).
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
