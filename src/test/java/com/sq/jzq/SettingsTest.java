/*
 * Tests the settings screen reached from home through the My tab: the version label, the about and
 * disclaimer pages, feedback that requires a login, signing out, and the update check with a newer
 * and with the same version. settings() is the shared entry point. Tests that need a user log in
 * before calling it, and a test needing a different server reply edits the stub's data first.
 */
package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.sq.jzq.bean.User;
import com.sq.jzq.my.LoginOneActivity;
import com.sq.jzq.my.MySetActivity;
import com.sq.jzq.my.MySetDisclaimerActivity;
import com.sq.jzq.my.MySetOpinionActivity;
import com.sq.jzq.my.MySetPageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	private static MySetActivity settings() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.my_layout).performClick();
		// The My tab content appears only after the click, so my_set may not exist until then and
		// the test waits for it.
		waitFor(() -> home.findViewById(R.id.my_set) != null);
		home.findViewById(R.id.my_set).performClick();
		return next(home);
	}

	@Test
	public void versionAboutAndDisclaimer() throws Exception {
		MySetActivity set = settings();
		// The settings screen and the about page must show the same version label.
		assertEquals("当前版本号1.0", text(set.getWindow().getDecorView(), R.id.my_set_ver));
		set.findViewById(R.id.my_set_page).performClick();
		MySetPageActivity page = next(set);
		assertEquals("当前版本号1.0", text(page.getWindow().getDecorView(), R.id.msp_version));
		set.findViewById(R.id.my_set_disclaimer).performClick();
		MySetDisclaimerActivity disclaimer = next(set);
		String text = RuntimeEnvironment.getApplication().getString(R.string.disclaimer_content);
		ArrayList<View> shown = new ArrayList<>();
		disclaimer.getWindow().getDecorView().findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view must show the whole disclaimer string.
		assertEquals(1, shown.size());
	}

	@Test
	public void feedbackAsksForLoginThenIsStored() throws Exception {
		MySetActivity set = settings();
		set.findViewById(R.id.my_set_opinion).performClick();
		// Without a login the feedback entry only toasts and starts the login screen, and its
		// loginInfo extra is passed to login so that logging in leads on to the feedback screen.
		assertEquals("你还没有登陆请登陆", ShadowToast.getTextOfLatestToast());
		LoginOneActivity login = login(SEEKER, "123456", shadowOf(set).getNextStartedActivity().getStringExtra("loginInfo"));
		waitFor(() -> User.isLogin);
		MySetOpinionActivity opinion = next(login);
		opinion.findViewById(R.id.bt_registration).performClick();
		// An empty opinion is refused at once, without a request.
		assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
		type(opinion, R.id.ey_opinion_inif, "希望多一些周末的兼职");
		opinion.findViewById(R.id.bt_registration).performClick();
		waitForToast("感谢您的反馈");
		assertTrue(opinion.isFinishing());
		// The stub stores the feedback under user 1, with the text as field C.
		assertTrue(stub.data().getAsJsonArray("feedback").toString().contains("\"user\":\"1\",\"C\":\"希望多一些周末的兼职\""));
	}

	@Test
	public void signOut() throws Exception {
		MySetActivity loggedOut = settings();
		loggedOut.findViewById(R.id.my_set_Signout).performClick();
		// While no user is logged in, signing out shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		login(SEEKER, "123456", "");
		waitFor(() -> User.isLogin);
		MySetActivity set = settings();
		set.findViewById(R.id.my_set_Signout).performClick();
		Button ok = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("取消", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		waitFor(() -> !User.isLogin);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jzq", Context.MODE_PRIVATE);
		// Signing out blanks the saved phone and no longer keeps the old password.
		assertEquals("", prefs.getString("userPhoene", null));
		assertNotEquals("123456", prefs.getString("userpassword", null));
		Intent toLogin = shadowOf(set).getNextStartedActivity();
		// The login screen is started with loginInfo set to login, and settings closes.
		assertEquals("login", toLogin.getStringExtra("loginInfo"));
		assertTrue(set.isFinishing());
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		MySetActivity set = settings();
		set.findViewById(R.id.my_set_edition).performClick();
		// The check replies after a delay; the dialog appears only when the stub reports a newer
		// version.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The installer intent is looked for on the application's shadow, not on the activity's.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("jzq.apk", apk.getName());
		// The file's bytes are those the stub served, which begin with Placeholder.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("Placeholder"));
	}

	@Test
	public void sameVersionIsCurrent() throws Exception {
		// Version 1 in the stub's update data makes the check report the app as current instead of
		// offering a download.
		stub.data().getAsJsonObject("update").addProperty("version", "1");
		MySetActivity set = settings();
		set.findViewById(R.id.my_set_edition).performClick();
		waitForToast("已经是最新版本");
	}
}
