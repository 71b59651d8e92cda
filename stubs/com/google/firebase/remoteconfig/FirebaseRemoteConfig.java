/*
 * Stand-in for Firebase Remote Config, a Google service that is not rebuilt here. fetch reads
 * key=value lines from the file that the system property firebase.remoteconfig.file names (none
 * named: no values); activate makes the fetched values the active ones.
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static FirebaseRemoteConfig instance;

    private Properties fetched = new Properties();
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    public void fetch(long minimumFetchIntervalInSeconds) {
        Properties values = new Properties();
        String path = System.getProperty(FILE_PROPERTY);
        if (path != null) {
            try (Reader reader = new FileReader(path)) {
                values.load(reader);
            } catch (IOException e) {
                Log.w("FirebaseRemoteConfig", "fetch failed: " + e);
                return;
            }
        }
        fetched = values;
    }

    public void activate() {
        active = fetched;
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
