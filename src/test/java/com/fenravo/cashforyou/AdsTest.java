/*
 * Checks the ads screen opened from the task screen. Each opening adds one to ADVIEW. Closing the
 * interstitial shows a spinner and then finishes the screen. A tap on the ad pays 70 coins only
 * after a long enough visit, and not at all once MYTASK is at ten. The helpers open the screen,
 * reach into the interstitial dialog, and act out leaving for the ad's page and coming back.
 */
package com.fenravo.cashforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dmax.dialog.SpotsDialog;

public class AdsTest extends AppTest {
    /**
     * Kept across openings because the interstitial, and so any page it opens, belongs to this
     * screen.
     */
    private TaskActivity task;

    /** The tasks screen's ad button, and the ActivityAds that it opens. */
    private ActivityController<ActivityAds> openAds() {
        if (task == null) {
            task = Robolectric.buildActivity(TaskActivity.class).setup().get();
            idle(100);
        }
        task.findViewById(R.id.btnAds).performClick();
        ActivityController<ActivityAds> ads =
                Robolectric.buildActivity(ActivityAds.class, shadowOf(task).getNextStartedActivity()).setup();
        idle(100);
        return ads;
    }

    /** The interstitial on the screen: the ad itself, then its close control. */
    private static ViewGroup interstitial() {
        // The dialog's content frame holds one box: child 0 is the ad and child 1 the close
        // button.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A tap on the ad leaves the app for its page; the user comes back after some seconds. */
    private void tapAdAndComeBack(ActivityController<ActivityAds> ads, int seconds) {
        interstitial().getChildAt(0).performClick();
        // The page is recorded on the task screen, which is the interstitial's context, not on the
        // ads screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(task).getNextStartedActivity().getAction());
        idle(100);
        // Stopping, waiting and restarting is how the screen sees the user leave and return; the
        // wait stands for the time spent on the page.
        ads.pause().stop();
        idle(seconds * 1000L);
        ads.restart().start().resume();
        idle(100);
    }

    @Test
    public void eachAdViewCountsAndClosingItGoesBack() {
        ActivityController<ActivityAds> ads = openAds();
        assertEquals(1, Pref.getInt("ADVIEW", app));
        interstitial().getChildAt(1).performClick();
        idle(100);
        // Closing shows a spinner first; the screen is still open after 100 ms and finishing 1.5
        // seconds later.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
        assertFalse(ads.get().isFinishing());
        idle(1500);
        assertTrue(ads.get().isFinishing());

        openAds();
        assertEquals(2, Pref.getInt("ADVIEW", app));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClickPaysOnlyAfter35SecondsAndOnlyTenTimesADay() throws Exception {
        saveUser(DEVICE, "100");
        Pref.setInt("ADVIEW", 20, app);
        ActivityController<ActivityAds> ads = openAds();
        assertEquals("Please Click Now", toast());
        tapAdAndComeBack(ads, 36);
        // A 36-second visit pays: 100 becomes 170, one task is logged, ADVIEW resets to 0 and
        // TODAYTASK becomes 1.
        assertEquals("170", db("users/" + DEVICE + "/earning"));
        assertEquals("1", db("tasks/" + DEVICE));
        assertEquals(0, Pref.getInt("ADVIEW", app));
        assertEquals(1, Pref.getInt("TODAYTASK", app));
        idle(2000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.clickmsg), ((TextView) done.findViewById(R.id.textview)).getText().toString());
        done.findViewById(R.id.btn_ddone).performClick();
        assertTrue(ads.get().isFinishing());

        Pref.setInt("ADVIEW", 20, app);
        ads = openAds();
        // A 10-second visit pays nothing and leaves ADVIEW at 20; the next 36-second visit on the
        // same screen takes earning from 170 to 240.
        tapAdAndComeBack(ads, 10);
        assertEquals("You have to wait 40 seconds on website", toast());
        assertEquals("170", db("users/" + DEVICE + "/earning"));
        assertEquals(20, Pref.getInt("ADVIEW", app));
        tapAdAndComeBack(ads, 36);
        assertEquals("240", db("users/" + DEVICE + "/earning"));
        assertEquals("2", db("tasks/" + DEVICE));
        assertEquals(2, Pref.getInt("MYTASK", app));

        Pref.setInt("MYTASK", 10, app);
        Pref.setInt("ADVIEW", 0, app);
        openAds();
        assertEquals("Great your today task is complete please come back next day", toast());
        assertEquals(0, Pref.getInt("ADVIEW", app));
    }
}
