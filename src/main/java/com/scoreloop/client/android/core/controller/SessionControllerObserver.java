/*
 * Handles device registration results for a SessionAuthenticationController. A failure marks the
 * session failed and reports it, and a response copies the device id onto the user. Both paths
 * clear the device controller so the next authentication creates a new one; cancellations are
 * ignored and leave it in place.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.Session.State;

final class SessionControllerObserver implements RequestControllerObserver {

	private SessionAuthenticationController controller;

	SessionControllerObserver(SessionAuthenticationController controller) {
        this.controller = controller;
    }

    @Override
    public final void requestControllerDidFail(RequestController requestController, Exception e) {
        // Cancelled requests are ignored, so cancelling never fails the session.
        if (!(e instanceof RequestCancelledException)) {
            final Session session = this.controller.getSession();
            // Checked only with assertions enabled: results are expected while the session is
            // authenticating.
            assert session.getState() == State.AUTHENTICATING;

            session.setState(State.FAILED);
            this.controller.reportFailure(e);
            this.controller.deviceController = null;
        }
    }

    @Override
    public final void requestControllerDidReceiveResponse(RequestController requestController) {
        final Session session = this.controller.getSession();
        assert session.getState() == State.AUTHENTICATING;

        // The device id must be set by now; a missing one throws before the user is touched.
        if (session.getDevice().getIdentifier() == null) {
            throw new IllegalStateException("device identifier missing");
        }
        session.getUser().setDeviceId(session.getDevice().getIdentifier());
        this.controller.deviceController = null;
    }
}
