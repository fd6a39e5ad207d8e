/*
 * Text views of one ticket row, cached in the row's tag by TicketAdapter.
 */
package com.cyrino.saemobile.adapter;

import android.widget.TextView;

final class TicketViewHolder {
    TextView title;
    TextView date;
    TextView status;
    TextView replyCount;
}
