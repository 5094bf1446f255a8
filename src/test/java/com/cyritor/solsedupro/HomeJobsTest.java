/*
 * Tests the home screen, course access, the plans screen, promo codes and the rewards and referral
 * screen against a database tree loaded for each test, a signed-in user and recorded billing
 * purchases. Each test loads JSON through load, starts screens through JobTest.start, clicks their
 * views, takes the screen a click opened with opened or nextScreen and reads written values back
 * with db. signIn runs after JobTest.resetStandIns, because JUnit runs superclass @Before methods
 * first, so the user is added to an emptied auth state. The uid and now it captures fill the
 * placeholders in load and the expected values.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import app.ui.AppUtils;
import com.google.firebase.functions.FirebaseFunctions;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, course access, plans, promo codes, rewards and referral (issue 10). */
public class HomeJobsTest extends JobTest {
    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;
    private String uid;
    private long now;

    @Before
    public void signIn() {
        // userToken and playSubscriptions are static and are not cleared by JobTest, so they are
        // reset here to keep one test's token or Play expiry from reaching the next.
        AppUtils.userToken = "";
        FirebaseFunctions.playSubscriptions.clear();
        FirebaseAuth.addUser("ann@mail.example", "secret1", true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@mail.example", "secret1");
        // The sign-in completes through the main looper, so it must run before currentUserId can
        // return the new user's id.
        idle();
        uid = AppUtils.currentUserId();
        // now is read once per test, so every NOW offset in load and every expected expiry such as
        // now + 30 * DAY share the same base and compare exactly.
        now = System.currentTimeMillis();
    }

    /** Loads the tree; UID stands for the user's id, ' for ", and NOW+n / NOW-n for the time n days from now. */
    private void load(String json) {
        StringBuilder out = new StringBuilder();
        // UID and the quote swap are done first, then each NOW offset is turned into a time.
        // Example: with now = 1,000, NOW+3 becomes 1,000 + 3 * 86,400,000 = 259,201,000 and NOW-1
        // becomes -86,399,000. The UID swap is plain text replacement, so it also changes "UID"
        // inside any other string.
        Matcher m = Pattern.compile("NOW([+-]\\d+)").matcher(json.replace("UID", uid).replace('\'', '"'));
        while (m.find()) {
            // The replacement is only digits with an optional minus sign, so appendReplacement's
            // special handling of $ and backslash never comes into play.
            m.appendReplacement(out, String.valueOf(now + Long.parseLong(m.group(1)) * DAY));
        }
        FirebaseDatabase.load(m.appendTail(out).toString());
    }

    /**
     * Reads a view of the course row at the given child position of the recycler view, which
     * counts only rows that are laid out, so the row must be on screen.
     */
    private static View course(MainActivity main, int index, int viewId) {
        return ((ViewGroup) main.courseRecyclerView).getChildAt(index).findViewById(viewId);
    }

    /**
     * Takes and removes the next started intent and asserts it names the expected screen class; it
     * throws when nothing was started.
     */
    private static Intent opened(Activity activity, Class<?> screen) {
        Intent intent = nextScreen(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the wee course's start button and returns the screen it opened. */
    private static Intent startWee(MainActivity main, Class<?> screen) {
        // The wee course is the first row. idle lets the access check, which reads the database
        // before deciding, finish and start its screen before opened looks for it.
        course(main, 0, R.id.btnStartCourse).performClick();
        idle();
        return opened(main, screen);
    }

    private static String purchase(String token, String account) {
        return ("{'orderId':'GPA.1','packageName':'com.cyritor.solsedupro','productId':'wee_monthly','purchaseTime':1,"
                + "'purchaseToken':'" + token + "','autoRenewing':true,'acknowledged':true,'obfuscatedAccountId':'" + account + "'}")
                .replace('\'', '"');
    }

    /**
     * Signs the UTF-8 bytes with SHA1withRSA and Base64-encodes the result, the form in which Play
     * Billing delivers purchase signatures, so the app's check against globals/payment_key can
     * succeed.
     */
    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    // Job 1: home
    @Test
    public void homeListsCoursesWithRatingsAndHeaderAndNavigates() {
        // Only st_basic has a rating, 9 over 2 ratings, yet home shows three rows, and the count
        // "(2)" appears on the third row, so st_basic sits at position 2.
        load("{'courseRatings':{'st_basic':{'courseId':'st_basic','courseRating':9,'ratingCount':2}},"
                + "'users':{'UID':{'userName':'Ann','userEmail':'ann@mail.example','userPhoto':''}}}");
        MainActivity main = start(MainActivity.class);
        assertEquals(3, main.courseRecyclerView.getChildCount());
        assertEquals("(2)", ((TextView) course(main, 2, R.id.ratingCount)).getText().toString());
        assertEquals("Ann", main.userName.getText().toString());
        // Bottom-bar children 1 to 3 each open a screen; opened takes each intent away, so every
        // check sees only the start from the click just made.
        main.bottomNav.getChildAt(1).performClick();
        opened(main, MyCourseListActivity.class);
        main.bottomNav.getChildAt(2).performClick();
        opened(main, PostListActivity.class);
        main.bottomNav.getChildAt(3).performClick();
        opened(main, SettingsActivity.class);
        course(main, 2, R.id.btnMoreDetails).performClick();
        assertEquals("st_basic", opened(main, ListPostDetailsActivity.class).getStringExtra("courseId"));
    }

    // Job 2: course access
    @Test
    public void weeCourseWithLiveEntitlementOpensLessonMap() {
        // An entitlement in userCourses that expires three days from now opens the lesson map, but
        // it does not mark the user premium.
        load("{'userCourses':{'UID':{'weeClass':{'expiryDate':NOW+3,'promoCode':'WEE30'}}}}");
        MainActivity main = start(MainActivity.class);
        Intent map = startWee(main, LessonMapActivity.class);
        assertEquals("weeClass", map.getStringExtra("classId"));
        assertEquals("wee", map.getStringExtra("classIdentity"));
        // currentMilliSeconds is compared with the lastLogin value stored under usersMetaData
        // rather than with now, so the screen passes on that stored login time as the current
        // time.
        assertEquals(db("usersMetaData/" + uid + "/lastLogin"), map.getLongExtra("currentMilliSeconds", 0));
        assertFalse(map.getBooleanExtra("isUserPremium", true));
    }

    @Test
    public void accessFollowsExpiryAgainstServerTime() {
        // The course expiry lapsed a day ago but the reward expiry is a day ahead, so the reward
        // alone grants premium access. The second load replaces the tree with both expired, and
        // the same home screen then opens the plans for weeClass, so access is decided afresh on
        // each tap.
        load("{'userCourses':{'UID':{'weeClass':{'expiryDate':NOW-1}}},"
                + "'userPrivateData':{'UID':{'userGlobals':{'weeClass':{'rewardExpiryTs':NOW+1}}}}}");
        MainActivity main = start(MainActivity.class);
        assertTrue(startWee(main, LessonMapActivity.class).getBooleanExtra("isUserPremium", false));
        load("{'userCourses':{'UID':{'weeClass':{'expiryDate':NOW-1}}},"
                + "'userPrivateData':{'UID':{'userGlobals':{'weeClass':{'rewardExpiryTs':NOW-1}}}}}");
        assertEquals("weeClass", startWee(main, PlansActivity.class).getStringExtra("classId"));
    }

    @Test
    public void subscriptionIsVerifiedThroughPlay() {
        load("{}");
        // The device holds a purchase of tok-1 for this user's own account, and Play is set to
        // report that token as having expired a day ago.
        BillingClient.recordTestPurchase(purchase("tok-1", uid), "sig");
        FirebaseFunctions.playSubscriptions.put("tok-1", now - DAY);
        MainActivity main = start(MainActivity.class);
        // Starting home records the purchase under the product id as renewing before Play has been
        // asked about it.
        assertEquals(Boolean.TRUE, db("userPrivateData/" + uid + "/userSubscriptions/wee_monthly/autoRenewing"));
        // Play reports the subscription lapsed: the record (by product id) stops renewing and the plans open.
        startWee(main, PlansActivity.class);
        // The tap asks Play, which reports the lapse; the record keyed by product id stops
        // renewing and no record is keyed by the token.
        assertEquals(Boolean.FALSE, db("userPrivateData/" + uid + "/userSubscriptions/wee_monthly/autoRenewing"));
        assertNull(db("userPrivateData/" + uid + "/userSubscriptions/tok-1"));

        // Play now reports expiry 30 days ahead, that is now + 2,592,000,000 ms, which is copied
        // into rewardExpiryTs and grants premium.
        FirebaseFunctions.playSubscriptions.put("tok-1", now + 30 * DAY);
        assertTrue(startWee(main, LessonMapActivity.class).getBooleanExtra("isUserPremium", false));
        assertEquals(now + 30 * DAY, db("userPrivateData/" + uid + "/userGlobals/weeClass/rewardExpiryTs"));
    }

    @Test
    public void purchaseOfAnotherAccountBlocksThePlan() {
        // tok-2 is registered to other-uid in userPurchaseTokens and the device purchase carries
        // that account. The plans intent then asks for the multiple-subscription notice, the wee
        // card is hidden and nothing is written for this user.
        load("{'userPurchaseTokens':{'wee_monthly':{'other-uid':'tok-2'}}}");
        BillingClient.recordTestPurchase(purchase("tok-2", "other-uid"), "sig");
        MainActivity main = start(MainActivity.class);
        Intent plans = startWee(main, PlansActivity.class);
        assertTrue(plans.getBooleanExtra("isWeeMultiple", false));
        // The plans screen is started from the very intent the tap produced, so it receives
        // isWeeMultiple.
        PlansActivity screen = start(PlansActivity.class, plans);
        assertEquals(View.GONE, screen.findViewById(R.id.wee_card).getVisibility());
        assertEquals(screen.getString(R.string.multiple_subs_warning), screen.noticeText.getText().toString());
        assertNull(db("userPrivateData/" + uid + "/userSubscriptions"));
    }

    // Job 3: plans
    /** The payment key in globals/payment_key, home started, the wee course tapped: the plans screen it opens. */
    private PlansActivity plansFromHome(KeyPair keys) {
        // The public key's X.509 encoding, Base64-encoded, goes into globals/payment_key, against
        // which the plans screen checks purchase signatures.
        load("{'globals':{'payment_key':'" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "'}}");
        MainActivity main = start(MainActivity.class);
        return start(PlansActivity.class, startWee(main, PlansActivity.class));
    }

    @Test
    public void planPurchaseIsVerifiedAndRecorded() throws Exception {
        // A fresh key pair per test means only signatures made here with sign can verify.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        PlansActivity plans = plansFromHome(keys);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.wee_card).getVisibility());
        String json = purchase("tok-3", uid);
        // The signed purchase is recorded before the click, so the billing flow the click starts
        // returns it.
        BillingClient.recordTestPurchase(json, sign(keys, json));
        plans.weeMonthButton.performClick();
        idle();
        Map<?, ?> record = (Map<?, ?>) db("userPrivateData/" + uid + "/userSubscriptions/wee_monthly");
        assertEquals("tok-3", record.get("purchaseToken"));
        // The token is written both into the user's subscription record and into the
        // userPurchaseTokens index by product and uid that purchaseOfAnotherAccountBlocksThePlan
        // relies on.
        assertEquals("tok-3", db("userPurchaseTokens/wee_monthly/" + uid));
        assertEquals(plans.getString(R.string.sub_success), plans.noticeText.getText().toString());
        assertEquals(View.VISIBLE, plans.backHomeButton.getVisibility());
    }

    @Test
    public void unpaidOrBadlySignedPurchaseWritesNothing() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        PlansActivity plans = plansFromHome(keys);
        // No purchase is recorded, because JobTest cleared it, so the yearly plan's flow ends as
        // cancelled: a toast, and the plans stay open.
        plans.weeYearButton.performClick();
        idle();
        assertEquals(plans.getString(R.string.subscription_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.plansLinearLayout).getVisibility());
        assertFalse(plans.isFinishing());
        String json = purchase("tok-4", uid);
        // The signature covers the tok-5 text while the purchase says tok-4, so verification fails
        // and neither the subscription nor the token index is written.
        BillingClient.recordTestPurchase(json, sign(keys, json.replace("tok-4", "tok-5")));
        plans.weeMonthButton.performClick();
        idle();
        assertNull(db("userPrivateData/" + uid + "/userSubscriptions"));
        assertNull(db("userPurchaseTokens"));
    }

    // Job 4: promo code
    private PromoCodeActivity promoScreen() {
        // The plans intent is built by hand with classId and currentMilliSeconds = now, skipping
        // home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlansActivity.class)
                .putExtra("classId", "weeClass").putExtra("currentMilliSeconds", now);
        PlansActivity plans = start(PlansActivity.class, intent);
        plans.weeAddPromoButton.performClick();
        Intent promo = opened(plans, PromoCodeActivity.class);
        assertEquals("weeClass", promo.getStringExtra("courseId"));
        // The promo screen is started from the intent the add-promo button produced, so it
        // receives courseId weeClass.
        return start(PromoCodeActivity.class, promo);
    }

    /**
     * Types the code, taps check, and lets the database lookup finish.
     */
    private static void check(PromoCodeActivity promo, String code) {
        promo.codeInput.setText(code);
        promo.checkButton.performClick();
        idle();
    }

    @Test
    public void promoCodeIsAppliedAndScreenReturnsOk() {
        // The stored code is WEE30; the typed "wee30 ", lower case with a trailing space, is still
        // found.
        load("{'globals':{'promoCodes':{'weeClass':{'WEE30':{'courseTitle':'Wee','promoDays':30,'expiryDate':NOW+5}}}}}");
        PromoCodeActivity promo = promoScreen();
        assertTrue(promo.codeInput.isShown());
        // remainingDays is expected to hold the stored lastLogin value.
        assertEquals(db("usersMetaData/" + uid + "/lastLogin"), promo.remainingDays);
        check(promo, "wee30 ");
        assertEquals(View.VISIBLE, promo.promoDetailsCard.getVisibility());
        assertEquals("Wee", promo.courseTitleView.getText().toString());
        promo.applyButton.performClick();
        idle();
        // Applying sets RESULT_OK, finishes the screen and stores the code on the user's course
        // entry.
        assertEquals(Activity.RESULT_OK, shadowOf(promo).getResultCode());
        assertTrue(promo.isFinishing());
        assertEquals("WEE30", db("userCourses/" + uid + "/weeClass/promoCode"));
    }

    @Test
    public void promoCodeRefusesEmptyUnknownExpiredAndUsedCodes() {
        // OLD expired a day ago, WEE30 runs five more days, and the user's course already carries
        // FIRST. The checks follow in order: blank input gives empty_code, "nope" gives
        // promo_invalid, "old" gives promo_expired with apply disabled, and "wee30" enables apply.
        // Applying is then refused with promo_code_used because FIRST is recorded, and the screen
        // stays open.
        load("{'globals':{'promoCodes':{'weeClass':{'OLD':{'courseTitle':'Wee','promoDays':30,'expiryDate':NOW-1},"
                + "'WEE30':{'courseTitle':'Wee','promoDays':30,'expiryDate':NOW+5}}}},"
                + "'userCourses':{'UID':{'weeClass':{'promoCode':'FIRST','expiryDate':NOW-2}}}}");
        PromoCodeActivity promo = promoScreen();
        check(promo, " ");
        assertEquals(promo.getString(R.string.empty_code), promo.messageView.getText().toString());
        check(promo, "nope");
        assertEquals(promo.getString(R.string.promo_invalid), promo.messageView.getText().toString());
        check(promo, "old");
        assertEquals(promo.getString(R.string.promo_expired), promo.expiryView.getText().toString());
        assertFalse(promo.applyButton.isEnabled());
        check(promo, "wee30");
        assertTrue(promo.applyButton.isEnabled());
        promo.applyButton.performClick();
        idle();
        assertEquals(promo.getString(R.string.promo_code_used), promo.messageView.getText().toString());
        assertFalse(promo.isFinishing());
        // The refused apply leaves the earlier code in place.
        assertEquals("FIRST", db("userCourses/" + uid + "/weeClass/promoCode"));
    }

    // Job 5: rewards and referral
    private RewardsActivity applyReferral(String code) {
        // A new rewards screen is started on every call, so the second call sees only what the
        // database remembers.
        RewardsActivity rewards = start(RewardsActivity.class);
        rewards.promoCodeWee.setText(code);
        rewards.applyWeeButton.performClick();
        idle();
        return rewards;
    }

    @Test
    public void referralCodeAppliesOnceAndOpensTheLessonMap() {
        // The active referral code is WEE7 for seven days; the typed "wee7" is in lower case.
        load("{'globals':{'activeCodes':{'weeClass':{'promoCode':'WEE7','promoDays':7}}}}");
        RewardsActivity rewards = applyReferral("wee7");
        Intent map = opened(rewards, LessonMapActivity.class);
        assertEquals("weeClass", map.getStringExtra("classId"));
        assertEquals("wee", map.getStringExtra("classIdentity"));
        assertTrue(rewards.isFinishing());
        long lastLogin = (Long) db("usersMetaData/" + uid + "/lastLogin");
        assertEquals("WEE7", db("userPrivateData/" + uid + "/userGlobals/weeClass/activePromo"));
        // The reward runs from the stored last login, not from now: lastLogin + 7 * 86,400,000 =
        // lastLogin + 604,800,000.
        assertEquals(lastLogin + 7 * DAY, db("userPrivateData/" + uid + "/userGlobals/weeClass/rewardExpiryTs"));

        // Applying the same code again shows the duplicate dialog, opens nothing and leaves the
        // expiry as it was, so rewards do not stack.
        RewardsActivity again = applyReferral("wee7");
        assertEquals(again.getString(R.string.duplicate_promo),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(nextScreen(again));
        assertEquals(lastLogin + 7 * DAY, db("userPrivateData/" + uid + "/userGlobals/weeClass/rewardExpiryTs"));
    }

    @Test
    public void rewardsShowThePromoWindowAndShareACachedInvite() {
        // With an active wee promo the wee code field and apply button are hidden, while the bee
        // field stays visible.
        load("{'userPrivateData':{'UID':{'userGlobals':{'weeClass':{'activePromo':'WEE7','rewardExpiryTs':NOW+5}}}}}");
        RewardsActivity rewards = start(RewardsActivity.class);
        assertTrue(text(rewards, R.id.rewards_validity_wee).startsWith("4 "));
        assertEquals(View.GONE, rewards.promoCodeWee.getVisibility());
        assertEquals(View.GONE, rewards.applyWeeButton.getVisibility());
        assertEquals(View.VISIBLE, rewards.promoCodeBee.getVisibility());

        // The list of created links is static, so it is cleared to count only this test's
        // creations.
        FirebaseDynamicLinks.created.clear();
        rewards.weeShareButton.performClick();
        idle();
        assertEquals(1, FirebaseDynamicLinks.created.size());
        Intent share = nextScreen(rewards);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        // The created link is cached in preferences under weeRef. The second share is not followed
        // by idle yet sends the same text, and no second link is created, so the cached value is
        // reused at once.
        assertEquals(link, rewards.preferences.preferences.getString("weeRef", ""));
        rewards.weeShareButton.performClick();
        assertEquals(link, nextScreen(rewards).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, FirebaseDynamicLinks.created.size());
    }
}
