/*
 * Hosts a WebView that loads the page passed in the "URL" extra and wires three handlers to it. A
 * page client hides the view behind a progress bar while loading and injects a script when loading
 * finishes. A chrome client opens the system file picker for uploads, and a download listener
 * hands files to DownloadManager. On Android M and later a download first needs write storage
 * permission; if that is missing, the arguments are parked in pending fields and the download is
 * enqueued later in onRequestPermissionsResult. Picker results return through onActivityResult
 * under request code 1 for the single-URI callback and 9 for the array callback, and a random draw
 * after each download may show an interstitial ad or a rating dialog.
 */
package com.gardeto.allfilesconverter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Web extends AppCompatActivity {
    WebView wv;
    ProgressBar pb;
    private String url;
    /**
     * Callback for the single-URI openFileChooser overloads. It is held until onActivityResult
     * answers it under FILECHOOSER_RESULTCODE, and then it is cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE=1;
    /**
     * rated holds the "Rated" preference, read once in onCreate with a default of "No". fileName
     * names the preferences file.
     */
    String rated,fileName="MyRateFile";
    SharedPreferences prefrences;
    InterstitialAd mInterstitialAd;
    /**
     * At most one array callback is outstanding at a time. onShowFileChooser answers any earlier
     * one with null before storing a new one.
     */
    public ValueCallback<Uri[]> mUploadMessage1;
    private String pendingUrl,pendingContentDisposition,pendingMimetype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        url=getIntent().getStringExtra("URL");
        wv = (WebView) findViewById(R.id.webView);
        pb=(ProgressBar)findViewById(R.id.progressBar);
        // The script injected in onPageFinished is a javascript: URL, so it runs only because
        // JavaScript is enabled here.
        wv.getSettings().setJavaScriptEnabled(true);

        // When offline, only the page load is skipped. The clients, preferences and ads below are
        // still set up.
        if(isNetConnected()){
            wv.loadUrl(url);
        } else {
            Toast.makeText(this,"No internet connection",Toast.LENGTH_LONG).show();
        }

        Log.d("MyWeb",url);
        wv.setWebViewClient(new myWebViewClient());
        wv.setWebChromeClient(new myWebChromeClient());
        wv.setDownloadListener(new myDownloadListener());



        prefrences=getSharedPreferences(fileName,MODE_PRIVATE);
        // Any value other than "Yes" still allows showRate to be offered.
        rated=prefrences.getString("Rated","No");

        AdView adView=(AdView)findViewById(R.id.banAd2);
        adView.loadAd(MainActivity.adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                // Loading again on close keeps an ad ready, so the next showAds call has something
                // to show.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Returns true when write storage permission is already granted, so the caller continues at
     * once. Otherwise it parks the arguments, asks the user and returns false so the caller stops.
     * It is only reached on M and later, where this runtime check applies.
     */
    boolean getWritePremission(String url,String contentDisposition,String mimetype){
        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.v("MyPer","Permission is granted");
            return true;
        } else {
            Log.v("MyPer","Permission is revoked");
            // The download arguments wait in the pending fields and are read back in onRequestPermissionsResult
            pendingUrl=url;
            pendingContentDisposition=contentDisposition;
            pendingMimetype=mimetype;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

    class myDownloadListener implements DownloadListener {
        public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
            // Below M, storage permission is granted at install time, so the runtime check is
            // skipped.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if(!getWritePremission(url,contentDisposition,mimetype)) return;
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            // guessFileName builds a name from the Content-Disposition header, the URL path and
            // the MIME type. For example, a URL ending in report.pdf yields report.pdf.
            String title = URLUtil.guessFileName(url, contentDisposition, mimetype);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saving to the shared Downloads directory is why write storage permission is
            // requested first.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
            DownloadManager dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_SHORT).show();

            Random r = new Random();
            // nextInt(3) returns 0, 1 or 2 with equal chance. A 0 shows the interstitial if one is
            // loaded, a 1 offers the rating dialog unless rated is "Yes", and a 2 shows nothing.
            int rand = r.nextInt(3);
            if(rand==0) showAds();
            else if(rand==1 && !rated.equals("Yes")) showRate();
            Log.d("MyRand",rand+": r");

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults) {
        // The request code is not compared, so any result whose first entry is a grant enqueues
        // the parked download. Unlike the direct path, no ad or rating dialog follows.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The pending fields hold the url, content disposition and mime type of the pending download
            if(pendingUrl!=null && grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pendingUrl));
                request.allowScanningByMediaScanner();
                String title = URLUtil.guessFileName(pendingUrl, pendingContentDisposition, pendingMimetype);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
                DownloadManager dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_SHORT).show();
            }
    }


    class myWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Only this overload limits the picker to images. The other two offer any type and
            // ignore acceptType.
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
        }
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

        }
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier request still waiting is answered with null so the WebView is not left
            // holding it when the new callback replaces it.
            if(mUploadMessage1 != null) {
                mUploadMessage1.onReceiveValue(null);
                mUploadMessage1 = null;
            }

            mUploadMessage1 = filePathCallback;

            // createIntent builds a picker intent from the accept types and options the page
            // supplied.
            Intent intent = fileChooserParams.createIntent();
            try
            {
                // Request code 9 routes the result to the array branch of onActivityResult.
                startActivityForResult(intent, 9);
            }
            catch (ActivityNotFoundException e)
            {
                mUploadMessage1 = null;
                Toast.makeText(getApplicationContext(), "Cannot open file chooser", Toast.LENGTH_SHORT).show();
                // Returning false tells the WebView that this client will not invoke
                // filePathCallback.
                return false;
            }
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode==FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancelled pick or a result without data passes null, which ends the upload request
            // with no file chosen.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        if(requestCode==9) {
            if (null == mUploadMessage1) return;
            // parseResult gives null on cancel or missing data, and otherwise gives the chosen
            // URIs.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessage1.onReceiveValue(results);
            mUploadMessage1 = null;
        }
    }

    class myWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The view stays hidden while loading so the page is not shown before the script in
            // onPageFinished has run.
            wv.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading each link here and returning true keeps all navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hide the site's header, menus, footer and banners before showing the page
            wv.loadUrl("javascript:(function() { " +
                    "document.getElementById('header').style.display=\"none\"; " +
                    "document.getElementById('menu').style.display=\"none\"; " +
                    "document.getElementById('footer').style.display=\"none\"; " +
                    "document.getElementsByClassName(\"edit\")[0].style.display=\"none\"; " +
                    "document.getElementsByClassName(\"firstbar\")[0].style.display=\"none\"; " +
                    "document.getElementsByClassName(\"secondbar\")[0].style.display=\"none\"; " +
                    "document.getElementsByClassName(\"banner_468x15_pre_conversion\")[0].style.display=\"none\"; " +
                    "document.getElementsByClassName(\"flex_banner\")[0].style.display=\"none\"; " +
                    "})()");
            // The script is queued just before this, so the page is revealed right after the
            // elements are hidden.
            wv.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret=false;

        // Back first walks the page history. Only when there is no earlier page does the default
        // handling run, which leaves the activity.
        if(keyCode==KeyEvent.KEYCODE_BACK && wv.canGoBack())
        {
            wv.goBack();
            ret=true;
        }
        else
            ret=super.onKeyDown(keyCode,event);

        return(ret);
    }

    public void showAds(){
        // If the ad has not finished loading, a draw of 0 shows nothing.
        if (mInterstitialAd.isLoaded()) {
            Log.d("MyRand","Show: r");
            mInterstitialAd.show();
        }
    }

    public void showRate(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        dialog.setTitle("Rate Us!!!");
        dialog.setMessage("If you like our App. Please take a moment to Rate Us 5 star!!");
        dialog.setPositiveButton("Rate", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent goMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.gardeto.allfilesconverter"));
                startActivity(goMarket);
                // commit writes "Yes" synchronously, so the next onCreate reads it and the dialog
                // is no longer offered.
                SharedPreferences.Editor edit = prefrences.edit();
                edit.putString("Rated", "Yes");
                edit.commit();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        Log.d("MyRand","Inter req: r"+rated);
    }

    /**
     * Only a null active network counts as offline. The connection state inside the NetworkInfo is
     * not consulted.
     */
    boolean isNetConnected(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null)
            return false;
        else
            return true;
    }
}
