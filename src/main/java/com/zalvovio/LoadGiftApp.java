/*
 * Shows the gift list in a ListView that fills the whole activity. onCreate checks for an active
 * network and, if there is one, starts loader 1. onCreateLoader builds the GiftListLoader, and
 * onLoadFinished attaches a GiftAdapter to the result and opens the store page for a tapped item.
 * Without a network, only a toast appears and the list stays empty.
 */
package com.zalvovio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class LoadGiftApp extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<GiftItem>>{
    /**
     * Returns a new GiftListLoader for the same URL on every call: the system property
     * giftlist.url, by default the fixed address. The id and bundle are ignored.
     */
    @Override
    public Loader<List<GiftItem>> onCreateLoader(int i, Bundle bundle) {
       return new GiftListLoader(this, System.getProperty("giftlist.url", "https://pastebin.com/raw/PASTE_ID"));
    }

    @Override
    public void onLoaderReset(Loader<List<GiftItem>> listLoader) {

    }

    private ListView listView;

    /**
     * A null list means the download or parse failed, and the ListView is then left without an
     * adapter. Each successful load installs a new adapter and a new click listener.
     */
    @Override
    public void onLoadFinished(Loader<List<GiftItem>> listLoader, final List<GiftItem> items) {
        if(items!=null){
            listView.setAdapter(new GiftAdapter(items,this));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        // The item's url becomes the package id in the store link, and the same
                        // value feeds the browser link in the catch block.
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

    private boolean isNetworkAvailable(Context context ) {

        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when no network is active. getActiveNetworkInfo is called twice: once for
        // the null check and once for the connection state.
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);

        getSupportActionBar().setTitle(StringResources.trymore);

        if (isNetworkAvailable(this)) {
           // GiftListLoader does not override onStartLoading, whose default does nothing, so
           // forceLoad is what actually runs loadInBackground.
           getSupportLoaderManager().initLoader(1, null, this).forceLoad();
        } else {
            Toast.makeText(this, StringResources.connect, Toast.LENGTH_LONG).show();
        }

    }


}
