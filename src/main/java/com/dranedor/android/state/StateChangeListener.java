/*
 * Records each new state in the given AdState and calls its callback's onFinished when a
 * previously active state turns final.
 */
package com.dranedor.android.state;

public final class StateChangeListener implements StateListener
{
  final AdState state;

  public StateChangeListener(AdState adState)
  {
    state = adState;
  }

  @Override
  public final void onStateChanged(State oldState, State newState)
  {
    state.setState(newState);

    if (oldState.isActive() && newState.isFinal())
    {
      state.callback.onFinished();
    }
  }
}
