/*
 * Shows the user's shopping lists in a RecyclerView, with an empty-state image and text and a
 * label giving the number of lists. The fragment only renders data and forwards user actions to a
 * presenter: the create button, item clicks, delete clicks and each resume all call into it. The
 * presenter answers through the view methods that display lists, highlight one and open a detail
 * screen. Because mPresenter is used without a null check, setPresenter must run before the
 * fragment resumes or the user taps anything.
 */
package zensavo.com.shoppinglist.ui.master;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modcore.component.CompatibilityUtil;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.view.ShoppingListMasterAdapter;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

import java.util.List;

/**
 * {@link GSTrackablePageLoadFragment} displaying the list of shopping lists.
 */
public class ShoppingListMasterFragment extends GSTrackablePageLoadFragment implements ShoppingListMasterAdapter.GSShoppingListAdapterCallback, ShoppingListMasterContract.View {

    /**
     * Supplied from outside through setPresenter; it is never created here.
     */
    private ShoppingListMasterContract.Presenter mPresenter;

    /**
     * RecyclerView displaying the shopping lists.
     */
    private RecyclerView mRecyclerView;

    /**
     * Created lazily on the first displayShoppingLists call, so a null value also marks that no
     * list has been shown yet.
     */
    private ShoppingListMasterAdapter mShoppingListAdapter;
    private ImageView mIvListEmpty;
    /**
     * Text such as the count of lists, filled with a singular or plural string.
     */
    private TextView mNumberShoppingLists;
    private TextView mTvListEmpty;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment ShoppingListMasterFragment.
     */
    public static ShoppingListMasterFragment newInstance() {
        return new ShoppingListMasterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_master, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_shopping_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        mNumberShoppingLists = (TextView) view.findViewById(R.id.tv_master_number_shopping_lists);

        final FloatingActionButton fabAdd = (FloatingActionButton) view.findViewById(R.id.fab);

        mIvListEmpty = (ImageView) view.findViewById(R.id.iv_list_empty);
        mTvListEmpty = (TextView) view.findViewById(R.id.tv_description_list_empty);

        //Add background on tablets
        if (CompatibilityUtil.isTablet(getContext())) {
            // On tablets the content gets a border drawable whose resource id is resolved from a
            // theme attribute.
            view.findViewById(R.id.rl_master_content).setBackground(ContextCompat.getDrawable(getActivity(), CharteUtils.getResourceId(getContext(), R.attr.gs_layer_right_border_line_tablet_only)));
        }

        //Manage create list
        if (fabAdd != null) {
            // The click is wired only when the inflated layout contains the button.
            fabAdd.setOnClickListener((final View v) -> {
                mPresenter.createNewShoppingList();
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter may call displayShoppingLists several times over
        // the fragment's life; the adapter is reused for those later calls.
        mPresenter.startShoppingListMaster();
    }

    @Override
    public void onItemClicked(final String shoppingListId) {
        // Adapter callback; the list id is passed on unchanged.
        mPresenter.onShoppingListSelect(shoppingListId);
    }

    @Override
    public void onDeleteItemClicked(final String shoppingListId) {
        mPresenter.deleteShoppingList(shoppingListId);
    }

    @Override
    public void setPresenter(final ShoppingListMasterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports true only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showShoppingListDetail(final String shoppingListId) {
        // Opening the detail screen goes through the navigator held by the API singleton, with
        // this fragment's activity as the starting point.
        ShoppingListApi.getInstance().getShoppingListNavigator().startShoppingListDetailActivity(getActivity(), shoppingListId);
    }

    /**
     * View callback method, showing the shopping list.
     */
    @Override
    public void displayShoppingLists(final List<ShoppingListObject> shoppingListObjects) {

        // Only the first non-empty display selects a list, because the adapter is still null then.
        // For example, a first call with lists [A, B] asks the presenter to show A's id, and a
        // later call with [B, C] selects nothing.
        if (mShoppingListAdapter == null && !shoppingListObjects.isEmpty()) {
            //Put focus on first list
            mPresenter.displayFirstList(shoppingListObjects.get(0).getId());
        }

        if (mShoppingListAdapter == null) {
            // The adapter gets this fragment as its click callback and is told whether the device
            // is a tablet.
            mShoppingListAdapter = new ShoppingListMasterAdapter(getContext(), shoppingListObjects, this, CompatibilityUtil.isTablet(getContext()));
            mRecyclerView.setAdapter(mShoppingListAdapter);
        } else {
            // Later calls replace the adapter's items instead of building a new adapter.
            mShoppingListAdapter.setItems(shoppingListObjects);
        }

        //Manage displaying or not list empty descriptions
        if (shoppingListObjects.isEmpty()) {
            // An empty result hides the RecyclerView and shows both empty-state views.
            manageViewListEmptyVisiblity(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            manageViewListEmptyVisiblity(View.GONE);
        }

        //Manage number of shopping lists
        if (shoppingListObjects.size() <= 1) {
            // Counts of 0 and 1 both use the singular string; for example, 0 lists gives the
            // singular text filled with 0, and 3 lists gives the plural text filled with 3.
            mNumberShoppingLists.setText(getString(R.string.shoppinglist_master_number_shopping_lists_singular, shoppingListObjects.size()));
        } else {
            mNumberShoppingLists.setText(getString(R.string.shoppinglist_master_number_shopping_lists_plural, shoppingListObjects.size()));
        }
    }

    /**
     * Manage visibility for views to manage list empty
     *
     * @param visibility the visibility to apply
     */
    private void manageViewListEmptyVisiblity(final int visibility) {
        // The image and its description always share the same visibility.
        mIvListEmpty.setVisibility(visibility);
        mTvListEmpty.setVisibility(visibility);
    }

    @Override
    public void highlightShoppingListItem(final String shoppingListId) {
        // Highlighting is skipped before the first display and on phones. setSelectedItemId
        // returns the row position the list then scrolls to.
        if (mShoppingListAdapter != null && CompatibilityUtil.isTablet(getContext())) {
            final int position = mShoppingListAdapter.setSelectedItemId(shoppingListId);
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Fixed page identifiers sent with the page-load tracking event.
        return new GSPageLoadEvent("SHOP_LIST", "Shop_List_Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // The collector comes from the module configuration and may be null.
        return ShoppingListApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
