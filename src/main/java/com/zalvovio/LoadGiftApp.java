package com.zalvovio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.w;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

/**
 * Activity that shows a list of gift entries loaded from one fixed address and opens the store
 * page of the tapped entry.
 */
public class LoadGiftApp extends android.support.v7.app.d implements w.a_2<List<GiftItem>>{
    /**
     * Returns a new GiftListLoader for the same fixed URL on every call; the id and bundle are
     * ignored.
     */
    @Override
    public a.b.d.a.c<List<GiftItem>> a(int i, Bundle bundle) {
       return new GiftListLoader(this, "https://pastebin.com/raw/PASTE_ID");
    }

    @Override
    public void a(a.b.d.a.c<List<GiftItem>> listLoader) {

    }

    private ListView listView;

    /**
     * A null list means the download or parsing failed. The list then stays empty and rows get no
     * click handler.
     */
    @Override
    public void a(a.b.d.a.c<List<GiftItem>> listLoader, final List<GiftItem> items) {
        if(items!=null){
            listView.setAdapter(new GiftAdapter(items,this));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        // getUrl() is used as the store package id, not as a web address, so it
                        // must be a bare package name.
                        Uri uri = Uri.parse("market://details?id=" + items.get(position).getUrl());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No store app installed: open the store page in the browser instead
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + items.get(position).getUrl())));}
                }
            });
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network counts as offline.
     */
    private boolean isNetworkAvailable(Context context ) {

        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);

        j().a(StringResources.trymore);

        // Without a network the list is never requested and only a toast is shown. The list stays
        // empty until the activity is created again.
        if (isNetworkAvailable(this)) {
           e().a(1, null, this).e();
        } else {
            Toast.makeText(this, StringResources.connect, Toast.LENGTH_LONG).show();
        }

    }


}
