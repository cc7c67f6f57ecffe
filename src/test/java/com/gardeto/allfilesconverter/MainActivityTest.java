/*
 * Follows the path from the home screen into Convert: tapping the button tagged video must start
 * Convert with TYPE video, and that intent must yield 23 formats.
 */
package com.gardeto.allfilesconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void kindButtonOpensConvertWithItsType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button is found by its tag, because the tag is what openConvert forwards as TYPE.
        main.getWindow().getDecorView().findViewWithTag("video").performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Convert.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("TYPE"));
        // The started intent is reused, so the count proves the TYPE reached Convert intact.
        Convert convert = Robolectric.buildActivity(Convert.class, next).setup().get();
        assertEquals(23, ((RadioGroup) convert.findViewById(R.id.radioGroup)).getChildCount());
    }
}
