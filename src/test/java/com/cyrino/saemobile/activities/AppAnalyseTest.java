/*
 * Opens one app's analysis screen the way a user does, through the analysis tab of the main tabs.
 * It checks the PV, UIP and bean line charts, the cost pie and the resource table against the
 * app's seeded JSON record. Chart sums are compared with the seeded arrays using a 0.5 tolerance.
 * A second test sets the seeded costs to zero before the screen loads.
 */
package com.cyrino.saemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.StandIns;
import com.cyrino.saemobile.charting.data.ChartDataSet;
import com.cyrino.saemobile.charting.data.Entry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** One app's PV, UIP and bean lines, service-cost pie and resource use. */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyseTest {
	@Rule
	public final TestRule standIns = StandIns.signedIn();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Adds every y value of the data set, as the chart-side counterpart of sum(JSONArray).
	 */
	private static double sum(ChartDataSet set) {
		double total = 0;
		for (Entry e : set.getYVals()) {
			total += e.getVal();
		}
		return total;
	}

	private static double sum(JSONArray values) throws Exception {
		double total = 0;
		for (int i = 0; i < values.length(); i++) {
			total += values.getDouble(i);
		}
		return total;
	}

	@Test
	public void chartsPieAndResourcesOfTheApp() throws Exception {
		final ActivityAppDataAnalyse screen = AppScreens.openAnalyse(app, "demoapp");
		// The charts and the table fill in asynchronously, so all five must be ready before
		// anything is compared.
		assertTrue(StandIns.idleUntil(() -> screen.pvChart.getData() != null && screen.uipChart.getData() != null
				&& screen.beanChart.getData() != null && screen.pieChart.getData() != null
				&& screen.detailTable.getChildCount() > 0));
		JSONObject seeded = AppScreens.app("demoapp");

		// There is one x value per day of the 30-day range.
		assertEquals(30, screen.pvChart.getData().getXVals().size());
		// The tab's cached 30-day figures show first.
		assertEquals(String.valueOf((int) sum(seeded.getJSONArray("pv"))),
				((android.widget.TextView) screen.findViewById(R.id.analyse_pv)).getText().toString());
		// The 0.5 delta absorbs small rounding differences between the chart entries and the JSON
		// numbers.
		assertEquals(sum(seeded.getJSONArray("pv")), sum(screen.pvChart.getData().getDataSets().get(0)), 0.5);
		assertEquals(sum(seeded.getJSONArray("uip")), sum(screen.uipChart.getData().getDataSets().get(0)), 0.5);
		assertEquals(sum(seeded.getJSONArray("beans")), sum(screen.beanChart.getData().getDataSets().get(0)), 0.5);
		// The total is truncated to two decimals and joined as a double: a sum of 12.345 becomes
		// "12.34颗", and a sum of 12 becomes "12.0颗".
		assertEquals(Math.floor(sum(seeded.getJSONArray("beans")) * 100) / 100 + "颗",
				((android.widget.TextView) screen.findViewById(R.id.analyse_rate)).getText().toString());

		JSONObject groups = seeded.getJSONObject("bean_consumption");
		// The pie has one slice per cost group in bean_consumption.
		assertEquals(groups.length(), screen.pieChart.getData().getDataSet().getEntryCount());
		JSONObject resources = seeded.getJSONObject("resource");
		assertEquals(resources.length(), screen.detailTable.getChildCount());
		// This takes the first key in the resource object's iteration order, and both that name
		// and its value must appear somewhere in the table.
		String first = resources.keys().next();
		assertNotNull(StandIns.findText(screen.detailTable, first));
		assertNotNull(StandIns.findText(screen.detailTable, resources.getString(first)));
	}

	@Test
	public void pieOfAnAppWithoutCostsShowsZeroShares() throws Exception {
		// The first seeded app must be demoapp, because its record is edited in place before the
		// screen loads it.
		JSONObject demo = StandIns.sae().api().state().getJSONArray("apps").getJSONObject(0);
		assertEquals("demoapp", demo.getString("name"));
		// Two groups whose only entry is "0" give a zero total, so every slice label is expected
		// to end in " 0%".
		demo.put("bean_consumption", new JSONObject().put("数据库", new JSONObject().put("mysql_read", "0"))
				.put("存储", new JSONObject().put("storage_space", "0")));
		final ActivityAppDataAnalyse screen = AppScreens.openAnalyse(app, "demoapp");
		assertTrue(StandIns.idleUntil(() -> screen.pieChart.getData() != null));
		for (String label : screen.pieChart.getData().getXVals()) {
			assertTrue(label, label.endsWith(" 0%"));
		}
	}
}
