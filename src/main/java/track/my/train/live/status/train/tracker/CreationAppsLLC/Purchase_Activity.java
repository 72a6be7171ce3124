/*
 * Shows the premium purchase screen and drives a single one-time in-app purchase through the Play
 * Billing client. onCreate builds the billing client with the activity itself as the
 * purchase-update listener, starts its connection, queries existing purchases to restore premium,
 * and wires the free, pay and privacy controls. Tapping pay queries product details for
 * PremiumManager.productId and launches the billing flow. The outcome comes back through
 * onPurchasesUpdated, which hands each purchase to handlePurchase for acknowledgement. Every
 * granting path calls premiumManager.setPremium(true), and nothing here sets it back to false.
 */
package track.my.train.live.status.train.tracker.CreationAppsLLC;

import abc.AcknowledgeListener;
import abc.AcknowledgeParams;
import abc.BillingStateListener;
import abc.FixedList;
import abc.MaybeNull;
import abc.PremiumManager;
import abc.ProductDetailsListener;
import abc.PurchaseQueryListener;
import abc.PurchaseQueryParams;
import abc.PurchaseUpdateListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import track.my.train.live.status.train.tracker.MainActivity;
import track.my.train.live.status.train.tracker.R;

public class Purchase_Activity extends AppCompatActivity implements PurchaseUpdateListener {

    /**
     * Set to this activity in onCreate and read back through getContext when building the
     * privacy-policy intent.
     */
    public Context context;
    public TextView privacyText;
    /**
     * Created in onCreate and shared by the purchase callbacks, which only ever call
     * setPremium(true) on it.
     */
    public PremiumManager premiumManager;
    /**
     * Built once in onCreate with this activity as the listener, so every completed purchase flow
     * is delivered to onPurchasesUpdated.
     */
    public BillingClient billingClient;
    public MaterialCardView startCard, payCard;
    public FirebaseAnalytics analytics;

    /**
     * Returns the context field of the given activity, which stays null until that activity's
     * onCreate has run.
     */
    public static Context getContext(Purchase_Activity context) {
        return context.context;
    }

    /**
     * Builds a full-width dialog with a transparent background and three actions. Yes dismisses it
     * and finishes this activity, no only dismisses it, and rate opens the app's store page when a
     * network is reported, or shows a centred toast otherwise.
     */
    public void showExitDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Only outside touches are disabled here, so the dialog remains cancelable in other ways.
        dialog.setCanceledOnTouchOutside(false);

        // if button is clicked, close the custom dialog
        FrameLayout cvYes = dialog.findViewById(R.id.cv_yes);
        FrameLayout cvNo = dialog.findViewById(R.id.cv_no);
        FrameLayout cvRate = dialog.findViewById(R.id.cv_rate);

        cvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        cvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isNetworkAvailable()) {
                    // The listing URL is built from getPackageName(), so it points at this app's
                    // own store page.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    Toast toasty = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toasty.setGravity(Gravity.CENTER, 0, 0);
                    toasty.show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Replaces the default back behaviour: the activity is not finished here, only the exit dialog
     * is shown.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.purchase_activity);
        context = this;

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params1 = new Bundle();
        params1.putInt("TrainOpenPurchaseScreenId", 1);
        analytics.logEvent("TrainOpenPurchaseScreen", params1);

        premiumManager = new PremiumManager(this);
        // enablePendingPurchases must be called before build. setListener(this) routes every
        // purchase-flow result to onPurchasesUpdated.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Both connection callbacks are empty, so neither setup results nor disconnections change
        // anything on this screen.
        billingClient.startConnection(new BillingStateListener() {
            @Override
            public void onSetupFinished(BillingResult p1) {

            }

            @Override
            public void onDisconnected() {
            }
        });

        // Restores premium for a user who already owns the product. It can only turn premium on.
        restorePurchases();

        startCard  = findViewById(R.id.card_start);
        payCard  = findViewById(R.id.card_pay);

        privacyText = findViewById(R.id.txt_privacy);
        // The text only displays the link. Taps are handled by the click listener below, which
        // opens Privacy_Policy_activity inside the app.
        Spanned linkText = Html.fromHtml("<a href='https://policy-site.example/privacy'>Privacy Policy</a>");
        privacyText.setText(linkText);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(Purchase_Activity.this), Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The free option logs the clicked view's id as the event value and opens MainActivity
        // without finishing this screen.
        startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putInt("TrainPurchaseFreeBtnClickId", v.getId());
                analytics.logEvent("TrainPurchaseFreeBtnClick", params);

                Intent purchaseActivity  = new Intent(Purchase_Activity.this, MainActivity.class);
                purchaseActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(purchaseActivity);
            }
        });

        payCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putInt("TrainPurchasePayBtnClickId", v.getId());
                analytics.logEvent("TrainPurchasePayBtnClick", params);

                // Any exception thrown while starting the purchase query is caught and discarded,
                // so a failed tap leaves the screen unchanged.
                try {
                    launchPurchaseFlow();
                }  catch (Exception e) {
                }
            }
        });


        // Fetches the Firebase Cloud Messaging registration token asynchronously. On failure it
        // only logs a warning, and on success it logs the formatted token.
        FirebaseMessaging.getInstance().getToken()

                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("StartActivity", "Fetching FCM registration token failed", task.getException());
                            return;
                        }


                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log the token
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d("StartActivity", msg);
                    }
                });
    }


    /**
     * Receives the result of every billing flow started by launchPurchaseFlow. Code 0 is
     * BillingResponseCode.OK, and with a non-null list each purchase goes to handlePurchase. A
     * cancelled flow does nothing, ITEM_ALREADY_OWNED marks premium directly, and any other code
     * is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @MaybeNull List<Purchase> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase p: list) {
                handlePurchase(p);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ) {
            // Cancelled by the user: nothing to do.
        } else if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            premiumManager.setPremium(true);
            // Item Already Owned...
        }
    }

    /**
     * Works in two asynchronous steps. First it queries details for PremiumManager.productId as an
     * "inapp" product, then the callback launches the billing flow for the matching details. If no
     * entry matches, nothing is launched and no message is shown.
     */
    public void launchPurchaseFlow() {
        FixedList<QueryProductDetailsParams.Product> productList = FixedList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PremiumManager.productId)
                        .setProductType("inapp")
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsListener() {
            @Override
            public void onProductDetails(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // Process the result.
                for (ProductDetails productDetails: productDetailsList) {
                    // Only details whose id equals the premium product start a flow, so unrelated
                    // entries in the list are skipped.
                    if (PremiumManager.productId.equals(productDetails.getProductId())) {

                        FixedList<BillingFlowParams.ProductDetailsParams> productList = FixedList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()
                        );

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productList)
                                .build();

                        // The response code is read and dropped. The purchase outcome arrives
                        // later in onPurchasesUpdated.
                        billingClient.launchBillingFlow(Purchase_Activity.this, billingFlowParams).getResponseCode();
                    }
                }
            }
        });
    }


    /**
     * Acts only on purchases in the PURCHASED state, so pending purchases are left alone until a
     * later update. An unacknowledged purchase is acknowledged first, and premium is granted when
     * that returns OK whatever its product ids are. An already acknowledged purchase grants
     * premium only if its products include PremiumManager.productId.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgeListener acknowledgePurchaseResponseListener = new AcknowledgeListener() {
                @Override
                public void onAcknowledged(BillingResult billingResult) {
                    // Handle acknowledgment result.
                    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
                    // Granting premium waits for an OK acknowledgement. Any other code is only
                    // logged, leaving premium unchanged.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        premiumManager.setPremium(true);
                        Bundle params = new Bundle();
                        params.putInt("TrainPurchaseRemoveAdSuccessId", 12345);
                        analytics.logEvent("TrainPurchaseRemoveAdSuccess", params);
                    }
                }
            };

            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgePurchaseResponseListener);
            } else if (purchase.getProducts().contains(PremiumManager.productId)) {
                premiumManager.setPremium(true);
            }
        }
    }


    /**
     * Returns true when an active network exists and is connected or connecting. A null active
     * network yields false.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }






    /**
     * Asks the billing client for owned "inapp" purchases and sets premium if any of them lists
     * PremiumManager.productId. The billing result code is not inspected: a null or empty list
     * changes nothing, and premium is never cleared here.
     */
    public final void restorePurchases() {
        PurchaseQueryParams params =
                PurchaseQueryParams.newBuilder().setProductType("inapp").build();
        billingClient.queryPurchasesAsync(
                params,
                new PurchaseQueryListener() {
                    @Override
                    public void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
                        if (purchases != null && !purchases.isEmpty()) {
                            for (Purchase p: purchases) {
                                if (p.getProducts().contains(PremiumManager.productId)) {
                                    premiumManager.setPremium(true);
                                }
                            }
                        }
                    }
                }
        );
    }
}
