/*
 * Tracks the chosen workorder category from a spinner whose first entry serves as a placeholder.
 */
package com.cyrino.saemobile.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrino.saemobile.R;

final class WorkorderSpinnerListener implements AdapterView.OnItemSelectedListener {
    private ActivitiyMoreCreateWorkorder workorder;

    WorkorderSpinnerListener(ActivitiyMoreCreateWorkorder workorder) {
        this.workorder = workorder;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 shows the hint text in the hint color and clears category to an empty string.
        // Any other position takes category from the selected row's text, and both branches cast
        // the row view to TextView.
        if (position != 0) {
            v.invalidate();
            // Get selected category
            this.workorder.category = ((TextView) v).getText().toString();
        } else {
            ((TextView) v).setText(this.workorder.getResources().getString(R.string.createWorkorderCategoryHint));
            ((TextView) v).setTextColor(this.workorder.getResources().getColor(R.color.system_hint_color));

            this.workorder.category = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
