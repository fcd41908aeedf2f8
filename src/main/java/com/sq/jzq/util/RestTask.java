/*
 * Sends an HTTP POST of an HttpEntity on a new thread and reports back on the main thread. post
 * returns either the reply text or the exception it hit as one Object, execute posts that Object
 * to the main looper, and deliver picks the callback method by its type.
 */
package com.sq.jzq.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;

/** A POST of an entity on a background thread; the reply text or the error goes to the callback. */
public class RestTask {

	public interface ResponseCallback {
		void onRequestSuccess(String response);

		void onRequestError(Exception error);
	}

	private final String url;
	private final HttpEntity entity;
	/**
	 * deliver reads this on the main thread, so setting it on the main thread right after execute
	 * still catches the result; with none set, the result is dropped.
	 */
	private ResponseCallback callback;

	public RestTask(String url, HttpEntity entity) {
		this.url = url;
		this.entity = entity;
	}

	public void setResponseCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public void execute() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Object result = post();
				main.post(new Runnable() {
					@Override
					public void run() {
						deliver(result);
					}
				});
			}
		}.start();
	}

	private Object post() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Copies the entity's own content type, which for RestUtil's multipart body carries
			// the boundary the server needs to split the parts.
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			// Returning the exception instead of throwing lets the worker thread hand every
			// outcome to deliver the same way.
			return e;
		}
	}

	private void deliver(Object result) {
		if (callback == null) {
			return;
		}
		if (result instanceof Exception) {
			callback.onRequestError((Exception) result);
		} else {
			callback.onRequestSuccess((String) result);
		}
	}
}
