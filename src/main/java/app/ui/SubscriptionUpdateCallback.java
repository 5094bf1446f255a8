package app.ui;

import android.util.Log;

import c.d.d.o.a_2$a;
import c.d.d.o.a_2$a$a;

import app.model.SubscriptionRecord;

import com.cyritor.solsedupro.MainActivity;

import java.util.HashMap;

//MainActivity

public class SubscriptionUpdateCallback implements c.d.d.o.q {
    public final MainActivity activity;
    public final SubscriptionRecord subscription;
    /**
     * The map is shared with the caller. It gains one entry per matching child, keyed by product
     * id, and the whole map is written each time.
     */
    public final HashMap map;

    public SubscriptionUpdateCallback(MainActivity activity, SubscriptionRecord subscription, HashMap map) {
        this.activity = activity;
        this.subscription = subscription;
        this.map = map;
    }

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        //update user subscription data prn
        if (dataSnapshot.b()) {
            a_2$a children = (a_2$a) dataSnapshot.c();
            a_2$a$a iterator = new a_2$a$a(children);
            // Every child is visited. A key equal to the current user id stores the subscription.
            // Any other key sets isWeeMultiple or isBeeMultiple for that product family.
            while (iterator.hasNext()) {
                c.d.d.o.a_2 final_ds = (c.d.d.o.a_2) iterator.next();
                Log.i("myLogger", "onDataChange: ");
                String id = final_ds.e(); //get the child's key
                if (id != null && id.equals(AppUtils.currentUserId())) {
                    // Only auto-renewing subscriptions join the wee or bee lists. The record is
                    // stored in the map either way.
                    if (subscription.getAutoRenewing()) {
                        // Product ids other than these four are stored in the map but join no
                        // list.
                        if (subscription.getProductId().equals("wee_monthly") ||
                                subscription.getProductId().equals("wee_yearly")) {
                            activity.weeSubscriptions.add(subscription);
                        } else if (subscription.getProductId().equals("bee_monthly") ||
                                subscription.getProductId().equals("bee_yearly")) {
                            activity.beeSubscriptions.add(subscription);
                        }

                    }
                    //store the subscription
                    map.put(subscription.getProductId(), subscription.toMap());

                    //update data at user node
                    c.d.d.o.f_2 userPrivateDataRef = AppUtils.database()
                            .j("userPrivateData")
                            .j(id)
                            .j("userSubscriptions");
                    userPrivateDataRef.n(map);
                    Log.i("myLogger", "validateUserTokenFb: data updated to firebase");

                } else {
                    // Here too, product ids other than the four set no flag.
                    if (subscription.getProductId().equals("wee_monthly") ||
                            subscription.getProductId().equals("wee_yearly")) {
                        activity.isWeeMultiple = true;
                    } else if (subscription.getProductId().equals("bee_monthly") ||
                            subscription.getProductId().equals("bee_yearly")) {
                        activity.isBeeMultiple = true;
                    }
                }
            }
        } else {
            Log.i("myLogger", "validateUserTokenFb: no update in database");
        }
    }

    @Override
    public void a(c.d.d.o.b_2 databaseError) {

    }
}
