package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.settings.AppPrefs;
import data.IpInfo;

/**
 * Helpers for views, resources, assets, the stored id and the address lookups.
 */
public final class AppUtils {

	/**
	 * Looks for the id among the root's children only, not the root itself, as view binding does.
	 * Returns null when no child has it.
	 */
	public static View findChildViewById(View root, int id) {
		if (!(root instanceof ViewGroup)) return null;
		ViewGroup group = (ViewGroup) root;
		for (int i = 0; i < group.getChildCount(); i++) {
			// findViewById on a child also checks the child itself, so only the root is skipped.
			View view = group.getChildAt(i).findViewById(id);
			if (view != null) return view;
		}
		return null;
	}

	/**
	 * A random id made on first use and kept in the store afterwards.
	 */
	public static synchronized String getUuid() {
		// The class lock keeps two first callers from each storing a different id.
		String uuid = AppPrefs.getString("key_user_uuid");
		// An empty stored value counts as missing and is replaced.
		if (uuid == null || uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			AppPrefs.putString("key_user_uuid", uuid);
		}
		return uuid;
	}

	/**
	 * The app's string resource named by key, or an empty string when there is none.
	 */
	public static String getText(String key) {
		Context context = AppContextHolder.getContext();
		// getIdentifier returns 0 for an unknown name, which gives the empty string.
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}

	/**
	 * Reads an ipinfo.io reply: ip, country and org.
	 */
	public static IpInfo parseIpInfo(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// optString turns a missing field into an empty string, never null.
		return new IpInfo(object.optString("ip"), object.optString("country"), object.optString("org"));
	}

	/**
	 * Reads an ip-api.com reply: query, countryCode and isp.
	 */
	public static IpInfo parseIpApiInfo(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		return new IpInfo(object.optString("query"), object.optString("countryCode"), object.optString("isp"));
	}

	/**
	 * The asset's text as UTF-8, or null when it cannot be read.
	 */
	public static String readAsset(String name) {
		// The stream is closed on both the normal and the error path.
		try (InputStream in = AppContextHolder.getContext().getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Read in 4 KB chunks; only the bytes read each time are written.
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static float dp2px(Context context, float dp) {
		Resources resources = context.getResources();
		// Scales by the display density, e.g. 16 dp at density 2.0 gives 32 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
}
