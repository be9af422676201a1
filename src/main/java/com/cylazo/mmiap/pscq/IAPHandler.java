/*
 * Bound to the context's main looper, so the toast and the dialog dismissal run on the UI thread
 * whichever thread sends the message; messages with any other what are ignored.
 */
package com.cylazo.mmiap.pscq;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives the billing SDK's init result from M.onInitFinish (what 10000, obj the text) on the
 * main looper, shows it as a toast and closes M's progress dialog.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	private final Context context;

	public IAPHandler(Context context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			M.instance.dismissProgressDialog();
		}
	}
}
