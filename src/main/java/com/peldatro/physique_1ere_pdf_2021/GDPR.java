/*
 * Asks the User Messaging Platform to refresh the user's ad consent status for the given activity.
 * Only once that request succeeds does it let the platform load and show a consent form, and only
 * where the platform judges one is required. Neither the form's dismissal nor the update's failure
 * leads to a further step, and nothing is returned to the caller.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Ad consent: asks the consent service for an update of the user's consent, then has it show its
 * consent form where one is required.
 */
public class GDPR {

    public static void updateConsentStatus(final Activity activity) {
        // A builder with no option set, so the request carries default parameters.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Sits inside the success callback because the platform can judge whether
                        // a form is required only after the consent information has been updated.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                            }
                        });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
    }
}
