// Stands in for the ad client's ad state holder (com.dranedor.android.state.AdState).
package com.dranedor.android.state;

/** The current state of an ad and whom to tell when it is finished. */
public final class AdState
{
  /** Told when an ad has finished. */
  public interface Callback
  {
    void onFinished();
  }

  final Callback callback;
  public State state = State.IDLE;

  public AdState(Callback callback)
  {
    this.callback = callback;
  }

  void setState(State state)
  {
    this.state = state;
  }
}
