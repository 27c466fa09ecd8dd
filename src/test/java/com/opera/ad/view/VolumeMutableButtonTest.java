/*
 * Clicks a VolumeMutableButton twice with a listener that records each reported state, and checks
 * that the shown drawable and the reported value flip on every click.
 */
package com.opera.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeMutableButtonTest {

    @Test
    public void eachClickFlipsTheStateShowsItsIconAndReportsIt() {
        VolumeMutableButton button = new VolumeMutableButton(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        List<Boolean> reported = new ArrayList<>();
        // Setting the listener field directly collects every boolean the button reports, in order.
        button.listener = reported::add;

        button.performClick();
        assertSame(button.volumeDrawable, button.getDrawable());
        button.performClick();
        assertSame(button.muteDrawable, button.getDrawable());
        // The first click reports false and shows the volume icon, and the second reports true and
        // shows the mute icon.
        assertEquals(Arrays.asList(false, true), reported);
    }
}
