// Stand-in for the app's obfuscated copy of ObjectBox's ObjectBrowser keep-alive receiver (reached only when BoxStore.n()).
package e.b.h;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class b_2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
