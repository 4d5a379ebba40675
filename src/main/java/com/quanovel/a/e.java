/*
 * Starts the library once. It fills Config from the key and the app's package, starts a
 * JobDispatcher, and creates the register job and the session job against one base URL. Each job
 * is both submitted to the dispatcher and added as a connectivity listener, and only after that is
 * the monitor registered.
 */
package com.quanovel.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quanovel.cache.Logger;
import com.quanovel.http.Environment;
import com.quanovel.jobs.ConnectivityMonitor;
import com.quanovel.jobs.JobDispatcher;
import com.quanovel.jobs.RegisterJob;
import com.quanovel.jobs.RegistrationCallback;
import com.quanovel.jobs.SessionJob;
import com.quanovel.lib.Config;

import java.util.Map;

/**
 * Take-off: the app calls {@code e.a(application, key)} once, from its Application.
 */
public final class e {

    private static final String TAG = "Quanovel";

    /** Beta server base URL: the system property quanovel.baseUrl, else this. */
    private static final String DEFAULT_BASE_URL = "https://api.quanovel.com";

    // Held here: the connectivity monitor keeps its listeners only weakly.
    private static JobDispatcher dispatcher;
    private static RegisterJob registerJob;
    private static SessionJob sessionJob;

    /**
     * Starts the job dispatcher, watches connectivity, and submits the register job (run when
     * connected) and the session job against the beta server.
     */
    public static void a(Context context, String key) {
        String baseUrl = System.getProperty("quanovel.baseUrl", DEFAULT_BASE_URL);
        // HttpRequest picks the scheme from the environment
        Config.environment = baseUrl.startsWith("https://") ? Environment.PRODUCTION : Environment.DEVELOPMENT;
        Config.appToken = key;
        Config.bundleId = context.getPackageName();
        // If the package is missing, bundleVersion and bundleTimestamp keep their previous values
        // (0 on a first call), those values are sent, and startup goes on.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Config.bundleVersion = info.versionCode;
            Config.bundleTimestamp = info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.warn(TAG, "No package info for " + context.getPackageName());
        }

        dispatcher = new JobDispatcher();
        dispatcher.start();

        registerJob = new RegisterJob(new RegistrationCallback() {
            @Override
            public void onResult(Map<String, Object> data) {
                Logger.info(TAG, "Registration answer: " + data);
            }
        }, baseUrl);
        // getBundleParameters copies the values at call time, so it runs after the package info
        // above is read. The listener passed here is null.
        sessionJob = new SessionJob(context, null, baseUrl, Config.getBundleParameters());
        ConnectivityMonitor.addListener(registerJob);
        ConnectivityMonitor.addListener(sessionJob);
        // The register job is submitted before the session job.
        dispatcher.submit(registerJob);
        dispatcher.submit(sessionJob);
        // Last: the sticky connectivity broadcast comes on registering, and the jobs must hear it.
        ConnectivityMonitor.register(context);
    }

    private e() {
    }
}
