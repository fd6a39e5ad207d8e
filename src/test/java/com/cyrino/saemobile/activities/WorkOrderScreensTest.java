/*
 * Exercises the work-order screens against the state that StandIns.state() exposes. The tests
 * cover listing orders, creating one with a type and two pictures, viewing replies, closing and
 * scoring an order, replying with pictures and viewing them in the zoomable pager, and requests
 * that fail. Screens are built with Robolectric and driven by clicks, and waitUntil polls until
 * their asynchronous loads settle. Results are checked both on screen and in the "workorders"
 * array of the state. attachPicture answers a screen's pick request with a PNG registered under a
 * content URI, and pinch and drag feed synthesized touches to the pager image.
 */
package com.cyrino.saemobile.activities;

import static com.cyrino.saemobile.StandIns.state;
import static com.cyrino.saemobile.StandIns.waitUntil;
import static com.cyrino.saemobile.StandIns.text;
import static com.cyrino.saemobile.activities.AppScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.model.WorkOrderDetail;
import com.cyrino.saemobile.model.WorkOrderReply;
import com.cyrino.saemobile.widget.TouchImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Work orders from the more tab against the SAE API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WorkOrderScreensTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	/**
	 * Counts the pictures attached so far. JUnit makes a new instance for each test, so the count
	 * starts at 0 in every test. Each picture gets its own URI and is one pixel wider than the one
	 * before.
	 */
	private int pictures;

	@Test
	public void listShowsTheOrdersAndOffersCreateWhileFewerThanFiveAreOpen() throws Exception {
		JSONArray seeded = state().getJSONArray("workorders");
		ActivityMoreMyWorkOrder list = Robolectric.setupActivity(ActivityMoreMyWorkOrder.class);
		// The list loads asynchronously, so the test waits until it holds as many orders as the
		// state does.
		waitUntil(() -> list.orders.size() == seeded.length());
		// Newest first: the open MySQL order with its two replies.
		View row = list.orderAdapter.getView(0, null, new android.widget.ListView(list));
		assertEquals("MySQL 连接超时", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("处理中", ((TextView) row.findViewById(R.id.status)).getText().toString());
		assertEquals("2 条回复", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
		// The date shows as digits only, in the form yyyy-MM-dd.
		assertTrue(((TextView) row.findViewById(R.id.date)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

		// While fewer than five orders are open, submit starts the create screen.
		list.findViewById(R.id.activity_submit_btn).performClick();
		assertEquals(ActivitiyMoreCreateWorkorder.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		// Four more open orders; a pull to refresh brings them in and create is refused.
		for (int i = 0; i < 4; i++) {
			// Creates orders straight through WorkOrderApi with no pictures and a callback that
			// ignores the result, so the wait below watches the state instead.
			com.cyrino.saemobile.utils.WorkOrderApi.createWorkOrder(0, "工单" + i, "描述", 1,
					new ArrayList<String>(), "Android", "1", "demoapp", result -> { });
		}
		waitUntil(() -> stateOrders() == seeded.length() + 4);
		// Calling the listener directly does what a pull-to-refresh gesture would do.
		new MyWorkOrderRefreshListener(list).onRefreshStart();
		// The seeded open order plus the four new ones gives orderCount 5, the count at which
		// creating is refused.
		waitUntil(() -> list.orderCount == 5 && list.orders.size() == seeded.length() + 4);
		list.findViewById(R.id.activity_submit_btn).performClick();
		assertEquals("未关闭的工单不能超过5个", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void createSendsTitleTypeDescriptionAndUploadedImages() throws Exception {
		ActivitiyMoreCreateWorkorder create = Robolectric.setupActivity(ActivitiyMoreCreateWorkorder.class);
		// The problem types arrive asynchronously, so the spinner is ready only once it holds its
		// four entries.
		waitUntil(() -> ((Spinner) create.findViewById(R.id.spinner_problemType)).getCount() == 4);
		// An empty title is rejected with a toast before any request is made.
		create.findViewById(R.id.activity_submit_btn).performClick();
		assertEquals("请填写工单标题", ShadowToast.getTextOfLatestToast());

		type(create, R.id.editText_title, "图片上传失败");
		type(create, R.id.editText_description, "上传到 Storage 的图片打不开");
		((Spinner) create.findViewById(R.id.spinner_problemType)).setSelection(2, false);
		waitUntil(() -> "应用问题".equals(create.category));
		attachPicture(create, R.id.addAttachment);
		attachPicture(create, R.id.addAttachment);
		// The label counts attachments against a limit of five, here 2 of 5.
		assertEquals("添加附件 2/5", text(create, R.id.addAttachment));

		create.findViewById(R.id.activity_submit_btn).performClick();
		waitUntil(create::isFinishing);
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		// The new order is appended, so it is the last entry of the state array.
		JSONObject made = order(stateOrders() - 1);
		assertEquals("图片上传失败", made.getString("title"));
		assertEquals(2, made.getInt("sort"));
		// Attachments are stored as one comma-separated string; two pictures give two parts.
		assertEquals(2, made.getString("attachment").split(",").length);

		ActivityMoreMyWorkOrder list = Robolectric.setupActivity(ActivityMoreMyWorkOrder.class);
		waitUntil(() -> list.orders.size() == stateOrders());
		// The list shows the newest order first, so the order just created is at position 0.
		View row = list.orderAdapter.getView(0, null, new android.widget.ListView(list));
		assertEquals("图片上传失败", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void detailShowsRepliesInOrderThenClosesAndScores() throws Exception {
		// openDetail returns only once the status and every reply recorded in the state for 7001
		// have loaded.
		ActivityMoreWorkOrderDetail detail = openDetail(7001);
		assertEquals("处理中", detail.statusText.getText().toString());
		assertEquals("demoapp 的 MySQL 经常连接超时。", detail.descriptionText.getText().toString());
		// Reply times are strings and are compared as numbers, so the earlier reply must come
		// first.
		assertTrue(Long.valueOf(detail.replies.get(0).getTime()) <= Long.valueOf(detail.replies.get(1).getTime()));
		// Row 1 holds the admin's reply, and its admin name is filled in asynchronously, hence the
		// wait.
		View adminRow = detail.replyAdapter.getView(1, null, detail.replyList);
		waitUntil(() -> "管理员07".equals(((TextView) adminRow.findViewById(R.id.adminName)).getText().toString()));
		assertEquals("您好，我们正在排查，请稍候。",
				((TextView) adminRow.findViewById(R.id.content)).getText().toString());
		// The row reused for the user's reply, just after a reuse for the admin's: no admin name,
		// neither the one it showed nor the one its earlier lookup brings.
		detail.replyAdapter.getView(0, detail.replyAdapter.getView(1, adminRow, detail.replyList), detail.replyList);
		// A fresh row for position 1 acts as a marker: once its name appears, a lookup for that
		// position has completed, so the empty name checked next is not just a lookup still in
		// flight.
		View again = detail.replyAdapter.getView(1, null, detail.replyList);
		waitUntil(() -> "管理员07".equals(((TextView) again.findViewById(R.id.adminName)).getText().toString()));
		assertEquals("", ((TextView) adminRow.findViewById(R.id.adminName)).getText().toString());
		// An empty attachment field is no attachment, in the detail, its replies and its refetch.
		assertNull(detail.detail.getAttachment());
		assertNull(detail.replies.get(0).getImages());
		WorkOrderDetail shown = detail.detail;
		// Calling onActivityResult directly makes the screen fetch the order again, and a new
		// detail object shows that the fetch has landed.
		detail.onActivityResult(0, Activity.RESULT_OK, null);
		waitUntil(() -> detail.detail != shown);
		assertNull(detail.detail.getAttachment());

		// On an open order the action button offers closing, and submitting its dialog closes the
		// order and finishes the screen.
		detail.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
		waitUntil(detail::isFinishing);
		// The state's first order is the one just closed.
		assertEquals("closed", order(0).getString("status"));

		ActivityMoreWorkOrderDetail closed = openDetail(7001);
		// Once the order is closed, the same button offers a score instead.
		assertEquals("评价工单", closed.actionButton.getText().toString());
		closed.actionButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
		dialog.findViewById(R.id.button_submit).performClick();
		waitUntil(closed::isFinishing);
		assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
		// The rating of 4 is stored as the integer score 4.
		assertEquals(4, order(0).getInt("score"));
	}

	@Test
	public void replyWithImagesShowsInTheDetailAndTheViewerSwipesAndZooms() throws Exception {
		// The reply screen reads the order id from the "OID" extra, as the detail screen does.
		ActivityMoreReplyWorkorder reply = Robolectric.buildActivity(ActivityMoreReplyWorkorder.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityMoreReplyWorkorder.class)
						.putExtra("OID", 7001)).setup().get();
		type(reply, R.id.editText_description, "两张截图");
		attachPicture(reply, R.id.reply_addAttachment);
		attachPicture(reply, R.id.reply_addAttachment);
		reply.findViewById(R.id.activity_submit_btn).performClick();
		waitUntil(reply::isFinishing);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

		ActivityMoreWorkOrderDetail detail = openDetail(7001);
		WorkOrderReply last = detail.replies.get(detail.replies.size() - 1);
		assertEquals("两张截图", last.getContent());
		// Uploaded images come back as http URLs, not as the content URIs that were attached.
		assertTrue(last.getImages()[0].startsWith("http"));
		View row = detail.replyAdapter.getView(detail.replies.size() - 1, null, detail.replyList);
		GridView grid = (GridView) row.findViewById(R.id.gridview);
		// Tapping the first thumbnail starts ImagePagerActivity, which is then built from that
		// intent with both images.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, shown).setup().get();
		android.support.v4.view.ViewPager viewPager = (android.support.v4.view.ViewPager) pager.findViewById(R.id.pager);
		assertEquals(2, viewPager.getAdapter().getCount());
		assertEquals(0, viewPager.getCurrentItem());
		// Zoom checks read the image matrix, so the test waits until page 0 has its drawable and
		// uses the MATRIX scale type.
		waitUntil(() -> viewPager.getChildCount() > 0 && page(viewPager, 0).getDrawable() != null
				&& page(viewPager, 0).getScaleType() == ImageView.ScaleType.MATRIX);

		viewPager.setCurrentItem(1);
		// The pager's position field must follow the page change.
		waitUntil(() -> pager.position == 1);

		// The first page's view is still a child of the pager and is given a 400 by 400 size so
		// that its fitted scale can be read.
		TouchImageView image = page(viewPager, 0);
		image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		image.layout(0, 0, 400, 400);
		float fitted = values(image)[android.graphics.Matrix.MSCALE_X];
		pinch(image);
		float[] before = values(image);
		// The pinch must raise the horizontal scale above the fitted value.
		assertTrue(before[android.graphics.Matrix.MSCALE_X] > fitted);
		drag(image, 200, 200, 150, 150);
		// A drag from (200,200) to (150,150) on the zoomed image must change its horizontal
		// translation.
		assertTrue(values(image)[android.graphics.Matrix.MTRANS_X] != before[android.graphics.Matrix.MTRANS_X]);
	}

	@Test
	public void requestsThatCannotReachTheServerReportTheFailure() throws Exception {
		ActivityMoreReplyWorkorder reply = Robolectric.buildActivity(ActivityMoreReplyWorkorder.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityMoreReplyWorkorder.class)
						.putExtra("OID", 7001)).setup().get();
		type(reply, R.id.editText_description, "补充说明");
		// Every request made after StandIns.stop() is expected to report failure: a toast from the
		// reply screen and false from each callback.
		StandIns.stop();
		reply.findViewById(R.id.activity_submit_btn).performClick();
		// The slots stay null until a callback runs, and they are compared to Boolean.FALSE by
		// identity, which an autoboxed false matches.
		Object[] results = new Object[3];
		com.cyrino.saemobile.utils.WorkOrderApi.closeWorkOrder(7001, result -> results[0] = result);
		com.cyrino.saemobile.utils.WorkOrderApi.createWorkOrder(0, "工单", "描述", 1,
				new ArrayList<String>(), "Android", "1", "demoapp", result -> results[1] = result);
		com.cyrino.saemobile.utils.WorkOrderApi.scoreWorkOrder(7001, 4, result -> results[2] = result);
		com.cyrino.saemobile.utils.WorkOrderApi.convertUidToAdminUid("9001", result -> { });
		waitUntil(() -> "回复未成功".equals(ShadowToast.getTextOfLatestToast())
				&& results[0] == Boolean.FALSE && results[1] == Boolean.FALSE && results[2] == Boolean.FALSE);
	}

	/**
	 * The detail screen is returned only once its status is set and its reply count matches the
	 * state for that id.
	 */
	private ActivityMoreWorkOrderDetail openDetail(int oid) {
		ActivityMoreWorkOrderDetail detail = Robolectric.buildActivity(ActivityMoreWorkOrderDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityMoreWorkOrderDetail.class)
						.putExtra("OID", oid)).setup().get();
		waitUntil(() -> detail.status != null && detail.replies.size() == replyCount(oid));
		return detail;
	}

	/**
	 * JSON errors are rethrown as AssertionError so that the waitUntil lambdas can call this
	 * without handling checked exceptions.
	 */
	private int stateOrders() {
		try {
			return state().getJSONArray("workorders").length();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private JSONObject order(int index) throws Exception {
		return state().getJSONArray("workorders").getJSONObject(index);
	}

	/**
	 * Returns -1 when no order has that id; a reply list can never have that size, so the wait in
	 * openDetail cannot be met.
	 */
	private int replyCount(int oid) {
		try {
			JSONArray orders = state().getJSONArray("workorders");
			for (int i = 0; i < orders.length(); i++) {
				if (orders.getJSONObject(i).getInt("id") == oid) {
					return orders.getJSONObject(i).getJSONArray("replies").length();
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return -1;
	}

	/** Picks a picture for the screen as a gallery would hand it back. */
	private void attachPicture(Activity screen, int addId) {
		// Widths differ by one per picture, for example 40 by 30 for the first picture and 41 by
		// 30 for the second.
		Bitmap bitmap = Bitmap.createBitmap(40 + pictures, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The counter is increased before use, so the first picture's URI ends in /1 and the
		// second in /2.
		Uri uri = Uri.parse("content://media/external/images/media/" + (++pictures));
		// Registering the PNG bytes under uri means that reading uri through the content resolver
		// returns them.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		screen.findViewById(addId).performClick();
		// The add button starts a pick for a result, and it is answered with the URI as the data,
		// the way a gallery answers.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static TouchImageView page(android.support.v4.view.ViewPager viewPager, int index) {
		// Looks the page up by its child index in the pager, which is the order the pages were
		// attached rather than their page number.
		return (TouchImageView) viewPager.getChildAt(index).findViewById(R.id.pagerImage);
	}

	private static float[] values(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	/** Two fingers around the centre moving apart, from 100 to 300 pixels between them. */
	private static void pinch(View view) {
		// All events share the down time t, and each move is 10 ms after the one before.
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[1].id = 1;
		// The pointer index 1 is shifted into the action bits, so these actions refer to the
		// second finger going down and up.
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// The first finger lands at (200,150), which is pointer 0 of coords(50); pointer 1 joins
		// at (200,250), 100 pixels away. The moves widen the gap by 20 pixels per step until it
		// reaches 300 at step 10, and pointer 0 lifts last, at (200,50).
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, pointerDown, 2, props, coords(50), 0, 0, 1, 1, 0, 0, 0, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 2, props,
					coords(50 + 10 * step), 0, 0, 1, 1, 0, 0, 0, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, pointerUp, 2, props, coords(150), 0, 0, 1, 1, 0, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 130, MotionEvent.ACTION_UP, 200, 50, 0));
	}

	/**
	 * Places both pointers on the line x = 200, at half pixels above and below y = 200.
	 */
	private static MotionEvent.PointerCoords[] coords(float half) {
		MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		c[0].x = 200;
		c[0].y = 200 - half;
		c[1].x = 200;
		c[1].y = 200 + half;
		return c;
	}

	/**
	 * The drag is split into five equal moves; from (200,200) to (150,150) each move is 10 pixels
	 * in x and 10 in y.
	 */
	private static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int step = 1; step <= 5; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * step / 5f, y0 + (y1 - y0) * step / 5f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
