package com.gardenor.motoringtrivia;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billing.Billing;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ScreensTest extends Hub {

    @Test
    public void theShopAnswersUnpaidAndAddsNothing() {
        Shop shop = open(launch().get(), R.id.getshop, Shop.class);
        assertEquals("1000", text(shop, R.id.shopcoins));
        shop.findViewById(R.id.buy1).performClick();
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, SaveGame.getcoins());
    }

    @Test
    public void aPaidPackAddsItsCoins() {
        Shop shop = open(launch().get(), R.id.getshop, Shop.class);
        // Billing.purchase answers with this static flag, so it must be set before the click for
        // the pack to count as paid.
        Billing.setPaidForTest(true);
        shop.findViewById(R.id.buy3).performClick();
        // The shop opens showing 1000 coins, so 11000 means pack three added 10000.
        assertEquals("11000", text(shop, R.id.shopcoins));
    }

    @Test
    public void theGarageSwitchesToAnUnlockedModAndRefusesALockedOne() {
        Entry hub = launch().get();
        // Setting index 3 before the garage opens lets its list be built with that mod unlocked,
        // while index 5 stays at 0.
        SaveGame.setmodi(3, 1);
        Garage garage = open(hub, R.id.getgarage, Garage.class);
        LinearLayout mods = garage.findViewById(R.id.modlist);
        assertEquals("Standard engine: Active", ((Button) mods.getChildAt(0)).getText());
        mods.getChildAt(3).performClick();
        assertEquals(3, SaveGame.activemod());
        // Switching away from the standard engine leaves getmodi(0) at 1, so making another mod
        // active does not clear it.
        assertEquals(1, SaveGame.getmodi(0));
        assertEquals("Turbo: Active", ((Button) mods.getChildAt(3)).getText());

        mods.getChildAt(5).performClick();
        assertEquals("This mod unlocks at level 6", ShadowToast.getTextOfLatestToast());
        // A refused click must change neither the locked mod's value nor the active mod.
        assertEquals(0, SaveGame.getmodi(5));
        assertEquals(3, SaveGame.activemod());
    }

    @Test
    public void aboutTellsHowToPlay() {
        About about = open(launch().get(), R.id.getabout, About.class);
        // The About content view's first child is the page layout, and that layout's second child
        // holds the how-to-play text.
        LinearLayout page = (LinearLayout) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) page.getChildAt(1)).getText().toString());
    }

    @Test
    public void theJerrycanAddsACanAfterAnAdAndRefusesWithoutOne() {
        Entry hub = launch().get();
        SaveGame.setfuel(2);
        Jerrycan can = open(hub, R.id.getfuel, Jerrycan.class);
        assertEquals("2", text(can, R.id.fuelno));
        can.findViewById(R.id.watchad).performClick();
        // One ad leaves the fuel count at 2 and changes only the cans count.
        assertEquals("2", text(can, R.id.fuelno));
        assertEquals("4", text(can, R.id.tanksno));

        // The closed ad is loading again, so none is ready yet.
        can.findViewById(R.id.watchad).performClick();
        assertEquals("No ad is ready yet, please try again soon", ShadowToast.getTextOfLatestToast());
        assertEquals(4, SaveGame.gettanks());
    }
}
