/*
 * Exercises Web under Robolectric, with each test starting it on one converter page through
 * start(). The tests cover page loading and the script run when a page finishes, the no-network
 * toast, back navigation, both file-chooser paths with their request codes, queuing downloads with
 * and without storage permission, the rate dialog and its stored answer, and reloading an
 * interstitial after it closes. WebView callbacks, key events, permission results and activity
 * results are fed in by hand through Robolectric shadows, and the nested shadow supplies
 * FileChooserParams.parseResult.
 */
package com.gardeto.allfilesconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTest.ShadowFileChooserParams.class)
public class WebTest {
    // Stands in for the phone's WebView provider, which parses a file chooser's result and which Robolectric lacks
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Gives a one-element array only for RESULT_OK with a data Uri; a cancel or an intent
            // without data gives null, which the page callback must then receive.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    private static final String URL = "https://document.online-convert.com/convert-to-pdf";
    /**
     * A plain link that serves both as an in-page navigation target and as the download source.
     */
    private static final String FILE = "http://example.com/out/result.pdf";

    /**
     * setup() runs through resume, so the page load, clients and listeners are in place before any
     * test touches them.
     */
    private Web start() {
        return Robolectric.buildActivity(Web.class, new Intent().putExtra("URL", URL)).setup().get();
    }

    @Test
    public void loadsThePageAndShowsItOnceLoaded() {
        Web web = start();
        assertEquals(URL, shadowOf(web.wv).getLastLoadedUrl());
        assertTrue(web.wv.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web.wv).getWebViewClient();
        // The WebViewClient callbacks are called by hand here to walk through one page load.
        client.onPageStarted(web.wv, URL, null);
        assertEquals(View.INVISIBLE, web.wv.getVisibility());
        assertEquals(View.VISIBLE, web.pb.getVisibility());
        client.onPageFinished(web.wv, URL);
        // After a finished page, the last loaded URL must be the injected script that hides the
        // page's header element.
        assertTrue(shadowOf(web.wv).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(web.wv).getLastLoadedUrl().contains("getElementById('header').style.display=\"none\""));
        assertEquals(View.VISIBLE, web.wv.getVisibility());
        assertEquals(View.GONE, web.pb.getVisibility());

        // Returning true means Web handles the link itself, so the same view loads it.
        assertTrue(client.shouldOverrideUrlLoading(web.wv, FILE));
        assertEquals(FILE, shadowOf(web.wv).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkToastsAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before start(), so Web sees no connection while it is being
        // created.
        shadowOf(cm).setActiveNetworkInfo(null);
        Web web = start();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // No URL is recorded at all, so the no-network path must return before any loadUrl.
        assertNull(shadowOf(web.wv).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryElseLeaves() {
        Web web = start();
        shadowOf(web.wv).setCanGoBack(true);
        pressBack(web);
        assertEquals(1, shadowOf(web.wv).getGoBackInvocations());
        assertFalse(web.isFinishing());

        shadowOf(web.wv).setCanGoBack(false);
        pressBack(web);
        // The count stays at 1: with no history, the press must finish the activity instead of
        // calling goBack.
        assertEquals(1, shadowOf(web.wv).getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    // Down and up through the window's key dispatcher state, as the phone delivers a back press
    private void pressBack(Web web) {
        // Both events share the decor view's dispatcher state, so the up is matched to the down as
        // one back press.
        KeyEvent.DispatcherState state = web.getWindow().getDecorView().getKeyDispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(web, state, web);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(web, state, web);
    }

    @Test
    public void uploadChooserHandsThePickedFileOrNullToThePage() {
        Web web = start();
        WebChromeClient chrome = shadowOf(web.wv).getWebChromeClient();
        List<Object> received = new ArrayList<>();
        Uri picked = Uri.parse("content://files/picked.pdf");
        // An anonymous subclass supplies the get-content intent Web is expected to launch; its
        // other answers are empty defaults.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        };

        // Returning true tells the WebView that Web now owns the callback; the lambda records the
        // first Uri, or null.
        assertTrue(chrome.onShowFileChooser(web.wv, v -> received.add(v == null ? null : v[0]), params));
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        // The onShowFileChooser path must use request code 9, while the older openFileChooser path
        // below uses 1.
        assertEquals(9, chooser.requestCode);
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A second chooser opens after the first result arrives; it is cancelled with no data,
        // which parseResult turns into null.
        assertTrue(chrome.onShowFileChooser(web.wv, v -> received.add(v), params));
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(picked, received.get(0));
        assertNull(received.get(1));

        ((Web.myWebChromeClient) chrome).openFileChooser((ValueCallback<Uri>) received::add);
        chooser = shadowOf(web).getNextStartedActivityForResult();
        // The single-Uri callback path is told apart from the array path by its request code.
        assertEquals(1, chooser.requestCode);
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Index 2 holds the bare Uri handed to the older callback, not an array.
        assertEquals(picked, received.get(2));

        // With activity checking on, starting an intent that nothing resolves throws, so Web must
        // catch it, toast and return false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(chrome.onShowFileChooser(web.wv, v -> received.add(v), params));
        assertEquals("Cannot open file chooser", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadIsQueuedIntoDownloads() {
        // The permission is granted before start, so the download must go straight to the queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Web web = start();
        shadowOf(web.wv).getDownloadListener().onDownloadStart(FILE, "agent", "attachment; filename=result.pdf", "application/pdf", 10);
        assertQueued(web, 1);
        // No permission request may be made once the permission is held.
        assertNull(shadowOf(web).getLastRequestedPermission());
    }

    @Test
    public void withoutStoragePermissionAsksAndQueuesOnGrant() {
        Web web = start();
        // With no permission granted, the download must ask instead of queueing; a null mime type
        // must still be accepted.
        shadowOf(web.wv).getDownloadListener().onDownloadStart(FILE, "agent", "attachment; filename=result.pdf", null, 10);
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(0, downloads(web).getRequestCount());

        // A denial queues nothing. The later grant under the same code 1 queues a request that
        // still carries FILE, so Web keeps the pending download's details across these calls.
        web.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, downloads(web).getRequestCount());
        web.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertQueued(web, 1);
    }

    private ShadowDownloadManager downloads(Web web) {
        return shadowOf((DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private void assertQueued(Web web, int count) {
        assertEquals(count, downloads(web).getRequestCount());
        // count - 1 picks the newest request; with a count of 1 that is index 0.
        DownloadManager.Request request = downloads(web).getRequest(count - 1);
        assertEquals(Uri.parse(FILE), shadowOf(request).getUri());
        // The file name comes from the content disposition's filename, result.pdf, placed under
        // the public Download directory.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/result.pdf"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheMarketAndRemembersLaterDoesNot() {
        Web web = start();
        web.showRate();
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Us!!!", ((TextView) later.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        later.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks dismiss through messages posted to the main looper, so it is idled
        // before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(later.isShowing());
        // Choosing later must not write the Rated key at all.
        assertFalse(web.getSharedPreferences("MyRateFile", Context.MODE_PRIVATE).contains("Rated"));

        web.showRate();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link names the app's own package id.
        assertEquals(Uri.parse("market://details?id=com.gardeto.allfilesconverter"), market.getData());
        // Yes is stored only by the positive button; the default No would show if the key had
        // never been written.
        assertEquals("Yes", web.getSharedPreferences("MyRateFile", Context.MODE_PRIVATE).getString("Rated", "No"));
    }

    @Test
    public void shownInterstitialLoadsTheNextOnClose() {
        Web web = start();
        // Logs written during start() are dropped, so only entries made by showAds are compared.
        ShadowLog.clear();
        web.showAds();
        List<String> said = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyRand")) said.add(item.msg);
        // Both entries under tag MyRand must appear in exactly this order: the show, then the new
        // request.
        assertEquals(List.of("Show: r", "Inter req: rNo"), said);
        // show() clears loaded and calls onAdClosed at once, so a loaded ad here proves the close
        // handler requested the next one.
        assertTrue(web.mInterstitialAd.isLoaded());
    }
}
