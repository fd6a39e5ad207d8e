/*
 * Shows the versions of the app held in ActivityAppDetails' static fields as list rows, marking
 * the default one, and lets the user switch the default. verifyPassword posts the account's safe
 * email and encrypted password to a check endpoint and gives EditionPasswordCheckHandler the
 * tapped row. setDefaultVersion reads the version name from that row's holder and posts it with
 * DefaultEditionHandler. Both requests use the shared HttpBasic client and its query parameters.
 * onCreate reads ActivityAppDetails.appInfo.name before any null check, so appInfo must be set
 * before this screen opens.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.VersionInfo;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.InputDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists the versions of an app and changes its default version.
 * Checks the password before changing the version.
 */

public class ActivityAppSetEdition extends BaseActivity implements OnClickListener{
	private ImageView backButton;
	
	/**
	 * Raw list of EditionInfo entries, one per version, in the order appDetail.versions yields
	 * them; it is handed to the adapter as is.
	 */
	private ArrayList versionItems;
	private ListView versionList;
	String appName, currentVersion;
	InputDialog dialog;
	ProgressBar progressBar;
	Context context;
	ArrayList<EditionItemHolder> rowHolders;
	
	/**
	 * Only the back button is handled here; a click on any other view does nothing.
	 */
	public void onClick(View v) {
		if(v == backButton){
			finish();
		}
	}

    @Override 
    protected void onPause() {
    	super.onPause();
        MobclickAgent.onPageEnd("ActivityAppSetEdition");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("ActivityAppSetEdition");
    	MobclickAgent.onResume(this);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_set_edition);
        appName = ActivityAppDetails.appInfo.name;
        context = this;
        
		ToastUtils.setTitleBar(this, appName, null);
		backButton = (ImageView)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
        
        versionList = (ListView)findViewById(R.id.edition_list);
        versionList.setDividerHeight(0);
        progressBar = (ProgressBar)findViewById(R.id.loading_progress);
        versionItems = new ArrayList();
		currentVersion = ActivityAppDetails.appInfo.defaultVersion;
        // If appDetail, appInfo or the versions list is null, versionItems stays empty and the
        // adapter below still shows an empty list.
        if(ActivityAppDetails.appDetail != null 
        		&& ActivityAppDetails.appInfo != null && ActivityAppDetails.appDetail.versions != null){
        	Iterator iterator = ActivityAppDetails.appDetail.versions.iterator();
        	while(iterator.hasNext()){
        		VersionInfo ver = (VersionInfo) iterator.next();
        		// Keeps only the first 10 characters of the timeline: a 19-character value keeps
        		// characters 0 to 9, and one of 10 or fewer is used whole.
        		String date = (ver.timeline.length() > 10)? 
        				ver.timeline.substring(0, 10) : ver.timeline;
        		// The third argument is a host name built as version.app.sinaapp.com, so version
        		// "2" of app "demo" gives "2.demo.sinaapp.com". The flag is true only for the
        		// version equal to defaultVersion.
        		versionItems.add(new EditionInfo(this, ver.version, date,
        				ver.version + "." + ActivityAppDetails.appInfo.name + ".sinaapp.com",
        				ver.version.equals(ActivityAppDetails.appInfo.defaultVersion)
        				));
        	}
        }
        // Set adapter for versions list
        versionList.setAdapter(new EditionAdapter(this, this, versionItems));
    }
    
    /**
     * Checks the account password with the server. The row view travels with
     * EditionPasswordCheckHandler so the reply can be tied to the version that was picked.
     */
    public final void verifyPassword(String password, View v) {
    	AsyncHttpClient apiClient = HttpBasic.getClient();
    	RequestParams params = HttpBasic.buildQueryParams();
    	params.add("email", AccountPrefs.get(context, AccountPrefs.KEY_SAFE_EMAIL));
    	
		// If encryption throws, the password parameter is left out and the request is still sent.
		try {
			params.add("password", ToastUtils.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// The access token and client id go in the query string here rather than through
    	// HttpBasic.queryString.
    	String url = 
    			"https://api.sinaapp.com/sae/checkPassword.json"
    			+ "?access_token=" 
    			+ HttpBasic.accessToken
    			+ "&client_id="
    			+ ApiCredentials.apiKey;
    	apiClient.post(url,
        		params,
        		new EditionPasswordCheckHandler(ActivityAppSetEdition.this, v));
    }

    // Makes the version shown in the given row the app's default version
    void setDefaultVersion(View v) {
    	AsyncHttpClient apiClient = HttpBasic.getClient();
    	RequestParams params = HttpBasic.buildQueryParams();
    	// The version value is the text of the row's nameView, so the name shown in the row is
    	// what gets sent.
    	params.add("appname", appName);
    	// v must be a row whose tag is an EditionItemHolder, or the cast throws
    	// ClassCastException.
    	params.add("version", "" + ((EditionItemHolder) v.getTag()).nameView.getText());
    	// This logs the chosen version at error level; it does not signal a failure.
    	DebugLog.error("ActivityAppSetEdition", "version: " + ((EditionItemHolder) v.getTag()).nameView.getText());
    	apiClient.post("https://api.sinaapp.com/app/setDefaultVersion.json" + HttpBasic.queryString,
        		params,
        		new DefaultEditionHandler(ActivityAppSetEdition.this, v));
    }
}
