/*
 * Checks three rules against the app code: which strings AppUtil.isID accepts, that each resource
 * id listed in target/public-ids.xml equals the field of the same name in the R classes, and that
 * a POST to a server that cannot be reached shows the server-error toast and never reaches
 * analysisData.
 */
package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sq.jzq.util.AppUtil;
import com.sq.jzq.util.VolleyUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTest {

	@Test
	public void idNumbers() {
		assertTrue(AppUtil.isID("110105491231002"));
		assertTrue(AppUtil.isID("11010519491231002X"));
		assertTrue(AppUtil.isID("11010519491231002x"));
		assertTrue(AppUtil.isID("440524188001010014"));
		// The two 18-character strings differ only in their last digit, so the last character is
		// checked, not only length and form.
		assertFalse(AppUtil.isID("440524188001010015"));
		assertFalse(AppUtil.isID("1101051949123100"));
		assertFalse(AppUtil.isID("11010519491231002Y"));
		// The empty string must be rejected by returning false, not by throwing.
		assertFalse(AppUtil.isID(""));
	}

	/** aapt gave every resource the number R.java holds for it. */
	@Test
	public void resourceNumbersMatchR() throws Exception {
		String ids = new String(Files.readAllBytes(Paths.get("target/public-ids.xml")), StandardCharsets.UTF_8);
		// Group 1 is the resource type and selects the nested class R$type, group 2 is the field
		// name, and group 3 is the hex id without its 0x prefix.
		Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]+)\"").matcher(ids);
		int count = 0;
		while (m.find()) {
			Class<?> type = Class.forName("com.sq.jzq.R$" + m.group(1));
			assertEquals(m.group(2), Integer.parseInt(m.group(3), 16), type.getField(m.group(2)).getInt(null));
			count++;
		}
		// Guards against a file that matches nothing, which would let the loop pass without
		// checking anything.
		assertTrue(count > 200);
	}

	@Test
	public void networkFailureToastsWithoutAReply() {
		// Port 1 on the loopback address makes the connection fail.
		Globals.SERVER_URL = "http://127.0.0.1:1/";
		AtomicBoolean replied = new AtomicBoolean();
		new VolleyUtil() {
			@Override
			public void analysisData(String response) {
				replied.set(true);
			}
		}.volleyStringRequestPost(RuntimeEnvironment.getApplication(), new HashMap<>());
		waitForToast("服务器端发生异常，请稍后重试!");
		assertFalse(replied.get());
	}
}
