/*
 * Refreshes the large home-screen widgets with one news item each. onStart reads a counter from
 * default shared preferences. For each widget ID in the starting intent it builds a fresh
 * RemoteViews, starts a homenews task whose URL carries that counter, and pushes the view at once
 * in its loading state, then stops the service while the tasks run on. Each task parses the JSON
 * and downloads the first item's image in the background. On success it fills the title, category,
 * image and two click broadcasts back to the widget provider, pushes the view, then advances and
 * saves the counter.
 */
package com.velterex.app.kapanlaginew.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

public class MyUpdateWidgetServiceLarge extends Service {

	private static final String LOG = "status";
	private AppWidgetManager appWidgetManager;
	private ArrayList<NewsDetailObject> news = new ArrayList<NewsDetailObject>();
	private PendingIntent pendingIntent,imagePendingIntent;

	/**
	 * Replaced for each widget in onStart; a homenews task copies whatever view this holds when
	 * the task is constructed, so creating the view before calling CallAPIWidget is what gives
	 * each task its own view.
	 */
	private RemoteViews remoteViews;
	private Intent clickIntent; 
	private Intent imageclickIntent; 
	private homenews task;
	private String url;
	private SharedPreferences preferences;
	/**
	 * Kept in the range 1 to 20; loaded in onStart and changed only by successful tasks.
	 */
	private int sequence =0;

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(LOG, "Called");
		preferences 		= PreferenceManager.getDefaultSharedPreferences(this);		
		sequence 			= preferences.getInt("sequence_widget_large", 1);
		appWidgetManager 	= AppWidgetManager.getInstance(getApplicationContext());
		// The starting intent must carry EXTRA_APPWIDGET_IDS; only those IDs are updated, while
		// the provider's own ID list is fetched just for logging.
		int[] allWidgetIds 	= intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

		ComponentName thisWidget 	= new ComponentName(getApplicationContext(), MyAppWidgetProviderLarge.class);
		int[] providerWidgetIds 		= appWidgetManager.getAppWidgetIds(thisWidget);
		Log.w(LOG, "From Intent" + String.valueOf(allWidgetIds.length));
		Log.w(LOG, "Direct" + String.valueOf(providerWidgetIds.length));

		for (int widgetId : allWidgetIds) {
			remoteViews = new RemoteViews(getApplicationContext().getPackageName(),R.layout.widget_layout);
			news 		= new ArrayList<NewsDetailObject>();
			
			// execute runs onPreExecute on this thread before returning, so the view pushed on the
			// next line already shows the empty progress bar; the content comes later from
			// onPostExecute.
			CallAPIWidget(allWidgetIds,widgetId);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
		// The service stops before the tasks finish; they go on using this instance's preferences,
		// widget manager and counter.
		stopSelf();
		super.onStart(intent, startId);
	}

	@SuppressWarnings("unchecked")
	public void CallAPIWidget(int[] allWidgetIds, int widgetId){
		// Every task started in one onStart pass formats the same counter, because the counter
		// only moves in onPostExecute, which runs after onStart returns. Example: two widgets at
		// sequence 5 both put 5 into the URL, and the saved value ends at 7.
		url	= String.format(AppConstant.URL_WIDGET, sequence);
		task = new homenews(allWidgetIds,widgetId);
		task.execute(url);
	}

	/**
	 * Returns null on any IOException, when decoding runs out of memory, and also when the stream
	 * cannot be decoded; callers must handle null.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap b = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			b = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
		} catch (OutOfMemoryError e) {
		}
		return b;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Fetches the bytes with an Apache HttpClient set up for plain http only, then decodes them as
	 * RGB_565; returns null on IOException.
	 */
	private static Bitmap loadBitmapFromUrl(final String urlGambar) {
		try {
			SchemeRegistry 		sr 				= new SchemeRegistry();
			sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			final HttpParams 	param 			= new BasicHttpParams();
			HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(param, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(param, true);
			param.setBooleanParameter("http.tcp.nodelay", true);
			final ClientConnectionManager 	connManager = new ThreadSafeClientConnManager(param, sr);
			ConnPerRoute 					connPerRoute= new ConnPerRouteBean(12);
			ConnManagerParams.setMaxConnectionsPerRoute(param, connPerRoute);
			// At most 2 connections in total, so the per-route limit of 12 never takes effect.
			ConnManagerParams.setMaxTotalConnections(param, 2);
			DefaultHttpClient httpclient = new DefaultHttpClient(connManager, param);

			final HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
				@Override
				public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
					boolean retry = false;
					// executionCount starts at 1, so a GET is retried for counts 1 to 4, at most
					// five attempts in all; interrupts, unknown hosts, refused connections and SSL
					// errors are not retried, and requests that carry a body never are.
					if (executionCount < 5) {
						if (!(exception instanceof InterruptedIOException || exception instanceof UnknownHostException	|| exception instanceof ConnectException|| exception instanceof SSLException)) {
							HttpRequest 			request 	= (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
							boolean 				idempotent 	= (!(request instanceof HttpEntityEnclosingRequest));
							if (idempotent) {
								retry = true;
							}
						}
					}
					return retry;
				}
			};
			httpclient.setHttpRequestRetryHandler(retryHandler);
			HttpGet imageRequest = new HttpGet(urlGambar);

			ResponseHandler<byte[]> handler = new ResponseHandler<byte[]>() {
				@Override
				public byte[] handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
					// When the response has no entity, a second GET to the same URL is sent
					// through a new client on the same connection manager, and its body is
					// returned instead.
					return response.getEntity() != null ? EntityUtils.toByteArray(response.getEntity()): EntityUtils.toByteArray((new DefaultHttpClient(connManager,param)).execute(new HttpGet(urlGambar)).getEntity());
				}
			};
			byte[] data = httpclient.execute(imageRequest, handler);
			BitmapFactory.Options opts=new BitmapFactory.Options();
			opts.inPreferQualityOverSpeed=false;
			opts.inDither=false;
			opts.inPurgeable         = true;  
			opts.inInputShareable    = true;  
			opts.inScaled = true;
			opts.inDensity = 0;
			opts.inScreenDensity = 0;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inTargetDensity = 0;
			opts.inTempStorage=new byte[2048];
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			// Shutting down the manager closes the connections of this call's client; each call
			// builds its own.
			httpclient.getConnectionManager().shutdown();
			imageRequest.abort();
			return bitmap;
		} catch (MalformedURLException e1) {
		} catch (IOException e) {
		}		
		return null;


	}

	/**
	 * Loads one item for one widget, decodes its image off the main thread, then fills the
	 * RemoteViews it was made with and the click intents.
	 */
	private class homenews extends AsyncTask<String,Long,String>{
		private String result;
		private Bitmap b; 
		private int[] widgetids;
		private int widgetid;
		private GetMethod get_method;
		private String responseServer;
		// This task's own view and list, taken when the task is made for its widget.
		private RemoteViews remoteViews = MyUpdateWidgetServiceLarge.this.remoteViews;
		private ArrayList<NewsDetailObject> news = new ArrayList<NewsDetailObject>();

		private homenews(int[] allWidgetIds, int widgetId) {
			this.result 		= "";
			this.b 				= null; 
			this.widgetid 		= widgetId;
			this.widgetids 		= allWidgetIds;
		}

		@Override
		protected void onPreExecute (){
			// Stays RESULT_FAIL if "response" is neither an object nor an array.
			this.result 		= AppConstant.RESULT_FAIL;
			this.responseServer = "";
			this.get_method 	= new GetMethod();
			remoteViews.setProgressBar(R.id.progressBar, 100, 0, false);
			remoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			responseServer 		= get_method.getResponseFromServer(params[0]);
			Log.d("Dev-Widget", "LWidget : "+params[0]);
			if(responseServer!=null && !responseServer.equals("")){
				try {
					Log.d("Dev-Widget", "LWidget : "+responseServer);
					JSONObject json_data 	= new JSONObject(responseServer);
					if(json_data.get("response") instanceof JSONObject){
						JSONObject jDataResponse= json_data.getJSONObject("response");
						news 	= FileFunction.ConvertJson(MyUpdateWidgetServiceLarge.this, jDataResponse,false);
						result	= AppConstant.RESULT_SUCCESS;
					}else if(json_data.get("response") instanceof JSONArray){
						JSONArray jArrayResponse	= json_data.getJSONArray("response");
						JSONObject jDataResponse	= null;
						// news is replaced on each pass, so only the list converted from the last
						// array element is kept. An empty array leaves news empty, so news.get(0)
						// below throws and the catch sets RESULT_ERROR.
						for(int x=0;x<jArrayResponse.length();x++){
							jDataResponse 	= jArrayResponse.getJSONObject(x);
							news 			= FileFunction.ConvertJson(MyUpdateWidgetServiceLarge.this,jDataResponse,false);
						}
						result	= AppConstant.RESULT_SUCCESS;
					}

					if(result.equals(AppConstant.RESULT_SUCCESS)){
						// The image is fetched only when the first item has a URL and its load
						// status is not 1; otherwise b stays null and onPostExecute shows the
						// blank image.
						if(!news.get(0).getUrlGambar().equals("")){
							if(news.get(0).getStatusLoad()!=1){
								try{
									android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
									b = getBitmapFromURL(news.get(0).getUrlGambar());
									if(b!=null){
										news.get(0).setGambar(new BitmapDrawable(getResources(), b));
										news.get(0).setStatusLoad(1);
										remoteViews.setImageViewBitmap(R.id.imgWidgetItem, b);
									}else{
										remoteViews.setImageViewResource(R.id.imgWidgetItem, R.drawable.blank_image);
									}
								}catch(OutOfMemoryError e){
									Log.d("Dev-Widget", "SWidget Error : "+e.toString());
									// The process exits with status 2 here, so this result is
									// never delivered.
									this.result = AppConstant.RESULT_ERROR;
									System.exit(2);
								} 
							}
						}
					}
				}catch(Exception e){
					Log.d(LOG,e.toString());
					result  = AppConstant.RESULT_ERROR;
				}
			}else{
				result = AppConstant.RESULT_FAIL;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d(LOG,result);
			// On fail or error nothing is pushed, so the widget keeps the progress state that
			// onStart pushed.
			if(result.equals(AppConstant.RESULT_SUCCESS)){
				remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
				remoteViews.setViewVisibility(R.id.layout_progress, View.GONE);
				
				//Widget Konten
				Log.d(LOG,news.get(0).getJudul());
				remoteViews.setTextViewText(R.id.update, Html.fromHtml(news.get(0).getJudul()));
				remoteViews.setTextViewText(R.id.updatecategory,news.get(0).getKategori());
				if(b!=null){
					remoteViews.setImageViewBitmap(R.id.imgWidgetItem, b);
				}else{
					remoteViews.setImageViewResource(R.id.imgWidgetItem, R.drawable.blank_image);
				}

				//Widget Btn Next
				clickIntent		= new Intent(getApplicationContext(), MyAppWidgetProviderLarge.class);
				clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetids);
				// Request code 0 is used for every widget, so all widgets share one PendingIntent
				// per action, and FLAG_UPDATE_CURRENT replaces its extras with those of the task
				// that finished last.
				pendingIntent 	= PendingIntent.getBroadcast(getApplicationContext(), 0, clickIntent,PendingIntent.FLAG_UPDATE_CURRENT);         
				remoteViews.setOnClickPendingIntent(R.id.imgNext, pendingIntent);

				//Widget Image Listener
				imageclickIntent		= new Intent(getApplicationContext(), MyAppWidgetProviderLarge.class);
				// Carries the item's id and date to the provider along with the widget IDs.
				imageclickIntent.setAction(MyAppWidgetProviderLarge.TOAST_ACTION);
				imageclickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetids);
				imageclickIntent.putExtra(AppSetting._POST_ID, news.get(0).getId());
				imageclickIntent.putExtra(AppSetting._DATE, news.get(0).getTanggal());
				imagePendingIntent 			= PendingIntent.getBroadcast(getApplicationContext(), 0, imageclickIntent,PendingIntent.FLAG_UPDATE_CURRENT);         
				remoteViews.setOnClickPendingIntent(R.id.imgWidgetItem, imagePendingIntent);


				// Unlike the push in onStart, this one carries the item content, image and click
				// handlers.
				appWidgetManager.updateAppWidget(widgetid, remoteViews);
				//COUNTER APPWIDGET
				sequence++;
				// Wraps after 20: a stored 20 becomes 21 and then 1, so the next onStart requests
				// 1.
				if(sequence>20){
					sequence=1;
				}
				//simpan counter
				Editor editor		= preferences.edit();
				editor.putInt("sequence_widget_large", sequence);
				// commit writes synchronously, so the next onStart reads the new counter.
				editor.commit();
				Log.d(LOG,"SUkses Out");
			}
		}
	}
}
