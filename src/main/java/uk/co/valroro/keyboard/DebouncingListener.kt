package uk.co.valroro.keyboard

// Forwards a state only when it differs from a previously seen one
class DebouncingListener<T>(val l: (t: T) -> Unit) {

  /**
   * While lastState is null, nothing is forwarded.
   */
  var lastState: T? = null

  fun dispatch(t: T) {
    // The first state is only recorded. For A, A, B, only B reaches l.
    if (lastState != null && t != lastState) {
      l(t)
    }
    lastState = t
  }

}
