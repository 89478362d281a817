/*
 * The product screen. onCreateView inflates fragment_product and calls initializeView, which runs
 * initializeControls to write the product text and wire the add button. A click on that button
 * saves a CartProduct with the typed note in one Realm transaction, refreshes Main's cart badge
 * and pops back to the previous screen.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gma11f.smscaster.Activities.Main;
import com.gma11f.smscaster.CustomComponents.Button_B;
import com.gma11f.smscaster.CustomComponents.EditTextWithHeader;
import com.gma11f.smscaster.CustomComponents.TextView_N;
import com.gma11f.smscaster.R;

import app.model.CartProduct;
import app.model.Product;
import app.util.MainPresenter;
import io.realm.Realm;

/** Shows one product; "Add to cart" stores it with the note as a CartProduct row. */
public class ProductTransaction extends BaseFragment {

    /**
     * Set only by the two-argument constructor; the no-argument one leaves both null.
     */
    MainPresenter presenter;
    Product product;
    private EditTextWithHeader noteField;
    private Button_B addButton;

    public ProductTransaction() {
        // Required empty public constructor
    }

    public ProductTransaction(MainPresenter presenter, Product product) {
        this.presenter = presenter;
        this.product = product;
    }

    @Override
    public void initializeControls(View view) {
        TextView_N productText = view.findViewById(R.id.tvProduct);
        // Name, amount and description appear on three lines, for example "Apple\nRs : 120\nRed
        // apples".
        productText.setText(product.getProductName() + "\nRs : " + product.getProductAmount() + "\n" + product.getDescription());
        noteField = view.findViewById(R.id.etNote);
        addButton = view.findViewById(R.id.btnAddToCart);
        // The fragment itself is the listener, and onClick tells the button apart by identity.
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == addButton) {
            Realm realm = Realm.getDefaultInstance();
            // Each click inserts a new row, even for a product already in the cart, as MainTest
            // expects when it adds Apple twice.
            realm.beginTransaction();
            realm.copyToRealm(new CartProduct(product, noteField.getText()));
            realm.commitTransaction();
            realm.close();
            ((Main) getActivity()).refreshToolbar();
            // Returns to whichever screen opened this one, so that screen's step must be on the
            // back stack.
            presenter.goBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product, container, false);
        // No callback is given, because this screen never calls callApi.
        initializeView(null, rootView);
        return rootView;
    }
}
