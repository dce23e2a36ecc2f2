/*
 * Registers the session's device with the server by queuing device requests and reacting to each
 * response. requestVerifyUpdateAndCreate queues verify, update and create, while
 * requestUpdateAndCreate queues only update and create. Each response decides whether later
 * requests are cancelled or registration continues, and a valid one stores the returned id on the
 * Device. The three request fields track the queued requests so they can be cancelled one at a
 * time or all at once.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.Server;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceRegistrationController extends RequestController {
    private Device  device;
    /**
     * Each request field holds its queued request until cancelRequest or disposeRequest sets it
     * back to null.
     */
    private Request createRequest;
    private Request updateRequest;
    private Request verifyRequest;

    DeviceRegistrationController(Session session, RequestControllerObserver observer) {
        super(session, observer);
        this.device = session.getDevice();
        // A stored id is copied onto the user at once, before any request runs.
        if (this.device.hasStoredIdentifier()) {
        	new StringBuilder("reusing device id from DeviceIdStore: ").append(this.device.getIdentifier());
            session.getUser().setDeviceId(this.device.getIdentifier());
        }
    }

    /**
     * getString throws JSONException when "id" is missing, and processResponse rethrows it.
     */
    private void applyDeviceId(JSONObject obj) throws JSONException {
        final String deviceId = obj.getString("id");
        this.device.setIdentifier(deviceId);
        obj.optString("state");
    }

    /**
     * Returns null so callers clear their field in the same assignment, e.g. createRequest =
     * cancelRequest(createRequest).
     */
    private static Request cancelRequest(Request request) {
        if (request != null) {
            request.cancel();
        }
        return null;
    }

    /**
     * Unlike cancelRequest, this goes through the server and skips requests that have already
     * completed.
     */
    private static Request disposeRequest(Request request) {
        if ((request != null) && (!request.isCompleted())) {
            Server.cancelRequest(request);
        }
        return null;
    }
    
    final void requestUpdateAndCreate() {
        // Cancelling first clears all earlier requests and fields before update is added ahead of
        // create.
        cancelRequests();
        updateRequest = new DeviceRequest(getRequestCompletionCallback(), getGame(), this.device, DeviceOperation.UPDATE);
        addRequest(updateRequest);
        createRequest = new DeviceRequest(getRequestCompletionCallback(), getGame(), this.device, DeviceOperation.CREATE);
        addRequest(createRequest);
    }

    @Override
    final boolean processResponse(Request request, Response response) {
        try {
            final int statusCode = response.getStatusCode();
            final JSONObject obj = response.getJsonObject().optJSONObject(Device.JSON_KEY);
            final DeviceOperation operation = ((DeviceRequest) request).getOperation();
            // Only 200 or 201 with a device object counts as valid; e.g. a 200 whose body lacks
            // the device object is handled as a failure.
            final boolean responseDataIsValid = (statusCode == 200 || statusCode == 201) && obj != null;
            // Set false only on the 404 paths and the default case; the caller learns from it
            // whether this response keeps registration going.
            boolean continueDeviceRegistration = true;

            switch (operation) {
                case CREATE:
                    if (responseDataIsValid) {
                        applyDeviceId(obj);
                    }
                    else {
                        // A failed create has no fallback here and is thrown.
                        throw new Exception("Create request failed with status: " + statusCode);
                    }
                    break;
                case UPDATE:
                    if (responseDataIsValid) {
                        // A successful update makes the queued create unneeded, so create is
                        // cancelled before the id is applied.
                        this.createRequest = cancelRequest(this.createRequest);
                        applyDeviceId(obj);
                    }
                    else if (statusCode == 404) {
                        // A 404 on update throws nothing and leaves create queued.
                        continueDeviceRegistration = false;
                    }
                    else {
                        // Any other update failure cancels create and then fails.
                        this.createRequest = cancelRequest(this.createRequest);
                        throw new Exception("Update request failed with status: " + statusCode);
                    }
                    break;
                case VERIFY:
                    if (responseDataIsValid) {
                        // A verified device needs no create; update stays queued.
                        this.createRequest = cancelRequest(this.createRequest);
                        applyDeviceId(obj);
                    }
                    else {
                        // Every verify failure clears the device id before the status is examined.
                        this.device.setIdentifier(null);
                        if (statusCode == 404) {
                            // On 404 only update is cancelled, so create stays queued.
                            this.updateRequest = cancelRequest(this.updateRequest);
                            continueDeviceRegistration = false;
                        }
                        else {
                            // Any other status cancels both update and create and then fails.
                            this.updateRequest = cancelRequest(this.updateRequest);
                            this.createRequest = cancelRequest(this.createRequest);
                            throw new Exception("Verify request failed with status: " + statusCode);
                        }
                    }
                    break;
                default:
                    continueDeviceRegistration = false;
                    break;
            }
            return continueDeviceRegistration;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so this outer throw exists only to satisfy the
            // compiler; checked exceptions leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected final void cancelRequests() {
        // The three fields are disposed and cleared before the base class cancels its own
        // requests.
        this.verifyRequest = disposeRequest(this.verifyRequest);
        this.updateRequest = disposeRequest(this.updateRequest);
        this.createRequest = disposeRequest(this.createRequest);
        super.cancelRequests();
    }

	final void requestVerifyUpdateAndCreate() {
        // Same as requestUpdateAndCreate with verify added first, so a verify outcome can cancel
        // update and create.
        cancelRequests();
		this.verifyRequest = new DeviceRequest(getRequestCompletionCallback(), getGame(), this.device, DeviceOperation.VERIFY);
		addRequest(this.verifyRequest);
		this.updateRequest = new DeviceRequest(getRequestCompletionCallback(), getGame(), this.device, DeviceOperation.UPDATE);
		addRequest(this.updateRequest);
		this.createRequest = new DeviceRequest(getRequestCompletionCallback(), getGame(), this.device, DeviceOperation.CREATE);
		addRequest(this.createRequest);
	}

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and no value is
        // ever returned.
        throw (T) thrown;
    }
}
