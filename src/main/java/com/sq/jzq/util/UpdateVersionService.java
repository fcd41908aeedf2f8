/*
 * Runs an update check in steps that hop between threads. checkUpdateSD reads the XML on a worker
 * and posts the map to onUpdateInfo on the main looper, and the dialog's Update button calls
 * download. download's worker streams the file while posting progress, and its last post dismisses
 * the dialog and either installs or toasts. updateInfo is the state these steps share: download
 * reads "name" and "url" from it, so it can only run after onUpdateInfo has stored a map.
 */
package com.sq.jzq.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sq.jzq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Reads the update XML (version, name, url) at the given address. A version above the installed
 * versionCode asks, downloads the file with a progress bar to external storage and hands it to
 * the installer; otherwise it says the app is current.
 */
public class UpdateVersionService {
	private final String url;
	private final Context context;
	/**
	 * Every UI change made from the worker threads goes through this main-looper handler.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private HashMap<String, String> updateInfo;
	private ProgressBar updateProgress;
	private AlertDialog downloadDialog;

	public UpdateVersionService(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	public void checkUpdateSD() {
		new Thread() {
			@Override
			public void run() {
				HashMap<String, String> info = null;
				try {
					InputStream in = new URL(url).openStream();
					info = new ParseXmlService().parseXml(in);
					in.close();
				} catch (Exception e) {
					// Any fetch or parse failure becomes a null map, which onUpdateInfo turns into
					// the server error toast.
					info = null;
				}
				final HashMap<String, String> result = info;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onUpdateInfo(result);
					}
				});
			}
		}.start();
	}

	private void onUpdateInfo(HashMap<String, String> info) {
		updateInfo = info;
		int current;
		int latest;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// A null map, or a missing or non-numeric "version", throws here inside the try, so
			// each of these ends in the error toast. With versionCode 11, "12" opens the dialog
			// and "11" shows the up-to-date toast.
			latest = Integer.parseInt(info.get("version"));
		} catch (Exception e) {
			Toast.makeText(context, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (latest > current) {
			new AlertDialog.Builder(context).setTitle("软件更新").setMessage("检测到新版本，立即更新吗？")
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							download();
						}
					}).setNegativeButton("稍后更新", null).show();
		} else {
			Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private void download() {
		downloadDialog = new AlertDialog.Builder(context).setTitle("正在更新").create();
		downloadDialog.show();
		downloadDialog.getWindow().setContentView(R.layout.downloaddialog);
		updateProgress = (ProgressBar) downloadDialog.findViewById(R.id.updateProgress);
		final File apk = new File(new File(Environment.getExternalStorageDirectory(), "download"), updateInfo.get("name"));
		new Thread() {
			@Override
			public void run() {
				boolean done = false;
				try {
					apk.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(updateInfo.get("url")).openConnection();
					// When the server sends no length this is -1, and the progress formula below
					// then stays at 0 instead of dividing by it.
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[4096];
					int count = 0;
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						count += n;
						// Percent of bytes so far: 2048 of 8192 bytes gives 2048*100/8192 = 25.
						final int progress = length > 0 ? count * 100 / length : 0;
						handler.post(new Runnable() {
							@Override
							public void run() {
								updateProgress.setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					done = true;
				} catch (Exception e) {
					done = false;
				}
				// Copied into a final so the main-thread Runnable can read the outcome.
				final boolean success = done;
				handler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						if (success) {
							install(apk);
						} else {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed because context need not be an Activity, and starting an activity from any other
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
