/* Stand-in for the Play Billing library, which is not to be had here: there is no store, so nothing is ever bought. */
package abc;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {
    void onSetupFinished(BillingResult billingResult);

    void onDisconnected();
}
