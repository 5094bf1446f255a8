// Stand-in for Cloud Functions (FirebaseFunctions) with the app's server in process: verifySubscription answers from
// Play's records (playSubscriptions, empty unless a test adds one) and appPromoCode grants a course from the
// database's promo codes.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctionsException.Code;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


public class FirebaseFunctions {
    private static final FirebaseFunctions instance = new FirebaseFunctions();
    /** Play's records of subscription purchases: purchase token -> expiry time in ms (test hook). */
    public static final Map<String, Long> playSubscriptions = new HashMap<>();

    public static FirebaseFunctions getInstance() {
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    /** Runs the named function on data as the signed-in user. */
    Task<HttpsCallableResult> call(String name, Object data) {
        Map<?, ?> in = data instanceof Map ? (Map<?, ?>) data : Collections.emptyMap();
        try {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // When nobody is signed in, the real client still sends the call, without an ID token,
            // and leaves any refusal to the function. This stub refuses every such call with
            // UNAUTHENTICATED.
            if (user == null) {
                throw new FirebaseFunctionsException("The function must be called while authenticated.", Code.UNAUTHENTICATED);
            }
            // Real calls go over HTTPS to the deployed function, and their task completes later.
            // Here the function runs on the calling thread and the returned task is already
            // complete or failed.
            switch (name) {
                case "verifySubscription":
                    return Tasks.forResult(new HttpsCallableResult(verifySubscription(in)));
                case "appPromoCode":
                    return Tasks.forResult(new HttpsCallableResult(appPromoCode(in, user.getUid())));
                default:
                    throw new FirebaseFunctionsException("No function named " + name, Code.NOT_FOUND);
            }
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        }
    }

    /** status 200 with expiryTimeMillis for a live purchase; 404 when no purchase backs the token, 410 when it expired. */
    private static Map<String, Object> verifySubscription(Map<?, ?> in) {
        Long expiry = playSubscriptions.get(String.valueOf(in.get("purchase_token")));
        Map<String, Object> out = new HashMap<>();
        out.put("status", expiry == null ? 404 : expiry > System.currentTimeMillis() ? 200 : 410);
        if (expiry != null) {
            out.put("expiryTimeMillis", expiry);
        }
        return out;
    }

    /** Grants the course for the code's promoDays when globals/promoCodes/<courseId>/<CODE> holds an unexpired code. */
    private static String appPromoCode(Map<?, ?> in, String uid) throws FirebaseFunctionsException {
        Object code = in.get("code");
        Object course = in.get("courseId");
        if (!(code instanceof String) || !(course instanceof String) || !((String) code).trim().matches("[^./#$\\[\\]]+")
                || !((String) course).matches("[^./#$\\[\\]]+")) {
            throw new FirebaseFunctionsException("code and courseId are required.", Code.INVALID_ARGUMENT);
        }
        String key = ((String) code).trim().toUpperCase();
        Object promo = FirebaseDatabase.read("globals/promoCodes/" + course + "/" + key);
        if (!(promo instanceof Map)) {
            throw new FirebaseFunctionsException("Invalid promo code.", Code.NOT_FOUND);
        }
        Object expiry = ((Map<?, ?>) promo).get("expiryDate");
        Object days = ((Map<?, ?>) promo).get("promoDays");
        long now = System.currentTimeMillis();
        if (expiry instanceof Number && ((Number) expiry).longValue() < now) {
            throw new FirebaseFunctionsException("This promo code has expired.", Code.FAILED_PRECONDITION);
        }
        if (!(days instanceof Number) || ((Number) days).longValue() <= 0) {
            throw new FirebaseFunctionsException("This promo code grants no days.", Code.FAILED_PRECONDITION);
        }
        String entry = "userCourses/" + uid + "/" + course;
        if (FirebaseDatabase.read(entry + "/promoCode") != null) {
            throw new FirebaseFunctionsException("A promo code was already used for this course.", Code.FAILED_PRECONDITION);
        }
        long n = ((Number) days).longValue();
        Map<String, Object> grant = new HashMap<>();
        grant.put("expiryDate", now + n * 86_400_000L);
        grant.put("promoCode", key);
        grant.put("promoDays", n);
        FirebaseDatabase.getInstance().getReference().child("userCourses").child(uid).child((String) course).updateChildren(grant);
        return "Promo code " + key + " applied: " + course + " for " + n + " days";
    }
}
