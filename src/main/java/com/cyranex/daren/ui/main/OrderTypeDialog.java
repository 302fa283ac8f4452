/*
 * Shows a full-width panel at the bottom of the screen with three single-choice grids: order type,
 * sort order and debt support. When the user confirms, the chosen positions go to a listener. The
 * constructor sets the three selected indexes, and init builds the grids once the dialog is
 * created. Each inner adapter draws its items by comparing positions with one shared index field
 * of the dialog, and its click handler writes that same field. The index reported for each grid is
 * the item's position in the fixed label list built in init. The debt grid is visible only when
 * the stored enable_debt flag is true.
 */
package com.cyranex.daren.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.utils.DensityUtil;
import com.cyranex.daren.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeDialog extends Dialog {

    private final OnFilterListener mListener;
    private Context context;


    /**
     * The given indexes are taken as positions in the label lists built in init. A value with no
     * matching position simply leaves no item highlighted.
     */
    public OrderTypeDialog(@NonNull Context context, int orderType, int sortType, int debtType, OnFilterListener listener) {
        super(context, R.style.NormalDialogStyle);
        this.context = context;
        this.orderType = orderType;
        this.sortType = sortType;
        this.debtType = debtType;
        this.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * These are the selected positions. Each adapter reads one of them in convert, and they are
     * written by the item clicks and by reset.
     */
    private int orderType = 0;
    private int sortType = 0;
    private int debtType = 0;
    private OrderAdapter mTypeAdapter;
    private SortAdapter mSortAdapter;
    private DebtAdapter mDebtAdapter;

    /**
     * Runs from onCreate, so it runs only when the dialog is first created. The adapters are built
     * here, before the reset and confirm buttons can be tapped, and those handlers depend on them.
     */
    private void init() {
        getWindow().setWindowAnimations(R.style.dialogAnimations);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_type, null);
        // Reset moves type and sort back to the first item. For debt, the reset value depends on
        // enable_debt: 0 when it is on, 1 when it is off.
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            orderType = 0;
            sortType = 0;
            if (SPUtil.getBoolean("enable_debt", false)) {
                debtType = 0;
            } else {
                debtType = 1;
            }
            // Each grid is fully refreshed, because any item in it may have been highlighted
            // before the reset.
            mTypeAdapter.notifyDataSetChanged();
            mSortAdapter.notifyDataSetChanged();
            mDebtAdapter.notifyDataSetChanged();
        });
        // The dialog is dismissed first, and then the three current positions are passed to the
        // listener.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            mListener.filter(orderType, sortType, debtType);
        });

        RecyclerView typeRecycler = view.findViewById(R.id.rv_order_type);
        RecyclerView sortRecycler = view.findViewById(R.id.rv_sort);
        RecyclerView debtRecycler = view.findViewById(R.id.rv_debt);
        // Without an item animator, notifyItemChanged redraws the highlight at once, with no
        // change animation.
        typeRecycler.setItemAnimator(null);
        sortRecycler.setItemAnimator(null);
        debtRecycler.setItemAnimator(null);

        // The four type labels in three columns wrap onto two rows. The sort grid holds four
        // labels in two rows, and the debt grid holds two labels in one row.
        typeRecycler.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        sortRecycler.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        debtRecycler.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));

        List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("帮我买");
        typeList.add("帮取送");
        typeList.add("万能帮");

        List<String> sortList = new ArrayList<>();
        sortList.add("推荐排序");
        sortList.add("取货距离-近到远");
        sortList.add("配送距离-近到远");
        sortList.add("运单金额-高到低");

        List<String> debtList = new ArrayList<>();
        debtList.add("支持");
        debtList.add("不支持");

        // All three adapters share the item_type layout. They differ only in which selected-index
        // field they compare against and update.
        mTypeAdapter = new OrderAdapter(R.layout.item_type, typeList);
        mSortAdapter = new SortAdapter(R.layout.item_type, sortList);
        mDebtAdapter = new DebtAdapter(R.layout.item_type, debtList);
        mTypeAdapter.bindToRecyclerView(typeRecycler);
        mSortAdapter.bindToRecyclerView(sortRecycler);
        mDebtAdapter.bindToRecyclerView(debtRecycler);

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Setting the width to the screen width and the gravity to the bottom is done after
        // setContentView. This anchors the dialog as a full-width panel at the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        // Uses the same enable_debt flag as reset, so the visible debt section and the reset debt
        // value stay consistent.
        if (SPUtil.getBoolean("enable_debt", false)) {
            view.findViewById(R.id.ll_debt).setVisibility(View.VISIBLE);
            debtRecycler.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_debt).setVisibility(View.GONE);
        }
    }

    /**
     * Draws one type label and highlights it when its layout position equals orderType.
     */
    private class OrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OrderAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_content, item);
            // The selected item gets the select drawable with white text. Every other item gets
            // the unselect drawable with a color resource.
            if (helper.getLayoutPosition() == orderType) {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.item_type_select);
                helper.setTextColor(R.id.tv_content, Color.WHITE);
            } else {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.item_type_unselect);
                helper.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.color_283653));
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old position is saved first so that only the two affected rows are
                    // redrawn. For example, moving from 0 to 2 calls notifyItemChanged(0) and
                    // notifyItemChanged(2), and each call re-runs convert against the new
                    // orderType. Tapping the item that is already selected refreshes that one row
                    // twice.
                    int old = orderType;
                    orderType = helper.getLayoutPosition();
                    notifyItemChanged(old);
                    notifyItemChanged(orderType);
                }
            });
        }
    }

    /**
     * Draws and selects sort labels the same way OrderAdapter does, keyed on sortType.
     */
    private class SortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SortAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_content, item);
            if (helper.getLayoutPosition() == sortType) {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.item_type_select);
                helper.setTextColor(R.id.tv_content, Color.WHITE);
            } else {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.item_type_unselect);
                helper.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.color_283653));
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int old = sortType;
                    sortType = helper.getLayoutPosition();
                    notifyItemChanged(old);
                    notifyItemChanged(sortType);
                }
            });
        }
    }

    /**
     * Draws and selects debt labels the same way OrderAdapter does, keyed on debtType. Positions 0
     * and 1 are the two entries of debtList.
     */
    private class DebtAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public DebtAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_content, item);
            if (helper.getLayoutPosition() == debtType) {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.item_type_select);
                helper.setTextColor(R.id.tv_content, Color.WHITE);
            } else {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.item_type_unselect);
                helper.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.color_283653));
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int old = debtType;
                    debtType = helper.getLayoutPosition();
                    notifyItemChanged(old);
                    notifyItemChanged(debtType);
                }
            });
        }
    }

    /**
     * Receives the selected positions of the type, sort and debt grids, in that order.
     */
    public interface OnFilterListener {
        void filter(int type, int sort, int debt);
    }
}
