package com.cyrino.saemobile.activities;

import android.app.Activity;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.ResultCallback;

/**
 * A true result shows the success toast, sets RESULT_OK and finishes. A false
 * result leaves the screen open with no message. A null result throws when unboxed.
 */
final class WorkorderCreateCallback implements ResultCallback {
    private ActivitiyMoreCreateWorkorder workorder;

    WorkorderCreateCallback(ActivitiyMoreCreateWorkorder workorder) {
        this.workorder = workorder;
    }
    
    @Override
    public void onResult(Object resultObj) {
        DebugLog.info("ACTIVITIYCREATEWORKORDER", "5 - " + resultObj);
        if ((Boolean) resultObj) {
            ToastUtils.show(this.workorder.getApplicationContext(), "创建成功");
            this.workorder.setResult(Activity.RESULT_OK);
            this.workorder.finish();
        }
    }
}
