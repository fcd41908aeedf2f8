/*
 * Drives the job seeker's account screens against the stub server: loading, validating and saving
 * personal data, uploading a head photo, filling the job-photo grid, showing the resume page,
 * changing the password, paging evaluations, registering and resetting a forgotten password. Most
 * tests log in through the My tab with openFromMy, act by typing and clicking, and then check the
 * result through toasts, a reopened screen or the stub's own data. checkPasswordChange is static
 * and package-visible, and register is shared by the two tests that start from the login screen.
 */
package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.example.testpic.Bimp;
import com.example.testpic.PublishedActivity;
import com.sq.jzq.bean.User;
import com.sq.jzq.my.ChagePwdActivity;
import com.sq.jzq.my.LoginOneActivity;
import com.sq.jzq.my.MyDataActivity;
import com.sq.jzq.my.MyEvaluateActivity;
import com.sq.jzq.my.MyResumeActivity;
import com.sq.jzq.my.RegistrationActivity;
import com.sq.jzq.my.RegistrationAgreementActivity;
import com.sq.jzq.my.SelectPicActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class SeekerAccountTest extends AppTest {

	@Test
	public void personalDataLoadsChecksAndSaves() throws Exception {
		MyDataActivity data = openFromMy(SEEKER, "123456", R.id.my_data);
		// The data arrives after the screen opens, so the test waits for the seeded name before
		// reading any other field.
		waitFor(() -> text(data.getWindow().getDecorView(), R.id.et_my_name).equals("张三"));
		assertTrue(((RadioButton) data.findViewById(R.id.md_male)).isChecked());
		assertEquals("11010519491231002X", text(data.getWindow().getDecorView(), R.id.et_my_id_number));
		// Each row holds the field id as text, a bad value and the toast it must cause; storing
		// the id as a string lets the whole table be one String array.
		String[][] checks = { { R.id.et_my_ems + "", "bad", "您输入的邮箱格式不正确！" },
				{ R.id.et_my_contact + "", "1380000", "您输入的联系方式格式不正确！" },
				{ R.id.et_my_id_number + "", "110105194912310021", "您输入的身份证号格式不正确！" } };
		for (String[] check : checks) {
			int field = Integer.parseInt(check[0]);
			// The loaded value is kept and typed back after the check, so only one field is wrong
			// at a time and the next check starts from valid data.
			String good = text(data.getWindow().getDecorView(), field);
			type(data, field, check[1]);
			data.findViewById(R.id.tbv_enter).performClick();
			// The toast is read straight after the click with no wait, so validation must show it
			// during the click, before any request.
			assertEquals(check[2], ShadowToast.getTextOfLatestToast());
			type(data, field, good);
		}
		type(data, R.id.et_my_name, "张小三");
		type(data, R.id.et_my_ems, "zhang.san@mail-box.example.com");
		((RadioButton) data.findViewById(R.id.md_female)).setChecked(true);
		data.findViewById(R.id.tbv_enter).performClick();
		waitForToast("修改成功");
		// A fresh screen loads from the stub again, which shows that the save reached the server
		// and not just the form.
		MyDataActivity again = start(MyDataActivity.class, new Intent());
		waitFor(() -> text(again.getWindow().getDecorView(), R.id.et_my_name).equals("张小三"));
		assertTrue(((RadioButton) again.findViewById(R.id.md_female)).isChecked());
	}

	@Test
	public void headPhotoIsPickedAndUploaded() throws Exception {
		MyDataActivity data = openFromMy(SEEKER, "123456", R.id.my_data);
		data.findViewById(R.id.iv_my_head).performClick();
		Intent toPick = shadowOf(data).getNextStartedActivity();
		SelectPicActivity pick = start(SelectPicActivity.class, toPick);
		pick.findViewById(R.id.update_icon_photograph).performClick();
		Intent camera = shadowOf(pick).getNextStartedActivity();
		// The camera reply is faked as a 40 by 40 bitmap under the data extra, the form in which a
		// camera intent returns a thumbnail.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, photo);
		assertTrue(pick.isFinishing());
		// SelectPicActivity finishes with result code 1, not RESULT_OK, and that code and intent
		// are handed to MyDataActivity as the reply to toPick.
		assertEquals(1, shadowOf(pick).getResultCode());
		shadowOf(data).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		waitForToast("上传成功");
		// The uploaded icon gets a path under the stub's img/u1_1_ prefix, and the stub must then
		// serve the file with at least one byte.
		assertTrue(User.getIconPath().startsWith(stub.url() + "img/u1_1_"));
		try (InputStream in = new URL(User.getIconPath()).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	@Test
	public void jobPhotosFillTheGrid() throws Exception {
		// Adds a file name to the first user's Lst that the stub cannot serve, so one listed photo
		// fails to download.
		stub.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("Lst").add("missing.png");
		MyDataActivity data = openFromMy(SEEKER, "123456", R.id.my_data);
		data.findViewById(R.id.my_data_qsz).performClick();
		PublishedActivity photos = next(data);
		waitFor(() -> Bimp.drr.size() == 2);
		settle(); // the photo that cannot be had adds nothing
		// The count is taken after settling, so a late result for the failed photo would already
		// show as an extra item.
		assertEquals(2, photos.adapter.getCount());
		// The second entry must be a downloaded file on disk, not a URL.
		assertTrue(new File(Bimp.drr.get(1)).isFile());
	}

	@Test
	public void resumeShowsTheUsersPage() throws Exception {
		MyResumeActivity resume = openFromMy(SEEKER, "123456", R.id.my_resume);
		WebView web = (WebView) resume.findViewById(R.id.mr_web);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page address is built from the stub URL and the user id 1.
		assertEquals(stub.url() + "resume/1.html", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("张三"));
		}
	}

	/** Empty, mismatch, refused, changed: then only the new password logs in. */
	static void checkPasswordChange(Activity screen, String phone, String old) {
		// Each step is old password, new password, repeat and expected toast. The third step
		// differs only by a trailing space, so the two entries are compared as typed. The
		// successful change must come last, because it makes the old password stop working.
		String[][] steps = { { "", "a", "a", "您输入的密码不能为空" }, { old, "abc", "abd", "您输入的两次密码不匹配" },
				{ old, "abc", "abc ", "您输入的两次密码不匹配" },
				{ "wrong", "abc", "abc", "原密码错误" }, { old, "abc", "abc", "修改成功" } };
		for (String[] step : steps) {
			type(screen, R.id.et_uppass_pwd, step[0]);
			type(screen, R.id.et_uppass_nwd, step[1]);
			type(screen, R.id.et_uppass_nwd_two, step[2]);
			screen.findViewById(R.id.bt_registration).performClick();
			waitForToast(step[3]);
		}
		assertTrue(screen.isFinishing());
		// isLogin is cleared so that the next login is observed; the old password must now be
		// refused and abc accepted.
		User.isLogin = false;
		login(phone, old, "");
		waitForToast("手机号或密码错误");
		login(phone, "abc", "");
		waitFor(() -> User.isLogin);
	}

	@Test
	public void passwordChange() throws Exception {
		ChagePwdActivity pwd = openFromMy(SEEKER, "123456", R.id.my_change_pwd);
		checkPasswordChange(pwd, SEEKER, "123456");
	}

	@Test
	public void evaluationsPageByFifty() throws Exception {
		// This seeded user has 55 evaluations, more than one page of fifty.
		MyEvaluateActivity evaluate = openFromMy("13800000002", "123456", R.id.my_evaluate);
		XListView list = (XListView) evaluate.findViewById(R.id.sqjl_list);
		row(list, 49);
		// Row 0 is the 55th evaluation, so the list runs newest first.
		assertEquals("第55次评价：环境不错。", text(row(list, 0), R.id.sqjl_item_title));
		tapLoadMore(list);
		row(list, 54);
		// After one load more, row 54 is the first evaluation, so the second page adds the
		// remaining five.
		assertEquals("第1次评价：环境不错。", text(row(list, 54), R.id.sqjl_item_title));
		synchronized (stub) { // the refreshed page waits
			evaluate.onRefresh();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			// While the refresh reply is held back, the list must show exactly as many children as
			// the adapter has items, so no rows from before the refresh stay on screen.
			assertEquals(list.getAdapter().getCount(), list.getChildCount()); // no stale rows shown
		}
		// After the reply the adapter holds one page of fifty plus the header and footer, and a
		// further load more must reach row 54 again, so paging restarted from page one.
		waitFor(() -> list.getAdapter().getCount() == 50 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		tapLoadMore(list);
		row(list, 54);
	}

	@Test
	public void noEvaluationsSaysSo() throws Exception {
		openFromMy("13800000003", "123456", R.id.my_evaluate);
		// A user without evaluations gets a toast instead of a list.
		waitForToast("暂无信息");
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginOneActivity login = login("", "", "");
		// Here bt_login_forget opens registration, while ll_forget_password opens the reset
		// screen.
		login.findViewById(R.id.bt_login_forget).performClick();
		RegistrationActivity reg = next(login);
		reg.findViewById(R.id.agreement_click).performClick();
		// Only the started intent is checked; the agreement screen itself is not opened.
		assertEquals(RegistrationAgreementActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		String phone = "13700000009";
		register(reg, phone, "secret", "注册成功");
		login(phone, "secret", "");
		waitFor(() -> User.isLogin);
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		LoginOneActivity login = login("", "", "");
		login.findViewById(R.id.ll_forget_password).performClick();
		// The reset screen runs the same register steps; only the final toast differs.
		register(next(login), SEEKER, "newpass", "密码修改成功");
		login(SEEKER, "newpass", "");
		waitFor(() -> User.isLogin);
	}

	/** Asks for the code, is refused with a wrong one, then goes through with the code sent. */
	private void register(Activity reg, String phone, String pwd, String done) {
		type(reg, R.id.et_registration_phone, phone);
		reg.findViewById(R.id.bt_send_code).performClick();
		waitForToast("验证码已发送");
		type(reg, R.id.et_send_password_one, pwd);
		type(reg, R.id.et_send_password_two, pwd);
		type(reg, R.id.et_send_code, "wrong");
		reg.findViewById(R.id.bt_registration_q).performClick();
		waitForToast("验证码错误");
		// stub.smsCode returns the code the stub issued to this phone, so the right code succeeds
		// after the wrong one was refused.
		type(reg, R.id.et_send_code, stub.smsCode(phone));
		reg.findViewById(R.id.bt_registration_q).performClick();
		waitForToast(done);
		assertTrue(reg.isFinishing());
	}
}
