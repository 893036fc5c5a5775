/*
 * Shows a scrollable list of banners that another screen passes in as JSON, in the "data" extra,
 * with the "sid" extra naming which banner view the data came from. onCreate builds the views and
 * the adapter first. It then picks the bean type from sid, parses the JSON with Gson and gives the
 * bean's list to the adapter. The screen closes without animation in three ways: a tap on the
 * close button, a tap on the root layout, or an EventBus DataEvent of type
 * TYPE_BANNER_LIST_FINISH. That event only arrives between onStart and onStop, while the activity
 * is registered.
 */
package com.fenretec.common.main.popup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.shop.core.R;

import com.google.gson.Gson;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.unit.bean.bnr.c_bnr_main_rol_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_sub_rol_bean;
import com.fenretec.common.unit.view.bnr.c_bnr_main_rol;
import com.fenretec.common.unit.view.bnr.c_bnr_main_rol_effect;
import com.fenretec.common.unit.view.bnr.c_bnr_sub_rol;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import de.greenrobot.event.EventBus;

import app.core.main.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 목록 화면
 */
public class BannerListViewer extends BaseActivity implements View.OnClickListener {

    private ViewGroup rootLayout;
    private SectionRecyclerView recyclerView;
    private BannerListAdapter adapter;

    private c_bnr_main_rol_bean mainBean;
    private c_bnr_sub_rol_bean subBean;

    private ImageView closeButton;

    private String sid;
    List<String> invoiceNos = new ArrayList<>();

    /**
     * Finishes the activity and passes 0, 0 as the transition so the platform runs no exit
     * animation.
     */
    private void close()
    {
        this.finish();
        //애니메이션 없이 즉시 사라지도록.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v)
    {
        // The root layout has the same listener as the close button, so a tap that reaches the
        // background and is not used by a child view also dismisses the screen.
        if(v.getId() == R.id.close_btn)
            close();
        else if(v.getId() == R.id.rl_banner_listviewer)
            close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_banner_listviewer);
        changeStatusColor(false);

        rootLayout = (ViewGroup)findViewById(R.id.rl_banner_listviewer);
        closeButton = (ImageView)findViewById(R.id.close_btn);

        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        recyclerView = (SectionRecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // The adapter is attached before the intent is checked, so each early return below still
        // leaves a valid, empty list on screen.
        adapter = new BannerListAdapter(this);

        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        if(intent == null)
            return;

        String data = intent.getStringExtra("data");
        sid = intent.getStringExtra("sid");

        Gson mapper = new Gson();
        Logger2.d("BannerListViewer", "data = " + data);

        // If sid or data is null or empty, nothing is parsed and the list stays empty.
        if(TextUtils.isEmpty(sid) || TextUtils.isEmpty(data))
            return;

        // sid is matched against the simple class names of the banner view classes, and both main
        // variants share c_bnr_main_rol_bean; any other sid leaves both beans null, so no items
        // are set.
        if(sid.equals(c_bnr_main_rol.class.getSimpleName()) || sid.equals(c_bnr_main_rol_effect.class.getSimpleName()))
        {
            mainBean = mapper.fromJson(data, c_bnr_main_rol_bean.class);
            adapter.setSid(sid);
        }
        else if (sid.equals(c_bnr_sub_rol.class.getSimpleName()))
        {
            subBean = mapper.fromJson(data, c_bnr_sub_rol_bean.class);
            adapter.setSid(sid);
        }

        // Only one bean can be non-null, because a single sid branch ran; a null or empty list
        // means setItems is never called.
        if (mainBean != null && mainBean.list != null && mainBean.list.size() > 0)
            adapter.setItems(mainBean.list);
        else if (subBean != null && subBean.list != null && subBean.list.size() > 0)
            adapter.setItems(subBean.list);

        // getAdapter() returns the adapter set above, so this refreshes whatever setItems stored.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * EventBus delivers events to this method by its name and parameter type while the activity is
     * registered; it closes the screen only for the banner-list-finish type.
     */
    public void onEvent(DataEvent event)
    {
        if (event.type == DataEvent.Type.TYPE_BANNER_LIST_FINISH)
            close();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registration is paired with unregister in onStop, so events posted while the activity is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}
