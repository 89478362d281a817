/*
 * Lists the products of one category in a grid, with a horizontal strip of subcategories and the
 * activity's search field both narrowing the grid through the adapter's filter. Product data comes
 * either from the shared Config cache or from a product-list request, and both paths end in
 * handleApiResponse. That method keeps the products of categoryName, builds the subcategory strip
 * and stores delivery charges and discount in preferences for the cart. The fragment also keeps
 * the activity's cart counter in step with the Realm cart on setup and on every resume. Its search
 * watcher is attached to the activity during setup and removed when the view is destroyed.
 */
package app.ui.fragment;

import static com.gma11f.smscaster.Helper.Entities.AppKeys.DELIVERY_CHARGES;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.DISCOUNT_AMOUNT;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.PRODUCTS_API;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.PRODUCTS_CACHED;
import static com.gma11f.smscaster.Helper.Entities.AppKeys.PRODUCT_LIST_API;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gma11f.smscaster.Activities.Main;
import com.gma11f.smscaster.CustomComponents.TextView_N;
import com.gma11f.smscaster.Helper.Entities.Config;
import com.gma11f.smscaster.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import app.adapter.ProductGridAdapter;
import app.adapter.SubCategoryAdapter;
import app.listener.ApiCallback;
import app.listener.CategoryListener;
import app.listener.CategorySelectListener;
import app.listener.FragmentInteractionListener;
import app.model.CartProduct;
import app.model.Product;
import app.model.ProductResponse;
import app.model.SubCategory;
import app.util.MainPresenter;
import app.util.PrefsHelper;
import io.realm.Realm;
import io.realm.RealmResults;

public class CategoryFragment extends BaseFragment implements ApiCallback, CategoryListener, SwipeRefreshLayout.OnRefreshListener {

    private FragmentInteractionListener listener;
    private RecyclerView subCategoryRecycler;
    TextView_N categoryText;
    TextView_N subCategoryText;
    SwipeRefreshLayout refreshLayout;
    GridView categoryGrid;
    MainPresenter presenter;
    List<Product> productList;
    String categoryName;
    ProductGridAdapter productAdapter;
    Context context;
    /**
     * Distinct category and subcategory names from the last response; as hash sets, they do not
     * keep insertion order.
     */
    HashSet<String> categoryNames;
    HashSet<String> subCategoryNames;
    /**
     * Kept so that onDestroyView can remove this same watcher from the activity's shared search
     * field.
     */
    TextWatcher searchWatcher;
    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * categoryName selects which products from the full list are shown.
     */
    public CategoryFragment(MainPresenter presenter, String category) {
        this.presenter = presenter;
        categoryName = category;
    }

    @Override
    public void handleApiResponse(JSONObject response, String apiName) {
        // Stops the pull-to-refresh spinner whether the data came from the network or from the
        // cache.
        refreshLayout.setRefreshing(false);
        if(apiName.equals(PRODUCTS_API) || apiName.equals(PRODUCT_LIST_API)){
            // Clears the cached flag once a product response has been handled; initializeControls
            // requests from the network only while this flag is true.
            PrefsHelper.getEditor().putBoolean(PRODUCTS_CACHED, false).commit();
            Gson gson = new Gson();

            ProductResponse products = gson.fromJson(response.toString(), ProductResponse.class);
            // Caches the whole response, covering all categories, so other screens can reuse it
            // without a request.
            Config.getInstance().productResponse = products;
            // Clearing first makes a refresh replace the lists rather than add to them;
            // productList is filled in place because the grid adapter holds this same list.
            categoryNames.clear();
            subCategoryNames.clear();
            productList.clear();
            try{
                for(int i=0; i<products.getProducts().size(); i++){
                    if(products.getProducts().get(i).getCategory().equals(categoryName)) {
                        subCategoryNames.add(products.getProducts().get(i).getSubCategory());
                        categoryNames.add(products.getProducts().get(i).getCategory());
                        productList.add(products.getProducts().get(i));
                    }
                }

                List<SubCategory> subCategories = new ArrayList<>();
                // View All is offered only for two or more subcategories, e.g. Fruit and Veg give
                // View All followed by both in set order, while a category with only Fruit gets
                // just Fruit.
                if(subCategoryNames.size() > 1){
                    subCategories.add(new SubCategory("View All"));
                }
                for(String category : subCategoryNames){
                    subCategories.add(new SubCategory(category));
                }
                subCategoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                subCategoryRecycler.setAdapter(new SubCategoryAdapter(subCategories, getContext(), getActivity(), new CategorySelectListener() {
                    @Override
                    public void onCategorySelected(String category) {
                        // View All clears the filter by filtering on the empty string.
                        if(category.equals("View All")){
                            productAdapter.getFilter().filter("");
                            subCategoryText.setText("All");
                        }else{
                            productAdapter.getFilter().filter(category);
                            subCategoryText.setText(category);
                        }
                    }
                }));
            }catch(Exception e){

            }

            try{
                ((Main)getActivity()).onProductsLoaded();
                // The cart screen reads these delivery charges and discount for its totals and its
                // order request.
                PrefsHelper.getEditor().putInt(DELIVERY_CHARGES, products.getDeliveryCharges()).commit();
                PrefsHelper.getEditor().putInt(DISCOUNT_AMOUNT, products.getDiscountAmount()).commit();
            }catch(Exception e){
                Log.i("da", "apiCallBack: " + e.getMessage());
            }
            productAdapter.notifyDataSetChanged();
            Log.d("Category", "apiCallBack: ");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onApiError(Object response, String apiName) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void openProduct(Product product) {
        this.presenter.openFragment(new ProductTransaction(this.presenter, product), true, true,
                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        try{
            ((Main)getActivity()).hideStoreControls();
        }catch(Exception e){

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the full list again, and the response runs the category
        // filtering once more.
        callApi(PRODUCT_LIST_API, null, false);
    }

    @Override
    public void onResume() {
        // The cart count is read from Realm again on every resume, so items added on a product
        // screen show in the toolbar counter.
        super.onResume();
        ((Main)getActivity()).refreshToolbar();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CartProduct> products = realm.where(CartProduct.class).findAll();
        ((Main)getActivity()).updateCartCount(products.size());
        ((Main)getActivity()).showStoreControls();
        realm.close();
    }

    @Override
    public void initializeControls(View view) {
        categoryNames = new HashSet<String>();
        subCategoryNames = new HashSet<String>();
        try{
            ((Main)getActivity()).showStoreControls();
            ((Main)getActivity()).refreshToolbar();
            int cartSize;
            Realm realm = Realm.getDefaultInstance();
            RealmResults<CartProduct> products = realm.where(CartProduct.class).findAll();
            cartSize = products.size();
            ((Main)getActivity()).updateCartCount(cartSize);
            realm.close();
        }catch (Exception e){

        }

        refreshLayout = view.findViewById(R.id.srlStore);
        refreshLayout.setColorSchemeResources(R.color.easternBlue);
        refreshLayout.setOnRefreshListener(this);
        categoryText = view.findViewById(R.id.tvCategory);
        subCategoryText = view.findViewById(R.id.tvCategorySub);
        categoryText.setText(categoryName);
        subCategoryText.setText("All");
        subCategoryRecycler = view.findViewById(R.id.rvCategory);
        productList = new ArrayList<>();
        // When PRODUCTS_CACHED is set the list is requested. Otherwise the Config response is
        // converted back to JSON and replayed through handleApiResponse, and only a missing
        // product list triggers a request.
        if(PrefsHelper.getPrefs().getBoolean(PRODUCTS_CACHED, false)) {
            callApi(PRODUCT_LIST_API, null, true);
        }else{
            try{
                if(Config.getInstance().productResponse.getProducts() != null){
                    //Use Cache Products
                    handleApiResponse(new JSONObject(new Gson().toJson(Config.getInstance().productResponse)), PRODUCT_LIST_API);
                }else{
                    callApi(PRODUCT_LIST_API, null, true);
                }
            }catch (Exception exception){

            }
        }

        categoryGrid = view.findViewById(R.id.gvStore);
        // The adapter wraps productList itself, so later clears and additions in handleApiResponse
        // appear after notifyDataSetChanged.
        productAdapter = new ProductGridAdapter(getContext(), productList, this);
        categoryGrid.setAdapter(productAdapter);

        try{
            ((Main)getActivity()).searchField.addTextChangedListener(searchWatcher = new TextWatcher() {
                private Timer timer = new Timer();
                private final long DELAY = 200;
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    // Debounce: each edit cancels the pending timer and schedules a new one, so
                    // typing tea quickly filters once, 200 ms after the last key. A cancelled
                    // Timer can't schedule again, which is why a new instance is made.
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try{
                                // Timer tasks run on a background thread, so the filter is posted
                                // to the UI thread; if the fragment is detached, getActivity
                                // returns null and the exception is caught.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        productAdapter.getFilter().filter(editable.toString());
                                    }
                                });
                            }catch (Exception e){

                            }
                        }
                    }, DELAY);
                }
            });
        }catch (Exception e){

        }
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_store_product_category_wise, container, false);
        initializeView(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((Main)getActivity()).searchField.removeTextChangedListener(searchWatcher);
        listener = null;
    }

    @Override
    public void onCallback() {
    }

}
