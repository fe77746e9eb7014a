/*
 * Checks the SDK's links out of the game: jumpToWebPage with a URL, with an empty string for the
 * store page, and with SHOW_REVIEW, plus the share chooser and the local notification. Each test
 * calls the SDK and reads what was started from the Robolectric shadows, or reads the review call
 * from the ReviewManager log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zaldetix.game.restaurant.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LinksTest extends GameTestBase {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.zaldetix.game.restaurant";

    @Test
    public void webPageIsOpened() {
        sdk.jumpToWebPage("https://example.com/menu");
        // getNextStartedActivity takes the oldest intent the activity started and removes it from
        // the queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/menu"), started.getData());
    }

    @Test
    public void storePageOpensTheMarketElseTheWebStore() {
        // Robolectric does not check for a handler by default, so the market: intent is started as
        // is.
        sdk.jumpToWebPage("");
        assertEquals(Uri.parse("market://details?id=com.zaldetix.game.restaurant"),
                shadowOf(activity).getNextStartedActivity().getData());
        // no app takes market: links, a browser takes the web store
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity fail when no activity resolves the intent.
        // Only the web store intent gets a resolver here, so the market: link must fail.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // The market intent now has no handler, so the SDK falls back, and the next started intent
        // is the web store page.
        sdk.jumpToWebPage("");
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void reviewFlowIsLaunched() {
        sdk.jumpToWebPage("SHOW_REVIEW");
        // In tests, the review flow only leaves an entry under the ReviewManager log tag.
        assertEquals(Collections.singletonList("launchReviewFlow"), logs("ReviewManager"));
    }

    @Test
    public void shareStartsAChooserForTheLink() {
        sdk.doShareGameLink("https://example.com/game", true);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent sits inside the chooser as its EXTRA_INTENT and carries the link as
        // EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationOpensTheGameAndIsReplaced() {
        sdk.doRegNotify("title", "text");
        // The second post replaces the first, so one notification remains, holding the second
        // title and text.
        sdk.doRegNotify("Lunch time", "Your guests are waiting");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Lunch time", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your guests are waiting", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, posted.get(0).getSmallIcon().getResId());
        // Tapping the notification opens AppActivity, as the saved intent of its content
        // PendingIntent shows.
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, shadowOf(manager).size());
    }
}
