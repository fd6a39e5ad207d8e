/*
 * On tap, builds a Weibo SDK LogoutAPI from the access token that ToastUtils reads for the page's
 * activity and starts a logout, reporting to the page's logoutListener.
 */
package com.cyrino.saemobile.fragments;

import android.view.View;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.DebugLog;
import com.sina.weibo.sdk.openapi.LogoutAPI;

final class LogoutClickListener implements View.OnClickListener {
    
    private FragmentMorePage page;
    
    LogoutClickListener(FragmentMorePage fragmentMorePage) {
        this.page = fragmentMorePage;
    }

    @Override
    public final void onClick(View v) {
        DebugLog.verbose("Logout", "logout");
        
        LogoutAPI api = new LogoutAPI(ToastUtils.readAccessToken(this.page.getActivity()));
        api.logout(this.page.logoutListener);
    }
}
