/*
 * Checks the VIP tab on the home screen, the VIP company details screen with its map, positions
 * and paged comments, the map refusal when details are empty or the reply fails, HomeApi's error
 * toast, and JobListAdapter fed with parsed JSON. Screens are opened through home() or details()
 * and their rows are read by position.
 */
package com.sq.jzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.jzq.adapter.JobListAdapter;
import com.sq.jzq.api.HomeApi;
import com.sq.jzq.bean.JobResult;
import com.sq.jzq.job.JobDetailActivity;
import com.sq.jzq.job.MapActivity;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.vip.VipCompanyDetailsActivity;

import java.util.concurrent.TimeUnit;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class VipTest extends AppTest {

	/** The details screen, once the home page (the app's start) is up. */
	private static VipCompanyDetailsActivity details(String companyId) {
		home();
		return start(VipCompanyDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VipCompanyDetailsActivity.class).putExtra("companyID", companyId));
	}

	@Test
	public void vipTabListsCompaniesAndSeekers() throws Exception {
		HomeActivity home = home();
		ListView companies = (ListView) home.findViewById(R.id.vip_list);
		ListView seekers = (ListView) home.findViewById(R.id.vip_list_tow);
		assertEquals("快乐购超市", text(row(companies, 1), R.id.vip_item_title));
		// vip_sel_loca_ll shows the seekers list, and vip_sel_job_ll switches back so that the
		// item click lands on the companies list.
		home.findViewById(R.id.vip_sel_loca_ll).performClick();
		assertEquals(View.VISIBLE, seekers.getVisibility());
		assertEquals(View.GONE, companies.getVisibility());
		assertEquals("李娜", text(row(seekers, 1), R.id.tv_vip_wanted_name));
		home.findViewById(R.id.vip_sel_job_ll).performClick();
		shadowOf(companies).performItemClick(1);
		// Company row 1 carries the id 2.
		assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("companyID"));
	}

	@Test
	public void companyDetailsPositionsAndMap() throws Exception {
		VipCompanyDetailsActivity company = details("1");
		waitFor(() -> text(company.getWindow().getDecorView(), R.id.tv_vip_compan_address).equals("北京市海淀区中关村大街1号"));
		assertEquals("注册时间： 2015-03-01", text(company.getWindow().getDecorView(), R.id.tv_vip_compan_time));
		ViewGroup mapButton = (ViewGroup) company.findViewById(R.id.iv_vip_map).getParent();
		// The map label next to the icon is plain text and not clickable, so only the icon opens
		// the map.
		assertEquals("地图", ((TextView) mapButton.getChildAt(1)).getText().toString());
		assertFalse(mapButton.getChildAt(1).isClickable());
		company.findViewById(R.id.iv_vip_map).performClick();
		MapActivity map = next(company);
		// The company address reaches the map screen and is read as the text of bmapView.
		assertEquals("北京市海淀区中关村大街1号", text(map.getWindow().getDecorView(), R.id.bmapView));

		company.findViewById(R.id.vip_sel_job_ll).performClick();
		ListView positions = (ListView) company.findViewById(R.id.job_list_position);
		assertEquals(View.VISIBLE, positions.getVisibility());
		assertEquals("收银员", text(row(positions, 1), R.id.item_title));
		assertOnOneLine(row(positions, 1), R.id.item_salary, R.id.item_unit, R.id.item_date);
		shadowOf(positions).performItemClick(1);
		JobDetailActivity job = next(company);
		// The position id reaches JobDetailActivity through a static field, 12 for row 1.
		assertEquals("12", JobDetailActivity.id);
		waitFor(() -> text(job.getWindow().getDecorView(), R.id.jd_title).equals("收银员"));
		assertEquals("好味道餐饮有限公司", text(job.getWindow().getDecorView(), R.id.jd_t));
		// Characters 2 to 5 of the description hold the text, after a two-character prefix.
		assertEquals("前台收银", text(job.getWindow().getDecorView(), R.id.jd_describe).substring(2, 6));
		assertOnOneLine(job.getWindow().getDecorView(), R.id.jd_salary, R.id.jd_unit, R.id.jd_date);
	}

	@Test
	public void commentsPageRefreshAndStop() {
		VipCompanyDetailsActivity company = details("1");
		company.findViewById(R.id.vip_sel_loca_circle).performClick();
		XListView comments = (XListView) company.findViewById(R.id.job_list);
		assertEquals(View.VISIBLE, comments.getVisibility());
		// Row 49 ends the first page of fifty; one load more brings the comments up to row 55.
		row(comments, 49);
		tapLoadMore(comments);
		row(comments, 55);
		assertEquals("同事友好。", text(row(comments, 55), R.id.tv_company_content));
		// Index 57 is the adapter's last item, which must be hidden once the last page is loaded.
		assertEquals(View.GONE, comments.getAdapter().getView(57, null, comments).getVisibility());
		synchronized (stub) { // the refreshed page waits
			company.onRefresh();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertEquals(comments.getAdapter().getCount(), comments.getChildCount()); // no stale rows shown
		}
		// 52 items is one page of fifty plus the header and footer, so the refresh restarted
		// paging from page one.
		waitFor(() -> comments.getAdapter().getCount() == 52);
		assertEquals("第55次评价：环境不错。", text(row(comments, 0), R.id.tv_company_content));
		tapLoadMore(comments);
		row(comments, 55);
	}

	@Test
	public void mapWithoutDetailsSaysSo() {
		VipCompanyDetailsActivity company = details("999"); // no such company: an empty details list
		// Settling lets the empty reply arrive before the map is tapped.
		settle();
		company.findViewById(R.id.iv_vip_map).performClick();
		assertEquals("没有公司详细地址,无法开启地图", ShadowToast.getTextOfLatestToast());
		stub.data().remove("companies"); // and a failed reply
		// A fresh screen gets the failed reply, and the map must refuse in the same way.
		VipCompanyDetailsActivity failed = start(VipCompanyDetailsActivity.class, new Intent().putExtra("companyID", "1"));
		waitForToast("服务器端发生异常，请稍后重试!");
		failed.findViewById(R.id.iv_vip_map).performClick();
		assertEquals("没有公司详细地址,无法开启地图", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeApiToastsOnlyAFailingReply() {
		HomeActivity home = home();
		new HomeApi().getVip("", home);
		// The first call succeeds; the reset that follows clears any toast shown so far, so the
		// error toast awaited can only come from the second call, made after the companies data is
		// removed.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		stub.data().remove("companies");
		ShadowToast.reset();
		new HomeApi().getVip("", home);
		waitForToast("服务器端发生异常，请稍后重试!");
	}

	@Test
	public void jobListAdapterShowsJobs() {
		// Each Lst entry maps to one row: ZN is the title, S the salary with 元/ appended, and Id
		// the item id.
		JobResult jobs = GsonUtils.json2bean("{\"Stu\":1,\"Rst\":{\"Lst\":[{\"Id\":\"7\",\"ZN\":\"传单派发\",\"N\":\"快乐购超市\","
				+ "\"Rt\":\"2016-05-01\",\"S\":\"150\",\"U\":\"天\",\"A\":\"朝阳区\"}]}}", JobResult.class);
		JobListAdapter adapter = new JobListAdapter(RuntimeEnvironment.getApplication(), jobs.Rst.Lst);
		View row = adapter.getView(0, null, null);
		assertEquals("传单派发", text(row, R.id.item_title));
		assertEquals("150元/", text(row, R.id.item_salary));
		assertOnOneLine(row, R.id.item_salary, R.id.item_unit, R.id.item_date);
		// getItemId turns the string Id 7 into the number 7.
		assertEquals(7, adapter.getItemId(0));
		// Text that is not JSON gives null rather than an exception.
		assertNull(GsonUtils.json2bean("not json", JobResult.class));
	}
}
