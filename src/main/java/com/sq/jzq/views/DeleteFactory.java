/*
 * Shows a message dialog whose positive button runs the subclass's determineButton and whose
 * negative button only closes it.
 */
package com.sq.jzq.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A confirm dialog whose OK button calls determineButton(). */
public abstract class DeleteFactory {

	public abstract void determineButton();

	/**
	 * An empty okText or cancelText falls back to the default labels 确定 and 取消; any other text is
	 * shown as given.
	 */
	public void deleteDialog(Context context, String message, String okText, String cancelText) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("".equals(okText) ? "确定" : okText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								determineButton();
							}
						})
				.setNegativeButton("".equals(cancelText) ? "取消" : cancelText, null)
				.show();
	}
}
