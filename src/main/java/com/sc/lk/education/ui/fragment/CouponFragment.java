/*
 * Shows one category of coupons, chosen by the `key1` argument (1 unused, 2 used, 3 expired). It
 * first fills the list from lists cached in `InitializeData`, then asks `CouponPresenter` for
 * fresh data. The presenter answers through `showContent`, which parses the JSON and refreshes the
 * adapter. Pulling the list or the error layout calls `onRefresh`, which fetches the same category
 * again.
 */
package com.sc.lk.education.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.CouponAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.db.user.utils.InitializeData;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.CouponContract;
import com.sc.lk.education.presenter.main.CouponPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.view.FrameImageView;
import com.sc.lk.education.view.RefreshLayout;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment<CouponPresenter> implements CouponContract.View, XRecyclerView.LoadingListener
        , SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.xv_coupon)
    XRecyclerView xv_coupon;
    @BindView(R.id.error_refreshLayout)
    RefreshLayout error_refreshLayout;
    @BindView(R.id.ivLoading)
    FrameImageView ivLoading;
    private CouponAdapter mAdapter;
    private int index;//1未使用 2已使用 3已过期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before `super.onCreate`, so `index` is set before the base class runs; without
        // arguments it is 0.
        index = (getArguments() != null ?getArguments().getInt("key1",0):0);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_;
    }

    @Override
    protected void initEventAndData() {
        initializeData();
    }
    private void initializeData() {
        error_refreshLayout.setLoading(true);
        error_refreshLayout.setLoad_More(false);
        error_refreshLayout.setOnRefreshListener(this);
        xv_coupon.setPullRefreshEnabled(true);
        xv_coupon.setLoadingMoreEnabled(false);
        xv_coupon.setLoadingListener(this);
        xv_coupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and is replaced through `refresh`, either by the cached list or
        // by the server rows.
        mAdapter = new CouponAdapter(xv_coupon, new ArrayList<ResponseCouponList.CouponBean>(), R.layout.item_coupon_);
        xv_coupon.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // For an index outside 1–3, no cached list is shown, yet the presenter is still called
        // with that index.
        switch (index){
            case 1:
                if(InitializeData.getInstance(getContext()).couponBeansUnUse!=null)
                    initAdapter(InitializeData.getInstance(getContext()).couponBeansUnUse);
                break;
            case 2:
                if(InitializeData.getInstance(getContext()).couponBeansUse!=null)
                    initAdapter(InitializeData.getInstance(getContext()).couponBeansUse);
                break;
            case 3:
                if(InitializeData.getInstance(getContext()).couponBeansOver!=null)
                    initAdapter(InitializeData.getInstance(getContext()).couponBeansOver);
                break;
        }
        mPresenter.getCouponData(index);
    }

    /**
     * Hides the loading image; a non-empty list replaces the adapter data and hides the error
     * layout, while an empty list leaves the old rows and shows the error layout.
     */
    public void initAdapter(List<ResponseCouponList.CouponBean> couponBeanList){
        ivLoading.setVisibility(View.GONE);
        if(couponBeanList.size()!=0){
            mAdapter.refresh(couponBeanList);
            error_refreshLayout.setVisibility(View.GONE);
        }else{
            error_refreshLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showContent(JsonElement data) {
        ivLoading.setVisibility(View.GONE);
        // Stops the pull-to-refresh and error-layout indicators before parsing, so they stop even
        // when `data` is null or parsing returns null.
        xv_coupon.refreshComplete();
        error_refreshLayout.setRefreshing(false);
        error_refreshLayout.setLoading(false);
        stateMain();
        if (data != null) {
            ResponseCouponList responseCouponList = GsonParseUtils.parseJSON(data.toString(), ResponseCouponList.class);
            if (responseCouponList != null)
                initAdapter(responseCouponList.getRows());
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * This one method serves both `XRecyclerView`'s loading listener and the error layout's
     * refresh listener, since both were given `this`.
     */
    @Override
    public void onRefresh() {
        mPresenter.getCouponData(index);
    }

    @Override
    public void onItemClick(View itemView, Object item, int position) {
        // Every row opens the same dialog; the clicked item and its position are not used.
        AlertDialogManager.getInstance().showKeCouponDialog(getContext());
    }
}
