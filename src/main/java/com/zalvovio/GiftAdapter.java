/*
 * Supplies ListView rows for a list of GiftItem objects. Each new row is inflated from
 * LayoutResources.list_item, and its name, description and icon views are cached in a ViewHolder
 * stored as the row's tag. When the ListView hands back a recycled row, that cached holder is
 * reused to show a different item. The icon is fetched asynchronously by the shared ImageLoader
 * from the item's image URL.
 */
package com.zalvovio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class GiftAdapter extends BaseAdapter {

    private List<GiftItem> items;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public GiftAdapter(List<GiftItem> items, Context context) {
        this.items = items;
        this.context = context;
        // The loader is a process-wide singleton, and it is set up here with the default
        // configuration before any displayImage call in getView.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return items.size();
    }
    public Object getItem(int i) {
        return items.get(i);
    }
    public long getItemId(int i) {
        // The position doubles as the row id, so an id stays tied to an item only while the list
        // keeps its order.
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the views are looked up once and
        // cached; otherwise the tag set below is read back instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(LayoutResources.list_item, null);

            holder.name = (TextView) convertView.findViewById(IdResources.app_name);
            holder.description = (TextView) convertView.findViewById(IdResources.app_desc);
            holder.icon = (ImageView) convertView.findViewById(IdResources.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(position).getName());
        holder.description.setText(items.get(position).getDescription());

        // This runs on every bind, not only on inflation, so a recycled row's icon is requested
        // again for its new item.
        imageLoader.displayImage(items.get(position).getImageUrl(), holder.icon);

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView description;
        ImageView icon;
    }
}
