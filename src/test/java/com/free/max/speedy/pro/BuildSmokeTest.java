package com.free.max.speedy.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.free.max.speedy.pro.union.http.response.ListResponse;
import com.free.max.speedy.pro.union.http.response.NodeCountry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Checks the build itself: the app's resources (aapt output) reach Robolectric, the AppCompat theme
 * resolves, and the app's response types read JSON through fastjson. The plain Application stands
 * in for MyApp while that class is still on the build's exclusion list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BuildSmokeTest {

	/** An AppCompat screen built in code; it throws unless the theme is an AppCompat one. */
	public static class ProbeActivity extends AppCompatActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(R.style.AppTheme);
			super.onCreate(savedInstanceState);
			TextView label = new TextView(this);
			label.setText(R.string.app_name);
			setContentView(label);
		}
	}

	@Test
	public void appCompatActivityStartsWithTheAppTheme() {
		ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
		assertEquals("Speedy VPN", activity.getString(R.string.app_name));
		TextView label = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Speedy VPN", label.getText().toString());
		assertNotNull(activity.getSupportFragmentManager());
	}

	@Test
	public void countryListReadsIntoListResponse() {
		String json = "{\"data\":["
				+ "{\"id\":7,\"country_code\":\"DE\",\"title\":\"Germany\",\"type\":\"public\",\"load\":0.25,\"is_udp_supt\":true},"
				+ "{\"id\":9,\"country_code\":\"JP\",\"title\":\"Japan\",\"type\":\"premium\"}]}";
		ListResponse response = JSON.parseObject(json, ListResponse.class);
		assertEquals(2, response.getData().size());
		List<NodeCountry> free = response.getFreeCountryList();
		assertEquals(1, free.size());
		NodeCountry germany = free.get(0);
		assertEquals(7, germany.getId());
		assertEquals("DE", germany.getCountryCode());
		assertEquals("Germany", germany.getTitle());
		assertEquals(0.25, germany.getLoad(), 1e-9);
		assertTrue(germany.getUdpSupt());
		assertEquals(null, response.getData().get(1).getLoad());
	}
}
