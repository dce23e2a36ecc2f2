// Stands in for the ad client's ad lifecycle states (com.dranedor.android.state.State).
package com.dranedor.android.state;

/** Lifecycle of one ad: IDLE until requested, LOADING while active, then DONE or FAILED (final). */
public enum State
{
  IDLE, LOADING, DONE, FAILED;

  boolean isActive()
  {
    return this == LOADING;
  }

  boolean isFinal()
  {
    return this == DONE || this == FAILED;
  }
}
