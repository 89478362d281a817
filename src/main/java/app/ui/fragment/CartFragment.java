/*
 * Shows the locally stored cart and the user's order history as two tabs over one layout, and
 * sends orders and cancellations through callApi. Cart contents live in Realm as CartProduct rows.
 * initializeControls copies them into cartItems for CartAdapter and sums totalAmount,
 * removeCartItem deletes rows and recomputes the totals, and placing an order turns the rows into
 * a JSON request. Every response comes back through handleApiResponse and is told apart by API
 * name: a placed order wipes all cart rows, a cancellation re-requests the history, and history
 * results rebuild the history list. Delivery charges and discount are read from shared preferences
 * and read as 0 until something has stored them.
 */
package app.ui.fragment;

import static com.gma11f.smscaster.Helper.Entities.AppKeys.CANCEL_ORDER_API;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.DELIVERY_CHARGES;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.DISCOUNT_AMOUNT;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.ORDER_FROM;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.ORDER_HISTORY_API;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.PLACE_ORDER_API;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gma11f.smscaster.Activities.Main;
import com.gma11f.smscaster.CustomComponents.Button_B;
import com.gma11f.smscaster.CustomComponents.EditTextWithHeader;
import com.gma11f.smscaster.CustomComponents.TextView_B;
import com.gma11f.smscaster.CustomComponents.TextView_N;
import com.gma11f.smscaster.Helper.Entities.DateUtils;
import com.gma11f.smscaster.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.CartAdapter;
import app.adapter.OrderHistoryAdapter;
import app.dialog.OrderDialog;
import app.listener.ApiCallback;
import app.listener.CartHistoryListener;
import app.listener.CartItemListener;
import app.listener.FragmentInteractionListener;
import app.listener.OrderListener;
import app.model.CartItem;
import app.model.CartProduct;
import app.model.OrderHistoryItem;
import app.util.MainPresenter;
import app.util.PrefsHelper;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Acts as the callback target for its own API calls, for cart rows, for history rows and for the
 * order dialog, so each listener handed to CartAdapter, OrderHistoryAdapter and OrderDialog below
 * is this fragment.
 */
public class CartFragment extends BaseFragment implements ApiCallback, CartItemListener, CartHistoryListener, OrderListener {

    private FragmentInteractionListener listener;
    private ConstraintLayout emptyCartLayout;
    private ConstraintLayout filledCartLayout;
    private ConstraintLayout historyLayout;
    private RecyclerView cartRecycler;
    private RecyclerView historyRecycler;
    private TextView_N cartTotalText;
    private TextView_N deliveryChargesText;
    private TextView_N discountText;
    private TextView_B totalPayableText;
    private EditTextWithHeader mobileField;
    private EditTextWithHeader addressField;
    private Button_B placeOrderButton;
    Button_B shopNowButton;
    /**
     * Plain copies of the Realm cart rows that back CartAdapter; removeCartItem edits this same
     * list in place so the adapter sees the change on notifyDataSetChanged.
     */
    List<CartItem> cartItems;
    private TextView_B viewCartTab;
    private TextView_B viewHistoryTab;
    /**
     * Sum of item amounts shown as the cart total, without delivery charges; it is recomputed on
     * load and after each removal.
     */
    int totalAmount;
    CartAdapter cartAdapter;
    MainPresenter presenter;
    Context context;
    public CartFragment() {
        // Required empty public constructor
    }

    /**
     * Constructor used for navigation; shop-now, product detail and back navigation all go through
     * this presenter, which stays null when the no-argument constructor is used.
     */
    public CartFragment(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleApiResponse(JSONObject response, String apiName) {
        // Place-order success: every CartProduct is deleted in one transaction so the stored cart
        // is empty, and the screen switches to the empty-cart layout.
        if(apiName.equals(PLACE_ORDER_API)){
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            RealmResults<CartProduct> products = realm.where(CartProduct.class).findAll();
            products.deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
            filledCartLayout.setVisibility(View.GONE);
            emptyCartLayout.setVisibility(View.VISIBLE);
            try{
                // Shows the order number from the response; if orderId is missing or not an
                // integer, the exception is caught and no dialog appears.
                new OrderDialog(getContext(), "Order Id : " + response.getInt("orderId"), this);
            }catch (Exception e){

            }
        }else if(apiName.equals(ORDER_HISTORY_API)){
            List<OrderHistoryItem> items = new ArrayList<>();
            try{
                // Each history entry is reduced to an id, one payable figure, a status and a
                // formatted creation date.
                JSONArray orderHistory = response.getJSONArray("orderHistory");
                for(int i=0; i<orderHistory.length(); i++){
                    int id = orderHistory.getJSONObject(i).getInt("id");
                    // Payable is order total plus delivery charges minus discount, e.g. 500 + 40 -
                    // 20 = 520.
                    int orderTotal = orderHistory.getJSONObject(i).getInt("orderTotal") + orderHistory.getJSONObject(i).getInt("deliveryCharges");
                    int discount = orderHistory.getJSONObject(i).getInt("discountAmount");
                    int grandTotal = orderTotal - discount;
                    String status = orderHistory.getJSONObject(i).getString("orderStatus");
                    String createdAt = DateUtils.format(orderHistory.getJSONObject(i).getString("createdAt"));
                    OrderHistoryItem historyone = new OrderHistoryItem(id, 100, grandTotal, status, createdAt);
                    items.add(historyone);
                }
                // A new adapter and layout manager are set on every history load, so the previous
                // list is replaced rather than updated.
                OrderHistoryAdapter adapter = new OrderHistoryAdapter(getContext(), getActivity(), items, this);
                historyRecycler.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                historyRecycler.setLayoutManager(layoutManager);
                historyRecycler.setItemAnimator(new DefaultItemAnimator());
                adapter.notifyDataSetChanged();

            }catch (Exception e){
                // One missing or mistyped field stops the whole loop, and because the adapter is
                // only set after the loop, entries parsed before it are not shown either.
                Log.i("Exc", "apiCallBack: " + e.getMessage());
            }
        }else if(apiName.equals(CANCEL_ORDER_API)){
            // After a cancellation the history is fetched again so the cancelled order shows its
            // new status.
            callApi(ORDER_HISTORY_API, null, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * API errors get no handling here, so a failed order, history or cancel request leaves the
     * screen as it was.
     */
    @Override
    public void onApiError(Object response, String apiName) {

    }

    @Override
    public void confirmCancelOrder(final int orderId) {
        // Asks for confirmation first; only YES sends the cancel request with the order id, and
        // its result arrives in handleApiResponse under CANCEL_ORDER_API.
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle("Confirm");
        alert.setMessage("Are you sure you want cancel this order?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    JSONObject obj = new JSONObject();
                    obj.put("orderId", orderId);
                    callApi(CANCEL_ORDER_API, obj, true);
                }catch (Exception e){

                }

                dialog.dismiss();
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog actual_alert = alert.create();
        actual_alert.show();
    }

    @Override
    public void onShopNow() {
        // Leaves the cart screen through the presenter's back navigation.
        presenter.goBack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openProductDetail(int productId) {
        // Opens the product detail for a cart row by id, passing slide animations for the forward
        // and reverse transitions.
        this.presenter.openFragment(new ProductIdTransaction(this.presenter, productId), true, false,
                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void initializeControls(View view) {
        ((Main)getActivity()).setupCartView();
        ((Main)getActivity()).refreshToolbar();
        totalAmount = 0;
        viewCartTab = view.findViewById(R.id.tvViewCart);
        viewHistoryTab = view.findViewById(R.id.tvViewHistory);
        emptyCartLayout = view.findViewById(R.id.clEmptyCart);
        filledCartLayout = view.findViewById(R.id.clFilledCart);
        historyLayout = view.findViewById(R.id.clHistory);
        cartRecycler = view.findViewById(R.id.rvCart);
        historyRecycler = view.findViewById(R.id.rvHistory);
        cartTotalText = view.findViewById(R.id.tvCartTotalD);
        deliveryChargesText = view.findViewById(R.id.tvdeliveryChargesD);
        discountText = view.findViewById(R.id.tvDiscountD);
        totalPayableText = view.findViewById(R.id.tvTotalPayableD);
        mobileField = view.findViewById(R.id.etMobileNo);
        addressField = view.findViewById(R.id.etAddress);
        placeOrderButton = view.findViewById(R.id.btnPlaceOrder);
        shopNowButton = view.findViewById(R.id.btnShopNow);
        // Delivery charges come from preferences that the product list screen stores when products
        // load; until then the default 0 is shown.
        deliveryChargesText.setText("Rs : " + PrefsHelper.getPrefs().getInt(DELIVERY_CHARGES, 0));
        cartItems = new ArrayList<>();
        viewCartTab.setOnClickListener(this);
        viewHistoryTab.setOnClickListener(this);
        shopNowButton.setOnClickListener(this);
        placeOrderButton.setOnClickListener(this);
        //On Load check Cart Items.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CartProduct> products = realm.where(CartProduct.class).findAll();
        int cartSize = products.size();
        if(cartSize > 0){
            totalAmount = 0;
            for(int i=0; i<cartSize; i++){
                // E.g. rows of 150 and 250 give totalAmount 400; with delivery charges of 40 the
                // payable text shows 440. Discount is not subtracted here.
                totalAmount+=products.get(i).getProductAmount();
                cartItems.add(new CartItem(products.get(i).getProductId(), products.get(i).getProductAmount(),
                        products.get(i).getNote(), products.get(i).getDescription(),
                        products.get(i).getProductName(), products.get(i).getProductImages(),
                        products.get(i).getStoreId()));
            }

            cartAdapter = new CartAdapter(getContext(), getActivity(), cartItems, this);
            cartRecycler.setAdapter(cartAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            cartRecycler.setLayoutManager(layoutManager);
            cartRecycler.setItemAnimator(new DefaultItemAnimator());
            cartAdapter.notifyDataSetChanged();
            filledCartLayout.setVisibility(View.VISIBLE);
            emptyCartLayout.setVisibility(View.GONE);
            cartTotalText.setText("Rs : " + totalAmount);
            totalPayableText.setText("Rs : " + (totalAmount + PrefsHelper.getPrefs().getInt(DELIVERY_CHARGES, 0)));
        }else{
            emptyCartLayout.setVisibility(View.VISIBLE);
            filledCartLayout.setVisibility(View.GONE);
        }

        realm.close();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement FragmentInteractionListener; any other host fails at
        // attach time with a RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cart tab: the tabs are recoloured and the Realm rows are counted again instead of using
        // cartItems, so the choice between the filled and empty layouts follows the stored cart.
        if(v == viewCartTab){
            viewCartTab.setTextColor(getResources().getColor(R.color.easternBlue));
            viewHistoryTab.setTextColor(getResources().getColor(R.color.frenchGray));
            Realm realm = Realm.getDefaultInstance();
            int cartProducts = realm.where(CartProduct.class).findAll().size();
            realm.close();
            if(cartProducts > 0) {
                filledCartLayout.setVisibility(View.VISIBLE);
                emptyCartLayout.setVisibility(View.GONE);

            }else{
                emptyCartLayout.setVisibility(View.VISIBLE);
                filledCartLayout.setVisibility(View.GONE);

            }
            historyLayout.setVisibility(View.GONE);
        }else if(v == viewHistoryTab){
            viewCartTab.setTextColor(getResources().getColor(R.color.frenchGray));
            viewHistoryTab.setTextColor(getResources().getColor(R.color.easternBlue));
            // The history tab hides both cart layouts and always fetches the history again; the
            // list itself is built when the response arrives.
            emptyCartLayout.setVisibility(View.GONE);
            filledCartLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            callApi(ORDER_HISTORY_API, null, true);
        }else if(v == shopNowButton){
            presenter.goBack();
        }else if(v == placeOrderButton){
            // Mobile number and address are checked before the confirmation dialog and again when
            // YES is pressed, each with its own message; the address is only checked once the
            // mobile number passes.
            if(!mobileField.getText().equals("")){
                if(!addressField.getText().equals("")){
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setTitle("Confirm");
                    alert.setMessage("Are you sure you want place this order?");
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(!mobileField.getText().equals("")){
                                if(!addressField.getText().equals("")) {
                                    // The request is built from the Realm rows at confirmation
                                    // time, not from cartItems, so it carries whatever is stored
                                    // when YES is pressed.
                                    Realm realm = Realm.getDefaultInstance();
                                    RealmResults<CartProduct> cartProducts = realm.where(CartProduct.class).findAll();
                                    int cartSize = cartProducts.size();
                                    if(cartSize > 0){
                                        JSONObject orderObj = new JSONObject();
                                        try{
                                            // orderFrom defaults to -1, and discount and delivery
                                            // charges default to 0, when the preferences hold no
                                            // value.
                                            orderObj.put("orderFrom", PrefsHelper.getPrefs().getInt(ORDER_FROM, -1));
                                            orderObj.put("discountAmount", PrefsHelper.getPrefs().getInt(DISCOUNT_AMOUNT, 0));
                                            orderObj.put("deliveryCharges", PrefsHelper.getPrefs().getInt(DELIVERY_CHARGES, 0));
                                            orderObj.put("mobileNo", mobileField.getText().toString());
                                            orderObj.put("address", addressField.getText().toString());
                                            JSONArray orderDetails = new JSONArray();
                                            for(int i=0; i<cartSize; i++){
                                                JSONObject orderdetailobj = new JSONObject();
                                                orderdetailobj.put("productId", cartProducts.get(i).getProductId());
                                                orderdetailobj.put("productName", cartProducts.get(i).getProductName());
                                                orderdetailobj.put("storeId", cartProducts.get(i).getStoreId());
                                                orderdetailobj.put("productAmount", cartProducts.get(i).getProductAmount());
                                                orderdetailobj.put("note", cartProducts.get(i).getNote());
                                                orderdetailobj.put("productImages", cartProducts.get(i).getProductImages());
                                                // Each line item names its image folder after its
                                                // store id, e.g. store 7 gives /StoreImages/7/.
                                                orderdetailobj.put("baseFolder", "/StoreImages/" + cartProducts.get(i).getStoreId() + "/");
                                                orderdetailobj.put("type", "placeOrder");
                                                orderDetails.put(orderdetailobj);
                                            }
                                            orderObj.put("orderDetails", orderDetails);
                                            // The cart is only cleared when the success response
                                            // reaches handleApiResponse, so a failed request keeps
                                            // the items.
                                            callApi(PLACE_ORDER_API, orderObj, true);
                                        }catch (Exception e){

                                        }
                                    }else{
                                        showMessage("Cart is Empty. Please add item to place order.");
                                    }
                                    realm.close();
                                }else{
                                    showMessage("Please enter your address");
                                }
                            }else{
                                showMessage("Please enter your mobile number");
                            }

                            // The dialog is dismissed whatever the outcome of the checks.
                            dialog.dismiss();
                        }
                    });

                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog actual_alert = alert.create();
                    actual_alert.show();
                }else{
                    showMessage("Please enter your address");
                }
            }else{
                showMessage("Please enter your mobile number");
            }

        }
    }

    @Override
    public void removeCartItem(CartItem item) {

        // The loop runs over a copy because matching entries are removed from cartItems inside it;
        // every entry with the removed product id is dropped and its Realm rows deleted, and the
        // other entries are summed again.
        List<CartItem> temp = new ArrayList<>();
        temp.addAll(cartItems);
        totalAmount = 0;
        for(int i=0; i<temp.size(); i++){
            CartItem cartItem = temp.get(i);
            if(cartItem.getProductId() == item.getProductId()){
                cartItems.remove(cartItem);
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.where(CartProduct.class).equalTo("productId", item.getProductId()).findAll().deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
            }else{
                // E.g. items of 100, 60 and 40 with the 60 removed give totalAmount 140, and the
                // payable text adds delivery charges to that.
                totalAmount += cartItem.getAmount();
            }
        }

        cartTotalText.setText("Rs : " + totalAmount);
        totalPayableText.setText("Rs : " + (totalAmount + PrefsHelper.getPrefs().getInt(DELIVERY_CHARGES, 0)));
        cartAdapter.notifyDataSetChanged();
        // When the last item goes, the empty-cart layout replaces the filled one.
        if(cartItems.size() == 0){
            filledCartLayout.setVisibility(View.GONE);
            emptyCartLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the combined cart-and-history layout in which every view id used above is
        // looked up.
        View rootView = inflater.inflate(R.layout.fragment_cart_nhistory, container, false);
        initializeView(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the host's listener once the view is gone.
        listener = null;
    }

    @Override
    public void onCallback() {
    }

}
