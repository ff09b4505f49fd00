/*
 * The constructor builds a BillingClient with this object as purchase listener and starts the
 * connection. When setup succeeds, it queries in-app purchases and routes the answer into
 * onPurchasesUpdated, the same method Play Billing calls on later purchase changes. That method
 * reports any non-OK code through onPurchasesFailed, and otherwise passes one purchased item, or
 * null. release ends the connection.
 */
package billing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Connects to Play Billing and reports the user's in-app purchase to the listener: the purchased
 * one, or null when there is none; a failed connection or query reports its response code.
 */
public final class BillingManager implements BillService, PurchasesUpdatedListener, BillingClientStateListener {
    private final BillingClient billingClient;
    private final PurchasesListener listener;

    public BillingManager(Context context, PurchasesListener listener) {
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        this.billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesFailed(result.getResponseCode());
            return;
        }
        // The query answer goes through the same handler as live purchase updates, so the listener
        // sees both the same way.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesFailed(result.getResponseCode());
            return;
        }
        Purchase purchased = null;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped; with several purchased items, the last one in the
                // list is passed on.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = purchase;
                }
            }
        }
        listener.onPurchasesUpdated(purchased);
    }

    @Override
    public void release() {
        billingClient.endConnection();
    }

    public interface PurchasesListener {
        void onPurchasesFailed(int errorCode);

        void onPurchasesUpdated(Purchase purchase);
    }
}
