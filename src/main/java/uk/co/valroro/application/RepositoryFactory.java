/*
 * Supplies a BroadcastReceiverFactory for DiscipleBroadcastReceiver by calling
 * AppModule.provideModelConverter on each get(). A null result is turned into a
 * NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver;

public final class RepositoryFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideRepository();
	}

  public RepositoryFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public BroadcastReceiverFactory<DiscipleBroadcastReceiver> provideRepository() {
    // Nothing is cached here, so every call reaches the module. The generic type is fixed by the
    // module method's return type.
    BroadcastReceiverFactory<DiscipleBroadcastReceiver> provided = module.provideModelConverter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> create(AppModule module) {
    return new RepositoryFactory(module);
  }

}
