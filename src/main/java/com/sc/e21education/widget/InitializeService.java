/*
 * Runs one-time app setup on a background worker thread. startInitialization sends an intent with
 * the "initApplication" action, and IntentService passes it to onHandleIntent off the main thread.
 * Only that action triggers initializeApp.
 */
package com.sc.e21education.widget;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sc.e21education.R;
import com.sc.e21education.data.city.CityDataLoader;
import com.sc.e21education.jni.InitEnvironment;
import com.tencent.bugly.Bugly;

public class InitializeService extends IntentService
{
    public InitializeService()
    {
        super("InitializeService");
    }

    /**
     * The steps run in sequence on the worker thread, so reading the city data from the raw
     * resource does not block the UI.
     */
    private void initializeApp()
    {
        InitEnvironment.initEnvironment();
        CityDataLoader.getInstance(this).load(getResources().openRawResource(R.raw.city), CityDataLoader.encoding, CityDataLoader.separator);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    public static void startInitialization(Context context)
    {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction("initApplication");
        context.startService(intent);
    }

    protected void onHandleIntent(Intent intent)
    {
        // A null intent, or one with any other action, does nothing.
        if (intent != null)
        {
            String str = intent.getAction();
            if ("initApplication".equals(str))
                initializeApp();
        }
    }
}
