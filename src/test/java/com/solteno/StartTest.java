package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solteno.customui.ControlCenterView;
import com.solteno.service.ControlCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsPanel() {
        ControlCenterService service = AppStart.start();
        ControlCenterView panel = AppStart.panel(service);
        assertTrue(service.expanded);
        assertNotNull(panel.mainLayout);
        assertTrue(panel.isAttachedToWindow());
        assertEquals(View.VISIBLE, panel.mainLayout.getVisibility());
        System.out.println("children=" + panel.getChildCount() + " control1=" + panel.control1 + " h=" + panel.getHeight());
    }
}
