package uk.co.valroro.ui.common;

import a.a.a_2;

/**
 * A single enum instance whose get() builds a new ActivityResultRouter on every call.
 */
public enum PickerFragmentFactory implements a_2<ActivityResultRouter> {
  INSTANCE;

  public ActivityResultRouter createFragment() {
    return new ActivityResultRouter();
  }

  public static a_2<ActivityResultRouter> instance() {
    return INSTANCE;
  }

  @Override
  public ActivityResultRouter get() {
    return createFragment();
  }
}
