/*
 * Shows the conversion targets for one file category and opens the chosen target's web page.
 * onCreate reads the "TYPE" extra and selects a pair of parallel arrays: one holds the button
 * labels and the other holds the page addresses at the same index. It adds one radio button per
 * label, using the label's index as the button id, and checks the first one. The done button then
 * passes the address at the checked id to Web through the "URL" extra. A banner ad is also loaded
 * using the shared request held by MainActivity.
 */
package com.gardeto.allfilesconverter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdView;

public class Convert extends AppCompatActivity {

    /**
     * Each label array below pairs with the address array of the same prefix, and entry i of one
     * must describe entry i of the other, because the selected button id is used directly as an
     * index into the address array. Adding, removing or reordering a format needs the same change
     * in both arrays.
     */
    String[] docCon={"convert-to-doc","convert-to-docx","convert-to-flash","convert-to-html","convert-to-odt","convert-to-pdf","convert-to-ppt","convert-to-rtf","convert-to-txt"};
    String[] imgCon={"convert-to-bmp","convert-to-eps","convert-to-gif","convert-to-exr","convert-to-ico","convert-to-jpg","convert-to-png","convert-to-svg","convert-to-tga","convert-to-tiff","convert-to-wbmp","convert-to-webp"};
    String[] ebkCon={"convert-to-azw3","convert-to-epub","convert-to-fb2","convert-to-lit","convert-to-lrf","convert-to-mobi","convert-to-pdb","convert-to-pdf","convert-to-tcr"};
    String[] audCon={"convert-to-aac","convert-to-aiff","convert-to-flac","convert-to-m4a","convert-to-mp3","convert-to-ogg","convert-to-opus","convert-to-wav","convert-to-wma"};
    String[] vidCon={"convert-to-3g2","convert-to-3gp","convert-to-avi","convert-to-flv","convert-to-mkv","convert-to-mov","convert-to-mp4","convert-to-mpeg-1","convert-to-mpeg-2","convert-to-ogg","convert-to-webm","convert-to-wmv","convert-video-for-android","convert-video-for-blackberry","convert-video-for-ipad","convert-video-for-iphone","convert-video-for-ipod","convert-video-for-nintendo-3ds","convert-video-for-nintendo-ds","convert-video-for-ps3","convert-video-for-psp","convert-video-for-wii","convert-video-for-xbox"};
    String[] archCon={"convert-to-7z","convert-to-bz2","convert-to-gz","convert-to-zip"};

    /**
     * Each address array has the same length as its label counterpart (docCon and docConU both
     * have 9, vidCon and vidConU both have 23), so every button id is a valid index here.
     */
    String[] docConU={"https://document.online-convert.com/convert-to-doc","https://document.online-convert.com/convert-to-docx","https://document.online-convert.com/convert-to-flash","https://document.online-convert.com/convert-to-html","https://document.online-convert.com/convert-to-odt","https://document.online-convert.com/convert-to-pdf","https://document.online-convert.com/convert-to-ppt","https://document.online-convert.com/convert-to-rtf","https://document.online-convert.com/convert-to-txt"};
    String[] imgConU={"https://image.online-convert.com/convert-to-bmp","https://image.online-convert.com/convert-to-eps","https://image.online-convert.com/convert-to-gif","https://image.online-convert.com/convert-hdr-exr","https://image.online-convert.com/convert-to-ico","https://image.online-convert.com/convert-to-jpg","https://image.online-convert.com/convert-to-png","https://image.online-convert.com/convert-to-svg","https://image.online-convert.com/convert-to-tga","https://image.online-convert.com/convert-to-tiff","https://image.online-convert.com/convert-to-wbmp","https://image.online-convert.com/convert-to-webp"};
    String[] ebkConU={"https://ebook.online-convert.com/convert-to-azw3","https://ebook.online-convert.com/convert-to-epub","https://ebook.online-convert.com/convert-to-fb2","https://ebook.online-convert.com/convert-to-lit","https://ebook.online-convert.com/convert-to-lrf","https://ebook.online-convert.com/convert-to-mobi","https://ebook.online-convert.com/convert-to-pdb","https://ebook.online-convert.com/convert-to-pdf","https://ebook.online-convert.com/convert-to-tcr"};
    String[] audConU={"https://audio.online-convert.com/convert-to-aac","https://audio.online-convert.com/convert-to-aiff","https://audio.online-convert.com/convert-to-flac","https://audio.online-convert.com/convert-to-m4a","https://audio.online-convert.com/convert-to-mp3","https://audio.online-convert.com/convert-to-ogg","https://audio.online-convert.com/convert-to-opus","https://audio.online-convert.com/convert-to-wav","https://audio.online-convert.com/convert-to-wma"};
    String[] vidConU={"https://video.online-convert.com/convert-to-3g2","https://video.online-convert.com/convert-to-3gp","https://video.online-convert.com/convert-to-avi","https://video.online-convert.com/convert-to-flv","https://video.online-convert.com/convert-to-mkv","https://video.online-convert.com/convert-to-mov","https://video.online-convert.com/convert-to-mp4","https://video.online-convert.com/convert-to-mpeg-1","https://video.online-convert.com/convert-to-mpeg-2","https://video.online-convert.com/convert-to-ogg","https://video.online-convert.com/convert-to-webm","https://video.online-convert.com/convert-to-wmv","https://video.online-convert.com/convert-video-for-android","https://video.online-convert.com/convert-video-for-blackberry","https://video.online-convert.com/convert-video-for-ipad","https://video.online-convert.com/convert-video-for-iphone","https://video.online-convert.com/convert-video-for-ipod","https://video.online-convert.com/convert-video-for-nintendo-3ds","https://video.online-convert.com/convert-video-for-nintendo-ds","https://video.online-convert.com/convert-video-for-ps3","https://video.online-convert.com/convert-video-for-psp","https://video.online-convert.com/convert-video-for-wii","https://video.online-convert.com/convert-video-for-xbox"};
    String[] archConU={"https://archive.online-convert.com/convert-to-7z","https://archive.online-convert.com/convert-to-bz2","https://archive.online-convert.com/convert-to-gz","https://archive.online-convert.com/convert-to-zip"};
    /**
     * Assigned together in onCreate from the TYPE extra. They must always point to a matching
     * label and address pair.
     */
    String[] currentCon;
    String[] currentConU;

    RadioGroup radioGroup;
    Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);

        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
        done=(Button)findViewById(R.id.done);

        // The chain below compares against exactly six keys: doc, ebook, img, audio, video and
        // archive.
        String parentType = getIntent().getStringExtra("TYPE");

        if (parentType.equals("doc")) {
            currentCon=docCon;
            currentConU=docConU;
        } else if (parentType.equals("ebook")) {
            currentCon=ebkCon;
            currentConU=ebkConU;
        } else if (parentType.equals("img")) {
            // For example, "img" selects the 12 image entries, so 12 buttons are built with ids 0
            // to 11.
            currentCon=imgCon;
            currentConU=imgConU;
        } else if (parentType.equals("audio")) {
            currentCon=audCon;
            currentConU=audConU;
        } else if (parentType.equals("video")) {
            currentCon=vidCon;
            currentConU=vidConU;
        } else if (parentType.equals("archive")) {
            currentCon=archCon;
            currentConU=archConU;
        }

        // Each button's id is its index into currentConU
        for(int i=0;i<currentCon.length;i++){
            // Buttons are created in code rather than in the layout so their count follows the
            // chosen array, for example 4 for archive and 23 for video.
            RadioButton rb=new RadioButton(this);
            rb.setText(currentCon[i]);
            rb.setId(i);
            radioGroup.addView(rb);
            // Checking the first button guarantees the group has a selection before done is
            // pressed. A radio group cannot be unchecked by tapping, so getCheckedRadioButtonId
            // returns an index instead of -1.
            if(i==0) rb.setChecked(true);
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),Web.class);
                // For example, with archive chosen and the third button checked, the id is 2 and
                // the extra is the gz entry of archConU.
                i.putExtra("URL",currentConU[radioGroup.getCheckedRadioButtonId()]);
                startActivity(i);
            }
        });

        AdView adView=(AdView)findViewById(R.id.banAd2);
        // Reuses the request object in the static MainActivity.adRequest rather than building a
        // new one here.
        adView.loadAd(MainActivity.adRequest);
    }
}
