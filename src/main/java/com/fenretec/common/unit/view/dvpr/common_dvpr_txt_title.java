/*
 * Builds a three-column grid of category text cells, with optional icons, from a
 * common_dvpr_txt_bean; clicking a cell selects it and scrolls the host list to that category.
 * onBind filters the entries through itemExtract and then builds each row from a 1dp top border
 * strip and a 39dp cell strip, plus a 1dp bottom strip for the last row only, adding every strip's
 * height to viewHeight. The selection is kept on the bean in sel_row, sel_col and selectIndex, so
 * it is shared with the overlay view that onAttachToList binds to the same bean. The attach
 * callbacks show that overlay while this view is attached and keep selectIndex in step with
 * category notifications through mCtgMap.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.dvpr.common_dvpr_txt_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class common_dvpr_txt_title extends ItemBaseView implements View.OnClickListener, OnAttachListener {
    /**
     * Tags that createViewSelected uses with findViewWithTag to find a cell's text view and icon
     * view.
     */
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    /**
     * Cells per row; a row and column map to a list index as row * COLNUM + col.
     */
    private final int COLNUM = 3;
    /**
     * Entries kept by itemExtract; cell indexes, selectIndex and mCtgMap values all refer to
     * positions in this list, not in bean.list.
     */
    private ArrayList<common_dvpr_txt_bean.list> list;
    private LinearLayout item_container;
    private common_dvpr_txt_bean bean;
    /**
     * Pixel height of the strips built in onBind; the strip factories add to it, and getViewHeight
     * and movePositionTo read it.
     */
    private int viewHeight = 0;
    /**
     * Maps each ctgNo to its index in the filtered list; it is rebuilt on every bind.
     */
    private Map<String, Integer> mCtgMap;
    /**
     * Number of cell strips created; onBind resets it, and only createHorizontalLinearLayout
     * increments it.
     */
    private int rowCnt = 0;

    public common_dvpr_txt_title(Context context) {
        super(context);
    }

    public common_dvpr_txt_title(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, each cell shows a 19dp icon before left-aligned text; when false, the text is
     * centered on its own.
     */
    protected boolean isImgAble = false;


    /**
     * Creates the 39dp strip that holds one row of cells and adds that height to viewHeight.
     */
    private LinearLayout createHorizontalLinearLayout() {
        rowCnt++;
        LinearLayout and = new LinearLayout(getContext());
        and.setOrientation(LinearLayout.HORIZONTAL);

        int height = ScreenUtils.getDipToPixel(39);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        viewHeight += height;

        and.setLayoutParams(param);


        return and;
    }

    /**
     * Creates a 1dp strip for the border line above a row or below the last row; its height is
     * also counted in viewHeight.
     */
    private LinearLayout createHorizontalLinearLayout1() {
        LinearLayout and = new LinearLayout(getContext());
        and.setOrientation(LinearLayout.HORIZONTAL);

        int height = ScreenUtils.getDipToPixel(1);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        viewHeight += height;

        and.setLayoutParams(param);


        return and;
    }

    /**
     * Outer container that stacks all the strips; it wraps its content, so its height follows the
     * strips.
     */
    private LinearLayout createVerticalLinearLayout() {
        LinearLayout and = new LinearLayout(getContext());
        and.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        and.setLayoutParams(param);

        return and;
    }


    /**
     * Returns a 1dp wide, full-height divider in #e5e5e5, placed beside cells and at the ends of
     * the border strips.
     */
    private View createVertical(int row, int column, boolean isLeft, boolean isInLine, boolean isBottomLine) {

        View view = new View(getContext());
        int width = ScreenUtils.getDipToPixel(1);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(param);

        int sel_column = 0;

        if (isBottomLine) {
            if (!isInLine) {
                if (bean.sel_row == row) {
                    sel_column = bean.sel_col;
                }
            } else {
                if (bean.sel_row == row) {
                    sel_column = bean.sel_col;
                    if (sel_column != column) {
                        sel_column = sel_column - 1;
                    }
                }
            }

        } else {
            if (isLeft) {
                if (isInLine) {
                    if ((bean.sel_row) == row || (bean.sel_row + 1) == row) {
                        sel_column = bean.sel_col;
                    }
                } else {
                    if ((bean.sel_row) == row) {
                        sel_column = bean.sel_col;
                    }
                }

            } else {

                if (isInLine) {
                    if ((bean.sel_row + 1) == row || bean.sel_row == row) {
                        sel_column = bean.sel_col;
                        if (sel_column != column) {
                            sel_column = sel_column - 1;
                        }
                    }
                } else {
                    if ((bean.sel_row) == row) {
                        sel_column = bean.sel_col;
                        if (sel_column != column) {
                            sel_column = sel_column - 1;
                        }
                    }
                }


            }
        }

        view.setBackgroundColor(Color.parseColor("#e5e5e5"));


        return view;
    }

    /**
     * Returns a 1dp high divider with weight 1, so in a border strip each one spans the same width
     * as the weighted cell above or below it.
     */
    private View createHorizontal(int row, int column, boolean isBottomLine) {

        View view = new View(getContext());
        int height = ScreenUtils.getDipToPixel(1);
        ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(0, height, 1);

        view.setLayoutParams(param);
        int sel_column = 0;

        if (isBottomLine) {
            if ((bean.sel_row) == row) {
                sel_column = bean.sel_col;
            }
        } else {

            if ((bean.sel_row + 1) == row || (bean.sel_row) == row) {
                sel_column = bean.sel_col;
            }
        }
        view.setBackgroundColor(Color.parseColor("#e5e5e5"));

        return view;
    }

    /**
     * Gives a cell the selected style by setting its text color and, when icons are enabled,
     * passing that entry's image URL to Load again. The layout must contain a view tagged TEXT
     * and, when isImgAble is set, one tagged IMAGE.
     */
    private void createViewSelected(ViewGroup layout, int row, int col) {
        TextView tv = ((TextView) layout.findViewWithTag(TEXT));
        tv.setTextColor(Color.parseColor("#666666"));


        if (isImgAble) {
            ImageView iv = (ImageView) layout.findViewWithTag(IMAGE);
            // Index into the filtered list, for example row 1, column 2 gives 1 * 3 + 2 = 5.
            int index = row * COLNUM + col;
            Load(getContext(), list.get(index).ctgImgUrl, iv, 0);
        }


    }

    /**
     * Builds one cell with weight 1, so the three cells of a row share its width equally.
     */
    private LinearLayout createTextView(int row, int col, String ctgNo, String text, String ctgGaStr, int TotalRow) {
        LinearLayout borderLayout;
        String fakeNo = ctgNo;
        final String ga = ctgGaStr;
        final int finalTextRow = row;
        final int finalTextCol = col;

        {
            borderLayout = new LinearLayout(getContext());
            borderLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            borderLayout.setOrientation(LinearLayout.HORIZONTAL);


            if (isImgAble) {
                int index = row * COLNUM + col;


                ImageView iv = new ImageView(getContext());
                iv.setTag(IMAGE);

                LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(ScreenUtils.getDipToPixel(19),
                        ScreenUtils.getDipToPixel(19));

                ivParam.leftMargin = ScreenUtils.getDipToPixel(14);
                ivParam.rightMargin = ScreenUtils.getDipToPixel(4);
                ivParam.gravity = Gravity.CENTER_VERTICAL;

                iv.setLayoutParams(ivParam);
                iv.setContentDescription(text);

                // For the padding cells of the last row the index passes the end of the list, so
                // an image is loaded only for real entries.
                if (index < list.size()) {
                    Load(getContext(), list.get(index).ctgImgUrl, iv, 0);
                }

                {

                    borderLayout.setGravity(Gravity.LEFT);
                    borderLayout.addView(iv);
                }
            } else {
                borderLayout.setGravity(Gravity.CENTER);
            }


            TextView tv = new TextView(getContext());

            LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (isImgAble) {
                tvParam.gravity = Gravity.LEFT;
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                tvParam.gravity = Gravity.CENTER;
                tv.setGravity(Gravity.CENTER);

            }
            tv.setLayoutParams(tvParam);

            if (!TextUtils.isEmpty(text)) {
                tv.setText(text);
            }

            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setTypeface(null, Typeface.NORMAL);
            tv.setMaxLines(1);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTag(TEXT);

            borderLayout.addView(tv);


            // Applies the selected style to the cell stored in the bean; onBind has already turned
            // a negative sel_row or sel_col into 0.
            if (row == bean.sel_row && col == bean.sel_col) {
                createViewSelected(borderLayout, row, col);
            }

            //trans Default Selected  value and tag -1 -> 0
            if (bean.sel_row == -1 && bean.sel_col == -1 && row == 0 && col == 0) {
                createViewSelected(borderLayout, row, col);
                bean.sel_row = row;
                bean.sel_col = col;
            }

            // A cell counts as empty only when both ctgNo and text are empty. itemExtract removes
            // such entries, so this matches only padding cells past the end of the list, which get
            // a grey background and no click handler.
            if ((TextUtils.isEmpty(fakeNo) && TextUtils.isEmpty(text))) {
                borderLayout.setBackgroundColor(Color.parseColor("#fafafa"));
            } else {
                borderLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                borderLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        {
                            // Stores the selection on the bean; for example, row 1, column 0 gives
                            // selectIndex 3.
                            bean.sel_row = finalTextRow;
                            bean.sel_col = finalTextCol;
                            bean.selectIndex = finalTextRow * COLNUM + finalTextCol;

                            //메인에서 앵커링용 호출(main category view와 소통)
                            WebManager.sharedManager().addUnitGaWebLogTracking(ga);
                            if (mFragmentListener != null) {

                                // selectIndex indexes the filtered list the cell was built from,
                                // so it names this cell's own entry.
                                Logger2.d(TAG, "moveToSection ctgNo >> " + list.get(bean.selectIndex).ctgNo);

                                // Asks the host to scroll its list to this category, passing 50dp
                                // in pixels as the second argument.
                                mFragmentListener.moveListCategoryTo(list.get(bean.selectIndex).ctgNo, ScreenUtils.getDipToPixel(50));

                            }

                            // The text view's parent is this cell, so the clicked cell takes the
                            // selected style.
                            createViewSelected((ViewGroup) tv.getParent(), finalTextRow, finalTextCol);

                        }

                    }
                });
            }
        }


        return borderLayout;
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.common_dvpr_txt_title, this);


        // Created once here; onBind clears and reuses both collections.
        list = new ArrayList<>();
        mCtgMap = new HashMap<>();
        item_container = (LinearLayout) findViewById(IdRes.item_container);
        // Stores this view as mOnAttachListener, the OnAttachListener that the callbacks below
        // implement.
        mOnAttachListener = this;
    }


    /**
     * Clears the grid and the filtered list, then keeps each entry of bean.list that has a
     * non-empty ctgTxt or ctgNo; a null bean or null list leaves both empty. Dropping entries
     * shifts the later ones, so an entry's grid position can differ from its index in bean.list.
     */
    private void itemExtract(common_dvpr_txt_bean bean) {
        item_container.removeAllViews();
        list.clear();
        if (bean != null) {
            if (bean.list != null) {

                int size = bean.list.size();
                common_dvpr_txt_bean.list vo;

                for (int i = 0; i < size; i++) {
                    vo = bean.list.get(i);
                    if (!(TextUtils.isEmpty(vo.ctgTxt) && TextUtils.isEmpty(vo.ctgNo))) {
                        list.add(vo);
                    }
                }
            }
        }
    }


    @Override
    protected void onBind(Object data) {
        try {
            // Exceptions are logged. The container was already cleared, and the grid is only
            // added at the end, so a failure leaves the view empty.
            bean = (common_dvpr_txt_bean) data;

            // Reset before rebuilding, so heights and map entries from an earlier bind do not
            // accumulate.
            viewHeight = 0;
            mCtgMap.clear();
            itemExtract(bean);

            if (list != null && list.size() > 0) {

                int size = list.size();


                LinearLayout pItem = createVerticalLinearLayout();

                LinearLayout pHItem = null;
                LinearLayout pHItem1 = null;
                LinearLayout pHItem2 = null;


                rowCnt = 0;
                // Index of the last row; for example, 7 entries give (7 - 1) / 3 = 2, so rows 0 to
                // 2.
                int totalRow = ((size - 1) / COLNUM);
                //Default Select
                if (bean.sel_col < 0) {
                    bean.sel_col = 0;
                }

                if (bean.sel_row < 0) {
                    bean.sel_row = 0;
                }

                for (int i = 0; i < size; i++) {

                    // Maps each ctgNo to its position in the filtered list. onNotifyAttached uses this to
                    // find a category's index.
                    if (!TextUtils.isEmpty(list.get(i).ctgNo))
                        mCtgMap.put(list.get(i).ctgNo, i);

                    //seak line Start
                    if (i % COLNUM == 0) {

                        // A new row starts at every third entry; the inner loop over j then fills
                        // the whole row, and the outer loop does nothing for the other two
                        // entries.
                        pHItem1 = createHorizontalLinearLayout1();
                        pHItem = createHorizontalLinearLayout();

                        // Only the last row gets a bottom strip, because earlier rows are closed
                        // by the next row's top strip. For 7 entries, viewHeight is 3 * (1 + 39) +
                        // 1 = 121dp in pixels.
                        if (i / COLNUM == totalRow) {
                            pHItem2 = createHorizontalLinearLayout1();
                        } else {
                            pHItem2 = null;
                        }


                        //make Item
                        if (pHItem != null) {
                            for (int j = 0; j < COLNUM; j++) {
                                String catId = null, text = null;
                                String ga = null;
                                // Columns past the end of the list keep null values and become
                                // padding cells.
                                if (i + j < size) {

                                    catId = list.get(i + j).ctgNo;
                                    text = list.get(i + j).ctgTxt;
                                    ga = list.get(i + j).gaStr;
                                }

                                // Only the first column adds a leading divider. A row therefore
                                // reads divider, cell, divider, cell, divider, cell, divider, and
                                // each border strip follows the same pattern with horizontal lines
                                // in place of cells.
                                if (j == 0) {

                                    pHItem1.addView(createVertical(i / COLNUM, j, true, true, false));
                                    pHItem1.addView(createHorizontal(i / COLNUM, j, false));
                                    pHItem1.addView(createVertical(i / COLNUM, j, false, true, false));
                                    if (pHItem2 != null) {
                                        pHItem2.addView(createVertical(i / COLNUM, j, true, true, true));
                                        pHItem2.addView(createHorizontal(i / COLNUM, j, true));
                                        pHItem2.addView(createVertical(i / COLNUM, j, false, true, true));
                                    }

                                    pHItem.addView(createVertical(i / COLNUM, j, true, false, false));
                                    pHItem.addView(createTextView(i / COLNUM, j, catId, text, ga, totalRow));
                                    pHItem.addView(createVertical(i / COLNUM, j, false, false, false));
                                } else {
                                    pHItem1.addView(createHorizontal(i / COLNUM, j, false));
                                    pHItem1.addView(createVertical(i / COLNUM, j, false, true, false));
                                    if (pHItem2 != null) {
                                        pHItem2.addView(createHorizontal(i / COLNUM, j, true));
                                        pHItem2.addView(createVertical(i / COLNUM, j, false, true, true));
                                    }
                                    pHItem.addView(createTextView(i / COLNUM, j, catId, text, ga, totalRow));
                                    pHItem.addView(createVertical(i / COLNUM, j, false, false, false));
                                }

                            }
                            // Strips are added as top border, cells, then bottom border, which
                            // gives each row its frame.
                            pItem.addView(pHItem1);
                            pItem.addView(pHItem);
                            if (pHItem2 != null) pItem.addView(pHItem2);
                        }
                    }
                }
                if (item_container != null)
                    item_container.addView(pItem);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

    }


    @Override
    public int getFixedHeight() {
        // Always 70dp in pixels, whatever the number of rows.
        return ScreenUtils.getDipToPixel(70);
    }

    @Override
    public int getViewHeight() {
        // Grid height plus 20dp; with 121dp of strips this returns 141dp in pixels.
        return viewHeight + ScreenUtils.getDipToPixel(20);
    }


    @Override
    public boolean isAttached() {
        return mIsAttached;
    }

    @Override
    public void collapsing() {

    }

    @Override
    public void onAttachToList() {
        // Acts only while a fragment listener is set and EventUtil reports the context as active;
        // otherwise mIsAttached stays as it was.
        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = true;

            // Creates another view from the factory and binds it to the same bean, so both share
            // the selection fields; the host shows it over the list under this view's sid.
            ItemBaseView mOverView = ItemViewFactory.getInstance().create(getContext(), 1541113480);

            if (null != mOverView) {
                mOverView.setAttached(mIsAttached);
                mOverView.bind(mIndexPath, bean, getMeta(), mFragmentListener);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mFragmentListener.showViewOverList(getSid(), mOverView, false, true, layoutParams);
            }
        }
    }


    @Override
    public void onDetachFromList() {
        // The selection index is reset even when no fragment listener is set.
        bean.selectIndex = 0;
        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = false;
            mFragmentListener.hideViewOverList(getSid());
            // Uses the first entry of the unfiltered bean.list. Because mIsAttached was just
            // cleared, onNotifyAttached can only update selectIndex here and does not forward to
            // the listener.
            if (bean.list != null && !bean.list.isEmpty() && !TextUtils.isEmpty(bean.list.get(0).ctgNo))
                onNotifyAttached(bean.list.get(0).ctgNo);
        }
    }

    @Override
    public boolean isLastAttach() {
        return true;
    }

    @Override
    public void onNotifyAttached(String ctgNo) {

        try {
            if (mCtgMap != null && mCtgMap.size() > 0) {
                // Unboxing the map value throws for a ctgNo that is not in the map; the catch
                // below logs it, and selectIndex keeps its value.
                int index = mCtgMap.get(ctgNo);

                Logger2.d(TAG, "onNotifyAttached >> " + index + " , " + bean.selectIndex);
                // Only a change of index is stored and forwarded, so repeated notifications for
                // the current category do nothing.
                if (index >= 0 && (index != bean.selectIndex)) {
                    bean.selectIndex = index;
                    if (mIsAttached && mFragmentListener != null) {

                        mFragmentListener.notifyAttachedView(ctgNo);

                    }
                }

            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void movePositionTo(int height) {
        if (mIsAttached && mFragmentListener != null) {

            // The offset is the grid height less 50dp, or less 40dp in sub-menu mode, and is
            // passed negated. With 121dp of strips this gives -71dp, or -81dp in sub-menu mode.
            int calHeight = (viewHeight - ScreenUtils.getDipToPixel(50));

            CommonApplication.getGlobalApplicationContext();
            if (CommonApplication.isSubMenuMode) {
                calHeight = (viewHeight - ScreenUtils.getDipToPixel(40));
            }
            mFragmentListener.moveListPositionTo(height, -calHeight);
        }
    }


}
