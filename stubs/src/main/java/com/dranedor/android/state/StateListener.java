// Stands in for the ad client's state change listener interface (com.dranedor.android.state.StateListener).
package com.dranedor.android.state;

/** Told of every move from one state to another. */
interface StateListener
{
  void onStateChanged(State oldState, State newState);
}
