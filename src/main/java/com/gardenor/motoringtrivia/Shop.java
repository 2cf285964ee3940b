/*
 * Offers four coin packs, one per buy button; a completed purchase adds that pack's coins to
 * SaveGame and refreshes the balance shown.
 */
package com.gardenor.motoringtrivia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billing.Billing;

/**
 * Sells the four coin packs that SaveGame names. Nothing is saved here: Entry saves when the
 * player returns.
 */
public class Shop extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        findViewById(R.id.buy1).setOnClickListener(this);
        findViewById(R.id.buy2).setOnClickListener(this);
        findViewById(R.id.buy3).setOnClickListener(this);
        findViewById(R.id.buy4).setOnClickListener(this);
        showcoins();
    }

    void showcoins() {
        ((TextView) findViewById(R.id.shopcoins)).setText(String.valueOf(SaveGame.getcoins()));
    }

    @Override
    public void onClick(View view) {
        String sku;
        int amount;
        // Each pack doubles the one before, 2500 to 20000 coins. Any id other than buy1 to buy3
        // falls to the fourth pack; only the four buy buttons get this listener.
        switch (view.getId()) {
            case R.id.buy1:
                sku = SaveGame.SKU_1COIN;
                amount = 2500;
                break;
            case R.id.buy2:
                sku = SaveGame.SKU_2COIN;
                amount = 5000;
                break;
            case R.id.buy3:
                sku = SaveGame.SKU_3COIN;
                amount = 10000;
                break;
            default:
                sku = SaveGame.SKU_4COIN;
                amount = 20000;
        }
        // Coins are added only when Billing.purchase returns true; a false result leaves the
        // balance unchanged and just shows a toast.
        if (Billing.purchase(this, sku)) {
            SaveGame.setcoins(SaveGame.getcoins() + amount);
            showcoins();
            Toast.makeText(this, amount + " coins added", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "The purchase was not completed", Toast.LENGTH_SHORT).show();
        }
    }
}
