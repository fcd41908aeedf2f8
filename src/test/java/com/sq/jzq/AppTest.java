package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.jzq.bean.User;
import com.sq.jzq.my.LoginOneActivity;
import com.sq.jzq.stub.BackendStub;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: the backend stand-in, logging in, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String SEEKER = "13800000001";
	protected static final String COMPANY = "13900000001";
	protected BackendStub stub;

	@Before
	public void startBackend() throws Exception {
		stub = new BackendStub(new File("stubs/backend"));
		stub.start(0);
		Globals.SERVER_URL = stub.url();
		// The code's fixed upload and update hosts reach the stand-in as an HTTP proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		User.setLoginInfo("", false, "", "");
		Globals.USER_TYPE = "";
		Globals.FROM = false;
	}

	@After
	public void stopBackend() {
		stub.stop();
	}

	/** Idles the main looper until the condition holds (replies land there), for at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting");
	}

	/** Idles the main looper for a second, so that replies that show nothing have landed too. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static HomeActivity home() {
		return start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
	}

	/** Starts the activity that from started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Logs in on the login screen, which then routes by loginInfo to the screen it returns. */
	protected static LoginOneActivity login(String phone, String pwd, String loginInfo) {
		LoginOneActivity login = start(LoginOneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginOneActivity.class).putExtra("loginInfo", loginInfo));
		type(login, R.id.et_log_phone, phone);
		type(login, R.id.et_log_password, pwd);
		login.findViewById(R.id.bt_login_login).performClick();
		return login;
	}

	/** Logs in, then opens the home page (on the My tab) and taps the entry. */
	protected static <T extends Activity> T openFromMy(String phone, String pwd, int entry) throws Exception {
		login(phone, pwd, "");
		waitFor(() -> User.isLogin);
		HomeActivity home = home();
		home.findViewById(entry).performClick();
		return next(home);
	}

	/** Waits for the list's rows and returns row i's view. */
	protected static View row(ListView list, int i) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i + list.getHeaderViewsCount());
		int position = i + list.getHeaderViewsCount();
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the list's load-more footer, which must show, and runs its 2-second delay. */
	protected static void tapLoadMore(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/** Lays out the line that holds the views at 480 px and checks that each shows, left to right. */
	protected static void assertOnOneLine(View root, int... ids) {
		View line = (View) root.findViewById(ids[0]).getParent();
		line.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		line.layout(0, 0, line.getMeasuredWidth(), line.getMeasuredHeight());
		int right = 0;
		for (int id : ids) {
			View v = root.findViewById(id);
			assertTrue(v.getWidth() > 0 && v.getLeft() >= right && v.getParent() == line);
			right = v.getRight();
		}
	}

	/** Confirms the deletes of rows 0 and 1, and row 0's reply lands first: both rows go. */
	protected void deleteFirstTwoRows(ListView list) throws InterruptedException {
		View first = row(list, 0), second = row(list, 1);
		synchronized (stub) { // row 1 is confirmed before row 0's reply can come back
			first.findViewById(R.id.sqjl_del).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			second.findViewById(R.id.sqjl_del).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		for (int i = 0; i < 500 && !deletedOne(); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(200); // row 0's reply now waits on the main looper; row 1's request has not left
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	private boolean deletedOne() {
		synchronized (stub) {
			return stub.data().toString().contains("\"deleted");
		}
	}

	protected static void assertText(String expected, View v, int id) {
		assertEquals(expected, text(v, id));
	}
}
