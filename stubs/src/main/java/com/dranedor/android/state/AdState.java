// Stands in for the ad client's ad state holder (com.dranedor.android.state.AdState).
package com.dranedor.android.state;

/** The current state of an ad and whom to tell when it is finished. */
final class AdState
{
  /** Told when an ad has finished. */
  interface Callback
  {
    void onFinished();
  }

  final Callback callback;
  State state = State.IDLE;

  AdState(Callback callback)
  {
    this.callback = callback;
  }

  void setState(State state)
  {
    this.state = state;
  }
}
