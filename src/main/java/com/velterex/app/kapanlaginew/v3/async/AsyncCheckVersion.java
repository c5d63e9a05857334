/*
 * Checks whether a newer app build exists. It compares the installed `versionCode` with the
 * `versionCode` in an XML document fetched from `AppConstant.URL_CHECK_VERSION`; any arguments
 * passed to `execute` are ignored. The answer is true only when the server's code is strictly
 * greater. Any exception while fetching or parsing gives `RESULT_ERROR` and false. Both are handed
 * to the callback on the UI thread after the optional loading dialog closes.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AsyncCheckVersion extends AsyncTask <String, Integer, Boolean>
{
	public static String TAG = "Check Version";
	
	//variable
    private Activity m_activity;
	private Dialog dialog;
	private AADBOffline dbManager;
	
	//Network
	private GetMethod get_method;
	
	//Data
	private String m_message;
	private boolean m_dialog_status;
	private ArrayList<ArrayList<NewsDetailObject>> mArr;
	private String result = "";
	private boolean responseServer;
	
	private AsyncTaskCompleteListenerFour<Boolean> callback;
	
	public AsyncCheckVersion(Activity activity, boolean dialog_status, String message, AsyncTaskCompleteListenerFour<Boolean> cb) 
	{
		this.m_activity = activity;
		this.m_dialog_status = dialog_status;
		this.callback = cb;
		this.m_message = message;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		this.result = "";
		this.responseServer = false;
		// This list and `dbManager` are created here but not read by the version check below.
		this.mArr = new ArrayList<ArrayList<NewsDetailObject>>();
		
		this.get_method = new GetMethod();
		this.dbManager = new AADBOffline(m_activity);
		
		dialog = AppDialog.DialogLoading(m_activity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown only when `dialog_status` is true, though it is always created so
		// the later dismiss checks work.
		if(m_dialog_status) dialog.show();
	}

	@Override
	protected Boolean doInBackground(String... url) 
	{
		Log.d(TAG, "doInBackground - ");
		
		try {
			Context context = m_activity.getApplicationContext();
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// This is the installed build's own version code, read from the package manager for
			// this app's package.
			final int version_now = info.versionCode;

			String response = get_method.getResponseFromServer(AppConstant.URL_CHECK_VERSION);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Refuse doctype declarations so external entities are never resolved
			try {
				// The parser refuses any DOCTYPE, so external entities in the response cannot be
				// loaded. If the parser does not support this feature, entity expansion is turned
				// off instead.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				dbf.setExpandEntityReferences(false);
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			// A null response makes parsing fail, and the outer catch turns that into an error.
			is.setCharacterStream(new StringReader(response));
			
			Document doc = db.parse(is);
			
			// Only the first "kapanlagi" element is read. If it is absent, `allElement` is null
			// and the next line throws into the catch.
			NodeList all = doc.getElementsByTagName("kapanlagi");
			Node nodeAll = all.item(0);
			Element allElement = (Element)nodeAll;
			
			// Takes the text child of the first `versionCode` element. For example,
			// `<versionCode>42</versionCode>` yields "42".
			NodeList code = allElement.getElementsByTagName("versionCode").item(0).getChildNodes();
			// Surrounding whitespace or non-digits make `parseInt` throw `NumberFormatException`,
			// which the catch handles.
			int version_new = Integer.parseInt(code.item(0).getNodeValue());
			
			Log.d(TAG, "Check Version Success : New Version ("+version_new+") - Now Version ("+version_now+")");
			// For example, a server code of 42 against an installed 41 gives true, while 41
			// against 41 gives false.
			if(version_new > version_now) responseServer = true;
			else responseServer = false;
			
			this.result = AppConstant.RESULT_SUCCESS;
		} catch (Exception e) {
			Log.d(TAG, "Check Version Error : "+e.toString());
			result = AppConstant.RESULT_ERROR;
			responseServer = false;
		}
		
		return responseServer;
	}

	@Override
	protected void onPostExecute(Boolean data) 
	{
		super.onPostExecute(data);
		Log.d(TAG, "Response - Post: "+result);
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		
		// Passes the `responseServer` field, which is the same value `doInBackground` returned.
		callback.onTaskCompleteFour(TAG, result, responseServer);
	}

	@Override
	protected void onCancelled(Boolean s) 
	{
		super.onCancelled(s);
		// Cancellation closes the dialog only; the callback is not called.
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
}
