/*
 * Holds the persenter for a dialog. onDestroy clears the persenter's link f back to this dialog,
 * so callbacks such as YunFilePersenter.CallBack, which check f, no longer reach it.
 */
package com.sc.lk.education.ui.fragment;

import com.sc.lk.education.presenter.DialogBasePersenter;

/**
 * 带 Persenter 的弹框基类: 子类在 onAttach 中创建 persenter, 销毁时断开 persenter 与弹框的联系.
 */
public abstract class BasePresenterDialogFragment<T extends DialogBasePersenter> extends BaseDialogFragment {

    public T persenter;

    @Override
    public void onDestroy() {
        if (persenter != null) {
            persenter.f = null;
            persenter = null;
        }
        super.onDestroy();
    }
}
