package com.sc.lk.education.presenter;

/**
 * View 基类
 */
public interface BaseView {

}
