/*
 * Robolectric tests of the app's frame: the home screen's VIP and My tabs, the login screen's
 * checks, what login stores and where its loginInfo tag sends the user, and the My entries that
 * ask for login first. Each test starts from AppTest's reset, logged out with no user type.
 */
package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.sq.jzq.bean.User;
import com.sq.jzq.company.ChangePwdActivity;
import com.sq.jzq.company.MyDataCompanyActivity;
import com.sq.jzq.company.MyFragmentCompany;
import com.sq.jzq.my.InviteRecordActivity;
import com.sq.jzq.my.LoginOneActivity;
import com.sq.jzq.my.MyDataActivity;
import com.sq.jzq.my.MyFragment;
import com.sq.jzq.my.SqjlActivity;
import com.sq.jzq.vip.VipFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FrameTest extends AppTest {

	@Test
	public void homeShowsVipTabAndSwitchesToMy() {
		HomeActivity home;
		ListView companies, seekers;
		synchronized (stub) { // the stand-in answers the VIP lists only once the tab was left
			home = home();
			assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_linearlayout) instanceof VipFragment);
			companies = (ListView) home.findViewById(R.id.vip_list);
			seekers = (ListView) home.findViewById(R.id.vip_list_tow);
			home.findViewById(R.id.my_layout).performClick();
			home.getSupportFragmentManager().executePendingTransactions();
		}
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_linearlayout) instanceof MyFragment);
		// Replies that land after the VIP tab was left must still set both lists' adapters, and
		// switching back must show VipFragment again.
		waitFor(() -> companies.getAdapter() != null && seekers.getAdapter() != null);
		home.findViewById(R.id.vip_layout).performClick();
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_linearlayout) instanceof VipFragment);
	}

	@Test
	public void vipFailuresAfterLeavingTheTabShowNothing() {
		HomeActivity home;
		synchronized (stub) { // the VIP lists answer empty and failed only once the tab was left
			home = home();
			home.findViewById(R.id.my_layout).performClick();
			home.getSupportFragmentManager().executePendingTransactions();
			stub.data().add("companies", new JsonArray());
			stub.data().remove("users");
		}
		// A second of idling lets both late replies land; neither may toast or move the home
		// screen off the My tab.
		settle();
		assertNull(ShadowToast.getLatestToast());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_linearlayout) instanceof MyFragment);
	}

	@Test
	public void loginChecksFieldsAndPassword() {
		LoginOneActivity login = login(SEEKER, "", "login");
		// An empty password is refused before any request, so its toast is already there without
		// waiting; the wrong password below needs the server's reply.
		assertEquals("您输入的手机号、密码有误。", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_log_password, "wrong");
		login.findViewById(R.id.bt_login_login).performClick();
		waitForToast("手机号或密码错误");
		assertFalse(User.isLogin);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginRoutesToHomeOnMyTab() throws Exception {
		LoginOneActivity login = login(SEEKER, "123456", "login");
		waitFor(() -> User.isLogin);
		// "jzq" is SharedPreferencesUtils.NAME. The phone and the user type "q" are stored under
		// their keys, and the stored password must not contain the typed one.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jzq", Context.MODE_PRIVATE);
		assertEquals("q", Globals.USER_TYPE);
		assertEquals(SEEKER, prefs.getString("userPhoene", null));
		assertEquals("q", prefs.getString("USERTYPE", null));
		assertFalse(prefs.getString("userpassword", "").contains("123456"));
		HomeActivity home = next(login);
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_linearlayout) instanceof MyFragment);
		assertFalse(Globals.FROM);
		// The "login" tag sends the user to HomeActivity on the My tab and finishes the login
		// screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRoutesDataByUserType() throws Exception {
		LoginOneActivity seeker = login(SEEKER, "123456", "data");
		waitFor(() -> User.isLogin);
		assertEquals(MyDataActivity.class.getName(), shadowOf(seeker).getNextStartedActivity().getComponent().getClassName());
		LoginOneActivity company = login(COMPANY, "654321", "data");
		// User.isLogin is already true from the seeker login, so the company login is awaited
		// through its user type "z" instead.
		waitFor(() -> "z".equals(Globals.USER_TYPE));
		assertEquals(MyDataCompanyActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());
		HomeActivity home = home();
		// After a company login, the home screen opens on MyFragmentCompany rather than
		// VipFragment.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_linearlayout) instanceof MyFragmentCompany);
	}

	@Test
	public void myEntriesAskForLoginWithTheirTagThenOpen() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.my_layout).performClick();
		waitFor(() -> home.findViewById(R.id.my_sqjl) != null);
		home.findViewById(R.id.my_sqjl).performClick();
		Intent toLogin = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginOneActivity.class.getName(), toLogin.getComponent().getClassName());
		// While logged out, each My entry starts the login screen with its own loginInfo tag,
		// "sqji" for the application records.
		assertEquals("sqji", toLogin.getStringExtra("loginInfo"));
		home.findViewById(R.id.my_yyjl).performClick();
		// The my_yyjl entry's tag is fed back into a real login, which must then open
		// InviteRecordActivity.
		LoginOneActivity login = login(SEEKER, "123456", shadowOf(home).getNextStartedActivity().getStringExtra("loginInfo"));
		waitFor(() -> User.isLogin);
		assertEquals(InviteRecordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		HomeActivity after = home();
		// Once logged in, a fresh home hides tv_login, and the entry opens SqjlActivity directly.
		assertEquals(View.GONE, after.findViewById(R.id.tv_login).getVisibility());
		after.findViewById(R.id.my_sqjl).performClick();
		assertEquals(SqjlActivity.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void companyEntriesAskForLoginWithTheirTag() throws Exception {
		// Setting the user type to "z" beforehand makes the My tab show the company entries, such
		// as mc_account_secure.
		Globals.USER_TYPE = "z";
		HomeActivity home = home();
		home.findViewById(R.id.my_layout).performClick();
		waitFor(() -> home.findViewById(R.id.mc_account_secure) != null);
		home.findViewById(R.id.mc_account_secure).performClick();
		LoginOneActivity login = login(COMPANY, "654321", shadowOf(home).getNextStartedActivity().getStringExtra("loginInfo"));
		waitFor(() -> User.isLogin);
		// That entry's tag sends the company login on to ChangePwdActivity.
		assertEquals(ChangePwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
