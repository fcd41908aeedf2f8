/*
 * Covers the seeker's record screens reached from the My tab: applications, interview invitations
 * with deleting and evaluating, followed companies and positions in two tabs, and messages
 * including accepting an invitation. Each test logs in as SEEKER, reads list rows by position and
 * checks their texts and visibility. Changes are confirmed by starting the screen again, so the
 * data comes back from the stub or is read from the stub's API directly.
 */
package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.sq.jzq.my.EvaluationActivity;
import com.sq.jzq.my.InvitationInterviewActivity;
import com.sq.jzq.my.InviteRecordActivity;
import com.sq.jzq.my.MyGzActivity;
import com.sq.jzq.my.MyMsgActivity;
import com.sq.jzq.my.SqjlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SeekerRecordsTest extends AppTest {

	@Test
	public void applicationsAreListed() throws Exception {
		SqjlActivity sqjl = openFromMy(SEEKER, "123456", R.id.my_sqjl);
		View first = row((ListView) sqjl.findViewById(R.id.sqjl_list), 0);
		assertEquals("餐厅服务员", text(first, R.id.sqjl_item_title));
		assertEquals("好味道餐饮有限公司", text(first, R.id.sqjl_item_cn));
		assertEquals("已投递", text(first, R.id.sqjl_item_sq));
		// Salary, unit and status must sit on one line of the row.
		assertOnOneLine(first, R.id.sqjl_item_salary, R.id.sqjl_item_unit, R.id.sqjl_item_sq);
		sqjl.findViewById(R.id.tbv_back).performClick();
		assertTrue(sqjl.isFinishing());
	}

	@Test
	public void invitationIsDeleted() throws Exception {
		InviteRecordActivity invites = openFromMy(SEEKER, "123456", R.id.my_yyjl);
		ListView list = (ListView) invites.findViewById(R.id.sqjl_list);
		View second = row(list, 1);
		// The second invitation has its evaluate button hidden, unlike the accepted first one.
		assertEquals(View.GONE, second.findViewById(R.id.bt_evaluation).getVisibility());
		second.findViewById(R.id.sqjl_del).performClick();
		// Deleting first asks for confirmation; the request goes out only from the dialog's
		// positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		// The row leaves the adapter once the reply arrives, and a reload shows only the accepted
		// invitation remaining.
		assertEquals(1, list.getAdapter().getCount());
		InviteRecordActivity again = start(InviteRecordActivity.class, new Intent());
		ListView reloaded = (ListView) again.findViewById(R.id.sqjl_list);
		assertEquals("(已同意)", text(row(reloaded, 0), R.id.sqjl_item_unit));
		assertEquals(1, reloaded.getAdapter().getCount());
	}

	@Test
	public void pendingDeletesRemoveTheirOwnRows() throws Exception {
		InviteRecordActivity invites = openFromMy(SEEKER, "123456", R.id.my_yyjl);
		deleteFirstTwoRows((ListView) invites.findViewById(R.id.sqjl_list));
	}

	@Test
	public void acceptedInvitationIsEvaluated() throws Exception {
		InviteRecordActivity invites = openFromMy(SEEKER, "123456", R.id.my_yyjl);
		View accepted = row((ListView) invites.findViewById(R.id.sqjl_list), 0);
		accepted.findViewById(R.id.bt_evaluation).performClick();
		// The evaluate button opens a dialog, and that dialog's own confirm button starts
		// EvaluationActivity.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_dg_ecaluation_confirm).performClick();
		EvaluationActivity evaluation = next(invites);
		assertEquals("好味道餐饮有限公司", text(evaluation.getWindow().getDecorView(), R.id.tv_interview_title));
		((RatingBar) evaluation.findViewById(R.id.rb_evaluation_meet)).setRating(4);
		type(evaluation, R.id.ey_opinion_inif, "面试很顺利");
		evaluation.findViewById(R.id.bt_evaluation_submit).performClick();
		waitForToast("评价成功");
		assertTrue(evaluation.isFinishing());
		// Reads the company comments straight from the stub's API to see what was stored, not what
		// the screen shows.
		String comments = stub.api("{\"Ac\":\"COMP\",\"Para\":{\"sid\":\"1\",\"P\":\"1\",\"I\":\"\"}}");
		// The new comment must get id 10000 and carry the seeker's head image, id and name; the
		// full reply is the failure message.
		assertTrue(comments, comments.contains("{\"ID\":\"10000\",\"TX\":\"" + stub.url() + "img/head1.png\",\"PEID\":\"1\",\"PENAME\":\"张三\""));
		// The typed text is stored together with the position title.
		assertTrue(comments.contains("\"CS\":\"面试很顺利\",\"T\":\"餐厅服务员\""));
	}

	@Test
	public void followsInTwoTabs() throws Exception {
		MyGzActivity follows = openFromMy(SEEKER, "123456", R.id.my_gz);
		ListView companies = (ListView) follows.findViewById(R.id.xlv_my_company);
		ListView positions = (ListView) follows.findViewById(R.id.xlv_my_position);
		assertEquals("快乐购超市", text(row(companies, 1), R.id.tv_my_attrtion_title));
		// vip_sel_loca_ll switches to the positions tab, hiding the companies list.
		follows.findViewById(R.id.vip_sel_loca_ll).performClick();
		assertEquals(View.VISIBLE, positions.getVisibility());
		assertEquals(View.GONE, companies.getVisibility());
		View position = row(positions, 0);
		assertEquals("收银员", text(position, R.id.item_title));
		// The salary text ends in a slash; the unit is a separate view.
		assertEquals("15元/", text(position, R.id.item_salary));
	}

	@Test
	public void messagesAndAnsweringAnInvitation() throws Exception {
		MyMsgActivity messages = openFromMy(SEEKER, "123456", R.id.my_msg);
		ListView invitations = (ListView) messages.findViewById(R.id.job_list_invitation);
		assertEquals("待处理", text(row(invitations, 1), R.id.tv_msg_yes_no));
		assertEquals("餐厅服务员", text(row((ListView) messages.findViewById(R.id.job_list_attention), 0), R.id.tv_itme_position));
		assertEquals("欢迎加入兼职圈！", text(row((ListView) messages.findViewById(R.id.job_list_circle), 0), R.id.tv_my_circle_content));
		messages.findViewById(R.id.vip_sel_loca_circle).performClick();
		assertEquals(View.VISIBLE, messages.findViewById(R.id.job_list_circle).getVisibility());

		// Clicking invitation row 1 must pass its id 202 to the next screen.
		shadowOf(invitations).performItemClick(1);
		Intent open = shadowOf(messages).getNextStartedActivity();
		assertEquals("202", open.getStringExtra("inviteID"));
		InvitationInterviewActivity invitation = start(InvitationInterviewActivity.class, open);
		// The test waits for the details, shown as position with pay per hour, before accepting.
		waitFor(() -> text(invitation.getWindow().getDecorView(), R.id.tv_interview_position).equals("收银员(15/小时)"));
		invitation.findViewById(R.id.bt_invitation_yes).performClick();
		waitForToast("已接受邀请");
		assertTrue(invitation.isFinishing());

		MyMsgActivity again = start(MyMsgActivity.class, new Intent());
		ListView reloaded = (ListView) again.findViewById(R.id.job_list_invitation);
		// The same row reloaded now reads as agreed.
		assertEquals("已同意", text(row(reloaded, 1), R.id.tv_msg_yes_no));
		shadowOf(reloaded).performItemClick(1);
		InvitationInterviewActivity answered = start(InvitationInterviewActivity.class, shadowOf(again).getNextStartedActivity());
		// Once answered, the yes and no buttons are INVISIBLE rather than GONE, so they keep their
		// space in the layout.
		assertEquals(View.INVISIBLE, answered.findViewById(R.id.ll_invitation_bt).getVisibility());
	}
}
