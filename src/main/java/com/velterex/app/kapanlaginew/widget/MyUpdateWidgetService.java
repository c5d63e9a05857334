/*
 * Fetches one news item per widget and draws it into the widget layout. Each start reads a counter
 * from the default shared preferences, builds the feed URL from it, and runs one homenews task per
 * widget id. onPreExecute shows the progress bar before the widget is first pushed. The background
 * step parses the JSON and loads the first item's picture. onPostExecute fills in title, category
 * and picture, wires the next and image buttons, and advances the counter; the next button
 * broadcasts an update to MyAppWidgetProvider, which starts this service again.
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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyUpdateWidgetService extends Service {
	private static final String LOG = "Sequence";
	/**
	 * Holds only the most recently made task; earlier ones keep running on their own.
	 */
	private homenews task;
	private AppWidgetManager appWidgetManager;
	private RemoteViews remoteViews;
	/**
	 * Position in the feed, kept between starts under the preference key sequence_widget. It
	 * defaults to 1, and every value written lies between 1 and 20.
	 */
	private int sequence = 0;
	private SharedPreferences preferences;
	private String url;
	private PendingIntent pendingIntent;
	private PendingIntent imagePendingIntent;
	private Intent clickIntent;
	private Intent imageclickIntent;
	
	private ArrayList<NewsDetailObject> news = new ArrayList<NewsDetailObject>();
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	/**
	 * Expects EXTRA_APPWIDGET_IDS, which the provider's onUpdate supplies. All tasks of one start
	 * use the same counter value, because it advances only in onPostExecute after this method
	 * returns. With three widgets and three successful tasks, the counter moves on by three.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(LOG, "Called");
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		this.sequence = this.preferences.getInt("sequence_widget", 1);
		Log.i(LOG, this.sequence+"");
		appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		int[] allWidgetIds = intent
				.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		ComponentName thisWidget = new ComponentName(getApplicationContext(),
				MyAppWidgetProvider.class);
		// The provider's own id list is fetched only so its size can be logged next to the size
		// from the intent.
		int[] providerWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		Log.w(LOG, "From Intent" + String.valueOf(allWidgetIds.length));
		Log.w(LOG, "Direct" + String.valueOf(providerWidgetIds.length));
		// Each widget gets a fresh RemoteViews and news list; each task keeps the view it was
		// made with and its own list.
		for (int widgetId : allWidgetIds) {
			remoteViews = new RemoteViews(getApplicationContext()
					.getPackageName(), R.layout.widget_layout);
			news = new ArrayList<NewsDetailObject>();
			CallAPIWidget(allWidgetIds, widgetId);
			// execute() runs the task's onPreExecute synchronously on this thread, so this push
			// already shows the progress layout. The content arrives later through onPostExecute.
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
		// The service stops right after queuing the tasks; their callbacks still use its
		// preferences and counter.
		stopSelf();
		super.onStart(intent, startId);
	}
	
	public void CallAPIWidget(int[] allWidgetIds, int widgetId){
		// URL_WIDGET is a format string whose placeholder receives the counter, so each counter
		// value requests a different feed position.
		url = String.format(AppConstant.URL_WIDGET, this.sequence);
		task = new homenews(allWidgetIds, widgetId);
		task.execute(new String[] { url });
	}
	
	private class homenews extends AsyncTask<String, Long, String>{
		private String responseServer;
		private GetMethod get_method;
		private String result = "";
		private Bitmap b = null;
		private int widgetid;
		private int[] widgetids;
		// This task's own view and list, taken when the task is made for its widget.
		private RemoteViews remoteViews = MyUpdateWidgetService.this.remoteViews;
		private ArrayList<NewsDetailObject> news = new ArrayList<NewsDetailObject>();
		
		private homenews(int[] widgetids, int widgetId) {
			this.widgetid = widgetId;
			this.widgetids = widgetids;
		}
		
		@Override
		protected void onPreExecute() {
			result = AppConstant.RESULT_FAIL;
			responseServer = "";
			get_method = new GetMethod();
			remoteViews.setProgressBar(R.id.progressBar, 100, 0, false);
			remoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			responseServer = get_method.getResponseFromServer(params[0]);
			Log.d("Vany-Widget", "SWidget : "+params[0]);
			// A null or empty response skips parsing and yields RESULT_FAIL.
			if (responseServer != null && !responseServer.equals("")) {
				try {
					Log.d("Vany-Widget", "SWidget : "+responseServer);
					JSONObject json_data = new JSONObject(responseServer);
					// If response is neither an object nor an array, result stays RESULT_FAIL and
					// nothing is parsed.
					if(json_data.get("response") instanceof JSONObject){
						Log.d("Vany-Widget", "SWidget : Object");
						JSONObject jDataResponse = json_data.getJSONObject("response");
						news = FileFunction.ConvertJson(MyUpdateWidgetService.this, jDataResponse, false);
						result = AppConstant.RESULT_SUCCESS;
					} else if(json_data.get("response") instanceof JSONArray){
						Log.d("Vany-Widget", "SWidget : Array");
						JSONArray jArrayResponse = json_data.getJSONArray("response");
						// Each element's conversion replaces news, so only the last element's
						// items remain. An empty array leaves the list empty; news.get(0) below
						// then throws, and the outer catch turns that into RESULT_ERROR.
						for(int i = 0; i < jArrayResponse.length(); i++){
							JSONObject jDataResponse = jArrayResponse.getJSONObject(i);
							news = FileFunction.ConvertJson(MyUpdateWidgetService.this, jDataResponse, false);
						}
						result = AppConstant.RESULT_SUCCESS;
					}
					
					// Only the first item's picture is fetched, and only when it has a URL and its
					// load status is not 1. A loaded bitmap sets the status to 1.
					if(result.equals(AppConstant.RESULT_SUCCESS) && !news.get(0).getUrlGambar().equals("") && news.get(0).getStatusLoad() != 1){
						try{
							// Lowers this worker thread's priority before the download.
							android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
							b = getBitmapFromURL(news.get(0).getUrlGambar());
							if(b!=null) {
								news.get(0).setGambar(new BitmapDrawable(getResources(),b));
								news.get(0).setStatusLoad(1);
								remoteViews.setImageViewBitmap(R.id.imgWidgetItem, b);
							} else {
								remoteViews.setImageViewResource(R.id.imgWidgetItem, R.drawable.blank_image);
							}
						} catch(OutOfMemoryError e) {
							Log.d("Vany-Widget", "SWidget Error : "+e.toString());
							result = AppConstant.RESULT_ERROR;
							// Out of memory here ends the whole process with exit code 2; while
							// decoding, getBitmapFromURL catches it and returns null.
							System.exit(2);
						}
					}
				} catch (Exception e) {
					Log.d("Vany-Widget", "SWidget Error : "+e.toString());
					result = AppConstant.RESULT_ERROR;
				}
			} else {
				result = AppConstant.RESULT_FAIL;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			Log.d(LOG, result);
			// Only RESULT_SUCCESS changes the widget. Fail or error leaves the progress layout
			// showing and the counter unchanged.
			if(result.equals(AppConstant.RESULT_SUCCESS)){
				remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
				remoteViews.setViewVisibility(R.id.layout_progress, View.GONE);
				Log.d(LOG, news.get(0).getJudul());
				remoteViews.setTextViewText(R.id.update,
						Html.fromHtml(news.get(0).getJudul()));
				remoteViews.setTextViewText(R.id.updatecategory,
						news.get(0).getKategori());
				// b is set only in doInBackground. It stays null when there was no picture URL,
				// the status was already 1, or the download returned null, and then blank_image is
				// shown.
				if(b != null)
					remoteViews.setImageViewBitmap(R.id.imgWidgetItem, b);
				else
					remoteViews.setImageViewResource(R.id.imgWidgetItem, R.drawable.blank_image);
				// "next" button asks the provider for an update
				clickIntent = new Intent(
						getApplicationContext(), MyAppWidgetProvider.class);
				clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						widgetids);
				pendingIntent = PendingIntent.getBroadcast(
						getApplicationContext(), 0 /* no requestCode */,
						clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.imgNext,
						pendingIntent);
				
				imageclickIntent = new Intent(
						getApplicationContext(), MyAppWidgetProvider.class);
				imageclickIntent.setAction(MyAppWidgetProvider.TOAST_ACTION);
				imageclickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetids);
				imageclickIntent.putExtra(AppSetting._POST_ID, news.get(0).getId());
				imageclickIntent.putExtra(AppSetting._DATE, news.get(0).getTanggal());
				// Both PendingIntents use request code 0 and FLAG_UPDATE_CURRENT, and they differ
				// by action, so they stay separate. Every widget's task builds the same pair,
				// though, and replaces the extras, so the post id and date come from the last task
				// to finish.
				imagePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 
						0, imageclickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.imgWidgetItem, imagePendingIntent);
				
				appWidgetManager.updateAppWidget(widgetid, remoteViews);
				// Wraps after 20: 19 becomes 20, while 20 becomes 21 and then 1.
				sequence++;
				if (sequence > 20) {
					sequence = 1;
				}
				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("sequence_widget", sequence);
				// commit writes synchronously, so the next start reads the new value.
				edit.commit();
				Log.d(LOG, "SUkses Out");
			}
		}
	}
	
	// loads a picture, null on failure (out of memory included)
	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// decodeStream also returns null when the bytes are not an image, so the caller sees
			// null in that case too.
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			return bitmap;
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
	
	// loads a picture through a pooled HTTP client
	private static Bitmap loadBitmapFromUrl(final String urlGambar) {
		Bitmap bitmap = null ;
		try {
			// Each call builds a new client and pool. Only plain http on port 80 is registered, so
			// an https URL has no scheme.
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", 
					PlainSocketFactory.getSocketFactory(), 80));

			final HttpParams param = new BasicHttpParams();
			HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(param, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(param, true);
			
			param.setBooleanParameter("http.tcp.nodelay", true);
			
			final ThreadSafeClientConnManager connManager = 
					new ThreadSafeClientConnManager(param, registry);
			
			ConnPerRoute connPerRoute = new ConnPerRouteBean(12);
			ConnManagerParams.setMaxConnectionsPerRoute(param, connPerRoute);
			// The total limit of 2 is below the per-route 12, so at most 2 connections are open at
			// a time.
			ConnManagerParams.setMaxTotalConnections(param, 2);

			DefaultHttpClient httpclient = new DefaultHttpClient(connManager, param);
			
			// no retry for requests with a body or after fatal connection errors
			HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
			    @Override
			    public boolean retryRequest(final IOException exception, final int executionCount, 
			            final HttpContext context) {
			        // A request may run at most 5 times in all. A request without a body that
			        // fails with any other IOException is retried.
			        if (executionCount >= 5) {
			            return false;
			        }
			        if (exception instanceof InterruptedIOException) {
			            return false;
			        }
			        if (exception instanceof UnknownHostException) {
			            return false;
			        }
			        if (exception instanceof ConnectException) {
			            return false;
			        }
			        if (exception instanceof SSLException) {
			            return false;
			        }
			        HttpRequest request = (HttpRequest) context.getAttribute(
			        		ExecutionContext.HTTP_REQUEST
			        );

			        if (!(request instanceof HttpEntityEnclosingRequest)) {
			            return true;
			        }
			        return false;
			    }
			};
			httpclient.setHttpRequestRetryHandler(retryHandler);

			HttpGet imageRequest = new HttpGet(urlGambar);
	
	        // Create a response handler
	    	ResponseHandler<byte[]> responseHandler = new ResponseHandler<byte[]>() {
		        public byte[] handleResponse(final HttpResponse response) 
		        		throws ClientProtocolException, IOException {

		        	byte[] data = null;
					// With no entity, the GET is sent again through a second client on the same
					// pool, and that response's body is read instead.
					if (response.getEntity() != null) {
						data = EntityUtils.toByteArray(response.getEntity());
					} else {
			        	HttpGet httpGet = new HttpGet(urlGambar);
			        	HttpResponse responseGet = new DefaultHttpClient(connManager, param).execute(httpGet);
			        	HttpEntity entity = responseGet.getEntity();
			        	data = EntityUtils.toByteArray(entity);
					} 
		            return data;
		        }
		    };
		    
		    byte[] data = httpclient.execute(imageRequest, responseHandler);
	        BitmapFactory.Options option = new BitmapFactory.Options();
	        option.inPreferQualityOverSpeed = false;
	        option.inDither = false;
	        option.inPurgeable = true;
	        option.inInputShareable = true;
	        option.inScaled = true;
	        option.inDensity = 0;
	        option.inScreenDensity = 0;
	        // RGB_565 uses 2 bytes per pixel, so a 400×300 image takes 240,000 bytes. With
	        // inDensity and inTargetDensity at 0, inScaled applies no density scaling.
	        option.inPreferredConfig = Bitmap.Config.RGB_565;
	        option.inTargetDensity = 0;
	        option.inTempStorage = new byte[2048];
	        bitmap = BitmapFactory.decodeByteArray(data,0,data.length,option);
	        // Closing the pool after decoding releases the connections of both clients that share
	        // it.
	        httpclient.getConnectionManager().shutdown();
			imageRequest.abort();
	        
		} catch (MalformedURLException e) {
			// MalformedURLException is itself an IOException; either case returns null, just as
			// getBitmapFromURL does.
			return null;
		} catch (IOException e) {
			return null;
		}
		
		return bitmap;
	}
}
