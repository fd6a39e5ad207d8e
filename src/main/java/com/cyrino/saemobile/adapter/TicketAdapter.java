/*
 * Binds WorkOrder tickets to rows with title, date, a reply count formatted from a string
 * resource, and a status badge whose text and background follow the ticket's status and score.
 * Each row keeps its views in a TicketViewHolder in its tag.
 */
package com.cyrino.saemobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.WorkOrder;

import java.util.ArrayList;

public final class TicketAdapter extends BaseAdapter {
    private Context context;
    private ArrayList tickets;
    private LayoutInflater inflater;

    public TicketAdapter() {
    }

    public TicketAdapter(Context context, ArrayList items) {
        this.context = context;
        this.tickets = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return tickets.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TicketViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the row layout's layout_
            // attributes without adding the view; the list adds the view itself.
            convertView = inflater.inflate(R.layout.layout_ticket, parent, false);

            holder = new TicketViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.replyCount = (TextView) convertView.findViewById(R.id.comment_content);

            convertView.setTag(holder);
        } else {
            holder = (TicketViewHolder) convertView.getTag();
        }

        WorkOrder ticket = (WorkOrder) tickets.get(position);

        holder.title.setText(ticket.getTitle());
        holder.date.setText(ticket.getDate());
        // layout_comment_reply is a format string that receives the reply count.
        holder.replyCount.setText(String.format(context.getString(R.string.layout_comment_reply), ticket.getReplyCount()));

        String status = ticket.getStatus();
        int score = ticket.getScore();
        // Each branch sets both text and background, so a recycled row never keeps the previous
        // ticket's badge. pending shows unhandled in blue, solving shows in progress in green, and
        // any other status besides these and closed shows handled in gray.
        if (status.equals("pending")) {
            holder.status.setText("未处理");
            holder.status.setBackgroundResource(R.drawable.new_blue);

        } else if (status.equals("solving")) {
            holder.status.setText("处理中");
            holder.status.setBackgroundResource(R.drawable.processing_green);

        } else if (status.equals("closed")) {
            // closed with score 0: not rated yet
            if (score == 0) {
                holder.status.setText("未评价");
            } else {
                holder.status.setText("已关闭");
            }
            holder.status.setBackgroundResource(R.drawable.closed_purple);

        } else {
            holder.status.setText("已处理");
            holder.status.setBackgroundResource(R.drawable.solved_gray);
        }

        return convertView;
    }
}
