/*
 * Shows a home screen with six tappable tiles, each an icon and a title, below a banner fragment,
 * and routes taps to other screens. onCreateView binds the layout once, wraps each icon/title pair
 * in a TabItemController, and sets it as the click listener of the matching tile view. Tile
 * content comes from a per-user MainTabConfig: loadMainTabFromDB applies any stored copy and, on
 * its first successful call, asks the server for a newer one, which is then applied and saved. A
 * tile with no MainTabItem falls back to a fixed action chosen by its view id, while a configured
 * tile dispatches its item's action string; both paths end in ActionController.onAction.
 */
package normenex.hgt.android.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import normenex.hgt.android.R;
import normenex.hgt.android.activities.CommonActivity;
import normenex.hgt.android.activities.LineListActivity;
import normenex.hgt.android.activities.WebviewActivity;
import normenex.hgt.android.events.UserSignedEvent;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.AppConfig;
import normenex.hgt.android.models.MainTabConfig;
import normenex.hgt.android.models.MainTabItem;
import normenex.hgt.android.modules.QuickShowTicketModule;
import normenex.hgt.android.utils.FilePathTool;
import normenex.hgt.android.view.imageloader.ImageLoadProxy;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppFragment;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.bicycle.activities.BicycleActivity;
import normenex.hgt.bicycle.activities.BicyclePayActivity;
import normenex.hgt.bicycle.activities.BicycleStationListActivity;
import normenex.hgt.dao.orms.MainTabItemDao;
import normenex.hgt.https.VolleyRequestHelper;

import java.util.ArrayList;
import java.util.List;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.BitmapTools;

import ixmeren.client.activities.SGLineListActivity;

/**
 * Registers on the event bus in onCreate so that a UserSignedEvent reloads the tiles, and hands
 * its options menu to a QuickShowTicketModule.
 */
public class NewHomeFragment extends HgtAppFragment {

    /**
     * Child fragment manager, taken in onCreate and used in onViewCreated to place the banner.
     */
    FragmentManager fragmentManager;
    /**
     * Created once per fragment instance with an empty arguments bundle, then placed into the
     * banner container each time the view is created.
     */
    Fragment bannerFragment;
    /**
     * The six tile containers. Their order, top-left through bottom-right, must match the icon and
     * text arrays built in onCreateView.
     */
    @Bind(R.id.top_left_view)
    View topLeftView;
    @Bind(R.id.top_middle_view)
    View topMiddleView;
    @Bind(R.id.top_right_view)
    View topRightView;
    @Bind(R.id.bottom_left_view)
    View bottomLeftView;
    @Bind(R.id.bottom_middle_view)
    View bottomMiddleView;
    @Bind(R.id.bottom_right_view)
    View bottomRightView;
    @Bind(R.id.top_left_icon)
    ImageView topLeftIcon;
    @Bind(R.id.top_middle_icon)
    ImageView topMiddleIcon;
    @Bind(R.id.top_right_icon)
    ImageView topRightIcon;
    @Bind(R.id.bottom_left_icon)
    ImageView bottomLeftIcon;
    @Bind(R.id.bottom_middle_icon)
    ImageView bottomMiddleIcon;
    @Bind(R.id.bottom_right_icon)
    ImageView bottomRightIcon;
    @Bind(R.id.top_left_text)
    TextView topLeftText;
    @Bind(R.id.top_middle_text)
    TextView topMiddleText;
    @Bind(R.id.top_right_text)
    TextView topRightText;
    @Bind(R.id.bottom_left_text)
    TextView bottomLeftText;
    @Bind(R.id.bottom_middle_text)
    TextView bottomMiddleText;
    @Bind(R.id.bottom_right_text)
    TextView bottomRightText;
    /**
     * Inflated only on the first onCreateView and returned as is on later calls, so bindings,
     * listeners and controllers are set up only once.
     */
    private View mView;
    /**
     * Holds six controllers after the first onCreateView, with index i serving tile i. fitTabItems
     * indexes into it by position, so it must be filled before any tab items are applied.
     */
    private List<TabItemController> tabItemControllers = new ArrayList<NewHomeFragment.TabItemController>();
    private ActionController actionController = new ActionController();

    /**
     * Created in onCreate and released in onDestroy; the menu callbacks forward to it.
     */
    private QuickShowTicketModule quickShowTicket;

    /**
     * Destinations a tile can lead to. Only http carries data, which is its URL passed through
     * onAction's extraData.
     */
    private enum ActionType {
        commuter, bicycle, travel, ticket, feedback, mall, sg, http
    }

    /**
     * Turns a tile tap into a screen launch. Its launches go through getActivity(), so they assume
     * the fragment is attached.
     */
    private class ActionController {
        /**
         * extraData is read only for http, where it must be a String URL; the other types ignore
         * it.
         */
        private void onAction(ActionType actionType, Object extraData) {
            switch (actionType) {
                case commuter:
                    Intent intent = new Intent(getActivity(), LineListActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case bicycle:
                    // Picks the bicycle screen from a status value kept by the application. Value
                    // 1, and any value without its own case, opens the station list; 2 opens the
                    // pay screen with no extras; 3 opens BicycleActivity on its lock fragment,
                    // passing the configured bicycle mode.
                    int revtype = ((HgtApplication) getActivity().getApplicationContext()).getBicycleStatue();
                    switch (revtype) {
                        case 1: // 去租车
                            BicycleStationListActivity.openBicycleLocationList(getActivity(), false);
                            break;
                        case 2: // 未支付押金
                            BicyclePayActivity.openActivity(getActivity(), null);
                            break;
                        case 3: // 已租车
                            int bicycleMode = AppConfig.getConfig(getActivity())
                                                       .getBicycleMode();
                            Bundle args = new Bundle();
                            args.putInt("bicycle_mode", bicycleMode);
                            BicycleActivity.openActivity(getActivity(), "fragment_lock", args);
                            break;
                        default:
                            BicycleStationListActivity.openBicycleLocationList(getActivity(), false);
                            break;
                    }
                    break;
                case travel:
                    // CommonActivity is told which fragment to host by passing its class name
                    // under the fragment_intent extra. The feedback case uses the same route.
                    Intent intent3 = new Intent(getActivity(), CommonActivity.class);
                    intent3.putExtra("fragment_intent", TravelLineListFragment.class.getName());
                    getActivity().startActivity(intent3);
                    break;
                case ticket:
                    ViewRoute.goDestView(getActivity(), ViewRoute.RouteViewType.VIEW_TICKET_LIST, null);
                    break;
                case feedback:
                    Intent intent4 = new Intent(getActivity(), CommonActivity.class);
                    intent4.putExtra("fragment_intent", MyProfileFeedbackFragment.class.getName());
                    getActivity().startActivity(intent4);
                    break;
                case mall:
                    // Opens a fixed web page with a fixed title in WebviewActivity.
                    Intent i = new Intent(getActivity(), WebviewActivity.class);
                    i.putExtra("web_url", "http://m.mall.example/");
                    i.putExtra("Title", "商城");
                    startActivity(i);
                    break;
                case sg:
                    Intent intentSg = new Intent(getActivity(), SGLineListActivity.class);
                    startActivity(intentSg);
                    break;

                case http:
                    Intent intent1 = new Intent(getActivity(), WebviewActivity.class);
                    // The cast fails with ClassCastException if extraData is not a String.
                    // onCustomAction passes the action string itself.
                    intent1.putExtra("web_url", (String) extraData);
                    startActivity(intent1);
                    break;

                default:
                    break;
            }
        }

        /**
         * Used when a tile has no configured item, so the tile's view id alone picks the action.
         * For example, tapping bottom_middle_view launches the sg screen. No default tile leads to
         * feedback or http, and ids outside the six tiles do nothing.
         */
        private void onDefaultAction(View v) {
            switch (v.getId()) {
                case R.id.top_left_view:
                    onAction(ActionType.commuter, null);
                    break;
                case R.id.top_middle_view:
                    onAction(ActionType.bicycle, null);
                    break;
                case R.id.top_right_view:
                    onAction(ActionType.travel, null);
                    break;
                case R.id.bottom_left_view:
                    onAction(ActionType.ticket, null);
                    break;
                case R.id.bottom_middle_view:
                    onAction(ActionType.sg, null);
                    break;
                case R.id.bottom_right_view:
                    onAction(ActionType.mall, null); // 商城
                    break;

                default:
                    break;
            }
        }

        /**
         * Matches a server-supplied action string. Any string starting with http, which includes
         * https, opens that URL in the web view. Other strings need an exact, case-sensitive name
         * match, and unmatched strings do nothing. A null action throws at startsWith.
         */
        private void onCustomAction(String action) {
            if (action.startsWith("http")) {
                onAction(ActionType.http, action);
            } else if ("commuter".equals(action)) {
                onAction(ActionType.commuter, null);
            } else if ("bicycle".equals(action)) {
                onAction(ActionType.bicycle, null);
            } else if ("travel".equals(action)) {
                onAction(ActionType.travel, null);
            } else if ("ticket".equals(action)) {
                onAction(ActionType.ticket, null);
            } else if ("feedback".equals(action)) {
                onAction(ActionType.feedback, null);
            } else if ("mall".equals(action)) {
                onAction(ActionType.mall, null);
            } else if ("sg".equals(action)) {
                onAction(ActionType.sg, null);
            }
        }
    }

    /**
     * One controller per tile. It keeps the tile's icon and title views and its current
     * MainTabItem, which stays null until a config is applied; that null check decides between the
     * default and the custom action.
     */
    private class TabItemController implements View.OnClickListener {
        private MainTabItem tabItem;

        /**
         * Only completion does any work. A loaded icon is saved to app storage under its URL's
         * short name, which is where setTabItem looks first next time. Any exception while saving
         * is caught and dropped, so the icon still shows.
         */
        private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    try {
                        String name = FilePathTool.getShortname(imageUri);
                        BitmapTools.saveBitmapToFileDirs(getActivity(), name, loadedImage);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };

        /**
         * Requires tabItem to be set already; both setters assign it before calling here.
         */
        private void setTitle() {
            title.setText(tabItem.getTitle());

            title.setTextColor(tabItem.getTitleColor());
        }

        /**
         * Cache-first path, used for config read from the DB. The icon URL is the item's icon
         * value plus a fixed suffix. If a bitmap is already stored under that URL's short name, it
         * is shown and no network load starts; otherwise the image loader fetches the icon and the
         * listener stores it.
         */
        private void setTabItem(MainTabItem tabItem) {
            this.tabItem = tabItem;

            setTitle();

            String imageUri = tabItem.getIcon() + "xxh.png";
            Bitmap bitmap = BitmapTools.getBitmap(getActivity(), FilePathTool.getShortname(imageUri));
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
                return;
            }
            ImageLoadProxy.getImageLoader()
                          .displayImage(imageUri, icon, imageLoadingListener);
        }

        /**
         * Used for config just fetched from the server. It skips the stored bitmap and always
         * loads the icon by URL, so a stored file with the same short name is not shown in its
         * place. The listener then saves the loaded copy.
         */
        private void changedTabItem(MainTabItem tabItem) {
            this.tabItem = tabItem;

            setTitle();

            String imageUri = tabItem.getIcon() + "xxh.png";
            ImageLoadProxy.getImageLoader()
                          .displayImage(imageUri, icon, imageLoadingListener);
        }

        @Override
        public void onClick(View v) {
            // A tile with no item applied yet falls back to the action fixed for its view id.
            if (tabItem == null) {
                actionController.onDefaultAction(v);
            } else {
                actionController.onCustomAction(tabItem.getAction());
            }
        }

        /**
         * Set once by the constructor and never reassigned.
         */
        private ImageView icon;
        private TextView title;

        private TabItemController(ImageView icon, TextView title) {
            super();
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public NewHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called for this fragment.
        super.setHasOptionsMenu(true);

        fragmentManager = getChildFragmentManager();
        bannerFragment = new BannerFragment();
        bannerFragment.setArguments(new Bundle());
        setHasOptionsMenu(true);

        quickShowTicket = new QuickShowTicketModule();
        quickShowTicket.onCreate(getActivity());
        // Lets onUserSignedEvent reload the tiles after a sign-in.
        getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip this block and return the kept view, with its listeners already
        // attached.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_new_home, container, false);
            ButterKnife.bind(this, mView);

            View[] views = new View[]{topLeftView, topMiddleView, topRightView, bottomLeftView, bottomMiddleView,
                                      bottomRightView};

            ImageView[] icons = new ImageView[]{topLeftIcon, topMiddleIcon, topRightIcon, bottomLeftIcon,
                                                bottomMiddleIcon, bottomRightIcon};

            TextView[] titles = new TextView[]{topLeftText, topMiddleText, topRightText, bottomLeftText,
                                               bottomMiddleText, bottomRightText};

            // Pairs the three arrays by index, so controller i gets icon i and title i and listens
            // on view i.
            for (int i = 0; i < 6; i++) {
                TabItemController controller = new TabItemController(icons[i], titles[i]);
                views[i].setOnClickListener(controller);

                tabItemControllers.add(controller);
            }

            // Runs after the controllers exist, because fitTabItems looks them up by index.
            loadMainTabFromDB();
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The show_ticket item is passed to the ticket module, which manages it from here.
        inflater.inflate(R.menu.menu_show_ticket, menu);
        MenuItem menuItem = menu.findItem(R.id.show_ticket);
        quickShowTicket.onCreateMenu(menuItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        if (quickShowTicket != null) {
            quickShowTicket.onDestoryMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the show_ticket item; any other item goes to the default handling.
        if (item.getItemId() == R.id.show_ticket) {
            quickShowTicket.onMenuClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation. replace leaves only this banner in the container, even when
        // the kept view is reused.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.banner_container, bannerFragment);
        ft.commit();
    }

    @Override
    public void onStart() {
        // Set on each start, so the activity title returns to the home title whenever this
        // fragment starts again.
        getActivity().setTitle(R.string.tab_hm_title);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the quickShowTicket.onCreate call made in onCreate.
        quickShowTicket.onDestory(getActivity());
    }

    @Subscribe
    public void onUserSignedEvent(UserSignedEvent event) {
        // Reloads the tiles for the newly signed-in account. The server request runs only if no
        // earlier call already made one.
        loadMainTabFromDB();
    }

    /**
     * Cleared by the first loadMainTabFromDB call that passes the account check, so only that call
     * asks the server.
     */
    private boolean isFirstLoading = true;

    /**
     * Needs a signed-in user. Without one nothing happens and isFirstLoading stays true, so the
     * server request waits for a later call, such as after sign-in. A stored config is applied
     * with type 0 and its timestamp is sent; with no stored config, 0 is sent.
     */
    private void loadMainTabFromDB() {
        Account account = getAccount();
        if (account == null || account.getUser() == null) return;
        MainTabConfig mainTabConfig = MainTabItemDao.getInstance()
                                                    .getMainTabConfig(account.getUser()
                                                                             .getUid());
        long timestamp = 0;
        if (mainTabConfig != null) {
            fitTabItems(mainTabConfig.getTabItems(), 0);

            timestamp = mainTabConfig.getTimestamp();
        }

        if (isFirstLoading) {
            isFirstLoading = false;
            loadMainTabFromRemote(timestamp);
        }
    }

    private void loadMainTabFromRemote(long timestamp) {
        VolleyRequestHelper.getInstance()
                           .obtainMainTabConfigRequest(timestamp,
                                                       new OnRequestFinishListener<MainTabConfig>() {

                                                           @Override
                                                           public void onRequestFinished(
                                                                   MainTabConfig mainTabs,
                                                                   ResponsAttachInfo responsAttachInfo,
                                                                   VolleyError volleyError) {
                                                               // A null result is ignored, and the error argument
                                                               // is never examined.
                                                               if (mainTabs == null) return;
                                                               MainTabConfig mainTabConfig = mainTabs;
                                                               List<MainTabItem> tabItems = mainTabConfig
                                                                       .getTabItems();
                                                               // An empty item list is also ignored, so the stored
                                                               // tiles and stored config stay as they are.
                                                               if (tabItems == null || tabItems
                                                                       .size() == 0)
                                                                   return;

                                                               // Applied before the account check, so the tiles
                                                               // update even when the save below is skipped.
                                                               fitTabItems(tabItems, 1);

                                                               Account account = getAccount();
                                                               if (account == null || account
                                                                       .getUser() == null)
                                                                   return;
                                                               // The saved config is what loadMainTabFromDB reads
                                                               // on its next call, together with its timestamp.
                                                               MainTabItemDao.getInstance()
                                                                             .updateMainTabConfig(
                                                                                     account
                                                                                             .getUser()
                                                                                             .getUid(),
                                                                                     mainTabConfig);

                                                           }
                                                       });
    }

    // type 0: items from the local cache, otherwise items just fetched from the server
    private void fitTabItems(List<MainTabItem> tabItems, int type) {
        // At most the first six items are read. With fewer, the remaining tiles keep what they
        // already show.
        if (tabItems == null || tabItems.size() == 0) return;
        // With nine items the bound is min(6, 9) = 6, so items 6 to 8 are never shown. With four
        // items, tiles 0 to 3 change.
        for (int i = 0; i < Math.min(6, tabItems.size()); i++) {
            // Type 0 takes the cache-first icon path; any other value forces a network load.
            if (type == 0) {
                tabItemControllers.get(i)
                                  .setTabItem(tabItems.get(i));
            } else {
                tabItemControllers.get(i)
                                  .changedTabItem(tabItems.get(i));
            }
        }
    }
}
