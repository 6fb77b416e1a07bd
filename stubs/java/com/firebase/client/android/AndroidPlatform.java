// Stand-in for the AndroidPlatform class of firebase-client-android 2.0.x, which no reachable registry serves.
// Firebase.setAndroidContext() loads it by name: events go to the main looper, logs to android.util.Log,
// background tasks to a thread, and credentials to SharedPreferences.
package com.firebase.client.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.firebase.client.CredentialStore;
import com.firebase.client.EventTarget;
import com.firebase.client.Logger;
import com.firebase.client.core.Platform;
import com.firebase.client.utilities.DefaultLogger;

import java.util.List;

public class AndroidPlatform implements Platform {
    private final Context mContext;

    public AndroidPlatform(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Logger newLogger(com.firebase.client.core.Context ctx, Logger.Level level, List<String> components) {
        return new DefaultLogger(level, components) {
            @Override
            protected void error(String tag, String message) {
                Log.e(tag, message);
            }

            @Override
            protected void warn(String tag, String message) {
                Log.w(tag, message);
            }

            @Override
            protected void info(String tag, String message) {
                Log.i(tag, message);
            }

            @Override
            protected void debug(String tag, String message) {
                Log.d(tag, message);
            }
        };
    }

    @Override
    public EventTarget newEventTarget(com.firebase.client.core.Context ctx) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new EventTarget() {
            @Override
            public void postEvent(Runnable r) {
                handler.post(r);
            }

            @Override
            public void shutdown() {
            }

            @Override
            public void restart() {
            }
        };
    }

    @Override
    public CredentialStore newCredentialStore(com.firebase.client.core.Context ctx) {
        final SharedPreferences prefs = mContext.getSharedPreferences("firebase_credentials", Context.MODE_PRIVATE);
        return new CredentialStore() {
            @Override
            public String loadCredential(String firebaseId, String sessionId) {
                return prefs.getString(firebaseId + "/" + sessionId, null);
            }

            @Override
            public boolean storeCredential(String firebaseId, String sessionId, String credential) {
                return prefs.edit().putString(firebaseId + "/" + sessionId, credential).commit();
            }

            @Override
            public boolean clearCredential(String firebaseId, String sessionId) {
                return prefs.edit().remove(firebaseId + "/" + sessionId).commit();
            }
        };
    }

    @Override
    public String getUserAgent(com.firebase.client.core.Context ctx) {
        return "Firebase/5/" + getPlatformVersion() + "/Android";
    }

    @Override
    public String getPlatformVersion() {
        return "android-2.0.3";
    }

    @Override
    public void runBackgroundTask(com.firebase.client.core.Context ctx, Runnable r) {
        new Thread(r, "FirebaseBackground").start();
    }
}
