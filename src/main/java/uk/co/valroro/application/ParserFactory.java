/*
 * Supplies a FmNotificationMsgSubject by calling AppModule.provideLocalStoreEvents on each get()
 * and turning a null result into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.messaging.FmNotificationMsgSubject;

public final class ParserFactory implements Factory {

	private final AppModule module;

	@Override
	public Object get() {
		return provideParser();
	}

	public ParserFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}


	public FmNotificationMsgSubject provideParser() {
		// There is no caching here, so each call to provideParser makes a new module call.
		FmNotificationMsgSubject provided = module.provideLocalStoreEvents();
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<FmNotificationMsgSubject> create(AppModule module) {
		return new ParserFactory(module);
	}

}
