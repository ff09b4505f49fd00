package purchase;

/**
 * Shows the purchase offer; implemented by app.core.NoOpPurchasePresenter.
 */
public interface PurchasePresenter {
    void presentPurchase();
}
