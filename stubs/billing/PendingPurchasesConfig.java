// Stand-in for Google Play Billing's PendingPurchasesParams (pending one-time purchases enabled).
package billing;

public final class PendingPurchasesConfig {
}
