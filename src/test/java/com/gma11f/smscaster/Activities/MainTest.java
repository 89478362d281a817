/*
 * Runs Main under Robolectric against a local Python server that is started once per class, and
 * clears the cart before each test. Tests drive the real UI: they find views by their visible text
 * through collect, click them, and wait with waitFor. waitFor advances the main looper and sleeps
 * so that callApi's worker threads can finish. openCart and placeOrder chain the product, cart and
 * order steps that several tests repeat.
 */
package com.gma11f.smscaster.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gma11f.smscaster.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.CartProduct;
import app.ui.fragment.CategoryFragment;
import io.realm.Realm;

/** Starts Main against the server stand-in (stubs/server.py) and works each screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static Process server;
    private Main main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/server.py").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Blocks until the server prints its first line, so no test starts before then.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void startMain() {
        // Clears cart rows left by earlier tests so the badge starts at 0.
        Realm.getDefaultInstance().where(CartProduct.class).findAll().deleteAllFromRealm();
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Waits for the first product load, so every test begins with the grid filled.
        waitFor(() -> screen().contains("Apple"));
    }

    @Test
    public void startsOnCategoryScreenWithServerProducts() {
        System.out.println(screen());
        // collect writes one view's text per line, so consecutive lines here come from
        // neighbouring views in the tree.
        assertTrue(screen().contains("Fruits\nAll\nView All"));
        assertTrue(screen().contains("Banana\nRs : 80") && screen().contains("Raisins") && screen().contains("Dried"));
        assertFalse(screen().contains("Carrot"));
        assertEquals("0", text(R.id.tvCartCount));
        // The delivery charge is expected in the same "app" preferences file that PrefsHelper
        // opens.
        assertEquals(30, main.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("deliveryCharges", 0));
    }

    @Test
    public void chipNarrowsGridAndViewAllWidensIt() {
        // Tapping the chip sends "Dried" through onCategorySelected; Apple must disappear and the
        // subcategory heading must read Dried.
        click("Dried");
        waitFor(() -> !screen().contains("Apple"));
        assertTrue(screen().contains("Raisins") && text(R.id.tvCategorySub).equals("Dried"));
        click("View All");
        waitFor(() -> screen().contains("Apple") && screen().contains("Raisins"));
    }

    @Test
    public void searchNarrowsGrid() {
        // ProductGridAdapter's filter ignores case, so "ban" keeps Banana and drops Apple and
        // Raisins.
        main.searchField.setText("ban");
        waitFor(() -> !screen().contains("Apple") && screen().contains("Banana"));
        assertFalse(screen().contains("Raisins"));
    }

    @Test
    public void refreshLoadsListAgain() {
        SwipeRefreshLayout refresh = main.findViewById(R.id.srlStore);
        refresh.setRefreshing(true);
        ((CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContainer)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertTrue(screen().contains("Apple"));
    }

    @Test
    public void productGoesIntoCartWithNote() {
        // Adds Apple twice with the note "ripe"; each add is its own row, so the badge reaches 2.
        for (int i = 0; i < 2; i++) {
            click("Apple");
            waitFor(() -> screen().contains("Red apples"));
            type(R.id.etNote, "ripe");
            main.findViewById(R.id.btnAddToCart).performClick();
        }
        waitFor(() -> text(R.id.tvCartCount).equals("2"));
        assertEquals("2", text(R.id.tvCartCount));
        List<CartProduct> rows = Realm.getDefaultInstance().where(CartProduct.class).equalTo("productId", 1).findAll();
        assertEquals(2, rows.size());
        assertEquals("ripe", rows.get(0).getNote());
    }

    @Test
    public void removingRepeatedProductRemovesAllItsRows() {
        openCart("Apple", "Banana", "Apple");
        // Each pair of figures differs by 30, the delivery charge the first test reads from prefs:
        // 320 and 350 with Apple twice plus Banana, then 80 and 110 once only Banana is left.
        assertTrue(screen().contains("Rs : 320") && screen().contains("Rs : 350"));
        // row finds the first "Apple" text; pressing its button removes both Apple rows and leaves
        // one Realm row.
        row("Apple").findViewById(R.id.btnAction).performClick();
        waitFor(() -> !screen().contains("Apple"));
        assertTrue(screen().contains("Banana") && screen().contains("Rs : 80") && screen().contains("Rs : 110"));
        assertEquals(1, Realm.getDefaultInstance().where(CartProduct.class).findAll().size());
        // A tap on the row itself opens the product by id, and back returns to the unchanged cart.
        row("Banana").performClick();
        waitFor(() -> screen().contains("A dozen bananas"));
        main.onBackPressed();
        waitFor(() -> !screen().contains("A dozen bananas"));
        row("Banana").findViewById(R.id.btnAction).performClick();
        waitFor(() -> screen().contains("Your cart is empty"));
    }

    @Test
    public void orderNeedsMobileAndAddress() {
        openCart("Apple");
        type(R.id.etMobileNo, "9876543210");
        main.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals("Please enter your address", ShadowToast.getTextOfLatestToast());
        // Without an address only the toast appears, and no dialog is built.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void placedOrderEmptiesCartAndShowsId() {
        openCart("Apple", "Banana");
        String orderId = placeOrder();
        assertTrue(orderId.startsWith("Order Id : "));
        assertEquals(0, Realm.getDefaultInstance().where(CartProduct.class).findAll().size());
        assertTrue(screen().contains("Your cart is empty"));
        // "Shop now" returns to the product screen, which must leave exactly one text watcher on
        // the search field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen().contains("Apple"));
        assertEquals(1, shadowOf(main.searchField).getWatchers().size());
    }

    @Test
    public void historyListsOrdersAndCancelsOne() {
        openCart("Raisins");
        String orderId = placeOrder();
        click("Order History");
        waitFor(() -> screen().contains(orderId));
        // Matches OrderHistoryAdapter's "Rs : total\nstatus\n" layout for the single Raisins
        // order.
        assertTrue(((TextView) find(orderId)).getText().toString().contains("Rs : 160\nPlaced\n"));
        row(orderId).findViewById(R.id.btnAction).performClick();
        // Confirms the cancel dialog; the status then changes once the list is bound again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((TextView) row(orderId).findViewById(R.id.tvDetails)).getText().toString().contains("Cancelled"));
    }

    private void openCart(String... products) {
        for (String name : products) {
            click(name);
            waitFor(() -> screen().contains("Add to cart"));
            main.findViewById(R.id.btnAddToCart).performClick();
        }
        main.findViewById(R.id.btnCart).performClick();
        waitFor(() -> screen().contains("Total payable"));
    }

    private String placeOrder() {
        type(R.id.etMobileNo, "9876543210");
        type(R.id.etAddress, "1 Main Street");
        main.findViewById(R.id.btnPlaceOrder).performClick();
        // Confirms the first dialog, then waits for the order-placed message that begins "Order
        // Id".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> message().startsWith("Order Id"));
        return message();
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string means no dialog yet, so waitFor's check never sees null.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Child 1 is the EditText inside EditTextWithHeader; index 0 is its header.
     */
    private void type(int field, String text) {
        ((EditText) ((ViewGroup) main.findViewById(field)).getChildAt(1)).setText(text);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The texts of all views on screen, one a line. */
    private String screen() {
        StringBuilder texts = new StringBuilder();
        collect(main.getWindow().getDecorView(), texts, null);
        return texts.toString();
    }

    private void click(String text) {
        waitFor(() -> find(text) != null);
        find(text).performClick();
    }

    private View find(String text) {
        return collect(main.getWindow().getDecorView(), new StringBuilder(), text);
    }

    /** The list row that shows text. */
    private View row(String text) {
        // The parent of the matched text is taken as the row, so its action button can be found
        // from it.
        return (View) find(text).getParent();
    }

    /**
     * Walks depth-first over shown views only. Every TextView, buttons included, adds its text.
     * The first view whose text starts with wanted ends the walk, leaving texts partial.
     */
    private static View collect(View view, StringBuilder texts, String wanted) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            texts.append(text).append('\n');
            if (wanted != null && text.startsWith(wanted)) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = collect(((ViewGroup) view).getChildAt(i), texts, wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 100 rounds, each advancing the main looper by 100 ms of simulated time and
        // sleeping 50 ms of real time for the server threads, about 5 real seconds in all.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
