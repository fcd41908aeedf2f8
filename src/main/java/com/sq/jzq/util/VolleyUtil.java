/*
 * Subclasses implement analysisData and call volleyStringRequestPost. Every request is an uncached
 * POST added to one static queue, which all instances share and which is rebuilt only when the
 * application context changes.
 */
package com.sq.jzq.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sq.jzq.Globals;

import java.util.Map;

/**
 * Posts the params as a form to the backend (Globals.SERVER_URL) and hands the reply text to
 * analysisData on the main thread. A network failure toasts and does not call it.
 */
public abstract class VolleyUtil {
	private static RequestQueue queue;
	/**
	 * The application context the current queue was built with; each call compares against it to
	 * tell whether the queue is still current.
	 */
	private static Context queueContext;

	public abstract void analysisData(String response);

	public void volleyStringRequestPost(final Context context, final Map<String, String> params) {
		StringRequest request = new StringRequest(Request.Method.POST, Globals.SERVER_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						analysisData(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		request.setShouldCache(false);
		queue(context).add(request);
	}

	/**
	 * Synchronized so two threads asking at once cannot each build a queue.
	 */
	private static synchronized RequestQueue queue(Context context) {
		Context app = context.getApplicationContext();
		// A different application context (a new Application object) stops the old queue so its
		// threads end, then starts a new queue on the new context.
		if (queue == null || queueContext != app) {
			if (queue != null) {
				queue.stop();
			}
			queue = Volley.newRequestQueue(app);
			queueContext = app;
		}
		return queue;
	}
}
