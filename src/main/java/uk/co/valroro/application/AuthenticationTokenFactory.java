/*
 * Supplies an AuthenticationToken by passing each get() call on to
 * AppModule.provideAuthenticationToken.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.model.AuthenticationToken;

public final class AuthenticationTokenFactory implements Factory {

	private final AppModule module;

	@Override
	public Object get() {
		return provideAuthenticationToken();
	}

	public AuthenticationTokenFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}


	public AuthenticationToken provideAuthenticationToken() {
		// Unlike the other factories here, this one makes no null check, so a null token is
		// returned to the caller as is.
		return module.provideAuthenticationToken();
	}

	public static Factory<AuthenticationToken> create(AppModule module) {
		return new AuthenticationTokenFactory(module);
	}

}
