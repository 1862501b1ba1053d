/*
 * Bank settings contract: the presenter reads and edits bank info, lists banks, requests a
 * transfer, binds or unbinds an account, and reads income and own info; results return through
 * showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface BankContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<BankContract.View> {

        void findBankInfo();

        void AddOrUpdateBank(String realName, String bankNo, String bankName, String bankBranchName, String idcardNo, String linkPhone, int flag, String ubiId);

        void getBankList(int value);

        /**
         * money is a double, unlike the String amount that ChargeContract.doCharge takes.
         */
        void toBank(double money, int type);

        void bindAccount(String alipayAccount, String alipayImg, int type);

        void unBindAccount(String alipayAccount, String alipayImg, int type);

        void getIncome(String uInType);

        void getMySelfInfo(String uiId);
    }
}
