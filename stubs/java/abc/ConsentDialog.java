/* Stand-in for the consent (user messaging platform) SDK, which is not to be had here: consent is not required, no form is shown. */
package abc;

import android.app.Activity;

public class ConsentDialog {

    public interface DismissListener {
        void onDismissed(ConsentFormError formError);
    }

    public void show(Activity activity, DismissListener listener) {
        listener.onDismissed(null);
    }
}
