/*
 * Drives EChAppActivity against the BillingClientImpl store client. That client's static
 * ownedPurchases list is what the store reports, and it is emptied after each test. start builds
 * the activity and calls settle, which alternates main-looper idling with short sleeps so that
 * answers posted from the store client's background work are run. A purchase added before start is
 * found by the setup listener; one added after start can only be found by the VIP flow. Each test
 * then checks the premium flag, the ad banner and the VIP menu item.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.async.callbacks.BillingClientImpl;
import core.Services;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.MenuItemListener;
import elmelio.echeckers.R;

/**
 * The unlock paths of the ad-free purchase: the main screen connects to the store for a player who
 * has not bought, the setup listener restores an owned purchase, the VIP item runs the purchase
 * flow, and no typed unlock code unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseUnlockTest {
    @After
    public void emptyStore() {
        // The list is static, so a purchase left over from one test would otherwise unlock the
        // next.
        BillingClientImpl.ownedPurchases.clear();
    }

    /** Runs the main looper until the store client's background work has posted its answers. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idle-then-sleep give about 200 ms; work posted during a sleep is run on
        // the next round's idle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static EChAppActivity start() throws InterruptedException {
        EChAppActivity activity = Robolectric.buildActivity(EChAppActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Opens the main screen's menu and tells whether it offers the VIP purchase. */
    private static boolean menuOffersVip(EChAppActivity activity) {
        activity.showMenu();
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Items are matched by their label text, so a renamed string resource would make this
            // report false.
            if (activity.getString(R.string.term_menu_vip).equals(((Button) items.getChildAt(i)).getText().toString()))
                return true;
        }
        return false;
    }

    private static void own(String productId) {
        // The token is derived from the product id, for example "token-ad_free", and the purchase
        // state is PURCHASED.
        BillingClientImpl.ownedPurchases.add(new Purchase(productId, "token-" + productId, Purchase.PURCHASED));
    }

    @Test
    public void unpaidPlayerStaysLockedAfterTheVipFlow() throws InterruptedException {
        EChAppActivity activity = start();
        BillingManager purchases = BillingManager.getInstance();
        // The store connection is made even for a player who has bought nothing.
        assertTrue(purchases.client.isReady());

        assertTrue(menuOffersVip(activity));

        // With nothing owned, the VIP flow finishes without unlocking, and the banner and menu
        // item stay.
        new MenuItemListener(activity, activity).onMenuItemClick(0, R.string.term_menu_vip);
        settle();

        assertFalse(activity.gameSettings.isPremium());
        assertEquals(View.VISIBLE, Services.ads().bannerView.getVisibility());
        assertTrue(menuOffersVip(activity));
    }

    @Test
    public void ownedPurchaseUnlocksThroughTheSetupListener() throws InterruptedException {
        // Owned before start, so the store's answer at setup restores it.
        own("ad_free");
        EChAppActivity activity = start();

        assertTrue(activity.gameSettings.isPremium());
        assertTrue(activity.gameSettings.getPlayerProfile().isVip);
        assertEquals(View.GONE, Services.ads().bannerView.getVisibility());
        assertFalse(menuOffersVip(activity));
    }

    @Test
    public void otherProductDoesNotUnlock() throws InterruptedException {
        // Only the "ad_free" product unlocks; another owned product leaves the app locked.
        own("coins_100");
        EChAppActivity activity = start();

        assertFalse(activity.gameSettings.isPremium());
    }

    @Test
    public void purchaseMadeInTheVipFlowUnlocks() throws InterruptedException {
        EChAppActivity activity = start();
        // Owned only after start, so the unlock must come from the VIP flow's own purchase answer.
        own("ad_free");

        new MenuItemListener(activity, activity).onMenuItemClick(0, R.string.term_menu_vip);
        settle();

        assertTrue(activity.gameSettings.isPremium());
        // The flow also acknowledges the purchase it unlocked with.
        assertTrue(BillingClientImpl.ownedPurchases.get(0).isAcknowledged());
    }

    @Test
    public void placeholderUnlockCodeLeavesTheAppLocked() throws InterruptedException {
        EChAppActivity activity = start();

        new MenuItemListener(activity, activity).onMenuItemClick(0, R.string.term_message_enter_unlock_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message)).setText("UNLOCK_CODE");
        dialog.findViewById(R.id.dialogButtonA).performClick();

        assertFalse(activity.gameSettings.isPremium());
    }
}
