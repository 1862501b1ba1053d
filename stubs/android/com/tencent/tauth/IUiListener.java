/*
 * Stand-in for the QQ open SDK's result listener (com.tencent.tauth.IUiListener), which no package
 * registry serves; the type shareToQQ takes.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
