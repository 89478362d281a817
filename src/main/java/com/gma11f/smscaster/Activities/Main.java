/*
 * onCreate sets up the top bar and a MainPresenter, then opens the category screen as the
 * container's root. Screens call back through the public methods. The show and hide methods and
 * setupCartView switch the bar for each screen, refreshToolbar recounts the cart's Realm rows for
 * the badge, and onProductsLoaded enables search. The cart button is the only view wired to
 * onClick, and it always opens the cart screen with slide animations.
 */
package com.gma11f.smscaster.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gma11f.smscaster.R;

import app.listener.FragmentInteractionListener;
import app.model.CartProduct;
import app.ui.fragment.CartFragment;
import app.ui.fragment.CategoryFragment;
import app.util.MainPresenter;
import app.util.PrefsHelper;
import io.realm.Realm;

/** The app's one activity: a top bar with the search field and the cart, over the screens. */
public class Main extends FragmentActivity implements FragmentInteractionListener, View.OnClickListener {

    public EditText searchField;
    private View cartBar;
    private TextView cartCount;
    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before any screen opens, so PrefsHelper is ready when the first screen uses it.
        PrefsHelper.init(this);
        searchField = findViewById(R.id.etSearch);
        cartBar = findViewById(R.id.llCart);
        cartCount = findViewById(R.id.tvCartCount);
        findViewById(R.id.btnCart).setOnClickListener(this);
        presenter = new MainPresenter(this);
        // Replaced without a back stack entry, so it is the root that back navigation returns to.
        presenter.openFragment(new CategoryFragment(presenter, getString(R.string.category)), false, true, 0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Enter and exit slide toward the left; the pop pair reverses them when going back.
        presenter.openFragment(new CartFragment(presenter), true, true,
                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void showStoreControls() {
        searchField.setVisibility(View.VISIBLE);
        cartBar.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setupCartView, leaves the cart bar as it is.
     */
    public void hideStoreControls() {
        searchField.setVisibility(View.GONE);
    }

    public void setupCartView() {
        searchField.setVisibility(View.GONE);
        cartBar.setVisibility(View.GONE);
    }

    /** Counts the cart's rows again for the badge. */
    public void refreshToolbar() {
        Realm realm = Realm.getDefaultInstance();
        // Counts every row, so the same product added twice counts as 2.
        updateCartCount(realm.where(CartProduct.class).findAll().size());
        realm.close();
    }

    public void updateCartCount(int count) {
        cartCount.setText(String.valueOf(count));
    }

    /** Search is offered once there are products to search. */
    public void onProductsLoaded() {
        searchField.setEnabled(true);
    }
}
