/*
 * Runs Convert under Robolectric once for each kind in KINDS. Each run checks that the radio group
 * lists the expected number of formats with the first one checked, and that every address it holds
 * uses https. It then checks that selecting the last format and clicking done starts Web with that
 * format's address as URL.
 */
package com.gardeto.allfilesconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    // TYPE, number of formats, address of the last format
    private static final Object[][] KINDS = {
            {"doc", 9, "https://document.online-convert.com/convert-to-txt"},
            {"ebook", 9, "https://ebook.online-convert.com/convert-to-tcr"},
            {"img", 12, "https://image.online-convert.com/convert-to-webp"},
            {"audio", 9, "https://audio.online-convert.com/convert-to-wma"},
            {"video", 23, "https://video.online-convert.com/convert-video-for-xbox"},
            {"archive", 4, "https://archive.online-convert.com/convert-to-zip"},
    };

    @Test
    public void eachTypeListsItsFormatsAndDoneOpensTheCheckedOne() {
        for (Object[] kind : KINDS) {
            Intent intent = new Intent().putExtra("TYPE", (String) kind[0]);
            // setup() drives the activity through create, start and resume, so the format list is
            // built before the views are read.
            Convert convert = Robolectric.buildActivity(Convert.class, intent).setup().get();
            RadioGroup group = (RadioGroup) convert.findViewById(R.id.radioGroup);
            int count = (Integer) kind[1];
            assertEquals(count, group.getChildCount());
            assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
            // The address is passed as the failure message, so a bad entry names itself.
            for (String address : convert.currentConU) assertTrue(address, address.startsWith("https://"));

            ((RadioButton) group.getChildAt(count - 1)).setChecked(true);
            // Checking the last button unchecks the default first one, so done must send the last
            // address, for example index 8 of 9 for doc.
            convert.findViewById(R.id.done).performClick();
            Intent web = shadowOf(convert).getNextStartedActivity();
            assertEquals(Web.class.getName(), web.getComponent().getClassName());
            assertEquals(kind[2], web.getStringExtra("URL"));
        }
    }
}
