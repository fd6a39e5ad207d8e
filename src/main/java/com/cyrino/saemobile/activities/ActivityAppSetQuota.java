/*
 * Shows and edits the budget of the app held in ActivityAppDetails, capped by the account total
 * read from FragmentHomePage.beansTotal. onCreate parses the app's current budget. A negative
 * value shows the entry form through showUnsetState; otherwise an info panel with edit and cancel
 * buttons appears. Confirming a number in range opens an InputDialog and hands the budget to
 * QuotaPickListener. verifyPassword posts the safe email and encrypted password with
 * QuotaPasswordCheckHandler, and setBudget posts the budget with SetQuotaResponseHandler. The
 * clickable flags of the confirm, edit and cancel buttons change with whichever panel is shown, so
 * only the visible panel's buttons respond.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.fragments.FragmentHomePage;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.widget.InputDialog;
import com.umeng.analytics.MobclickAgent;

public class ActivityAppSetQuota extends BaseActivity implements OnClickListener{
	/*Views*/
	private ImageView backButton;
	TextView confirmButton;
	
	private TextView appNameLabel;
	private TextView quotaLabel;
	private TextView budgetLabel;
	private Button editButton;
	private Button cancelButton;
	private EditText budgetInput;
	ProgressBar progressBar;
	// Total quota of the user
	private int quota = 0;
	private String appName;
	// Budget that has been set
	int budget = -1;
	InputDialog dialog;
	Context context;
	private LinearLayout budgetInfoLayout;
	private LinearLayout setBudgetLayout;
	
	/**
	 * Switches to the entry form. The title bar gains a "提交" label, confirm becomes clickable,
	 * edit and cancel stop responding, and the info panel is hidden.
	 */
	private void showUnsetState(){
		ToastUtils.setTitleBar(this, "设置预算", "提交");
		String hint = getString(R.string.set_budget_before_set_app_hint) 
				+ appName + getString(R.string.set_budget_after_app_name_hint);
		appNameLabel.setText(hint);
		String quotaHint = getString(R.string.set_budget_before_quota_hint) 
				+ quota + getString(R.string.set_budget_after_quota_hint);
		quotaLabel.setText(quotaHint);
		confirmButton.setClickable(true);
		editButton.setClickable(false);
		cancelButton.setClickable(false);
		setBudgetLayout.setVisibility(View.VISIBLE);
		budgetInfoLayout.setVisibility(View.GONE);
	}
	// Save budget settings onto SAE
	final void setBudget(int budget){
    	AsyncHttpClient apiClient = HttpBasic.getClient();
    	RequestParams params = HttpBasic.buildQueryParams();
    	params.add("appname", appName);
    	params.add("budget", budget + "");
		apiClient.post("https://api.sinaapp.com/app/setBudget.json" + HttpBasic.queryString,
        		params,
        		new SetQuotaResponseHandler(ActivityAppSetQuota.this, budget));
	}
    
	// Verify password before setting
    public final void verifyPassword(String password, int budget) {
    	// Same check request as in ActivityAppSetEdition. The budget travels with
    	// QuotaPasswordCheckHandler so the reply can act on the amount the user chose.
    	AsyncHttpClient apiClient = HttpBasic.getClient();
    	RequestParams params = HttpBasic.buildQueryParams();
    	params.add("email", AccountPrefs.get(context, AccountPrefs.KEY_SAFE_EMAIL));
    	
		try {
			// If encryption throws, the password parameter is left out and the request still goes
			// out.
			params.add("password", ToastUtils.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	String url = 
    			"https://api.sinaapp.com/sae/checkPassword.json"
    			+ "?access_token=" 
    			+ HttpBasic.accessToken
    			+ "&client_id="
    			+ ApiCredentials.apiKey;
    	apiClient.post(url,
        		params,
        		new QuotaPasswordCheckHandler(ActivityAppSetQuota.this, budget));
    }
	public void onClick(View v) {
		if(v == backButton){
			finish();
		}
		else if(v == confirmButton) {
			// Empty input is ignored without any message.
			if(budgetInput.getText().length() <= 0)
				return;
			try{
				int budget = Integer.parseInt(budgetInput.getText().toString());
				// The valid range is 0 to quota inclusive. With quota 100, an input of 100 is
				// accepted, while 101 or -1 shows the error toast and clears the field.
				if(budget < 0 || budget > this.quota){
					ToastUtils.showToast(context, "您输入的配额不正确");
					budgetInput.setText("");
					return;
				}
				else{
					// A new dialog replaces the dialog field on each confirm. The chosen budget
					// goes to QuotaPickListener; the second button only hides the dialog.
					dialog = new InputDialog(context);
					dialog.setTitle("确认要设置预算？");
					dialog.addButton("确定", new QuotaPickListener(ActivityAppSetQuota.this, budget));
					dialog.addStackedButton("取消", new HideDialogListener(ActivityAppSetQuota.this));
				}
			}
			catch(Exception e){
				// Reached when parsing fails, for example for "12a" or a number beyond int range.
				// The field is cleared and the toast shows the exception text.
				budgetInput.setText("");
				DebugLog.error("ActivityAppSetQuota", e.toString());
				ToastUtils.showToast(context, "您输入的配额不正确" + e.toString());
				return;
			}
			
		}
		else if(v == editButton) {
			// Edit only switches to the entry form; nothing is sent until a new value is
			// confirmed.
			showUnsetState();
		}
		else if(v == cancelButton) {
			// Asks before removing the budget; the reset itself is left to QuotaResetListener.
			dialog = new InputDialog(ActivityAppSetQuota.this);
			dialog.setTitle("取消已设置的预算？");
			dialog.addButton("确定", new QuotaResetListener(ActivityAppSetQuota.this));
			dialog.addStackedButton("取消", new DismissListener(ActivityAppSetQuota.this));
		}
	}

    @Override 
    protected void onPause() {
    	super.onPause();
        MobclickAgent.onPageEnd("ActivityAppSetQuota");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("ActivityAppSetQuota");
    	MobclickAgent.onResume(this);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_set_quota);
        appName = ActivityAppDetails.appInfo.name;
        // Read once here, so a later change to beansTotal does not affect the bound while this
        // screen is open.
        quota = FragmentHomePage.beansTotal;
        context = this;
        
		ToastUtils.setTitleBar(this, "设置预算", null);
		progressBar = (ProgressBar)findViewById(R.id.loading_progress);
		backButton = (ImageView)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		confirmButton = (TextView)findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		
		appNameLabel = (TextView)findViewById(R.id.app_name_label);
		quotaLabel = (TextView)findViewById(R.id.beans_total_label);
		budgetLabel = (TextView)findViewById(R.id.budget_set_label);
		setBudgetLayout = (LinearLayout)findViewById(R.id.set_budget_layout);
		budgetInfoLayout = (LinearLayout)findViewById(R.id.budget_info_layout);
		editButton = (Button)findViewById(R.id.edit_budget_button);
		cancelButton = (Button)findViewById(R.id.cancel_budget_button);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		budgetInput = (EditText)findViewById(R.id.budget_input);
		// appDetail.quota must hold an integer string, or onCreate throws NumberFormatException. A
		// negative value means no budget is set.
		budget = Integer.parseInt(ActivityAppDetails.appDetail.quota);
		if(budget < 0)
			showUnsetState();
		else {
			// Existing budget: the title bar has no confirm label, the info panel shows the
			// sentence built from three string resources around the app name and budget, and only
			// edit and cancel respond.
			ToastUtils.setTitleBar(this, "设置预算", null);
			String budgetHint = getString(R.string.app_detail_already_set_quota_hint_before_app_name)
					+ appName
					+ getString(R.string.app_detail_already_set_quota_hint_before_budget)
					+ budget
					+ getString(R.string.app_detail_already_set_quota_hint_after_budget);
			budgetLabel.setText(budgetHint);
			budgetInfoLayout.setVisibility(View.VISIBLE);
			setBudgetLayout.setVisibility(View.GONE);
			editButton.setClickable(true);
			cancelButton.setClickable(true);
			confirmButton.setClickable(false);
		}
    }

}
