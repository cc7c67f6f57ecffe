/*
 * Home screen that shows a banner ad and, when a kind button is tapped, opens Convert with that
 * button's tag as the TYPE extra.
 */
package com.gardeto.allfilesconverter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    /**
     * Stays null until the first onCreate builds it.
     */
    public static AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adRequest=new AdRequest.Builder().build();
        AdView adView=(AdView)findViewById(R.id.banAd1);
        adView.loadAd(adRequest);
    }

    // Each kind's button carries its TYPE in its tag
    public void openConvert(View v){
        Intent i=new Intent(getApplicationContext(),Convert.class);
        // A tag that is not a String throws here, and a missing tag sends a null TYPE.
        i.putExtra("TYPE",(String)v.getTag());
        startActivity(i);
    }
}
