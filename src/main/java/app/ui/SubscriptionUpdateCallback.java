/*
 * Checks a single SubscriptionRecord against each child of a snapshot, treating each child's key
 * as a user id. When a key matches the signed-in user, an auto-renewing wee or bee product is
 * added to the activity's lists. The record is also put into the shared map under its product id,
 * and the whole map is written to userPrivateData/<id>/userSubscriptions. Every non-matching key
 * sets the activity's isWeeMultiple or isBeeMultiple flag for that product family.
 */
package app.ui;

import java.util.Iterator;
import android.util.Log;


import app.model.SubscriptionRecord;

import com.cyritor.solsedupro.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

//MainActivity

public class SubscriptionUpdateCallback implements ValueEventListener {
    public final MainActivity activity;
    public final SubscriptionRecord subscription;
    /**
     * The map belongs to the caller and is changed here. It is written in full, so entries the
     * caller already put in are written too.
     */
    public final HashMap map;

    public SubscriptionUpdateCallback(MainActivity activity, SubscriptionRecord subscription, HashMap map) {
        this.activity = activity;
        this.subscription = subscription;
        this.map = map;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        //update user subscription data prn
        if (dataSnapshot.exists()) {
            Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                DataSnapshot final_ds = (DataSnapshot) iterator.next();
                Log.i("myLogger", "onDataChange: ");
                String id = final_ds.getKey(); //get the child's key
                // A child whose key differs from the current user id, including a null key, takes
                // the else branch.
                if (id != null && id.equals(AppUtils.currentUserId())) {
                    // Only auto-renewing records are added to the lists. Non-renewing ones, and
                    // product ids outside the four listed, are still put into the map and written.
                    if (subscription.getAutoRenewing()) {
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
                    DatabaseReference userPrivateDataRef = AppUtils.database()
                            .child("userPrivateData")
                            .child(id)
                            .child("userSubscriptions");
                    // updateChildren replaces only the map's keys under userSubscriptions. The
                    // next log line does not wait for the write, since no completion listener is
                    // attached.
                    userPrivateDataRef.updateChildren(map);
                    Log.i("myLogger", "validateUserTokenFb: data updated to firebase");

                } else {
                    // One non-matching child is enough to set the flag, and later children never
                    // clear it.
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
    public void onCancelled(DatabaseError databaseError) {

    }
}
