/*
 * Resolves a URL off the main thread: the background step follows its HTTP redirects with
 * RedirectFollower and returns the final URL as a string, which becomes the AsyncTask result.
 */
package uk.co.valroro.helpers;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URI;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.network.RedirectFollower;

public abstract class ContentFetchTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String url;

    protected ContentFetchTask(Context context, String url)
    {
        this.context = context;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void[] params)
    {
        return fetchContent(params);
    }

    protected String fetchContent(Void[] params)
    {
        // URI.create throws IllegalArgumentException on a malformed URL, which makes the
        // background step fail.
        String gpsRedirect = new RedirectFollower().followRedirectsHttpUrl(this.context, URI.create(url)).toString();

        Logger2.log(url, gpsRedirect);

        return gpsRedirect;
    }
}
