/*
 * Contact picker that reads every phone entry from the device contacts provider, lists them in an
 * XRecyclerView and returns the chosen ones to the caller. Contacts the caller passed under
 * "key_bean" are pre-selected when both name and number match. The select-all row toggles the
 * whole list through ContactsAdapter. The confirm button sends the adapter's selected contacts
 * back with RESULT_OK under the same key.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.adapter.ContactsAdapter;
import com.sc.e21education.callback.DataResponseCallback;
import com.sc.e21education.model.bean.ContactsBean;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 程序名：TelephoneActivity.java
 * 功能：添加通讯录
 */

public class TelephoneActivity extends BaseActivity3 implements View.OnClickListener, DataResponseCallback, CommomTitleView.OnTitleClickListener {

    @BindView(R.id.xv_telephone_)
    XRecyclerView xv_telephone_;
    @BindView(R.id.imgSelectAll)
    ImageView imgSelectAll;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    /**
     * Created only when the device has at least one contact; it then holds the per-contact select
     * states read by the confirm button.
     */
    private ContactsAdapter adapter;

    /**
     * Contacts the caller had already chosen, taken from the launching intent; when null the
     * pre-selection pass is skipped.
     */
    private List<ContactsBean> contacts;
    /**
     * Starts true and is cleared by the first listed contact found unselected; the icon is
     * switched to selected only if it stays true.
     */
    private boolean selectAll = true;

    /**
     * Starts the picker with request code 7; the cast needs the passed list to be Serializable, as
     * ArrayList is.
     */
    public static void start(Activity context, List<ContactsBean> contactsBeens) {
        Intent intent = new Intent(context, TelephoneActivity.class);
        intent.putExtra("key_bean", (Serializable) contactsBeens);
        context.startActivityForResult(intent, 7);
    }

    private void initContacts() {
        List<ContactsBean> dataList = readContacts();
        // With no contacts the selectLayout view is hidden and no adapter is created.
        if (dataList.size() == 0) {
            findViewById(R.id.selectLayout).setVisibility(View.GONE);
        } else {
            if (contacts != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    boolean selected = false;
                    for (int j = 0; j < contacts.size(); j++) {
                        // Both number and name must be equal; TextUtils.equals also treats two
                        // nulls as equal. The nested loops cost device contacts times chosen
                        // contacts.
                        if (TextUtils.equals(dataList.get(i).getTelephone(), contacts.get(j).getTelephone()) && TextUtils.equals(dataList.get(i).getName(), contacts.get(j).getName())) {
                            selected = true;
                            break;
                        }
                    }
                    if (selected) {
                        dataList.get(i).setSelectState(true);
                    } else {
                        dataList.get(i).setSelectState(false);
                    }
                }

                // Example: 3 device contacts with 2 matched leaves the third unselected, so
                // selectAll turns false and the icon keeps its layout default.
                for (int i = 0; i < dataList.size(); i++) {
                    if (!dataList.get(i).isSelectState()) {
                        selectAll = false;
                        break;
                    }
                }
                if (selectAll) {
                    imgSelectAll.setImageResource(R.drawable.select);
                }
            }
            adapter = new ContactsAdapter(xv_telephone_, dataList, R.layout.item_telephone_, this);
            xv_telephone_.setAdapter(adapter);
        }
    }

    public void initTitleView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.LEFT,"通讯录");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected void initView() {
        initTitleView();
        // getExtras() is non-null because start always puts "key_bean", though the list in it may
        // be null.
        contacts = (List<ContactsBean>) getIntent().getExtras().getSerializable("key_bean");
        // Pull-to-refresh and load-more are off because the whole contact list is loaded at once.
        xv_telephone_.setPullRefreshEnabled(false);
        xv_telephone_.setLoadingMoreEnabled(false);
        xv_telephone_.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.liSelectAll).setOnClickListener(this);
        findViewById(R.id.SelectSure).setOnClickListener(this);
        initContacts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_telephone_;
    }

    /**
     * Queries the phone-number table of the contacts provider and makes one ContactsBean per row,
     * so a person with several numbers appears once per number; no rows gives an empty list.
     */
    public List<ContactsBean> readContacts() {
        List<ContactsBean> list = new ArrayList<>();
        StringBuffer tel = new StringBuffer();
        //设置Uri
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        //使用ContentResolver查找联系人数据
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        //判断是否遍历完联系人表
        while (cursor.moveToNext()) {
            ContactsBean bean = new ContactsBean();
            //获取联系人姓名
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            //获取联系人电话
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            bean.setName(name);
            bean.setTelephone(number);
            //添加数据
            list.add(bean);
        }
        return list;
    }

    @Override
    public void showAllSelected() {
        imgSelectAll.setImageResource(R.drawable.select);
    }

    @Override
    public void onSelectCleared() {

    }

    @Override
    public void showAllUnselected() {
        imgSelectAll.setImageResource(R.drawable.unselect);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.liSelectAll:
                // The toggle direction comes from the icon itself: its current ConstantState is
                // compared with that of the unselect resource, so an unselect icon selects
                // everything and any other icon clears everything.
                Drawable tpDrawable = imgSelectAll.getDrawable();
                Drawable.ConstantState currentState = tpDrawable.getCurrent().getConstantState();
                Drawable unselect = ContextCompat.getDrawable(context, R.drawable.unselect);
                Drawable.ConstantState unselectState = unselect.getConstantState();
                if (currentState.equals(unselectState)) {
                    imgSelectAll.setImageResource(R.drawable.select);
                    adapter.setAllSelected(true);
                } else {
                    imgSelectAll.setImageResource(R.drawable.unselect);
                    adapter.setAllSelected(false);
                }
                break;
            case R.id.SelectSure:
                // With nothing selected a toast is shown and the screen stays open.
                if (adapter.getSelectedContacts().size() == 0) {
                    Toast.makeText(context, "请选择好友。", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putSerializable("key_bean", (Serializable) adapter.getSelectedContacts());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClickLeft(View v) {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }
}
