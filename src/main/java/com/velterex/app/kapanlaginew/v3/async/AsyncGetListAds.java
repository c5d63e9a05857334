/*
 * Fetches the ad setup from a URL on a background thread, parses each entry of its "data" array
 * into an AdsObject and keeps the last entry of each of four ad types. onPreExecute resets state
 * and builds a non-cancelable loading dialog, doInBackground downloads and parses, and
 * onPostExecute publishes the four ads to static AppConstant fields on success only. It then
 * closes the dialog and reports the outcome code to the callback; a cancelled task just closes the
 * dialog.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncGetListAds extends AsyncTask<String, Integer, String> {

	private Activity m_activity;
	private ArrayList<AdsObject> mArr;
	private GetMethod get_method;
	private String responseServer, result = "";
	private AsyncTaskCompleteListenerSix<ArrayList<AdsObject>> callback;
	private Dialog dialog;
	private boolean m_dialog_status;
	private String m_message, m_from;
	private int m_page;
	/**
	 * Parse results wait here and reach AppConstant only in onPostExecute, so the shared statics
	 * are written on the UI thread after parsing has finished.
	 */
	private AdsObject AdsLift, AdsRevealer, AdsSplash, AdsSC;
	public static String TAG = "Get List Ads";

	public AsyncGetListAds(Activity activity, boolean dialog_status, String from, String message,
			AsyncTaskCompleteListenerSix<ArrayList<AdsObject>> cb) {
		m_activity = activity;
		m_dialog_status = dialog_status;
		callback = cb;
		m_message = message;
		m_from = from;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		result = "";
		responseServer = "";
		mArr = new ArrayList<AdsObject>();
		// These empty defaults mean a type missing from the response replaces the published ad
		// with a blank AdsObject; AdsSC has no default and is published as null when no entry of
		// that type arrives.
		AdsLift = new AdsObject();
		AdsRevealer = new AdsObject();
		AdsSplash = new AdsObject();

		get_method = new GetMethod();
		dialog = AppDialog.DialogLoading(m_activity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		if (m_dialog_status) {
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(String... url) {
		// Only the first argument is fetched, so execute must be given at least one URL.
		Log.d(TAG, "doInBackground - " + url[0]);

		try {
			responseServer = get_method.getResponseFromServer(url[0]);
			// A null or empty body gives RESULT_FAIL; a body that is not a JSON object, or a
			// "data" element that is not an object, throws JSONException and gives RESULT_ERROR.
			if (responseServer != null && !responseServer.equals("")) {
				Log.d("Vany-Ads", "Ads - Response : " + responseServer);
				JSONArray data = new JSONObject(responseServer).optJSONArray("data");
				// A missing "data" array still counts as success, so the blank defaults get
				// published.
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject json_object = data.getJSONObject(i);
						AdsObject o = new AdsObject();

						o.m_unit_id = json_object.optString("adunit");
						o.m_type = json_object.optString("type");
						o.m_image_url = json_object.optString("img-url");
						o.m_click_url = json_object.optString("click-url");
						o.m_click_location = json_object.optString("click_location");
						o.m_tracker_url = json_object.optString("impression-url");
						o.m_interval_time = json_object.optInt("interval", 600);
						o.m_interval_position = json_object.optInt("trigger", 7);

						o.m_show_at = new ArrayList<String>();
						JSONArray m_show_at = json_object.optJSONArray("show-at");
						// The instanceof test also rejects null, so an entry without "show-at"
						// keeps an empty list and every placement flag false; unknown values such
						// as "sidebar" are kept in the list but set no flag.
						if (m_show_at instanceof JSONArray) {
							for (int j = 0; j < m_show_at.length(); j++) {
								o.m_show_at.add(m_show_at.optString(j));
								if (m_show_at.optString(j).equalsIgnoreCase("home")) {
									o.isHome = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("splash")) {
									o.isSplash = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("index-news")) {
									o.isIndexNews = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("index-top")) {
									o.isIndexTop = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("index-photo")) {
									o.isIndexPhoto = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("index-cat")) {
									o.isIndexCat = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("index-tag")) {
									o.isIndexTag = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("detail")) {
									o.isDetail = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("detail-tag")) {
									o.isDetailTag = true;
								} else if (m_show_at.optString(j).equalsIgnoreCase("detail-breaking")) {
									o.isDetailBreaking = true;
								}
							}
						}

						// Type matching ignores case and a later entry replaces an earlier one:
						// two entries of the reveal type leave only the second in AdsRevealer,
						// while an entry of any other type is dropped.
						if (o.m_type.equalsIgnoreCase(AppConstant.AdsTypeReveal)) {
							AdsRevealer = o;
						} else if (o.m_type.equalsIgnoreCase(AppConstant.AdsTypeLift)) {
							AdsLift = o;
						} else if (o.m_type.equalsIgnoreCase(AppConstant.AdsTypeSplash)) {
							AdsSplash = o;
						} else if (o.m_type.equalsIgnoreCase(AppConstant.AdsTypeSC)) {
							AdsSC = o;
						}

					}
				}
				result = AppConstant.RESULT_SUCCESS;
			} else {
				result = AppConstant.RESULT_FAIL;
			}
		} catch (JSONException e) {
			result = AppConstant.RESULT_ERROR;
		}
		return responseServer;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		Log.d(TAG, "Response - Post: " + result);
		// On RESULT_FAIL or RESULT_ERROR the ads published earlier stay in place.
		if (result.equals(AppConstant.RESULT_SUCCESS)) {
			AppConstant.AdsRevealer = AdsRevealer;
			AppConstant.AdsLift = AdsLift;
			AppConstant.AdsSplash = AdsSplash;
			AppConstant.AdsSC = AdsSC;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		callback.onTaskCompleteSix(TAG, result, mArr);
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancellation and its default forwards to
	 * onCancelled(), so dismissal may run twice; the null check makes the second harmless, and the
	 * callback never runs.
	 */
	protected void onCancelled(String data) {
		super.onCancelled(data);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
