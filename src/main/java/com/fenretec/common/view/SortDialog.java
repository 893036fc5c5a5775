/*
 * A Dialog that lists sort options as radio buttons. onCreate adds one RadioButton per item, with
 * a 1dp divider before every item except the first, so item i sits at child index 2*i. setSelected
 * relies on that layout to uncheck the old button and check the new one. Tapping an option updates
 * the selection, reports the index to SortListener and dismisses the dialog. The close button only
 * dismisses.
 */
package com.fenretec.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.bean.sim.f_sim_list_1_bean;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class SortDialog extends Dialog implements View.OnClickListener {
    private MyTextView closeButton;
    private RadioGroup radioGroup;
    /**
     * A raw list in which only f_sim_list_1_bean.sortList entries get a label; any other entry
     * shows an empty label.
     */
    private ArrayList items;
    private SortListener listener;
    /**
     * Defaults to 0, so the first item is checked the first time the list is built.
     */
    private int selectedIndex;

    public SortDialog(Context context, ArrayList items, final SortListener listener) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.sort_close) {
            dismiss();
        } else {
            // Every view other than the close button is a radio button whose tag onCreate set to
            // its Integer index.
            int i = (int) v.getTag();
            setSelected(i);
            // The listener is called without a null check, so it must be supplied.
            listener.sortIndex(i);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setContentView(LayoutRes.layout_sort);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        Logger2.d("SortDialog", "onCreate  " + selectedIndex);

        closeButton = findViewById(IdRes.sort_close);
        radioGroup = findViewById(IdRes.sort_group);

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // The children run item0, divider, item1, divider, item2 and so on.
                if (i != 0) {
                    View divider = new View(getContext());

                    LinearLayout.LayoutParams params1 = new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDipToPixel(1));

                    divider.setBackgroundColor(Color.parseColor("#eeeeee"));
                    divider.setLayoutParams(params1);
                    radioGroup.addView(divider);
                }
                RadioButton mRadio = new RadioButton(getContext());
                mRadio.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDipToPixel(44)));
                mRadio.setPadding(ScreenUtils.getDipToPixel(6), 0, 0, 0);
                String label = "";
                if (items.get(i) instanceof f_sim_list_1_bean.sortList) {
                    label = ((f_sim_list_1_bean.sortList) items.get(i)).sortTitle;
                }
                mRadio.setButtonDrawable(DrawableRes.crdfund_radio);
                // The initial check state comes from selectedIndex. setSelected does nothing while
                // radioGroup is null, so calling it before the dialog is first shown changes
                // nothing.
                mRadio.setChecked((selectedIndex == i ? true : false));
                mRadio.setText(label);
                mRadio.setTag(i);
                mRadio.setOnClickListener(this);
                radioGroup.addView(mRadio);
            }
        }

        closeButton.setOnClickListener(this);
    }

    public void setSelected(int index) {
        if (radioGroup != null) {
            Logger2.d("SortDialog", selectedIndex + "  ,  " + index);
            // Choosing the same index again returns early without touching the buttons.
            if (selectedIndex == index) return;
            int pos = 0;
            // Maps an item index to a child index past the dividers; for example, item 3 is child
            // 6.
            if (selectedIndex > 0) {
                pos = selectedIndex * 2;
            }

            if (radioGroup.getChildAt(pos) != null && radioGroup.getChildAt(pos) instanceof RadioButton) {
                RadioButton tempBtn = (RadioButton) radioGroup.getChildAt(pos);
                if (tempBtn.isChecked()) {
                    tempBtn.setChecked(false);
                }
            }

            int pos1 = 0;
            if (index > 0) {
                pos1 = index * 2;
            }

            if (radioGroup.getChildAt(pos1) != null && radioGroup.getChildAt(pos1) instanceof RadioButton) {
                RadioButton tempBtn = (RadioButton) radioGroup.getChildAt(pos1);
                if (!tempBtn.isChecked()) {
                    tempBtn.setChecked(true);
                }
            }

            // Stored only after both buttons are updated, so the next call unchecks this one.
            selectedIndex = index;
        }
    }


    public interface SortListener {
        void sortIndex(int index);
    }
}
