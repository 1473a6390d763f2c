/*
 * Checks HelpActivity's guide. On the first launch it shows four guide pages and stays open, and
 * either skipping or reaching the last page starts WelcomeActivity and finishes. Once the guide
 * has been left, a later HelpActivity goes straight on to WelcomeActivity without stopping.
 */
package com.hb.weex.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hb.common.android.view.ViewPager_Help;
import com.hb.weex.AppTestBase;
import com.hb.weex.R;
import com.hb.weex.ui.account.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpActivityTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuideThenSkipOpensWelcomeAndLaterLaunchesGoStraightOn() {
        HelpActivity first = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewPager_Help pager = (ViewPager_Help) first.findViewById(R.id.guide_ViewPager);
        // There are four pages, so index 3 is the last one.
        assertEquals(4, pager.getCount());
        assertTrue(!first.isFinishing());

        first.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A second instance in the same test sees that the guide has already been left.
        HelpActivity second = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void swipingToTheLastGuidePageOpensWelcome() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewPager_Help pager = (ViewPager_Help) help.findViewById(R.id.guide_ViewPager);
        View toWelcome = help.findViewById(R.id.btn_toWelcome);
        // Index 2, the third page, shows the button to WelcomeActivity but does not leave.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, toWelcome.getVisibility());
        assertTrue(!help.isFinishing());
        // Moving to the last page leaves the guide without any tap.
        pager.setCurrentItem(3);
        assertTrue(help.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
