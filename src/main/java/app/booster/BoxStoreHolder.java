/*
 * Sets up the ObjectBox store that the app reads through the static boxStore field. initObjectBox
 * first describes two entities and their properties with ModelBuilder. It then finishes the
 * FlatBuffers model and copies its bytes into a BoxStoreBuilder, which also receives the two
 * entity info instances. Next it resolves the application context and an objectbox directory under
 * the files dir, and opens the BoxStore. When BoxStore.n() returns true, it checks permissions and
 * posts a notification for the ObjectBrowser. Any failure before the store is created throws and
 * leaves boxStore unchanged.
 */
package app.booster;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import app.data.model.IdUidHelper;
import app.db.entity.AppEntityProperties;
import app.db.entity.PrefsEntityInfo;

import d.e.d.FlatBufferBuilder;

import e.b.BoxStoreBuilder;
import e.b.ModelBuilder;
import e.b.j.a_2;

import io.objectbox.BoxStore;

import java.io.File;
import java.nio.Buffer;

public class BoxStoreHolder {
    /**
     * GameAppChecker reads this field in its constructor and in isGame, so both must run after
     * initObjectBox has created the store; until then the field is null.
     */
    public static BoxStore boxStore;

    // Builds the model for AppEntity and PrefsEntity, opens the store and starts the ObjectBrowser when it is available
    public static void initObjectBox(Context context) {
        // The six values set here feed the three IdUidHelper.createIdUid calls near the end: c
        // pairs with d_4, e_4 with f, and g with h.
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.c = 2;
        modelBuilder.d_4 = 8651102792606920027L;
        modelBuilder.e_4 = 0;
        modelBuilder.f = 0L;
        modelBuilder.g = 0;
        modelBuilder.h = 0L;
        ModelBuilder.EntityBuilder appEntityBuilder = modelBuilder.a("AppEntity");
        // This pair, 2 and its long, equals the values given to c and d_4 above. The pair passed
        // to b next repeats the one given to IsAddedByUser, the last property added.
        appEntityBuilder.a(2, 8651102792606920027L);
        appEntityBuilder.b(6, 6442570353664352623L);
        appEntityBuilder.a(1);
        // Each property follows the same steps: it is created by name and an int code, then given
        // its sequence number and long, then a() is called and g is set. pkgName skips the last
        // two steps.
        ModelBuilder.PropertyBuilder appIdProperty = appEntityBuilder.a("id", 6);
        appIdProperty.a(1, 8170744547080968811L);
        appIdProperty.a();
        appIdProperty.g = 5;
        appEntityBuilder.a("pkgName", 9).a(2, 4497751555406247950L);
        ModelBuilder.PropertyBuilder isGameAppProperty = appEntityBuilder.a("IsGameApp", 1);
        isGameAppProperty.a(3, 4932888626153982918L);
        isGameAppProperty.a();
        isGameAppProperty.g = 4;
        ModelBuilder.PropertyBuilder isSysAppProperty = appEntityBuilder.a("IsSysApp", 1);
        isSysAppProperty.a(4, 459474844356289287L);
        isSysAppProperty.a();
        isSysAppProperty.g = 4;
        ModelBuilder.PropertyBuilder isIgnoredProperty = appEntityBuilder.a("IsIgnored", 1);
        isIgnoredProperty.a(5, 4949946188680254505L);
        isIgnoredProperty.a();
        isIgnoredProperty.g = 4;
        ModelBuilder.PropertyBuilder isAddedByUserProperty = appEntityBuilder.a("IsAddedByUser", 1);
        isAddedByUserProperty.a(6, 6442570353664352623L);
        isAddedByUserProperty.a();
        isAddedByUserProperty.g = 4;
        appEntityBuilder.c();
        // PrefsEntity repeats the pattern with four properties, and its b pair again repeats the
        // one given to its last property, autoBoost.
        ModelBuilder.EntityBuilder prefsEntityBuilder = modelBuilder.a("PrefsEntity");
        prefsEntityBuilder.a(1, 8750882296478898177L);
        prefsEntityBuilder.b(4, 1500821844185455442L);
        prefsEntityBuilder.a(1);
        ModelBuilder.PropertyBuilder prefsIdProperty = prefsEntityBuilder.a("id", 6);
        prefsIdProperty.a(1, 1491398845666097273L);
        prefsIdProperty.a();
        prefsIdProperty.g = 5;
        ModelBuilder.PropertyBuilder timesOpenedProperty = prefsEntityBuilder.a("timesOpened", 5);
        timesOpenedProperty.a(2, 623050925035432365L);
        timesOpenedProperty.a();
        timesOpenedProperty.g = 4;
        ModelBuilder.PropertyBuilder lastTimeOpenedProperty = prefsEntityBuilder.a("lastTimeOpened", 6);
        lastTimeOpenedProperty.a(3, 235522757208831365L);
        lastTimeOpenedProperty.a();
        lastTimeOpenedProperty.g = 4;
        ModelBuilder.PropertyBuilder autoBoostProperty = prefsEntityBuilder.a("autoBoost", 1);
        autoBoostProperty.a(4, 1500821844185455442L);
        autoBoostProperty.a();
        autoBoostProperty.g = 4;
        prefsEntityBuilder.c();
        // The name string and the entity vector are written first and are referred to only by
        // offset afterwards, because FlatBuffers does not allow creating strings or vectors while
        // a table is being built.
        int defaultNameOffset = modelBuilder.a.a("default");
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        a_2.a(modelBuilder.a);
        FlatBufferBuilder flatBufferBuilder = modelBuilder.a;
        flatBufferBuilder.b(1, defaultNameOffset, 0);
        flatBufferBuilder.a(0, 2, 0);
        flatBufferBuilder.a(8, 0);
        flatBufferBuilder.a(1L);
        flatBufferBuilder.d[2] = flatBufferBuilder.d();
        flatBufferBuilder.b(3, entitiesOffset, 0);
        // The three Integer fields are boxed, so each one is null-checked. With the values set at
        // the top (2, 0 and 0), each createIdUid offset is passed to c together with 4, 5 or 7.
        Integer firstId = modelBuilder.c;
        if (firstId != null) {
            int firstIdUidOffset = IdUidHelper.createIdUid(modelBuilder.a, firstId.intValue(), modelBuilder.d_4.longValue());
            flatBufferBuilder.c(4, firstIdUidOffset, 0);
        }
        Integer secondId = modelBuilder.e_4;
        if (secondId != null) {
            int secondIdUidOffset = IdUidHelper.createIdUid(modelBuilder.a, secondId.intValue(), modelBuilder.f.longValue());
            flatBufferBuilder.c(5, secondIdUidOffset, 0);
        }
        Integer thirdId = modelBuilder.g;
        if (thirdId != null) {
            int thirdIdUidOffset = IdUidHelper.createIdUid(modelBuilder.a, thirdId.intValue(), modelBuilder.h.longValue());
            flatBufferBuilder.c(7, thirdIdUidOffset, 0);
        }
        int modelOffset = modelBuilder.a.a();
        flatBufferBuilder.a(flatBufferBuilder.c, 4);
        flatBufferBuilder.b(modelOffset);
        ((Buffer) flatBufferBuilder.a).position(flatBufferBuilder.b);
        flatBufferBuilder.g = true;
        // FlatBuffers fills its buffer from the end toward the front. The finished model therefore
        // occupies the bytes from position b up to capacity, and those bytes are copied into
        // modelBytes.
        int dataStart = flatBufferBuilder.b;
        if (flatBufferBuilder.g) {
            byte[] modelBytes = new byte[(flatBufferBuilder.a.capacity() - dataStart)];
            ((Buffer) flatBufferBuilder.a).position(dataStart);
            flatBufferBuilder.a.get(modelBytes);
            BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(modelBytes);
            // The entity infos are registered in the same order in which the entities were added
            // to the model.
            boxStoreBuilder.a(AppEntityProperties.instance);
            boxStoreBuilder.a(PrefsEntityInfo.instance);
            if (context == null) {
                throw new NullPointerException("Context may not be null");
            }
            boolean started = false;
            try {
                // The application context is fetched by reflection, and any failure, such as a
                // missing method, is wrapped in a RuntimeException.
                boxStoreBuilder.c = context.getClass().getMethod("getApplicationContext").invoke(context);
            } catch (Exception e2) {
                throw new RuntimeException("context must be a valid Android Context", e2);
            }
            File filesDir;
            try {
                // A null files dir gets one retry. If it is still null, or the directory does not
                // exist, setup stops with IllegalStateException.
                filesDir = (File) context.getClass().getMethod("getFilesDir").invoke(context);
                if (filesDir == null) {
                    System.err.println("getFilesDir() returned null - retrying once...");
                    filesDir = (File) context.getClass().getMethod("getFilesDir").invoke(context);
                }
            } catch (Exception e) {
                throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e);
            }
            if (filesDir == null) {
                throw new IllegalStateException("Android files dir is null");
            }
            if (!filesDir.exists()) {
                throw new IllegalStateException("Android files dir does not exist");
            }
            File baseDir = new File(filesDir, "objectbox");
            if (!baseDir.exists()) {
                // The result of mkdir is ignored and existence is checked again instead, so a
                // directory created by another caller in the meantime still counts as success.
                baseDir.mkdir();
                if (!baseDir.exists()) {
                    throw new RuntimeException("Could not init Android base dir at " + baseDir.getAbsolutePath());
                }
            }
            if (!baseDir.isDirectory()) {
                throw new RuntimeException("Android base dir is not a dir: " + baseDir.getAbsolutePath());
            }
            boxStoreBuilder.e = baseDir;
            // b is derived only when it is still null: it becomes a File under baseDir, named by
            // BoxStoreBuilder.a(f). storeBaseDir was just set to baseDir, so the branch without a
            // parent directory does not run.
            if (boxStoreBuilder.b == null) {
                boxStoreBuilder.f = BoxStoreBuilder.a(boxStoreBuilder.f);
                File storeBaseDir = boxStoreBuilder.e;
                String dbName = BoxStoreBuilder.a(boxStoreBuilder.f);
                boxStoreBuilder.b = storeBaseDir != null ? new File(storeBaseDir, dbName) : new File(dbName);
            }
            // The field is assigned only here, so if any step above threw, GameAppChecker still
            // sees the earlier value.
            boxStore = new BoxStore(boxStoreBuilder);
            if (BoxStore.n()) {
                // enforcePermission throws SecurityException if this process lacks INTERNET, or
                // lacks FOREGROUND_SERVICE on Android P and later when the target is P or above.
                context.enforcePermission(Manifest.permission.INTERNET, Process.myPid(), Process.myUid(), null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) {
                    context.enforcePermission(Manifest.permission.FOREGROUND_SERVICE, Process.myPid(), Process.myUid(), null);
                }
                // A nonzero h() skips the notification and leaves started false; so does a null
                // url from l().
                int runningPort = boxStore.h();
                if (runningPort != 0) {
                    Log.w("ObjectBrowser", "ObjectBrowser is already running at port " + runningPort);
                } else {
                    String url = boxStore.l();
                    if (url != null) {
                        Log.i("ObjectBrowser", "ObjectBrowser started: " + url);
                        int port = boxStore.h();
                        Log.i("ObjectBrowser", "Command to forward ObjectBrowser to connected host: adb forward tcp:" + port + " tcp:" + port);
                        // The port is offset so that each port gets its own notification id; for
                        // example, port 8090 gives 19778090.
                        int notificationId = port + 19770000;
                        Intent intent = new Intent(context, e.b.h.b_2.class);
                        intent.setAction("io.objectbox.action.KEEP_ALIVE");
                        intent.putExtra("url", url);
                        intent.putExtra("port", port);
                        intent.putExtra("notificationId", notificationId);
                        // FLAG_CANCEL_CURRENT drops any earlier pending broadcast with request
                        // code 0, so the extras match the current url and port.
                        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification.Builder builder = e.b.h.a_2.a(context, port, notificationManager);
                        builder.setContentIntent(broadcast);
                        // If getSystemService returns null, no notification is posted, but started
                        // still becomes true.
                        if (notificationManager != null) {
                            notificationManager.notify(notificationId, builder.getNotification());
                        }
                        started = true;
                    }
                }
            }
            Log.i("ObjectBrowser", "Started: " + started);
        } else {
            throw new AssertionError("FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
        }
    }
}
