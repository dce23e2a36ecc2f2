/*
 * Describes one device call for the server layer, where path, HTTP method and JSON body all follow
 * from the operation given at construction. Update and create send the full device JSON. Verify
 * sends either an id or a uuid, plus system info. DeviceRegistrationController reads the operation
 * back through getOperation to route each response.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import java.nio.channels.IllegalSelectorException;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceRequest extends Request {
	private final Game game;
    private final Device device;
    private final DeviceOperation operation;

    public DeviceRequest(RequestCompletionCallback callback, Game game, Device device, DeviceOperation operation) {
        super(callback);
        this.game = game;
        this.device = device;
        this.operation = operation;
    }

    @Override
    public final String getPath() {
        final String path;
        // Without a game id the path is global; e.g. game id "g1" gives /service/games/g1/device.
        if ((game == null) || (game.getIdentifier() == null)) {
			path = "/service/device";
		}
		else {
			path = String.format("/service/games/%s/device", game.getIdentifier());
		}
        return path;
	}
	
	@Override
    public final JSONObject getParameters() {
		final JSONObject params = new JSONObject();
		try {
		    switch (operation) {
		        case UPDATE:
		            params.put(Device.JSON_KEY, device.toJson());
		            break;
		        case CREATE:
		            params.put(Device.JSON_KEY, device.toJson());
		            break;
		        case VERIFY:
		            // Verify identifies the device by its stored id when present, otherwise by its
		            // uuid, never by both.
		            if (this.device.hasStoredIdentifier()) {
		                params.put("id", this.device.getIdentifier());
		            }
		            else {
		                params.put("uuid", device.getUuid());
		            }
		            params.put("system", Device.getSystemInfo());
		            break;
		        default:
		            // Reached only by a DeviceOperation value not handled above.
		            throw new IllegalSelectorException();
			}
		} catch (JSONException e) {
			// getParameters declares no checked exceptions, so JSONException is wrapped in an
			// unchecked exception.
			throw new IllegalStateException("Invalid device data", e);
		}
	    return params;
	}
	
	@Override
    public final RequestMethod getMethod() {
        final RequestMethod method;
        // Update is PUT, create is POST and verify is GET; any other operation throws, as
        // getParameters does.
        switch (operation) {
            case UPDATE:
                method = RequestMethod.PUT;
                break;
            case CREATE:
                method = RequestMethod.POST;
                break;
            case VERIFY:
                method = RequestMethod.GET;
                break;
            default:
                throw new IllegalSelectorException();
        }
        return method;
    }

    public final DeviceOperation getOperation() {
    	return operation;
	}
}
