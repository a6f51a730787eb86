/*
 * A single-instance Dagger Factory whose get builds a new ActivityResultRouter on every call.
 */
package uk.co.valroro.ui.common;

import dagger.internal.Factory;

public enum PickerFragmentFactory implements Factory<ActivityResultRouter> {
  INSTANCE;

  public ActivityResultRouter createFragment() {
    return new ActivityResultRouter();
  }

  public static Factory<ActivityResultRouter> instance() {
    return INSTANCE;
  }

  @Override
  public ActivityResultRouter get() {
    return createFragment();
  }
}
