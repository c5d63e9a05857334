/*
 * Refreshes the medium home-screen widget with one news item per update. onStart builds a fresh
 * RemoteViews for each widget id in the start intent and runs a homenews task for it. The task
 * fetches JSON for the item at the stored sequence position and converts it into NewsDetailObject
 * entries. It downloads the first item's picture off the main thread, then puts the title,
 * category, image and two click broadcasts into its view and pushes it. The sequence counter lives
 * in default SharedPreferences and advances after every successful update, so successive refreshes
 * step through the feed.
 */
package com.velterex.app.kapanlaginew.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyUpdateWidgetServiceMedium extends Service {

	/**
	 * Reassigned on each loop pass in onStart; each homenews task copies the current one when it
	 * is constructed.
	 */
	private RemoteViews remoteViews;
	private AppWidgetManager appWidgetManager;
	private String url;
	private homenews task;
	private Intent clickIntent;
	private Intent imageclickIntent;
	private static final String LOG = "status";
	/**
	 * Feed position inserted into URL_WIDGET; loaded from the key sequence_widget_med (default 1)
	 * on every start and written back after each successful task.
	 */
	private int sequence = 0;
	private SharedPreferences preferences;
	private ArrayList<NewsDetailObject> news = new ArrayList<NewsDetailObject>();
	private PendingIntent pendingIntent;
	private PendingIntent imagePendingIntent;

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(LOG, "Called");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Read once here, so every task started by this call builds its URL from the same value.
		sequence = preferences.getInt("sequence_widget_med", 1);
		appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		// Only the ids carried by the start intent are updated; providerWidgetIds, looked up from
		// the manager, is used only for logging.
		int[] allWidgetIds = intent
				.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		ComponentName thisWidget = new ComponentName(getApplicationContext(),
				MyAppWidgetProviderMedium.class);
		int[] providerWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		Log.w(LOG, "From Intent" + String.valueOf(allWidgetIds.length));
		Log.w(LOG, "Direct" + String.valueOf(providerWidgetIds.length));
		int widgetId;
		for (int i = 0; i < allWidgetIds.length; i++) {
			widgetId = allWidgetIds[i];
			// Every loop pass replaces remoteViews and news. Each task keeps the view it was made
			// with and its own news list, so a later pass does not change an earlier task's.
			remoteViews = new RemoteViews(getApplicationContext()
					.getPackageName(), R.layout.widget_layout);
			news = new ArrayList<NewsDetailObject>();
			// execute runs onPreExecute synchronously on this thread, so the progress-bar state is
			// already in remoteViews when the next line pushes it, and the widget shows the
			// loading layout until its task succeeds.
			CallAPIWidget(allWidgetIds, widgetId);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
		// The service stops right after starting the tasks. The tasks keep running on their own
		// threads with their own views and lists.
		stopSelf();
		super.onStart(intent, startId);
	}

	public void CallAPIWidget(int[] allWidgetIds, int widgetId) {
		// onPostExecute cannot run before onStart returns, so every widget in one loop requests
		// the same item; the url and task fields only hold the most recent request.
		url = String.format(AppConstant.URL_WIDGET, sequence);
		task = new homenews(allWidgetIds, widgetId);
		task.execute(url);
	}

	private class homenews extends AsyncTask<String, Long, String> {
		/**
		 * Set to RESULT_FAIL in onPreExecute; it stays FAIL when the server returns nothing or a
		 * response that is neither an object nor an array.
		 */
		private String result = "";
		private String responseServer;
		/**
		 * Picture fetched in doInBackground and reused by onPostExecute; stays null when there is
		 * no image URL, the item is already loaded, or the download fails.
		 */
		private Bitmap b = null;
		private int widgetid;
		private int[] widgetids;
		private GetMethod get_method;
		// This task's own view and list, taken when the task is made for its widget.
		private RemoteViews remoteViews = MyUpdateWidgetServiceMedium.this.remoteViews;
		/**
		 * Replaced in doInBackground by the converted feed and read in onPostExecute; starting
		 * empty keeps it non-null.
		 */
		private ArrayList<NewsDetailObject> news = new ArrayList<NewsDetailObject>();

		private homenews(int[] widgetIds, int widgetId) {
			super();
			widgetid = widgetId;
			widgetids = widgetIds;
		}

		protected void onPreExecute() {
			result = AppConstant.RESULT_FAIL;
			responseServer = "";
			get_method = new GetMethod();
			remoteViews.setProgressBar(R.id.progressBar, 100, 0, false);
			remoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
		}

		protected String doInBackground(String... params) {

			responseServer = get_method.getResponseFromServer(params[0]);
			Log.d("Kiro-Widget", "MWidget : " + params[0]);
			// A null or empty body skips parsing and returns RESULT_FAIL.
			if ((responseServer != null) && (!responseServer.equals(""))) {
				try {

					Log.d("Kiro-Widget", "MWidget : " + responseServer);
					JSONObject json_data = new JSONObject(responseServer);

					// A missing response key makes get throw JSONException, which the outer catch
					// turns into RESULT_ERROR.
					if (json_data.get("response") instanceof JSONObject) {
						JSONObject jDataResponse = json_data
								.getJSONObject("response");
						news = FileFunction.ConvertJson(
								MyUpdateWidgetServiceMedium.this,
								jDataResponse, false);
						result = AppConstant.RESULT_SUCCESS;
					}

					else if (json_data.get("response") instanceof JSONArray) {
						JSONArray jArrayResponse = json_data
								.getJSONArray("response");

						// Each pass replaces news, so it ends holding the conversion of the last
						// array element. An empty array leaves news empty, and news.get(0) below
						// then throws IndexOutOfBoundsException, caught as RESULT_ERROR.
						for (int i = 0; i < jArrayResponse.length(); i++) {
							JSONObject jDataResponse = jArrayResponse
									.getJSONObject(i);
							news = FileFunction
									.ConvertJson(
											MyUpdateWidgetServiceMedium.this,
											jDataResponse, false);
						}
						result = AppConstant.RESULT_SUCCESS;
					}
					if (result.equals(AppConstant.RESULT_SUCCESS)) {
						// The picture is fetched only for the first item, when it has a URL and
						// its status is not 1; status 1 marks a picture already loaded into that
						// object.
						if ((!news.get(0).getUrlGambar().equals(""))
								&& (news.get(0).getStatusLoad() != 1)) {
							try {
								// Background priority keeps the image download behind UI work.
								Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
								b = getBitmapFromURL(news.get(0).getUrlGambar());
								if (b != null) {
									news.get(0)
											.setGambar(
													new BitmapDrawable(
															getResources(), b));
									news.get(0).setStatusLoad(1);
									remoteViews.setImageViewBitmap(
											R.id.imgWidgetItem, b);
								} else {
									remoteViews.setImageViewResource(
											R.id.imgWidgetItem,
											R.drawable.blank_image);
								}

							} catch (OutOfMemoryError e) {
								Log.d("Kiro-Widget", "SWidget Error : "
										+ e.toString());
								result = AppConstant.RESULT_ERROR;
								// On out-of-memory the whole process is ended with exit code 2,
								// not just this task; while decoding, getBitmapFromURL catches it
								// and returns null.
								System.exit(2);
							}
						}
					}
				} catch (Exception e) {
					Log.d(LOG, e.toString());
					result = AppConstant.RESULT_ERROR;
				}
			}
			else {
				result = AppConstant.RESULT_FAIL;
			}

			return result;
		}

		/**
		 * Runs on the main thread. Any result other than RESULT_SUCCESS changes nothing, so the
		 * view pushed in onStart, with the progress layout visible, stays on screen.
		 */
		protected void onPostExecute(String result) {
			Log.d(LOG, result);
			if (result.equals(AppConstant.RESULT_SUCCESS)) {

				remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
				remoteViews.setViewVisibility(R.id.layout_progress, View.GONE);
				Log.d(LOG, news.get(0).getJudul());
				remoteViews.setTextViewText(R.id.update,
						Html.fromHtml(news.get(0).getJudul()));
				remoteViews.setTextViewText(R.id.updatecategory, news.get(0)
						.getKategori());
				if (b != null) {
					remoteViews.setImageViewBitmap(R.id.imgWidgetItem, b);
				} else {
					remoteViews.setImageViewResource(R.id.imgWidgetItem,
							R.drawable.blank_image);
				}
				// Tapping imgNext broadcasts an update request to the provider carrying all widget
				// ids of this start.
				clickIntent = new Intent(getApplicationContext(),
						MyAppWidgetProviderMedium.class);
				clickIntent
						.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						widgetids);
				// Request code 0 with FLAG_UPDATE_CURRENT: the two intents differ by action, so
				// they map to two PendingIntents. Extras are not part of that match, though, so
				// all widgets share each one and the extras of the last task to finish replace
				// earlier ones.
				pendingIntent = PendingIntent.getBroadcast(
						getApplicationContext(), 0, clickIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.imgNext, pendingIntent);

				imageclickIntent = new Intent(getApplicationContext(),
						MyAppWidgetProviderMedium.class);
				imageclickIntent.setAction(MyAppWidgetProviderMedium.TOAST_ACTION);
				imageclickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						widgetids);
				// Tapping the picture sends the item's id and date to the provider under
				// TOAST_ACTION.
				imageclickIntent.putExtra(AppSetting._POST_ID,
						news.get(0).getId());
				imageclickIntent.putExtra(AppSetting._DATE, news.get(0)
						.getTanggal());
				imagePendingIntent = PendingIntent.getBroadcast(
						getApplicationContext(), 0, imageclickIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.imgWidgetItem,
						imagePendingIntent);

				appWidgetManager.updateAppWidget(widgetid, remoteViews);
				// cycle through items 1..20 on each update
				sequence++;
				if (sequence > 20) {
					sequence = 1;
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("sequence_widget_med", sequence);
				// commit writes synchronously; the next start reads this value.
				editor.commit();
				Log.d(LOG, "SUkses Out");

			}

		}
	}

	/**
	 * Returns null on any IOException or when decoding runs out of memory. decodeStream also
	 * yields null when the bytes are not an image. Callers fall back to blank_image on null.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		// Decodes straight from the connection stream at full size; a MalformedURLException from
		// the URL constructor is an IOException and also yields null.
		try {
			URL url = new URL(src);

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = null;
			input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	/**
	 * Downloads the whole body into a byte array through Apache HttpClient, then decodes it with
	 * memory-saving options; any IOException, a malformed URL included, ends in null.
	 */
	private static Bitmap loadBitmapFromUrl(final String urlGambar) {
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Only the http scheme on port 80 is registered with this client.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			// Create an HttpClient with the ThreadSafeClientConnManager.
			// This connection manager must be used if more than one thread will
			// be using the HttpClient.
			final HttpParams param = new BasicHttpParams();
			HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(param, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(param, true);
			param.setBooleanParameter("http.tcp.nodelay", true);

			final ClientConnectionManager connManager = new ThreadSafeClientConnManager(
					param, schemeRegistry);
			// The per-route limit of 12 sits under a total limit of 2, so at most two connections
			// are open at once.
			ConnPerRoute connPerRoute = new ConnPerRouteBean(12);
			ConnManagerParams.setMaxConnectionsPerRoute(param, connPerRoute);
			ConnManagerParams.setMaxTotalConnections(param, 2);
			final DefaultHttpClient httpclient = new DefaultHttpClient(
					connManager, param);

			// Stops once the fifth execution is reached and never retries after timeouts, unknown
			// hosts, refused connections or SSL failures. Otherwise it retries only requests
			// without a body, such as this GET.
			HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {
				public boolean retryRequest(IOException exception,
						int executionCount, HttpContext context) {
					if (executionCount >= 5) {
						// Do not retry if over max retry count
						return false;
					}
					if (exception instanceof InterruptedIOException) {
						// Timeout
						return false;
					}
					if (exception instanceof UnknownHostException) {
						// Unknown host
						return false;
					}
					if (exception instanceof ConnectException) {
						// Connection refused
						return false;
					}
					if (exception instanceof SSLException) {
						// SSL handshake exception
						return false;
					}
					HttpRequest request = (HttpRequest) context
							.getAttribute(ExecutionContext.HTTP_REQUEST);
					boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
					if (idempotent) {
						// Retry if the request is considered idempotent
						return true;
					}
					return false;
				}
			};
			httpclient.setHttpRequestRetryHandler(myRetryHandler);
			final HttpGet imageRequest = new HttpGet(urlGambar);

			ResponseHandler<byte[]> handler = new ResponseHandler<byte[]>() {
				public byte[] handleResponse(HttpResponse response)
						throws ClientProtocolException, IOException {
					HttpEntity entity = response.getEntity();
					// With no entity, a second client on the same manager and params repeats the
					// GET, and that body is returned.
					if (entity != null) {
						return EntityUtils.toByteArray(entity);
					} else {
						HttpResponse mResponse = new DefaultHttpClient(
								connManager, param).execute(new HttpGet(
								urlGambar));
						return EntityUtils.toByteArray(mResponse.getEntity());
					}

				}
			};
			byte[] bitmapData = httpclient.execute(imageRequest, handler);

			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPreferQualityOverSpeed = false;
			option.inDither = false;
			option.inPurgeable = true;
			option.inInputShareable = true;
			option.inScaled = true;
			// With these densities at 0 no density scaling is applied, so the bitmap keeps the
			// source pixel size.
			option.inDensity = 0;
			option.inScreenDensity = 0;
			// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 200x100 picture
			// takes 40,000 bytes rather than 80,000.
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			option.inTargetDensity = 0;
			// A 2 KB scratch buffer used by the decoder.
			option.inTempStorage = new byte[2 * 1024];
			Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0,
					bitmapData.length, option);
			// Shutting down the manager closes its connections; a new client and manager are built
			// on every call.
			httpclient.getConnectionManager().shutdown();
			imageRequest.abort();
			return bitmap;

		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return null;
	}
}
