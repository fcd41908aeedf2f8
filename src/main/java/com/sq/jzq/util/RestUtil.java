/*
 * Builds, without sending, a RestTask whose body is multipart: one UTF-8 text/plain part per form
 * field, plus the file.
 */
package com.sq.jzq.util;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class RestUtil {

	/** A multipart POST of the form fields and the file (as fileName) to url. */
	public static RestTask obtainMultipartPostTask(String url, List<NameValuePair> params, File file, String fileName) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.forName("UTF-8"));
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (NameValuePair param : params) {
			builder.addTextBody(param.getName(), param.getValue(), text);
		}
		// The file part is always named "file" and labelled image/png, whatever the file holds;
		// fileName only sets the filename the server sees.
		builder.addBinaryBody("file", file, ContentType.create("image/png"), fileName);
		return new RestTask(url, builder.build());
	}
}
