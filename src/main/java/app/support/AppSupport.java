/*
 * Keeps the chosen locale in one static field shared by every activity: setLocale records it and
 * makes it the JVM default, and applyLocale pushes it into each activity's configuration. The
 * class also builds a two-button dialog and checks an RSA signature over a string.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Locale;

/**
 * The app's own helpers: the chosen locale, a yes/no dialog, and the purchase signature check.
 */
public class AppSupport {
    /**
     * Null until setLocale accepts a value, and applyLocale does nothing while it is null.
     */
    public static Locale locale;

    public static void setLocale(Locale newLocale) {
        if (newLocale == null || TextUtils.isEmpty(newLocale.getLanguage())) {
            return;
        }
        locale = newLocale;
        Locale.setDefault(newLocale);
    }

    public static void applyLocale(ContextThemeWrapper activity) {
        if (locale == null) {
            return;
        }
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        // Android accepts an override configuration only before the activity's resources are first
        // used, so this call has to come early in the activity's life.
        activity.applyOverrideConfiguration(configuration);
    }

    public static void showYesNoDialog(Context context, String message, String yes, String no,
                          DialogInterface.OnClickListener onYes) {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(yes, onYes)
                .setNegativeButton(no, null)
                .show();
    }

    public static boolean q0(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The MIME decoder ignores line breaks and other characters outside the Base64
            // alphabet, so a key with wrapped lines still decodes.
            Base64.Decoder decoder = Base64.getMimeDecoder();
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(decoder.decode(base64PublicKey)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(decoder.decode(signature));
        } catch (Exception e) {
            return false;
        }
    }
}
