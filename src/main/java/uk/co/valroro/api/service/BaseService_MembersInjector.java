/*
 * Fills the four package-level dependency fields of BaseService from providers. Subclass injectors
 * here take a supertype injector of this kind and call it before setting their own fields. create
 * is a static shortcut to the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.converter.Converter;

import uk.co.valroro.application.ExceptionHandler;
import uk.co.valroro.network.ConnectivityChecker;

public final class BaseService_MembersInjector<T, P> implements MembersInjector<BaseService<T, P>> {
  private final Provider<ExceptionHandler> appConnectivityErrorProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RestAdapter.Builder> restAdapterBuilderProvider;
  private final Provider<ConnectivityChecker> networkProvider;

  public BaseService_MembersInjector(Provider<ExceptionHandler> appConnectivityErrorProvider,
      Provider<Converter> converterProvider,
      Provider<RestAdapter.Builder> restAdapterBuilderProvider,
      Provider<ConnectivityChecker> networkProvider) {
    this.appConnectivityErrorProvider = appConnectivityErrorProvider;
    this.converterProvider = converterProvider;
    this.restAdapterBuilderProvider = restAdapterBuilderProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public void injectMembers(BaseService<T, P> instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get runs on every injection, so whether services share an instance depends
    // on how the providers are scoped.
    instance.appConnectivityError = appConnectivityErrorProvider.get();
    instance.converter = converterProvider.get();
    instance.restAdapterBuilder = restAdapterBuilderProvider.get();
    instance.network = networkProvider.get();
  }

  public static <T, P> MembersInjector<BaseService<T, P>> create(
      Provider<ExceptionHandler> appConnectivityErrorProvider,
      Provider<Converter> converterProvider,
      Provider<RestAdapter.Builder> restAdapterBuilderProvider,
      Provider<ConnectivityChecker> networkProvider) {
    return new BaseService_MembersInjector<T, P>(appConnectivityErrorProvider, converterProvider, restAdapterBuilderProvider, networkProvider);
  }
}
