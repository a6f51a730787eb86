/*
 * Fills a WebViewActivity's injectable fields through Dagger's MembersInjector contract. The
 * constructor, usually reached through create, stores an injector for the BaseActivity members and
 * an AuthenticationToken provider. injectMembers hands off to injectActivity, which uses both.
 */
package uk.co.valroro.activity.webview;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.model.AuthenticationToken;

/**
 * Injects an activity in two steps: first the members declared on BaseActivity, then
 * WebViewActivity's own authienticationProvider field.
 */
public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
    private final MembersInjector<BaseActivity> activityMembersInjector;
    private final Provider<AuthenticationToken> authenticationToken;

    @Override
    public void injectMembers(WebViewActivity obj) {
        injectActivity(obj);
    }

    public WebViewActivity_MembersInjector(MembersInjector<BaseActivity> membersInjector, Provider<AuthenticationToken> provider) {
        // These asserts only run when JVM assertions are enabled. Otherwise a null injector is
        // stored and surfaces as a NullPointerException in injectActivity.
        assert membersInjector != null;
        this.activityMembersInjector = membersInjector;
        assert provider != null;
        this.authenticationToken = provider;
    }

    public void injectActivity(WebViewActivity webViewActivity) {
        if (webViewActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.activityMembersInjector.injectMembers(webViewActivity);
        // The Provider itself is handed over rather than a token, so the activity obtains a token
        // only when it calls get().
        webViewActivity.authienticationProvider = this.authenticationToken;
    }

    public static MembersInjector<WebViewActivity> create(MembersInjector<BaseActivity> membersInjector, Provider<AuthenticationToken> provider) {
        return new WebViewActivity_MembersInjector(membersInjector, provider);
    }
}
