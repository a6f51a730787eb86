package uk.co.valroro.application;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation of the app: a random id made on first use and kept until the app's data is
 * cleared. The server's log-out names the installation by it.
 */
public class Installation {

    private static final String KEY_ID = "INSTALLATION_ID";
    private static Installation instance;

    private final String id;

    private Installation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static synchronized Installation getInstallation(Context context) {
        if (instance == null) {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(Installation.class.getName(), Context.MODE_PRIVATE);
            String id = preferences.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_ID, id).commit();
            }
            instance = new Installation(id);
        }
        return instance;
    }
}
