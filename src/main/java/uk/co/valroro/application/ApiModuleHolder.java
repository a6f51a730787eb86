/*
 * Holds a members injector and a provider for ApiModule.AuthHeaderInterceptor in two public
 * mutable fields.
 */
package uk.co.valroro.application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiModuleHolder {
	public MembersInjector<ApiModule.AuthHeaderInterceptor> lazyApi;
	public Provider<ApiModule.AuthHeaderInterceptor> providerApi;
	
}
