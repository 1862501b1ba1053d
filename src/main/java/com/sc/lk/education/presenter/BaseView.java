package com.sc.lk.education.presenter;

/**
 * View 基类
 */
public interface BaseView {

    /**
     * 结束加载状态 (RootActivity、BaseFragment 等覆盖)
     */
    default void stateMain() {
    }
}
