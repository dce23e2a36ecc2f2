// Stands in for the Scoreloop client library's Message (a text about a target, sent to receivers).
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {

	private final List<MessageReceiver>	receivers	= new ArrayList<MessageReceiver>();
	private MessageTargetInterface		target;
	private String						text;
	private String						messageType;

	public void addReceiver(MessageReceiver receiver) {
		this.receivers.add(receiver);
	}

	public String getMessageType() {
		return this.messageType;
	}

	public List<MessageReceiver> getReceivers() {
		return this.receivers;
	}

	public MessageTargetInterface getTarget() {
		return this.target;
	}

	public String getText() {
		return this.text;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setTarget(MessageTargetInterface target) {
		this.target = target;
	}

	public void setText(String text) {
		this.text = text;
	}

	public JSONObject toJSON() throws JSONException {
		final JSONObject json = new JSONObject();
		if (this.target != null) {
			json.put("target_type", this.target.getName()).putOpt("target_id", this.target.getIdentifier());
		}
		json.putOpt("text", this.text).putOpt("message_type", this.messageType);
		final JSONArray receivers = new JSONArray();
		for (final MessageReceiver receiver : this.receivers) {
			receivers.put(receiver.toJSON());
		}
		return json.put("receivers", receivers);
	}
}
