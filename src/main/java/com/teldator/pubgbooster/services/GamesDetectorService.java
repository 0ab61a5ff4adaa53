package com.teldator.pubgbooster.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.teldator.pubgbooster.entities.AppEntity;

import app.db.entity.AppEntityProperties;
import app.model.AppInfo;
import app.model.DetectedGameEvent;
import app.booster.BoxStoreHolder;
import app.booster.core.util.apps.AppUtils;

import io.objectbox.Box;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import io.objectbox.query.QueryBuilder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Each start checks every installed app that has no row yet, stores the result, and posts an event
 * for each new game. It then stops itself.
 */
public class GamesDetectorService extends Service {

    /**
     * The box is taken when the service object is built, so BoxStoreHolder.boxStore must already
     * be set by then.
     */
    public Box<AppEntity> appBox = BoxStoreHolder.boxStore.a(AppEntity.class);

    public GamesDetectorService() {
    }

    /** The PUBG packages, games without a lookup. */
    public static final String[] PUBG_PACKAGES = {
            "com.tencent.ig",
            "com.tencent.iglite",
            "com.tencent.igce",
            "com.tencent.tmgp.pubgmhd",
            "com.vng.pubgmobile",
    };

    /**
     * Returns 1 for a game, 0 for not a game, and -1 when the lookup fails.
     */
    public final int queryIsGame(String pkgName){
        int result = -1; // failed

        // Listed packages count as games without any network call.
        if(Arrays.asList(PUBG_PACKAGES).contains(pkgName)){
            return 1;
        }

        Log.d("GB_TAG", "Check for :"+pkgName);
        try{
            // This is a blocking network call, so it must run off the main thread, as
            // detectorThread does.
            Connection connection = Jsoup.connect("https://gamebooster.example/isGame.php?id="+pkgName);
            Document document = connection.get();
            // The response body must be a bare integer. Any other text throws, and the method
            // returns -1.
            result = Integer.parseInt(document.body().text());
        }
        catch (IOException e){
            Log.e("GB_TAG", "- Error  "+e.toString());
        } catch (Exception e) {
            Log.e("GB_TAG", "- Error  "+e.toString());
        }
        return result;
    }

    /**
     * A Thread can be started only once, so this instance runs a single detection; a start that
     * comes while it runs adds no second one.
     */
    public Thread detectorThread = new Thread(new Runnable() {
        @Override
        public void run() {
            //get the installed apps
            for(AppInfo app : AppUtils.getInstalledApps(getApplicationContext())){
                // check if the app is exist in the db
                // add if not exist
                String packageName = app.packageName;
                QueryBuilder<AppEntity> queryBuilder = appBox.b();
                queryBuilder.a(AppEntityProperties.pkgNameProperty, packageName);
                // Packages that already have a row are skipped whatever their flags, so each
                // package is looked up only until one lookup succeeds.
                AppEntity appEntity = queryBuilder.a().c();
                if(appEntity == null) {
                    // start checking on it using the web app
                    int isgame = queryIsGame(packageName);
                    if(isgame == 1) {
                        Log.d("GB_TAG", "- isGame");
                        //game found, fire event
                        AppEntity entity = new AppEntity();
                        entity.pkgName = packageName;
                        entity.IsGameApp = true;
                        // add to db with isGame as true
                        appBox.a(entity);

                        // The event is posted only for games found in this run, not for games
                        // already stored.
                        EventBus.getDefault().post(new DetectedGameEvent("event_detecting_games_completed",app));
                    }
                    else if(isgame == 0){
                        Log.d("GB_TAG", "- isNotGame");
                        // add to db with isGame as False
                        AppEntity entity = new AppEntity();
                        entity.pkgName = packageName;
                        entity.IsGameApp = false;
                        appBox.a(entity);
                    }else{
                        // A failed lookup stores nothing, so the package is checked again on the
                        // next run.
                        continue;
                    }

                    Log.d("GB_TAG", "- inserted");


                }


            }
            // after finishing stop the service
            stopSelf();
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (detectorThread.getState() == Thread.State.NEW) {
            detectorThread.start();
        }
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
