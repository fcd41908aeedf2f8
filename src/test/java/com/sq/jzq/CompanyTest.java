/*
 * Robolectric tests of the company user's screens against the stub backend. Each test logs in with
 * the company account, opens a screen from the My tab or starts it directly, and checks what the
 * screen shows and what the stub holds afterwards, including a licence upload and two ways of
 * deleting invitation records.
 */
package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sq.jzq.bean.User;
import com.sq.jzq.company.ChangePwdActivity;
import com.sq.jzq.company.ComanyMsgActivity;
import com.sq.jzq.company.CompanyInviteRecordActivity;
import com.sq.jzq.company.CompanyResumeCollectionActivity;
import com.sq.jzq.company.MyDataCompanyActivity;
import com.sq.jzq.my.MyResumeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CompanyTest extends AppTest {
	private static final String PWD = "654321";

	@Test
	public void companyDataIsShown() throws Exception {
		MyDataCompanyActivity data = openFromMy(COMPANY, PWD, R.id.mc_data);
		// Waits for the name field to take the profile's value, since it fills in only when the
		// reply lands; the contact and address fields are checked after that.
		waitFor(() -> text(data.getWindow().getDecorView(), R.id.et_my_name).equals("好味道餐饮有限公司"));
		assertEquals("刘经理", text(data.getWindow().getDecorView(), R.id.et_my_contact));
		assertEquals("北京市海淀区中关村大街1号", text(data.getWindow().getDecorView(), R.id.tv_vip_compan_address));
	}

	@Test
	public void collectedResumeOpensThatSeekersPage() throws Exception {
		CompanyResumeCollectionActivity collection = openFromMy(COMPANY, PWD, R.id.mc_resume_collect);
		ListView list = (ListView) collection.findViewById(R.id.sqjl_list);
		assertEquals("李娜", text(row(list, 0), R.id.tv_tetle));
		shadowOf(list).performItemClick(0);
		assertResumeOf(collection, "2");
	}

	private void assertResumeOf(Activity from, String seeker) throws Exception {
		MyResumeActivity resume = next(from);
		android.webkit.WebView web = (android.webkit.WebView) resume.findViewById(R.id.mr_web);
		// The resume page loads a URL built from the stub's base URL, "resume/" and the seeker's
		// id: seeker "2" gives <base>resume/2.html.
		waitFor(() -> (stub.url() + "resume/" + seeker + ".html").equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void messagesShowReceivedResumesAndCircle() throws Exception {
		ComanyMsgActivity messages = openFromMy(COMPANY, PWD, R.id.mc_msg);
		ListView received = (ListView) messages.findViewById(R.id.job_list_invitation);
		assertEquals("张三", text(row(received, 0), R.id.tv_tetle));
		assertEquals("您的企业认证已通过。", text(row((ListView) messages.findViewById(R.id.job_list_circle), 0), R.id.tv_my_circle_content));
		// Switching to the other tab hides the received-resumes list, yet a tap on its row 0 must
		// still open seeker 1's resume.
		messages.findViewById(R.id.vip_sel_loca_ll).performClick();
		assertEquals(View.GONE, received.getVisibility());
		shadowOf(received).performItemClick(0);
		assertResumeOf(messages, "1");
	}

	@Test
	public void accountSecurityChangesPassword() throws Exception {
		ChangePwdActivity security = openFromMy(COMPANY, PWD, R.id.mc_account_secure);
		SeekerAccountTest.checkPasswordChange(security, COMPANY, PWD);
	}

	@Test
	public void licenceImageIsUploaded() throws Exception {
		ChangePwdActivity security = openFromMy(COMPANY, PWD, R.id.mc_account_secure);
		security.findViewById(R.id.company_info_ll).performClick();
		assertEquals(View.VISIBLE, security.findViewById(R.id.company_info).getVisibility());
		assertEquals(View.GONE, security.findViewById(R.id.change_pwd).getVisibility());
		// Waits until the licence view is laid out and then until it has a drawable, before
		// checking that the QYZS reply names img/tax1.png.
		waitFor(() -> security.findViewById(R.id.tax_text_view).getWidth() > 0);
		ImageView tax = (ImageView) security.findViewById(R.id.tax_text_view);
		waitFor(() -> tax.getDrawable() != null);
		String licences = "{\"Ac\":\"QYZS\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}";
		assertTrue(stub.api(licences).contains("\"S\":\"" + stub.url() + "img/tax1.png\""));
		security.findViewById(R.id.tax_text_view).performClick();
		Intent toPick = shadowOf(security).getNextStartedActivity();
		// Tapping the licence starts the picker for a result with request code 6. Result code 1
		// with a bitmap in "data", as sent below, matches what SelectPicActivity returns for a
		// photo.
		assertEquals(6, shadowOf(security).getNextStartedActivityForResult().requestCode);
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		shadowOf(security).receiveResult(toPick, 1, photo);
		waitForToast("上传成功");
		// After the upload, the QYZS reply must name a new image under img/u101_6_ instead of
		// tax1.png.
		assertTrue(stub.api(licences).contains("\"S\":\"" + stub.url() + "img/u101_6_"));
	}

	@Test
	public void invitationRecordIsDeleted() throws Exception {
		// The "msg" tag only routes the login screen; the invite record screen is then started
		// directly once the login has landed.
		login(COMPANY, PWD, "msg");
		waitFor(() -> User.isLogin);
		CompanyInviteRecordActivity invites = start(CompanyInviteRecordActivity.class, new Intent());
		ListView list = (ListView) invites.findViewById(R.id.sqjl_list);
		View first = row(list, 0);
		assertEquals("张三", text(first, R.id.sqjl_item_title));
		assertEquals("(餐厅服务员)", text(first, R.id.sqjl_item_js));
		first.findViewById(R.id.sqjl_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		// One row is left, and the QYYY reply must have lost record 201 while keeping 202.
		assertEquals(1, list.getAdapter().getCount());
		String company = stub.api("{\"Ac\":\"QYYY\",\"Para\":{\"Sid\":\"" + User.sessionId + "\"}}");
		assertTrue(!company.contains("\"ID\":\"201\"") && company.contains("\"ID\":\"202\""));
	}

	@Test
	public void pendingDeletesRemoveTheirOwnRows() throws Exception {
		login(COMPANY, PWD, "msg");
		waitFor(() -> User.isLogin);
		CompanyInviteRecordActivity invites = start(CompanyInviteRecordActivity.class, new Intent());
		// deleteFirstTwoRows confirms both deletes before row 0's reply returns. The list must end
		// empty, so each reply has to remove the row it was sent for.
		deleteFirstTwoRows((ListView) invites.findViewById(R.id.sqjl_list));
	}
}
