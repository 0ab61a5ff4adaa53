// Stand-in for the app's obfuscated copy of AppCompat's activity base class: a plain Activity.
package b.b.k;

import android.app.Activity;

public class n extends Activity {
}
