/*
 * Shows the side drawer menu: it builds list sections from category responses, fills a login
 * header above the list, and expands category items in place. On start, requestMenu2 either
 * replays the two responses cached on CommonApplication or fetches the full category list.
 * processResponse2 parses each response into ItemBaseBean sections and hands them to
 * DrawerAdapter; after a full list it chains the PSN request, whose sections replace the ones with
 * the same sid. Failures go to handleRequestFailure, which retries through requestMenu2 and then
 * shows a signed-out header. expandItems and collapseItems splice child items into the
 * drawer_category_info section's data, which the adapter also holds, and send the matching range
 * notifications.
 */
package com.fenretec.common.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.res2.AnimRes;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;

import com.fenretec.common.drawer.bean.drawer_category_info_bean;
import com.fenretec.common.drawer.bean.drawer_top_login_info_bean;
import com.fenretec.common.drawer.view.drawer_top_login_info;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.factory.ItemBeanFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the DrawerCallback for DrawerAdapter and the views it binds, and as the click listener
 * for the header's logout area.
 */
public class DrawerActivity extends Activity implements DrawerCallback, View.OnClickListener
{
    private final String tag = DrawerActivity.class.getSimpleName();

    private Context context;
    private SectionRecyclerView recyclerView;
    private DrawerAdapter adapter;

    //현재 선택된 position
    private int expandPosition = -1;
    //expand된 메뉴 리스트
    private ArrayList expandedItems;
    //drawer_category_info의 SectionItem
    private ItemBaseBean drawerSection;

    //리스트가 shift되는 양을 계산하기 위해서 전체 시작 Position을 보관
    private int itemStartPos = 0;

    //로그인 여부
    private boolean loggedIn;
    /**
     * Read once in onCreate from AppPrefs and passed to every category URL build and to the
     * post-logout menu request.
     */
    private int controlServer;

    //메뉴 재호출
    private int retryCount;

    //로그인 시스템 정보
    private RelativeLayout loginInfoContainer;
    /**
     * Header view shown above the list rather than inside it; processResponse2 binds the
     * drawer_top_login_info section here, and handleRequestFailure binds a locally built bean.
     */
    private ItemBaseView loginInfoView;

    /**
     * Set only when onCreate attaches the header, with clicks routed to onClick.
     */
    private LinearLayout logoutContainer;

    /**
     * Sent with every category request: it is "N" until requestMenu2 replays a cached full list,
     * then "Y" for the rest of this activity's life, since nothing sets it back.
     */
    private String categoryMode = "N";

    /**
     * Order matters here: the adapter, recyclerView and controlServer must be set before
     * requestMenu2 runs at the end, because a cached replay calls processResponse2 synchronously
     * and uses all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutRes.activity_drawer);

        Window window = getWindow();
        // Clearing the translucent flag and adding the system-bar flag is what lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(0);
        window.setStatusBarColor(ContextCompat.getColor(this, ColorRes.top_bar_color_red));

        context = this;

        recyclerView = findViewById(IdRes.recyclerview);

        // The adapter receives this activity as its DrawerCallback and passes it on to each item
        // view it binds.
        adapter = new DrawerAdapter(this, this);
        recyclerView.setAdapter(adapter);

        controlServer = AppPrefs.getInstance(this).get_control_Server();


        // Entry animation; finish() plays the matching end pair.
        overridePendingTransition(AnimRes.start_enter, AnimRes.start_exit);

        //메뉴 재 요청 옵션
        retryCount = 0;

        //로그인 정보
        loginInfoContainer = (RelativeLayout) findViewById(IdRes.login_info_container);

        if (loginInfoView == null)
        {
            loginInfoView = new drawer_top_login_info(context);
        }

        // The empty-container check keeps the header from being added twice, and the logout
        // listener is wired only inside this branch.
        if (loginInfoContainer.getChildCount() == 0 && loginInfoView != null)
        {
            loginInfoContainer.removeAllViews();

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loginInfoView.setLayoutParams(params);
            loginInfoContainer.addView(loginInfoView);

            logoutContainer = (LinearLayout) loginInfoView.findViewById(IdRes.logout_container);
            logoutContainer.setOnClickListener(this);
        }

        //메뉴 요청2
        requestMenu2();
    }

    /**
     * Sends an asynchronous Retrofit request. Both callbacks rebuild the URL from controlServer so
     * that processResponse2 can tell a full response from a PSN response by its URL.
     */
    private void requestCategory(final UrlUtils.UrlPath url)
    {
        DataManager.sharedManager().requesetCategory(url.getUrl(controlServer), categoryMode, new Callback<MainListBean>()
        {
            @Override
            public void onResponse(Call<MainListBean> call, Response<MainListBean> response)
            {
                // For a non-2xx reply Retrofit's body() is null, and processResponse2 sends a null
                // response down the failure path.
                processResponse2(response.body(), url.getUrl(controlServer));
            }

            @Override
            public void onFailure(Call<MainListBean> call, Throwable t)
            {
                handleRequestFailure(null, t, url.getUrl(controlServer));
            }
        });
    }

    /**
     * bean is the unsuccessful response, or null when the call itself failed; the two cases differ
     * only in the log line.
     */
    private void handleRequestFailure(MainListBean bean, Throwable t, String url)
    {
        if (bean != null && bean.header != null)
        {
            Logger2.w(tag, String.format("errorCode : %s, errorMsg : %s", bean.header.resultCode, bean.header.resultMsg));
        }
        else
        {
            Logger2.w(tag, "response is null.");
        }

        //재 요청
        if (retryCount < 2)
        {
            // requestMenu2 raises retryCount before every request: one retry after the first.
            if (EventUtil.isActive(this))
            {
                // If a full list is cached by now, this replays it instead of going to the
                // network.
                requestMenu2();
            }
        }
        else
        {
            // 비 로그인 상태로 Setting..
            drawer_top_login_info_bean bean2 = new drawer_top_login_info_bean();
            // Header bean built locally because no drawer_top_login_info section arrived: grade
            // fields are empty and the name field holds a fixed greeting.
            bean2.loginYn = "E";
            bean2.staffYn = "N";
            bean2.mbrSpGradeYn = "";
            bean2.mbrSpGradeNm = "";
            bean2.mbrGradeNm = "";

            bean2.mbrNm = "고객님, 안녕하세요";

            MetaBean metaBean2 = new MetaBean();
            // The sid is the same value processResponse2 checks for the header section.
            metaBean2.sid = "drawer_top_login_info";

            if (loginInfoView != null)
            {
                loginInfoView.bind(new IndexPath(0, 0), bean2, metaBean2, this, false);
            }
        }
    }

    /**
     * Parses one category response into sections. Each body element is first read as meta only;
     * its data part is then parsed into the bean class that ItemBeanFactory maps to the sid hash.
     * An exception in one element drops only that element. A null response, or one that fails
     * isSuccess, goes to handleRequestFailure.
     */
    private void processResponse2(MainListBean response, String url)
    {
        Logger2.d(tag, "processResponse() url = " + url);
        if (response != null && response.isSuccess())
        {
            if (response.body != null)
            {
                List<JsonObject> list = response.body;

                int size = list.size();

                Gson gson = new Gson();
                List<ItemBaseBean> items = new ArrayList<>();
                for (int i = 0; i < size; i++)
                {
                    try
                    {
                        Class sectionClass = null;

                        JsonElement element = response.body.get(i);
                        MainListBean.ParseMetaBean parseMetaBean = gson.fromJson(element, MainListBean.ParseMetaBean.class);

                        MetaBean metaBean = parseMetaBean.meta;
                        // sid and type are required; the throw lands in the per-element catch
                        // below, so the element is logged and skipped.
                        if (metaBean == null || TextUtils.isEmpty(metaBean.sid) || TextUtils.isEmpty(metaBean.type))
                        {
                            throw new IllegalArgumentException("meta is empty : metaBean = " + metaBean);
                        }

                        ItemBaseBean itemBaseBean = new ItemBaseBean();
                        itemBaseBean.meta = new MetaBean();
                        itemBaseBean.meta.sid = metaBean.sid;
                        // uid falls back to sid, e.g. meta {sid:"a", uid:""} gives uid "a".
                        itemBaseBean.meta.uid = (!TextUtils.isEmpty(metaBean.uid)) ? metaBean.uid : metaBean.sid;
                        itemBaseBean.meta.refVer = metaBean.refVer;
                        itemBaseBean.meta.seq = metaBean.seq;
                        itemBaseBean.meta.loopCnt = metaBean.loopCnt;
                        // sidInt is the sid's hashCode, and it keys both the bean class lookup
                        // here and the view type in DrawerAdapter.
                        itemBaseBean.meta.sidInt = metaBean.sid.hashCode();
                        itemBaseBean.meta.type = metaBean.type;
                        itemBaseBean.meta.colCnt = metaBean.colCnt;
                        itemBaseBean.meta.unitNm = metaBean.unitNm;
                        itemBaseBean.data = new ArrayList();

                        sectionClass = ItemBeanFactory.getInstance().getItemClass(itemBaseBean.meta.sidInt);
                        // When the sid has no bean class, each refVer entry is tried in order and
                        // written into meta.sid. The section is then matched and rendered under
                        // the first entry that resolves; if none resolves, sid keeps the last
                        // entry.
                        if (sectionClass == null && itemBaseBean.meta.refVer != null && itemBaseBean.meta.refVer.length > 0)
                        {
                            //refVer을 순만 돌면서 Bean Factory가 가지고 있는 모듈(sid 또는 refVer)과 일치하는 것이 있는 지 찾는다.
                            for (int j = 0; j < itemBaseBean.meta.refVer.length; j++)
                            {
                                itemBaseBean.meta.sid = itemBaseBean.meta.refVer[j];
                                itemBaseBean.meta.sidInt = itemBaseBean.meta.sid.hashCode();
                                if (!TextUtils.isEmpty(itemBaseBean.meta.sid))
                                {
                                    sectionClass = ItemBeanFactory.getInstance().getItemClass(itemBaseBean.meta.sidInt);
                                }
                                if (sectionClass != null)
                                {
                                    break;
                                }
                            }
                        }

                        // An OBJECT section holds a single data item, and a parse failure drops
                        // the whole section through the continue below.
                        if (metaBean.type.equals("OBJECT"))
                        {
                            MainListBean.ParseObjectDataBean objectBean = gson.fromJson(element, MainListBean.ParseObjectDataBean.class);
                            try
                            {
                                Object tempObject = gson.fromJson(objectBean.data, sectionClass);
                                itemBaseBean.data.add(tempObject);
                            }
                            catch (Exception e)
                            {
                                Logger2.e(tag, e.getMessage());
                                Logger2.e(tag, "Section: data is invalid or sid not found! sid = " + itemBaseBean.meta.sid);
                                continue;
                            }
                        }
                        else if (metaBean.type.equals("ARRAY"))
                        {
                            MainListBean.ParseArrayDataBean arrayBean = gson.fromJson(element, MainListBean.ParseArrayDataBean.class);
                            if (arrayBean == null)
                            {
                                throw new IllegalArgumentException("type is invalid : metaBean.type = " + metaBean.type);
                            }

                            // Elements that fail to parse are logged and left out, so data can be
                            // shorter than the server's array.
                            for (int j = 0; j < arrayBean.data.size(); j++)
                            {
                                try
                                {
                                    Object tempObject = gson.fromJson(arrayBean.data.get(j), sectionClass);
                                    itemBaseBean.data.add(tempObject);
                                }
                                catch (Exception e)
                                {
                                    Logger2.e(tag, "Second idx: data is invalid or sid not found! sid = " + itemBaseBean.meta.sid);
                                }
                            }

                            // In a multi-column section an odd server count gets a trailing null
                            // so the last row is full, e.g. 5 items with colCnt 2 become 6
                            // entries. colCnt must parse as an int: a missing value throws
                            // NumberFormatException, and the outer catch drops the section.
                            if (Integer.parseInt(itemBaseBean.meta.colCnt) > 1)
                            {
                                if (arrayBean.data.size() % 2 != 0)
                                {
                                    itemBaseBean.data.add(null);
                                }
                            }
                        }
                        else
                        {
                            throw new IllegalArgumentException("type is invalid : metaBean.type = " + metaBean.type);
                        }

                        // Kept as the section that expandItems splices into; it also goes into
                        // items below, so the adapter and this field hold the same object.
                        if (itemBaseBean.meta.sid.equals("drawer_category_info"))
                        {
                            drawerSection = itemBaseBean;
                        }

                        // The login section binds straight into the header view and never enters
                        // the adapter list.
                        if (itemBaseBean.meta.sid.equals("drawer_top_login_info"))
                        {
                            if (loginInfoView != null && itemBaseBean.data != null && itemBaseBean.data.size() > 0)
                            {
                                loginInfoView.bind(new IndexPath(0, 0), itemBaseBean.data.get(0), itemBaseBean.meta, this, false);
                            }
                        }
                        else
                        {
                            items.add(itemBaseBean);
                        }
                    }
                    catch (Exception e)
                    {
                        // Per-element catch: one bad element never stops the rest of the list.
                        Logger2.e(tag, e.getMessage());
                    }
                }
                Logger2.d(tag, "Received list item count : " + items.size());

                if (adapter != null && recyclerView != null)
                {
                    // The URL decides the role. A full list replaces all sections, chains the PSN
                    // request and is cached in slot 0; a PSN list only swaps in the sections whose
                    // sid matches and is cached in slot 1.
                    if (url.contains(UrlUtils.UrlPath.NET_CATEGORY.getValue()) || url.contains(UrlUtils.UrlPath.NET_STON_CATEGORY.getValue()))
                    {
                        adapter.setItems(items);
                        recyclerView.getAdapter().notifyDataSetChanged();

                        //PSN CATEGORY,  고객 Category 정보 요청
                        requestCategory(UrlUtils.UrlPath.NET_CATEGORY_PSN);

                        // This cached raw response is what requestMenu2 replays on a later
                        // onCreate.
                        CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[0] = response;
                    }
                    else if (url.contains(UrlUtils.UrlPath.NET_CATEGORY_PSN.getValue()))
                    {
                        adapter.replaceItems(items);
                        recyclerView.getAdapter().notifyDataSetChanged();

                        CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1] = response;
                    }
                }
                else
                {
                    Logger2.e(tag, "-----------------------------------");
                    Logger2.e(tag, "mAdapter or mRecyclerView is null!");
                    Logger2.e(tag, "-----------------------------------");
                }
            }
            else
            {
                Logger2.w(tag, "No data!!");

                // An empty body clears the list through setItems(null), which also leaves out the
                // top and bottom helper sections.
                recyclerView.getLayoutManager().scrollToPosition(0);
                if (adapter != null)
                {
                    adapter.setItems(null);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        else
        {
            // Both a null response and a response whose isSuccess is false count toward the retry
            // limit.
            handleRequestFailure(response, null, url);
        }
    }

    /**
     * When a full list is cached, replays the cached responses synchronously so the drawer fills
     * without waiting; otherwise fetches the full list, whose success chains the PSN request. Each
     * call counts toward the retry limit checked in handleRequestFailure.
     */
    private void requestMenu2()
    {
        retryCount++;

        MainListBean oldBean1 = CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[0];
        MainListBean oldBean2 = CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1];
        Logger2.d(tag, "requestMenu() firstBean = " + oldBean1 + ", secondBean = " + oldBean2);

        // Only slot 0 gates the replay; a cached PSN list without a cached full list is ignored.
        if (oldBean1 != null)
        {
            // Replaying the full list chains the PSN refresh, which then sends refreshYn "Y".
            categoryMode = "Y";

            //1. 전체 카테고리 정보 방어로직
            processResponse2(oldBean1, UrlUtils.UrlPath.NET_CATEGORY.getUrl(controlServer));

            //2. PSN 카테고리 정보 방어로직
            if (oldBean2 != null)
            {
                // Runs after the full-list replay so its sections overwrite the ones just set; the
                // live PSN reply chained by that replay arrives later on the main thread and
                // overwrites them again.
                processResponse2(oldBean2, UrlUtils.UrlPath.NET_CATEGORY_PSN.getUrl(controlServer));
            }

            //3. PSN 카테고리 정보 리프레쉬: chained by the replay of the full list above
        }
        else
        {
            // No cache: a network fetch that sends the current categoryMode.
            requestCategory(UrlUtils.UrlPath.NET_CATEGORY);
        }
    }

    /**
     * Refreshes the home screen, runs EventUtil.logoutSub, asks DataManager for a fresh PSN menu
     * while the activity is still active, then closes the drawer.
     */
    public void afterLogout()
    {
        Logger2.d(tag, "afterLogout()");

        //1. 메인 Refresh
        EventUtil.refreshHome(this);

        EventUtil.logoutSub(this);

        try
        {
            if (EventUtil.isActive(this))
            {
                DataManager.sharedManager().requestCategoryMenu(controlServer, UrlUtils.UrlPath.NET_CATEGORY_PSN);
            }
        }
        catch (Exception e)
        {
            Logger2.e(tag, e.getMessage());
        }

        // Reached even when the menu request throws, because the catch only logs.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d(tag, "onActivityResult() requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Only request code 50001 is handled, and every result code except 49999 leads to
        // afterLogout.
        if (requestCode == 50001)
        {
            if (resultCode != 49999)
            {
                afterLogout();
            }
        }
    }

    @Override
    public void isLogin(boolean login)
    {
        Logger2.d(tag, "isLogin() login = " + login);

        // Only stored here; getLogin hands it back to the callback's callers.
        loggedIn = login;
    }

    @Override
    public boolean getLogin()
    {
        Logger2.d(tag, "getLogin() mIsLogin = " + loggedIn);

        return loggedIn;
    }

    @Override
    public void finish()
    {
        // Collapses first so that spliced child items are removed from the shared section data
        // before the drawer closes; passing true skips redrawing the previously expanded item.
        collapseItems(true);
        super.finish();
        overridePendingTransition(AnimRes.end_enter, AnimRes.end_exit);
    }

    /**
     * Position of the expanded item within its section, or -1 when nothing is expanded.
     */
    public int getSelectPosition()
    {
        return expandPosition;
    }

    /**
     * Saved by expandItems for the latest expansion and read back by collapseItems: insertIndex is
     * the adapter position of the first child, and insertOffset is its index in
     * drawerSection.data.
     */
    private int insertIndex, insertOffset;
    private int insertRange;

    /**
     * Undoes the latest expansion. isSame is true when the same item is clicked again or the
     * drawer closes; only otherwise is the old expanded item redrawn here. expandedItems is
     * cleared rather than dropped, so the next expansion reuses the same list.
     */
    public void collapseItems(boolean isSame)
    {
        if (expandedItems != null)
        {
            if (!isSame)
            {
                //이미 확장되어 있는 next, drawer_category_info_item를 일반 형태로 돌려준다
                if (recyclerView != null && recyclerView.getAdapter() != null)
                {
                    recyclerView.getAdapter().notifyItemChanged(expandPosition + itemStartPos);
                }
            }

            if (drawerSection != null && drawerSection.data != null)
            {
                // Children are removed only when the saved range fits inside data, e.g. 10
                // entries, insertOffset 4 and 4 children remove indices 4 to 7.
                if (insertOffset < drawerSection.data.size() && insertOffset + expandedItems.size() <= drawerSection.data.size())
                {
                    drawerSection.data.subList(insertOffset, insertOffset + expandedItems.size()).clear();
                }

                recyclerView.getAdapter().notifyItemRangeRemoved(insertIndex, expandedItems.size());
            }

            expandedItems.clear();
        }
    }

    //drawer_category_info_item 클릭 시 이벤트 처리
    @Override
    public void expandItems(int sectionIdx, int pos, ArrayList items)
    {
        // Called with the clicked item's section, its position in that section and its child list.
        // Clicking the expanded item again collapses it; clicking another item collapses the old
        // one and expands the new one. Any exception is logged and leaves the state as it stood at
        // that point.
        Logger2.d(tag, "drawerSection = " + drawerSection + ", sectionPos = " + sectionIdx + ", pos = " + pos + ", expandPosition = " + expandPosition);
        Logger2.d(tag, "list = " + items);

        //전체 SectionItemCount를 구하기 위해서 이전 섹션의 ItemCount를 합한다.
        itemStartPos = 0;
        // itemStartPos sums the items of earlier sections, e.g. sections of 1 and 3 items before
        // this one give 4.
        for (int i = 0; i < sectionIdx; i++)
        {
            itemStartPos += adapter.getSectionItemCount(i);
        }

        if (drawerSection != null)
        {
            Logger2.d(tag, "drawerSection.data = " + drawerSection.data);
        }

        if (items != null)
        {
            Logger2.d(tag, "list size = " + items.size());
        }

        try
        {
            //새로 빌드 된 상태 이거나, 밑에 선택된 아이템이 있을 경우
            if (expandedItems == null || expandedItems.size() == 0)
            {
                //신규 추가
            }
            else
            {
                // expandPosition == pos means the same item was clicked; collapseItems then skips
                // the redraw, and the branch below does it instead.
                collapseItems(expandPosition == pos);

                //클릭 한 주책 리스트 필터 리스트가 동일할 경우에만 처리해준다.
                if (expandPosition == pos)
                {
                    expandPosition = -1;
                    // Redraws the clicked item in its collapsed form and returns with nothing
                    // expanded.
                    recyclerView.getAdapter().notifyItemChanged(pos + itemStartPos);
                    return;
                }
            }

            if (expandedItems == null)
            {
                // First expansion in this activity; collapseItems later reuses this list.
                expandedItems = new ArrayList();
            }

            //expandedItems에 추가
            expandedItems.addAll(items);

            if (expandedItems.size() % 2 != 0)
            {
                // An odd count gets an empty inner bean so the two-column grid stays full, e.g. 3
                // children become 4.
                expandedItems.add(new drawer_category_info_bean.drawer_category_info_inner());
            }

            expandPosition = pos;

            // Example with itemStartPos 4: pos 2 gives 7, whose in-section value 3 is odd, so it
            // becomes 8; pos 3 gives 8 and stays. Either way the children start at offset 4, after
            // the row that holds items 2 and 3.
            insertIndex = itemStartPos + pos + 1;
            insertRange = expandedItems.size();

            //Column이 2일때(또한 expandedItems.size() 가 홀수일때 : atom추가 때문)
            //클릭된 index가 1일 때, index가 3일 때, index가 5일 때... 즉 1, 3, 5의 경우엔 insertIndex를 1 증가 시켜서, 다음 행으로 내려보내버린다.
            // The column is counted within the section, whatever the earlier sections hold.
            if ((insertIndex - itemStartPos) % 2 != 0)
            {
                insertIndex = insertIndex + 1;
            }

            //오프셋을 구하기 위해서 선택된 index가 전체 drawer_category_info에서 어느 위치에 있나 계산한다.
            insertOffset = insertIndex - itemStartPos;

            Logger2.d(tag, "\ninsertIndex = " + insertIndex + "\npos = " + pos + "\nsectionPos = " + sectionIdx + "\ninsertRange = " + insertRange + "\nitemStartPos = " + itemStartPos);

            //drawer_category_info_item의 바로 아래에 expandedItems을 셋팅해준다.
            for (int i = 0; i < expandedItems.size(); i++)
            {
                // drawerSection.data is the same list the adapter reads, so these inserts are what
                // the list shows once the range notification follows.
                drawerSection.data.add(insertOffset + i, expandedItems.get(i));
            }
            recyclerView.getAdapter().notifyItemRangeInserted(insertIndex, expandedItems.size());
        }
        catch (Exception e)
        {
            Logger2.e(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v)
    {
        Logger2.d(tag, "onClick() v = " + v);

        // Only the header's logout area is handled here; DrawerUrlLauncher opens the login URL and
        // then finishes this activity.
        if (v.getId() == IdRes.logout_container)
        {
            //logout
            DrawerUrlLauncher.openUrl(this, UrlUtils.UrlPath.DRAWER_LOGIN);
        }
    }
}
