package uk.co.valroro.helpers.navmenu;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;

import javax.inject.Inject;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.windowcleanerap.R;

/**
 * Reads the app's configuration JSON from res/raw/json_configuration with the app's Gson (which
 * has ApiModule.JsonConfigurationIN for JsonConfiguration).
 */
public class JsonConfigurationParser {

    private final Gson gson;

    /** With a Gson of its own that reads JsonConfiguration as the app's Gson does. */
    public JsonConfigurationParser() {
        this(new GsonBuilder().registerTypeAdapter(JsonConfiguration.class, new ApiModule.JsonConfigurationIN()).create());
    }

    @Inject
    public JsonConfigurationParser(Gson gson) {
        this.gson = gson;
    }

    public JsonConfiguration getData(Context context) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.json_configuration), "UTF-8")) {
            return gson.fromJson(reader, JsonConfiguration.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not read the configuration JSON", e);
        }
    }
}
