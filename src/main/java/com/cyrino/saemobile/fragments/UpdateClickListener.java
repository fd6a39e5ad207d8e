/*
 * Starts UpdateService with the download URL from the version check under the "down_url" extra,
 * then hides the page's badge view; the dialog is not dismissed here.
 */
package com.cyrino.saemobile.fragments;

import android.content.Intent;
import android.view.View;

import com.cyrino.saemobile.service.UpdateService;

final class UpdateClickListener implements View.OnClickListener {
    
    private VersionCheckHandler handler;
    
    private final String downloadUrl;
    
    UpdateClickListener(VersionCheckHandler versionCheckHandler, String downloadUrl) {
        this.handler = versionCheckHandler;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(View v) {
        Intent service = new Intent(handler.page.context,
                UpdateService.class);
        service.putExtra("down_url", downloadUrl);
        handler.page.getActivity().startService(service);
        
        handler.page.badgeView.setVisibility(View.GONE);
    }
}
