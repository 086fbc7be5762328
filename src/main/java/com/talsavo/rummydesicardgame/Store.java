/*
 * Builds one button for each SKUS entry, labelled from LABELS; a click plays the button sound and
 * asks Billing to buy that SKU with this activity as listener. Billing answers through
 * onPurchaseResult, which finds the SKU's index and credits the CHIPS value at that index to the
 * stored balance, or turns ads off for the zero-chip entry.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.Billing;
import utils.PreferenceManager;

/**
 * The chip packs and the ad removal; a purchase is granted only when billing answers paid.
 */
public class Store extends Activity implements Billing.Listener {
    /**
     * SKUS, LABELS and CHIPS are parallel arrays in which index i describes one product, so all
     * three must keep the same length and order.
     */
    public static final String[] SKUS = {"pack_0.99", "pack_2.99", "pack_4.99", "pack_9.99", "remove_ads"};
    public static final String[] LABELS = {"10,000 Chips  $0.99", "35,000 Chips  $2.99", "65,000 Chips  $4.99",
            "150,000 Chips  $9.99", "Remove Ads  $1.99"};
    /**
     * A chip count of 0 marks the ad removal entry, which onPurchaseResult handles in its own
     * branch.
     */
    public static final long[] CHIPS = {10000, 35000, 65000, 150000, 0};
    public TextView status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store);
        status = (TextView) findViewById(R.id.txtStoreStatus);
        LinearLayout packs = (LinearLayout) findViewById(R.id.llPacks);
        for (int i = 0; i < SKUS.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own SKU; the
            // loop index cannot be captured.
            final String sku = SKUS[i];
            Button pack = new Button(this);
            pack.setText(LABELS[i]);
            pack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music_Manager.playButtonClick();
                    Billing.purchase(sku, Store.this);
                }
            });
            packs.addView(pack);
        }
        findViewById(R.id.btnStoreClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** A paid pack adds its chips and unlocks its bonus achievement; a paid ad removal hides the ads. */
    @Override
    public void onPurchaseResult(String sku, boolean paid) {
        // An unpaid result changes nothing except the status text.
        if (!paid) {
            status.setText("The purchase did not go through. Nothing was charged or added.");
            return;
        }
        // sku must be one of SKUS. Example: "pack_4.99" gives index 2, and 65000 chips are added
        // to the balance.
        int i = java.util.Arrays.asList(SKUS).indexOf(sku);
        if (CHIPS[i] > 0) {
            PreferenceManager.setChips(PreferenceManager.getChips() + CHIPS[i]);
            // The SKU's own name is then stored as a preference key with the value false.
            PreferenceManager.editor.putBoolean(sku, false).commit();
        } else {
            // The zero-chip entry stores false under "showAd" and adds no chips.
            PreferenceManager.editor.putBoolean("showAd", false).commit();
        }
        status.setText("Thank you! Your purchase is complete.");
    }
}
