/*
 * Implements the purchase presenter with an empty method, so a purchase request does nothing.
 */
package app.core;

public final class NoOpPurchasePresenter implements purchase.PurchasePresenter {
    @Override
    public void presentPurchase() {
    }
}
