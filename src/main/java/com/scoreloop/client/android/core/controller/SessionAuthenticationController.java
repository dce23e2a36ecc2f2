/*
 * Authenticates the session. authenticate marks the session as authenticating, starts device
 * registration through a DeviceRegistrationController and queues a session request.
 * processResponse then applies a valid session response to the user and session, or marks the
 * session failed. Device results go to a SessionControllerObserver, which copies the device id
 * onto the user and drops the device controller. When the device already has an id, a second
 * session request goes straight to the server and is kept so cancelRequests can reach it.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.Session.State;
import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.Server;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONObject;

class SessionAuthenticationController extends RequestController {

	/**
	 * Package-visible so the observer can clear it; null makes the next authenticate create a new
	 * one.
	 */
	DeviceRegistrationController deviceController;
	/**
	 * Sent directly to the server rather than through addRequest, so cancelRequests cancels it
	 * separately.
	 */
	private Request pendingRequest;
    /**
     * Given to the device controller, so device outcomes reach SessionControllerObserver rather
     * than this controller's own observer.
     */
    private final RequestControllerObserver observer = new SessionControllerObserver(this);
	
	SessionAuthenticationController(Session session, RequestControllerObserver observer) {
		super(session, observer);
	}
	
	/**
	 * Becomes false once the pending request completes or cancelRequests clears it.
	 */
	protected final boolean hasPendingRequest() {
		return this.pendingRequest != null && !this.pendingRequest.isCompleted();
	}

    @Override
    final boolean processResponse(Request request, Response response) {
        try {
            final Session session = getSession();
            final int statusCode = response.getStatusCode();
            final JSONObject responseObj = response.getJsonObject();
            final JSONObject sessionObj = responseObj.optJSONObject(User.JSON_KEY);
            // Success needs 200 or 201 with a user object; e.g. a 201 without one fails.
            final boolean completed = (statusCode == 200 || statusCode == 201) && sessionObj != null;

            if (completed) {
                final User user = session.getUser();

                // The session's user is updated in place before social connections and the entity
                // factory receive it.
                user.updateFromJson(sessionObj);
                user.markAuthenticated();
                SocialProvider.updateConnections(user, sessionObj);

                session.getEntityFactory().addEntity(user);

                // suggested challenge stakes, chosen by the current balance
                final ArrayList<Money> suggestedStakes;
                final Money currentBalance = user.getBalance();

                // Every stake uses the balance's currency, so the comparisons below compare like
                // amounts.
                final String currency = currentBalance.getCurrency();
                
                // Below 10000 the stakes run from 100 to 5000; e.g. a balance of 9999 gets this
                // tier.
                if (currentBalance.compareTo(new Money(currency, new BigDecimal(10000))) < 0) {
                    suggestedStakes = new ArrayList<Money>();
                    suggestedStakes.add(new Money(currency, new BigDecimal(100)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(200)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(500)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(1000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(2000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(5000)));
                }
                else if (currentBalance.compareTo(new Money(currency, new BigDecimal(100000))) < 0) {
                    suggestedStakes = new ArrayList<Money>();
                    suggestedStakes.add(new Money(currency, new BigDecimal(500)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(1000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(2500)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(5000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(10000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(20000)));
                }
                else {
                    // At 100000 or more the stakes run from 1000 to 100000.
                    suggestedStakes = new ArrayList<Money>();
                    suggestedStakes.add(new Money(currency, new BigDecimal(1000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(2500)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(5000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(10000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(50000)));
                    suggestedStakes.add(new Money(currency, new BigDecimal(100000)));
                }
                // Stakes are set before the session reads the rest of the response, and the
                // session becomes authenticated only after that.
                session.setChallengeStakes(suggestedStakes);
                session.updateFromJson(responseObj);
                session.setState(State.AUTHENTICATED);
            }
            else {
                // Marked failed before throwing; the next authenticate sees FAILED and clears the
                // device id.
                session.setState(State.FAILED);
                throw new Exception("Session authentication request failed with status: " + statusCode);
            }
            // Only success reaches this line, because failure has already thrown.
            return true;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so this throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

	@Override
    final void cancelRequests() {
		super.cancelRequests();
		// The pending request is cancelled only while still running, and cleared either way.
		if (this.pendingRequest != null) {
			if (!this.pendingRequest.isCompleted()) {
				Server.cancelRequest(this.pendingRequest);
			}
			this.pendingRequest = null;
		}
	}

	final void authenticate() {
        final Session session = getSession();
        final Device device = session.getDevice();

        if (session.getState() == State.FAILED) {
            // Dropping the id makes this attempt take the verify, update and create path below.
            device.setIdentifier(null);
        }

        // Kept across calls until the observer sets it to null when device registration ends.
        if (this.deviceController == null) {
            this.deviceController = new DeviceRegistrationController(getSession(), this.observer);
        }

        // Cancels this controller's own and pending requests, not the device controller's.
        cancelRequests();

        session.setState(State.AUTHENTICATING);

        final boolean isHelpingDeviceRegistration = device.getIdentifier() != null;

        // Without an id the full chain runs; a device that already has an id starts with update
        // and create only.
        if (!isHelpingDeviceRegistration) {
            this.deviceController.requestVerifyUpdateAndCreate();
        }
        else {
            this.deviceController.requestUpdateAndCreate();
        }

        addRequest(new SessionRequest(getRequestCompletionCallback(), getGame(), device));
        // With a known id, requestVerifyUpdateAndCreate first disposes of the update and create
        // queued above unless they have completed. It then queues all three again, and a second
        // session request goes straight to the server.
        if (isHelpingDeviceRegistration) {
            this.deviceController.requestVerifyUpdateAndCreate();
            pendingRequest = new SessionRequest(getRequestCompletionCallback(), getGame(), device);
            session.getServer().addRequest(pendingRequest);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the caller's throwable propagates unwrapped.
        throw (T) thrown;
    }
}
