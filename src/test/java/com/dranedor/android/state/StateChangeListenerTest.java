/*
 * Checks that StateChangeListener stores every new state in AdState but calls its finish callback
 * only for LOADING to DONE: after the three other changes nothing is recorded and the state is
 * FAILED.
 */
package com.dranedor.android.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class StateChangeListenerTest
{
  private final List<State> seenOnFinish = new ArrayList<>();
  /**
   * The callback records adState.state at the moment it runs, so the recorded DONE shows the state
   * is stored before the callback fires.
   */
  private final AdState adState = new AdState(() -> seenOnFinish.add(this.adState.state));

  @Test
  public void finishesOnlyOnActiveToFinal()
  {
    StateChangeListener listener = new StateChangeListener(adState);
    listener.onStateChanged(State.IDLE, State.DONE);
    listener.onStateChanged(State.LOADING, State.IDLE);
    listener.onStateChanged(State.DONE, State.FAILED);
    assertTrue(seenOnFinish.isEmpty());
    assertEquals(State.FAILED, adState.state);

    listener.onStateChanged(State.LOADING, State.DONE);
    assertEquals(Collections.singletonList(State.DONE), seenOnFinish);
  }
}
