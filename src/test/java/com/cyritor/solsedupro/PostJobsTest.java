/*
 * Robolectric tests that load a JSON tree into FirebaseDatabase, sign a verified user in where a
 * screen needs one, start activities, and follow each tap to the screen it opens. The tests cover
 * the post list and post details reached from the home screen's bottom tabs, how posts are capped,
 * ordered and fall back by language, course cards and course details, a push message notification,
 * and the enquiry mail from the drawer. The helpers find, texts and listIn walk the decor view
 * depth-first, so the texts they return come in layout order, and the ordering assertions rely on
 * that.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import app.ui.PreferencesStore;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 14: what's new posts, course information, push messages, enquiry. */
public class PostJobsTest extends JobTest {
    /**
     * Builds one post entry keyed by language and index. For example, post("malay", 2) gives
     * "malay2" with title "malay 2", postIndex 2 and postVideo "v2". The title is what the list
     * shows, and the video id is what the details screen is expected to play.
     */
    private static String post(String lang, int index) {
        return "\"" + lang + index + "\":{\"postId\":\"" + lang + index + "\",\"postTitle\":\"" + lang + " " + index
                + "\",\"postIndex\":" + index + ",\"postImage\":\"\",\"postVideo\":\"v" + index + "\"}";
    }

    /**
     * Adds an account whose third argument marks it verified, then signs in. The idle call lets
     * the sign-in finish before MainActivity starts, so the home screen opens for a signed-in
     * user.
     */
    private static MainActivity home() {
        FirebaseAuth.addUser("a@b.c", "secret1", true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("a@b.c", "secret1");
        idle();
        return start(MainActivity.class);
    }

    /**
     * Pre-order search: the root comes before its children, and children come in index order.
     * Every match is kept, so list rows that share an id all appear. View.NO_ID collects the views
     * that have no id.
     */
    private static List<View> find(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static List<String> texts(android.app.Activity activity, int id) {
        List<String> out = new ArrayList<>();
        // Each match is cast to TextView, so a non-text view with this id would throw
        // ClassCastException.
        for (View v : find(activity.getWindow().getDecorView(), id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /**
     * The third bottom tab opens the post list. The higher postIndex comes first, so "malay 2"
     * leads. Its details come from postDetails/malay/malay2 with the HTML tags dropped. That entry
     * has no video, so "v2" must reach the details screen from the list entry.
     */
    @Test
    public void rewardsTabListsPostsAndOpensOneWithItsVideo() {
        FirebaseDatabase.load("{\"globals\":{\"youtube_key\":\"yk\"},\"posts\":{\"malay\":{" + post("malay", 1) + "," + post("malay", 2) + "}},"
                + "\"postDetails\":{\"malay\":{\"malay2\":{\"postTitle\":\"Two in full\",\"postContent\":\"<b>Body</b>\",\"postImage\":\"\"}}}}");
        MainActivity main = home();
        ((ViewGroup) main.findViewById(R.id.bottom_nav_view)).getChildAt(2).performClick();
        PostListActivity list = start(PostListActivity.class, nextScreen(main));
        assertEquals(List.of("malay 2", "malay 1"), texts(list, R.id.postTitle));

        find(list.getWindow().getDecorView(), R.id.btnMoreDetails).get(0).performClick();
        PostDetailsActivity details = start(PostDetailsActivity.class, nextScreen(list));
        assertEquals("Two in full", details.titleView.getText().toString());
        assertEquals("Body", details.contentView.getText().toString());
        assertEquals("v2", details.youtubePlayerView.player.lastVideoId);
    }

    @Test
    public void postsKeepTheFiftyHighestNewestFirstAndFallBackToMalay() {
        // Writes the evens from 52 down and then the odds from 1 up, so the map order never
        // matches the index order and the screen has to sort. Of the 52 posts, only indices 52
        // down to 3 are kept, so titles.get(49) is "malay 52-49" = "malay 3".
        StringBuilder malay = new StringBuilder();
        for (int i = 52; i >= 1; i -= 2) malay.append(post("malay", i)).append(',');
        for (int i = 1; i <= 51; i += 2) malay.append(post("malay", i)).append(',');
        // The substring drops the trailing comma that the loops leave.
        FirebaseDatabase.load("{\"posts\":{\"indo\":{" + post("indo", 7) + "},\"malay\":{" + malay.substring(0, malay.length() - 1) + "}}}");
        // No posts exist under "mandarin", so the list falls back to malay, and the details intent
        // carries "malay" as its userLang.
        new PreferencesStore(RuntimeEnvironment.getApplication()).saveString("userLang", "mandarin");
        PostListActivity list = start(PostListActivity.class);
        List<String> titles = texts(list, R.id.postTitle);
        assertEquals(50, titles.size());
        assertEquals("malay 52", titles.get(0));
        assertEquals("malay 51", titles.get(1));
        assertEquals("malay 3", titles.get(49));
        find(list.getWindow().getDecorView(), R.id.btnMoreDetails).get(0).performClick();
        assertEquals("malay", nextScreen(list).getStringExtra("userLang"));

        // "indo" has its own posts, so only they show, with no malay fallback.
        new PreferencesStore(RuntimeEnvironment.getApplication()).saveString("userLang", "indo");
        assertEquals(List.of("indo 7"), texts(start(PostListActivity.class), R.id.postTitle));
    }

    /**
     * Cards are keyed "a" and "b" but carry index 2 and 1. The expected order follows index, not
     * key.
     */
    @Test
    public void courseInfoFromHomeInIndexOrder() {
        String card = ",\"cardImage\":\"\",\"cardLink\":\"\",\"cardVideo\":\"\"";
        FirebaseDatabase.load("{\"packageDetails\":{\"malay\":{\"weeClass\":{"
                + "\"a\":{\"index\":2,\"cardHeading\":\"Price\",\"cardContent\":\"RM 10\"" + card + "},"
                + "\"b\":{\"index\":1,\"cardHeading\":\"What you learn\",\"cardContent\":\"Words\"" + card + "}}}}}");
        MainActivity main = home();
        // The first More Details button on the home screen opens the course cards for weeClass.
        find(main.getWindow().getDecorView(), R.id.btnMoreDetails).get(0).performClick();
        ListPostDetailsActivity info = start(ListPostDetailsActivity.class, nextScreen(main));
        assertEquals(List.of("What you learn", "Price"), texts(info, R.id.cardHeading));
        assertEquals(List.of("Words", "RM 10"), texts(info, R.id.cardContent));
    }

    @Test
    public void courseDetailsByIntent() {
        // Course details sit under course id and then language. No language is saved here, and the
        // malay entry is the one shown. The HTML in courseDesc is shown without its tags, and the
        // numeric counts are shown as text.
        FirebaseDatabase.load("{\"courseDetails\":{\"weeClass\":{\"malay\":{\"courseTitle\":\"Wee\",\"courseDesc\":\"<i>Fun</i>\","
                + "\"courseImage\":\"\",\"lessonCount\":10,\"modulesCount\":5}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "weeClass");
        CourseDetailsActivity details = start(CourseDetailsActivity.class, intent);
        assertEquals("Wee", details.courseTitleView.getText().toString());
        assertEquals("10", details.lessonCountView.getText().toString());
        assertEquals("5", details.modulesCountView.getText().toString());
        assertEquals("Fun", details.bodyTextView.getText().toString());
    }

    @Test
    public void pushMessageShowsANotificationOnItsChannel() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("New lesson", "Week 3 is out"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 0. Its channel must already be registered with the
        // manager, so the service creates "channel_id" before it posts.
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        assertEquals("channel_id", shown.getChannelId());
        assertEquals("New lesson", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Week 3 is out", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void enquiryFromTheDrawerSendsMailOrWarnsOffline() {
        // The class names offered in the enquiry picker come from globals/enquiryClasses.
        FirebaseDatabase.load("{\"globals\":{\"enquiryClasses\":[\"Wee class\",\"Bee class\"]}}");
        MainActivity main = home();
        openEnquiry(main);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = listIn(picker.getWindow().getDecorView());
        // Picks position 1 ("Bee class"), which becomes the mail subject.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The screen started is a chooser, and the mail intent sits in its EXTRA_INTENT.
        Intent mail = nextScreen(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(R.string.support_email) + "?subject=Bee class", mail.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, opening the enquiry again shows the no-internet dialog instead
        // of the picker.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openEnquiry(main);
        assertEquals(main.getString(R.string.no_internet_details), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Clicks every id-less ImageButton in the toolbar, which opens the drawer. It then clicks the
     * drawer row whose text equals the enquiry string, and idles so the resulting dialog is
     * showing.
     */
    private static void openEnquiry(MainActivity main) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (View button : find(toolbar, View.NO_ID)) {
            if (button instanceof ImageButton) button.performClick();
        }
        for (View row : find(main.findViewById(R.id.nav_view), View.NO_ID)) {
            if (row instanceof TextView && main.getString(R.string.enquiry).equals(((TextView) row).getText().toString())) row.performClick();
        }
        idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree holds none.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
