/*
 * Lets the user check a promo code for one course and then apply it. On creation it writes a
 * server timestamp to the user's lastLogin, and PromoCodeStatusListener handles the completion.
 * The check button looks up the uppercased code under globals/promoCodes/<courseId> through
 * PromoCodeCallback. The apply button reads the user's userCourses entry for the course through
 * PromoCodeSubmitListener. Each listener receives this activity and can reach its public views,
 * code and course fields.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import app.model.ClassInfo;
import app.ui.AppUtils;
import app.ui.PromoCodeCallback;
import app.ui.PromoCodeStatusListener;
import app.ui.PromoCodeSubmitListener;

import com.google.android.material.button.MaterialButton;

public class PromoCodeActivity extends BaseActivity {

    public String courseId;
    public ClassInfo course;
    public String promoCode = "";
    /**
     * Boxed and unset here. The check button compares it with zero, so it must be assigned before
     * the first check click.
     */
    public Long remainingDays;
    public MaterialButton checkButton;
    public MaterialButton applyButton;
    public TextView messageView, courseTitleView, expiryView, offerDetails;
    public CardView promoDetailsCard;
    public ProgressBar progressBar;
    public EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        checkButton = findViewById(R.id.btnCheckPromoCode);
        messageView = findViewById(R.id.promoCodeMessage);
        courseTitleView = findViewById(R.id.courseTitle);
        ImageView courseImage = findViewById(R.id.courseImage);
        expiryView = findViewById(R.id.expiryDate);
        offerDetails = findViewById(R.id.offerDetails);
        promoDetailsCard = findViewById(R.id.cardPromoDetails);
        codeInput = findViewById(R.id.etCode);
        progressBar = findViewById(R.id.progressBar);
        applyButton = findViewById(R.id.btnApplyPromoCode);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        // The spinner is shown while the lastLogin write is pending; the listener gets both the
        // activity and the written reference.
        progressBar.setVisibility(View.VISIBLE);
        DatabaseReference myRef = AppUtils.database().child("usersMetaData").child(AppUtils.currentUserId()).child("lastLogin");
        myRef.setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new PromoCodeStatusListener(this, (com.google.firebase.database.DatabaseReference) myRef));
        setSupportActionBar(toolbar);

        toolbarTitle.setText(getString(R.string.promo_code));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check first hides the previous result card and re-enables apply, so a new
                // code starts from a clean state.
                promoDetailsCard.setVisibility(View.GONE);
                applyButton.setEnabled(true);
                // Input that is empty after trimming only shows a message, and no lookup is made.
                if (codeInput.getText().toString().trim().equals("")) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(getString(R.string.empty_code));
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    // The lookup needs a course id and a positive number of remaining days;
                    // otherwise nothing is queried.
                    if (courseId != null && remainingDays > 0) {
                        promoCode = codeInput.getText().toString().trim();
                        // promoCode keeps the user's casing, but the lookup key is uppercased, so
                        // " save10 " is stored as "save10" and looked up as "SAVE10".
                        String code = promoCode.toUpperCase().trim();
                        AppUtils.database().child("globals").child("promoCodes").child(courseId).child(code).addListenerForSingleValueEvent(new PromoCodeCallback(PromoCodeActivity.this));
                    }
                }
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // Disabled before the read, so repeated taps do not start more reads; the next
                // check click enables it again.
                applyButton.setEnabled(false);
                addPromoCodeCourse();
            }
        });
    }

    /**
     * Reads userCourses/<uid>/<courseId> once; PromoCodeSubmitListener decides what to do with the
     * result.
     */
    private void addPromoCodeCourse() {
        AppUtils.database().child("userCourses").child(AppUtils.currentUserId()).child(courseId).addListenerForSingleValueEvent(new PromoCodeSubmitListener(this));
    }

}
