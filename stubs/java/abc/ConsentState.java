/* Stand-in for the consent (user messaging platform) SDK, which is not to be had here: consent is not required, no form is shown. */
package abc;

import android.app.Activity;

public class ConsentState {
    // 1: consent is not required.
    public static final int NOT_REQUIRED = 1;

    public interface UpdateSuccessListener {
        void onUpdated();
    }

    public interface UpdateFailureListener {
        void onUpdateFailed(ConsentFormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params, UpdateSuccessListener success, UpdateFailureListener failure) {
        success.onUpdated();
    }

    public int getConsentStatus() {
        return NOT_REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public boolean canRequestAds() {
        return true;
    }
}
