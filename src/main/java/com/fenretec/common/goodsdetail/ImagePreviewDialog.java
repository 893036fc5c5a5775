/*
 * Shows a full-screen translucent dialog for browsing product images: a ViewPager of zoomable
 * images above a horizontal thumbnail strip, kept in step. The constructors only store the
 * context, the list and the optional start index. onCreate then styles the status bar, inflates
 * the layout, and wires the buttons and both adapters through setupViews and initTopImage. A page
 * change calls onPageSelected, which marks the matching thumbnail and scrolls the strip to it. A
 * thumbnail tap moves the pager and marks that thumbnail. The selection is stored in each item's
 * isSelected flag, on the same list object handed to both adapters.
 */
package com.fenretec.common.goodsdetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.goodsdetail.GoodsDetailResponse.GoodsContsItem;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;

public class ImagePreviewDialog extends Dialog {
    private final String tag = ImagePreviewDialog.class.getSimpleName();

    private Context context;

    /**
     * The image pager; it shares its name with the setupViews method.
     */
    private ViewPager setupViews;
    private RecyclerView thumbnailList;

    ThumbnailAdapter thumbnailAdapter;

    PreviewPagerAdapter pagerAdapter;

    private ArrayList<GoodsContsItem> images;


    private int currentPosition;

    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int startIndex;

    /**
     * Needs the content view already set, since every view is looked up by id. The arrow buttons
     * move one page at a time, clamped to 0 and getCount()-1, so they do nothing at either end.
     */
    private void setupViews() {
        LinearLayout llOkBtn = findViewById(IdRes.llOkBtn);
        llOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        ImageView ivClose_btn = findViewById(IdRes.ivClose_btn);
        ivClose_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setupViews = findViewById(IdRes.preViewPager);
        thumbnailList = findViewById(IdRes.thumbnailRecyclerView);

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        thumbnailList.setLayoutManager(linearLayoutManager);

        ImageView Iv_LeftBtn = findViewById(IdRes.ivLeftBtn);
        Iv_LeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = setupViews.getCurrentItem();
                if(position > 0 ){
                    setupViews.setCurrentItem(position - 1);
                }
            }
        });
        ImageView Iv_RightBtn = findViewById(IdRes.ivRightBtn);
        Iv_RightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = setupViews.getCurrentItem();
                if(pagerAdapter != null && position < pagerAdapter.getCount() -1 ){
                    setupViews.setCurrentItem(position + 1);
                }
            }
        });

        // Both adapters are created here. With a null or empty list, neither adapter is created.
        initTopImage(images);

        // A startIndex at or past the list size is ignored, so the first page stays shown.
        if( startIndex < images.size()) {
            setupViews.setCurrentItem(startIndex);
            if(startIndex == 0) // 0번은 이미 현재 페이지라 onPageSelected 가 오지 않으므로 직접 선택한다
                thumbnailAdapter.setSelindex(startIndex);
        }
    }

    /**
     * Each page inflates a view whose ZoomableImageView loads the item's playInfo.imgUrl. The view
     * is also the key object returned by instantiateItem, so isViewFromObject compares it with
     * equals.
     */
    class PreviewPagerAdapter extends PagerAdapter {
        private ArrayList<GoodsContsItem> items;
        private Context context;

        public PreviewPagerAdapter(Context context, ArrayList<GoodsContsItem> items){
            this.items = items;
            this.context = context;
        }

        /**
         * A list swapped in by setItems is shown afresh after notifyDataSetChanged, rather than
         * through reused pages.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {

            // 항상 POSITION_NONE 을 반환해 notifyDataSetChanged() 시 모든 뷰를 다시 만든다
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Only replaces the reference; the caller must then call notifyDataSetChanged, as
         * initTopImage does.
         */
        public void setItems(ArrayList<GoodsContsItem> items){
            this.items = items;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position){
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(LayoutRes.layout_detailview_preimg_item, container, false);

            ZoomableImageView zoomableImageView = view.findViewById(IdRes.imageView);


            zoomableImageView.setImageLoad(items.get(position).playInfo.imgUrl);

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object){
            return view.equals(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){

            ((ViewPager)container).removeView( (View)object );

        }
        @Override
        public int getCount(){
            return items.size();
        }

        public GoodsContsItem getItem(int position){return  items.get(position);}
    }

    /**
     * selectedIndex remembers the last marked row, so a selection change refreshes only two rows.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
        private ArrayList<GoodsContsItem> items;
        private Context context;
        private ViewPager viewPager;
        private int selectedIndex;

        public ThumbnailAdapter(Context context, ArrayList<GoodsContsItem> items, ViewPager viewPager) {
            this.items = items;
            this.context = context;
            this.viewPager = viewPager;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(ArrayList<GoodsContsItem> items){
            this.items = items;
        }

        /**
         * Each item's flag is rewritten, so only index ends up selected; an index outside the list
         * selects none. Only the previous row and the new row are refreshed. Example: moving from
         * 2 to 5 clears 2, sets 5, and notifies rows 2 and 5.
         */
        public void setSelindex(int index){
            for(int i = 0; i < getItemCount(); i++) {
                GoodsContsItem item = items.get(i);
                if (i == index) {
                    item.isSelected = true;
                } else {
                    item.isSelected = false;
                }
            }
            notifyItemChanged(selectedIndex);
            notifyItemChanged(index);

            selectedIndex = index;
        }

        @Override
        public void onBindViewHolder(ThumbnailAdapter.ThumbnailViewHolder holder, int position) {
            // Both image views load the same URL, so a selection change is shown by swapping which
            // container is visible.
            if (items.get(position).isSelected) {
                holder.llNorParent.setVisibility(View.GONE);
                holder.llSelParent.setVisibility(View.VISIBLE);
            } else {
                holder.llNorParent.setVisibility(View.VISIBLE);
                holder.llSelParent.setVisibility(View.GONE);
            }


            ImageLoader2.Load(context, items.get(position).playInfo.imgUrl, holder.ivNormal, DrawableRes.img_no_m);
            ImageLoader2.Load(context, items.get(position).playInfo.imgUrl, holder.ivSelected, DrawableRes.img_no_m);

            // The bound position is stored as the tag, so the shared click logic reads the row it
            // was bound for.
            holder.llNorParent.setTag(position);
            holder.llSelParent.setTag(position);

            holder.llNorParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    // If the page changes, onPageSelected also calls setSelindex with the same
                    // index.
                    viewPager.setCurrentItem(position);
                    setSelindex(position);
                }
            });

            holder.llSelParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    viewPager.setCurrentItem(position);
                    setSelindex(position);
                }
            });
        }

        @Override
        public ThumbnailAdapter.ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(LayoutRes.layout_detailview_preimg_item_thumbnail, parent, false);
            return new ThumbnailViewHolder(item);
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rlParent;
            public RelativeLayout llNorParent;
            public ImageView ivNormal;
            public RelativeLayout llSelParent;
            public ImageView ivSelected;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);

                rlParent = itemView.findViewById(IdRes.rlParent);

                llNorParent = itemView.findViewById(IdRes.llNorParent);

                ivNormal = itemView.findViewById(IdRes.ivNormal);

                llSelParent = itemView.findViewById(IdRes.llSelParent);

                ivSelected = itemView.findViewById(IdRes.ivSelected);

            }
        }
    }


    /**
     * 배경 상태 변경
     *
     * @param isTranslucent
     */
    public void changeStatusColor(boolean isTranslucent) {
        // Clearing the translucent flag and setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect. When translucent, the status bar is transparent over the
        // status_bg background. Otherwise, M and later get dark icons on top_bar_color, and older
        // versions get top_bar_color_red. An exception is logged, not thrown.
        try {
            Window window = getWindow();
            synchronized (window) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (isTranslucent) {
                    window.setStatusBarColor(ContextCompat.getColor(context, android.R.color.transparent));
                    window.setBackgroundDrawableResource(DrawableRes.status_bg);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0 이후 기기는 아이콘 색상 변경 가능
                    // setSystemUiVisibility replaces all system UI flags with just the light
                    // status bar flag.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(ContextCompat.getColor(context, ColorRes.top_bar_color));
                } else {
                    //그외는 그대로 있는다
                    window.setStatusBarColor(ContextCompat.getColor(context, ColorRes.top_bar_color_red));
                }
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    public ImagePreviewDialog(Context context, ArrayList<GoodsContsItem> images, int startIndex) {
        // The translucent no-title theme makes the dialog cover the screen, and setCancelable lets
        // back dismiss it.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.images = images;

        setCancelable(true);

        this.startIndex = startIndex;
    }

    public ImagePreviewDialog(Context context, ArrayList<GoodsContsItem> images) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.images = images;
        
        setCancelable(true);
    }

    /**
     * A null or empty list changes nothing. The first call creates both adapters and the page
     * listener. Later calls put the new list into the existing adapters and notify them. Each
     * adapter has its own try block, so a failure in the pager part still lets the thumbnail part
     * run.
     */
    public void initTopImage(ArrayList<GoodsContsItem> list)
    {
        if( list != null && list.size() > 0)
        {
            try {
                if (pagerAdapter == null) {
                    pagerAdapter = new PreviewPagerAdapter(context, list);

                    setupViews.setAdapter(pagerAdapter);

                    setupViews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentPosition = position;
                            // setSelindex notifies the old and new rows as well, after this row
                            // refresh.
                            thumbnailAdapter.notifyItemChanged(position);
                            thumbnailAdapter.setSelindex(position);
                            // The strip scroll is posted 200 ms later on a Handler for the current
                            // thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    thumbnailList.scrollToPosition(position);
                                }
                            }, 200); // 0.2
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else {
                    pagerAdapter.setItems(list);
                }
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page.
                setupViews.getAdapter().notifyDataSetChanged();


            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }

            try {
                if (thumbnailAdapter == null) {
                    thumbnailAdapter = new ThumbnailAdapter(context, list, setupViews);
                    thumbnailList.setAdapter(thumbnailAdapter);
                } else {
                    thumbnailAdapter.setItems(list);
                }
                thumbnailList.getAdapter().notifyDataSetChanged();

            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Status bar styling comes first, then the layout is inflated; setupViews needs the
        // inflated views.
        changeStatusColor(false);
        setContentView(LayoutRes.layout_detailview_preimgdialog);
        setupViews();
    }
}
