package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for a Facebook Graph request; the Graph servers can't be reached here. It answers on
 * a later turn of the main looper: a POST of a photo to /me/photos succeeds when the session is
 * open with publish_actions and the params hold an "image", and is logged under the tag
 * "graph"; anything else answers with an error.
 */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(new Response(execute()));
			}
		});
	}

	private FacebookRequestError execute() {
		if (session == null || !session.isOpened()) {
			return new FacebookRequestError("no open session");
		}
		// Only a POST to /me/photos succeeds in this stub; the Facebook SDK sends any request to
		// the Graph API.
		if (httpMethod != HttpMethod.POST || !"/me/photos".equals(graphPath)) {
			return new FacebookRequestError("unsupported request " + httpMethod + " " + graphPath);
		}
		if (!session.getPermissions().contains("publish_actions")) {
			return new FacebookRequestError("publish_actions not granted");
		}
		Bitmap image = parameters.getParcelable("image");
		if (image == null) {
			return new FacebookRequestError("no image");
		}
		Log.i("graph", "POST " + graphPath + " message=" + parameters.getString("message") + " image="
				+ image.getWidth() + "x" + image.getHeight());
		return null;
	}
}
