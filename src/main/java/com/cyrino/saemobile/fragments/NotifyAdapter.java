/*
 * Binds the shared message list to accordion rows. Each row gets listeners that capture its
 * position: DeleteListener, ReadCompletionListener and NotifyMarkReadListener. Those listeners
 * reach back through page to change messages, unreadCount and the server state.
 */
package com.cyrino.saemobile.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.widget.AccordionWithDelete;

import java.util.List;

final class NotifyAdapter extends BaseAdapter {
    /**
     * Package-visible so the row listeners can reach the fragment's list, adapter and counters.
     */
    FragmentNotifyPage page;
    private LayoutInflater inflater;
    private List items;

    public NotifyAdapter(FragmentNotifyPage page, Context c, List infos) {
        this.page = page;
        inflater = LayoutInflater.from(c);
        this.items = infos;
    }

    @Override
    public final int getCount() {
        // Reads the live size of the list it was given, which is the fragment's messages, so
        // appends show after notifyDataSetChanged.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows never go through getItem, because getView reads items directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each redraw builds
        // fresh listeners bound to the current position.
        convertView = inflater.inflate(R.layout.listitem_notify, null);
        ViewHolder holder = new ViewHolder(this);
        holder.accordion = (AccordionWithDelete) convertView.findViewById(R.id.accordion);

        String title = null, time = null, content = null;
        boolean isRead = false;
        // A null entry renders with null texts and as unread.
        if (items.get(position) != null) {
            title = ((NotifyMessage) items.get(position)).title;
            time = ((NotifyMessage) items.get(position)).date;
            content = ((NotifyMessage) items.get(position)).content;
            isRead = ((NotifyMessage) items.get(position)).isRead;
        }
        holder.accordion.setTextTitle(title);
        holder.accordion.setTextRight(time);
        holder.accordion.setTextContent(content);
        holder.accordion.setIsRead(isRead);
        // Captures position now. After a removal, notifyDataSetChanged rebinds every row so the
        // positions match the list again.
        holder.accordion.setOnDeleteListener(new DeleteListener(this, position), position);
        holder.accordion.setOnReadListener(new ReadCompletionListener(this, position));
        holder.accordion.setOnMarkReadListener(new NotifyMarkReadListener(this));

        convertView.setTag(holder);
        return convertView;

    }


}
