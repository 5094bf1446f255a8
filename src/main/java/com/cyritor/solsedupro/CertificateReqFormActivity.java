/*
 * Shows a certificate request form, with the grade and class id passed in as intent extras. On
 * submit it writes one record under certificateRequests/<current user id>/<classId>. The record
 * holds the trimmed phone and address, the grade, a server timestamp, the tracking value "tba" and
 * four status flags set to false. CertificateSubmitListener then handles the write's result. The
 * Finish button and the toolbar back arrow both just close the screen.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppUtils;
import app.ui.CertificateSubmitListener;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class CertificateReqFormActivity extends BaseActivity {
    public MaterialButton submitButton, finishButton;
    public EditText phoneInput, addressInput;
    public String userGrade, classId;
    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger dataHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_request);

        dataHelper = AppEventsLogger.newLogger(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dataHelper = AppEventsLogger.newLogger(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        title.setText(getString(R.string.report_card));
        if (getSupportActionBar() != null) {
            // The default action bar title is hidden because the custom TextView in the toolbar
            // shows the title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submitButton = findViewById(R.id.btn_cert_req_submit);

        finishButton = findViewById(R.id.btn_finish);
        addressInput = findViewById(R.id.user_address);
        phoneInput = findViewById(R.id.user_phone);
        Intent i = getIntent();
        userGrade = i.getStringExtra("userGrade");
        // classId becomes the last key of the request path. Each user therefore has one request
        // node per class.
        classId = i.getStringExtra("classId");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseReference refReport = AppUtils.database().child("certificateRequests").child(AppUtils.currentUserId()).child(classId);
                HashMap<String, Object> update_data = new HashMap<>();
                // trim removes surrounding spaces, so " abc " is stored as "abc".
                update_data.put("contactNumber", phoneInput.getText().toString().trim());
                update_data.put("isCompleted", false);
                update_data.put("isPosted", false);
                update_data.put("isReceived", false);

                update_data.put("isVerified", false);
                update_data.put("requestAddress", addressInput.getText().toString().trim());
                update_data.put("trackingNumber", "tba");
                update_data.put("userGrade", userGrade);
                // ServerValue.TIMESTAMP is a placeholder that the database server replaces with
                // its own time in milliseconds when the write lands.
                update_data.put("timeStamp", ServerValue.TIMESTAMP);
                // setValue replaces the whole node, so a second submit for the same class
                // overwrites the earlier request. The listener receives this activity and classId
                // to act on success or failure.
                refReport.setValue(update_data).addOnCompleteListener(new CertificateSubmitListener(CertificateReqFormActivity.this, classId));
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
