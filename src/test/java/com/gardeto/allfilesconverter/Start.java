package com.gardeto.allfilesconverter;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Not a test: the start. Robolectric, the app's host here, launches MainActivity as the launcher would
// and this prints what its screen shows. Run: mvn test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // android.R.id.content holds the layout set in MainActivity.onCreate.
        ViewGroup screen = (ViewGroup) main.findViewById(android.R.id.content);
        print(screen);
    }

    /**
     * Depth first, in layout order; only Buttons are printed, and other views such as the ad
     * banner are skipped.
     */
    private void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) System.out.println("[" + ((Button) group.getChildAt(i)).getText() + "]");
            else if (group.getChildAt(i) instanceof ViewGroup) print((ViewGroup) group.getChildAt(i));
        }
    }
}
