/*
 * Wraps Firebase Analytics and Remote Config for the app. init must run first: it stores the
 * activity and analytics instance in static fields and reads the remote loadingTime into
 * loadDuration. Each tracking method checks that the analytics instance exists, then posts its
 * logEvent call to the activity's UI thread, so calls made before init are dropped without
 * logging.
 */
package cn.privorio.toolkits;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseAnalyticsLibrary {

    static Activity mActivity;
    static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Fallback of 5 kept when the remote loadingTime string is empty; returned by getLoadDurarion.
     */
    static float loadDuration = 5;
    public static void init(Activity a) {
        mActivity = a;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Sets a 3600-second minimum fetch interval; the fetch call below passes its own 1-second
        // cache expiration.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetch(1);
        remoteConfig.activate();
        String loadTime = remoteConfig.getString("loadingTime");
        if("".equals(loadTime))
        {
            loadDuration = 5;
            Log.d("value", "loadingTime==null");
        }
        else
        {
            // A numeric string such as "2.5" becomes 2.5f; a non-numeric one makes Float.valueOf
            // throw NumberFormatException, which propagates out of init.
            loadDuration = Float.valueOf(remoteConfig.getString("loadingTime"));
            Log.d("value=", loadTime);
        }
	}

	public static void printInstanceId() {
	}
    
	public static void setFireBaseKey(final String eventName) {
		Log.d("setFireBaseKey", eventName);
        // The null check only shows that init ran; the event is logged with no parameters.
        if(mFirebaseAnalytics != null) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mFirebaseAnalytics.logEvent(eventName, null);
				}
				});
		}
	}

    public static void trackEvent(final String eventName) {
        if(mFirebaseAnalytics != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
                    // clear removes the ITEM_ID entry just added, so the event is logged with an
                    // empty bundle.
                    bundle.clear();
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                    Log.i("trackEvent", eventName);
                }
            });
        }
    }

    public static void trackEvent2(final String eventName,final String key,final String value) {
        if (mFirebaseAnalytics != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString(key, value);
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                }
            });
        }
    }

    public static void trackLevelUp(final int level) {
        if (mFirebaseAnalytics != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Bundle bundle = new Bundle();
                    // Logged as level_up with one int parameter, e.g. level 3 gives {level: 3}.
                    bundle.putInt("level", level);
                    mFirebaseAnalytics.logEvent("level_up", bundle);
                }
            });
        }
    }

    public static float getLoadDurarion(){
        return loadDuration;
    }
}
