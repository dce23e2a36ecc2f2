// Stands in for the Scoreloop client library's TermsOfServiceDialog (a link to the terms with accept and decline).
package com.scoreloop.client.android.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.TermsOfServiceController;
import com.scoreloop.client.android.core.model.TermsOfService;

import java.util.Map;

public class TermsOfServiceDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

	private final TermsOfServiceController	controller;
	private final Button					acceptButton;

	// The terms are at url with parameters as its query.
	public TermsOfServiceDialog(Activity activity, String url, Map parameters, TermsOfServiceController controller) {
		super(activity);
		this.controller = controller;
		final Uri.Builder uri = Uri.parse(url).buildUpon();
		for (final Object key : parameters.keySet()) {
			uri.appendQueryParameter(String.valueOf(key), String.valueOf(parameters.get(key)));
		}
		final TextView terms = new TextView(activity);
		terms.setText(uri.toString());
		Linkify.addLinks(terms, Linkify.WEB_URLS);
		this.acceptButton = new Button(activity);
		this.acceptButton.setText("Accept");
		this.acceptButton.setOnClickListener(this);
		final Button declineButton = new Button(activity);
		declineButton.setText("Decline");
		declineButton.setOnClickListener(this);
		final LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(terms);
		layout.addView(this.acceptButton);
		layout.addView(declineButton);
		setTitle("Terms of service");
		setContentView(layout);
		setOnCancelListener(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.controller.dialogDidFinish(null);
	}

	@Override
	public void onClick(View view) {
		dismiss();
		this.controller.dialogDidFinish(view == this.acceptButton ? TermsOfService.Status.ACCEPTED : TermsOfService.Status.REJECTED);
	}
}
