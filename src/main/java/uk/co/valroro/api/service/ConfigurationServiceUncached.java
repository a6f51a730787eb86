/*
 * Keeps one Configuration in memory, backed by a saved copy that Configuration.load reads.
 * getLatestConfiguration reads memory or the saved copy without any network call, while doWork
 * fetches from the API, saves and returns the result. On any failure doWork falls back to the
 * value in memory or the saved copy.
 */
package uk.co.valroro.api.service;

import android.content.Context;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Configuration;

public class ConfigurationServiceUncached extends UncachedService<Configuration, Void> {

    protected DiscipleApi discipleApi;
    private Context context;
    private Configuration configuration;

    public ConfigurationServiceUncached(Context context, DiscipleApi discipleApi) {
        this.context = context;
        this.discipleApi = discipleApi;
    }

    /*
        Grab latest configuration from memory or file. This won't trigger a call to the server,
        call update() to do that
     */
    public Configuration getLatestConfiguration() {
        // Loaded at most once while the field stays non-null; a later doWork overwrites the field.
        if(configuration == null) {
            configuration = Configuration.load(context);
        }
        return configuration;
    }

    @Override
    protected Configuration doWork(Void param) {

        try {
            // Assigned before save, so if save throws the fetched value is still in memory and the
            // fallback below returns it.
            configuration = discipleApi.getConfiguration();
            configuration.save(context);
            return configuration;
        } catch(Exception ex) {
            Logger2.logError("Error fetching configuration");
            // The saved copy is read only when nothing is held in memory; otherwise the previous
            // value is returned unchanged.
            if (configuration == null) {
                configuration = Configuration.load(context);
            }
            return configuration;
        }
    }

}
