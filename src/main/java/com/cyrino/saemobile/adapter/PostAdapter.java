/*
 * Binds WorkOrderReply items to post rows showing avatar, admin label, time, content and a nested
 * image grid. Rows are recycled through a PostViewHolder kept in each row's tag. The admin label
 * is either filled from adminName at once or left empty while WorkOrderApi.convertUidToAdminUid
 * resolves it for an AdminNameCallback.
 */
package com.cyrino.saemobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.WorkOrderReply;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DateUtils;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.cyrino.saemobile.widget.WrapHeightGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public final class PostAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Label shown when a reply's admin uid equals the stored KEY_ADMIN_NAME value.
     */
    private String adminName;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public PostAdapter() {
    }

    public PostAdapter(Context context, ArrayList items,
                       String newPostUid, String adminName) {
        this.context = context;
        this.items = items;
        this.adminName = adminName;

        this.inflater = LayoutInflater.from(context);

        com.cyrino.saemobile.utils.image.ImageLoader.init(context);

        // display options for the image loader, with the default image as placeholder
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .resetViewBeforeLoading(false).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public final int getCount() {
        return items.size();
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
        PostViewHolder holder;

        if (convertView == null) {
            // With a null parent, the layout_ attributes on the row root are ignored.
            convertView = inflater.inflate(R.layout.layout_post, null);
            holder = new PostViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.admin = (TextView) convertView.findViewById(R.id.adminName);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.images = (WrapHeightGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        // The list is untyped, so each item is cast to WorkOrderReply here.
        WorkOrderReply item = (WorkOrderReply) items.get(position);

        String userUid = item.getUserUid();
        String sinaUid = AccountPrefs.getString(context, AccountPrefs.KEY_WEIBO_UID);
        // Only replies whose user uid matches the stored Weibo uid get a remote avatar built from
        // that uid. All other replies show the bundled default icon.
        if (userUid.equals(sinaUid)) {
            String url = "http://tp1.sinaimg.cn/" + userUid + "/180/40024974080";
            imageLoader.displayImage(url, holder.avatar, displayOptions, null);
        } else {
            holder.avatar.setImageResource(R.drawable.default_user_icon);
        }

        String adminUid = item.getAdminUid();
        // On a mismatch, the label is emptied and set later by AdminNameCallback when the lookup
        // returns; the label's tag names the lookup of the row's current reply.
        if (adminUid.equals(AccountPrefs.getString(context, AccountPrefs.KEY_ADMIN_NAME))) {
            // Clearing the tag makes any callback still pending from this row's previous binding
            // fail its tag check, so it cannot overwrite the name set here.
            holder.admin.setTag(null);
            holder.admin.setText(adminName);
        } else {
            holder.admin.setText("");
            AdminNameCallback callback = new AdminNameCallback(this, holder);
            // The tag is set before the lookup starts, so a callback delivered immediately still
            // passes the check.
            holder.admin.setTag(callback);
            WorkOrderApi.convertUidToAdminUid(adminUid, callback);
        }

        holder.time.setText(DateUtils.toDateTime(item.getCreateTime()));
        // Turns the two-character sequence backslash-n in the stored text into real line breaks,
        // so a\nb as stored text shows on two lines.
        String content = item.getContent().replace("\\n", "\n");
        holder.content.setText(content);

        // A new ImageGridAdapter is made on every bind. A null image array hides the grid, and
        // visibility is reset each time because the row may be recycled.
        if (item.getImages() != null) {
            holder.images.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(context, item.getImages());
            holder.images.setAdapter(adapter);
        } else {
            holder.images.setVisibility(View.GONE);
        }

        return convertView;
    }
}
