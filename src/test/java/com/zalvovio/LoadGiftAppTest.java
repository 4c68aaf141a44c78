/*
 * Runs LoadGiftApp under Robolectric against a small HTTP server on the loopback address, whose
 * list URL is put in the giftlist.url system property. The server answers /list with a JSON array
 * and every other path with an empty 404. It counts each request, so the offline test can prove
 * none was made. The tests wait for the list's adapter to appear, then check the rows and the
 * store intents that a tap starts.
 */
package com.zalvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** The more-apps list, served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class LoadGiftAppTest {
    /**
     * Three entries. The middle one has status false and no other fields, so only two rows should
     * show. The third holds non-ASCII text to check UTF-8 decoding. ICON is replaced in the
     * handler with the server's own icon address.
     */
    private static final String LIST = "["
            + "{\"status\":true,\"app_name\":\"Notes\",\"app_url\":\"com.example.notes\",\"short_desc\":\"Write it down\",\"image_url\":\"ICON\"},"
            + "{\"status\":false},"
            + "{\"status\":true,\"app_name\":\"Café Crème\",\"app_url\":\"com.example.cafe\",\"short_desc\":\"Grüße\",\"image_url\":\"ICON\"}]";
    /**
     * Counts every request the server gets, for the list or an icon. Only the offline test reads
     * it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.incrementAndGet();
                boolean list = exchange.getRequestURI().getPath().equals("/list");
                // Only /list gets a body. /icon.png and every other path get an empty body.
                byte[] body = (list ? LIST.replace("ICON", base + "/icon.png") : "").getBytes("UTF-8");
                // With HttpServer a length of -1 means no body, which the empty 404 needs. A
                // length of 0 would mean a chunked body.
                exchange.sendResponseHeaders(list ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // Set after start, so the server is live before any activity reads the property. It is
        // cleared in tearDown so tests don't see each other's server.
        System.setProperty("giftlist.url", base + "/list");
    }

    @After
    public void tearDown() {
        System.clearProperty("giftlist.url");
        server.stop(0);
    }

    /**
     * The list is taken as the first child of the content frame.
     */
    private static ListView shownList(LoadGiftApp activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, running posted main-thread work each
     * round, since the list is filled in later. It returns the list either way and leaves the
     * check to the caller.
     */
    private static ListView loadedList(LoadGiftApp activity) throws InterruptedException {
        ListView list = shownList(activity);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEnabledAppsAndOpensTheTappedOnesStorePage() throws Exception {
        LoadGiftApp activity = Robolectric.buildActivity(LoadGiftApp.class).setup().get();
        assertEquals("More Apps", activity.getSupportActionBar().getTitle().toString());
        ListView list = loadedList(activity);
        // Two rows, because the status-false entry is dropped.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Notes", text(first, IdResources.app_name));
        assertEquals("Write it down", text(first, IdResources.app_desc));
        assertEquals("Café Crème", text(second, IdResources.app_name));
        assertEquals("Grüße", text(second, IdResources.app_desc));

        // Tapping the second row should open a market: URI carrying that app's package.
        list.performItemClick(second, 1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.cafe"), store.getData());

        // No store app: the web store page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only a browser resolves the https page. With checkActivities on, an intent nothing
        // handles throws, so the market: intent fails and the web page is expected instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(first, 0, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void offlineShowsTheConnectToastAndRequestsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network, so the activity starts with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoadGiftApp activity = Robolectric.buildActivity(LoadGiftApp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // No adapter and no request: the activity stops before fetching anything.
        assertNull(shownList(activity).getAdapter());
        assertEquals(0, requests.get());
    }
}
