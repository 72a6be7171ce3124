/* Stand-in for the consent (user messaging platform) SDK, which is not to be had here: consent is not required, no form is shown. */
package abc;

import android.content.Context;

public class MessagingPlatform {

    public interface FormLoadedListener {
        void onFormLoaded(ConsentDialog consentForm);
    }

    public interface FormFailedListener {
        void onFormLoadFailed(ConsentFormError error);
    }

    public static ConsentState getConsentInformation(Context context) {
        return new ConsentState();
    }

    public static void loadConsentForm(Context context, FormLoadedListener loaded, FormFailedListener failed) {
        failed.onFormLoadFailed(new ConsentFormError());
    }
}
