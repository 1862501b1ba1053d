/*
 * Lets the user pick entries from the device's phone contacts and returns the picked ones to the
 * caller. startForResult passes any earlier picks under "key_bean" with request code 7, and
 * initEventAndData reads them back and sets up the list. initAdapter then loads the contacts
 * through btnOtherReadContacts, marks the ones that match by both name and number, and sets the
 * select-all icon. The adapter reports selection changes through onSelect and onUnSelect. The
 * confirm click sends the adapter's selected items back under the same "key_bean" key.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.ContactsAdapter;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.bean.ContactsBean;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TelephoneActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction, OnSelectAllCallBack, View.OnClickListener {
    /**
     * Starts true and is cleared only in initAdapter when some contact is left unselected; it
     * decides whether the select-all icon is switched on at start.
     */
    private boolean isSelectAll = true;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.imgSelectAll)
    ImageView imgSelectAll;
    @BindView(R.id.xv_telephone_)
    XRecyclerView xv_telephone_;
    /**
     * Earlier picks handed in by the caller; when null, initAdapter marks no contact and leaves
     * the select-all icon alone.
     */
    private List<ContactsBean> extrl_BeanList;
    /**
     * Assigned only when the device returns at least one contact, and both click branches in
     * onClick dereference it.
     */
    private ContactsAdapter _mAdapter;

    /**
     * The list is cast to Serializable, so the runtime list must be serializable (an ArrayList is)
     * or the cast throws. The caller sees request code 7 in its onActivityResult.
     */
    public static void startForResult(Activity activity, List<ContactsBean> list) {
        Intent intent = new Intent(activity, TelephoneActivity.class);
        intent.putExtra("key_bean", (Serializable) list);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void initEventAndData() {
        initializeTitle();
        extrl_BeanList = (List<ContactsBean>) getIntent().getExtras().getSerializable("key_bean");
        // All contacts come from one local query, so pull-to-refresh and load-more are switched
        // off.
        xv_telephone_.setPullRefreshEnabled(false);
        xv_telephone_.setLoadingMoreEnabled(false);
        xv_telephone_.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.liSelectAll).setOnClickListener(this);
        findViewById(R.id.SelectSure).setOnClickListener(this);
        initAdapter();
    }

    /**
     * Builds the contact list and its adapter; with no contacts it hides the selection bar and
     * creates no adapter.
     */
    private void initAdapter() {
        List<ContactsBean> rList = btnOtherReadContacts();
        if (rList.size() == 0) {
            findViewById(R.id.selectLayout).setVisibility(View.GONE);
        } else {
            if (extrl_BeanList != null) {
                // Each device contact is compared with every caller pick, and only a pair that
                // matches on both telephone and name counts. For example, ("Wang", "123") is
                // marked only if a pick is ("Wang", "123"); ("Wang", "456") stays unmarked.
                // TextUtils.equals treats two nulls as equal.
                for (int i = 0; i < rList.size(); i++) {
                    boolean isSelect = false;
                    for (int j = 0; j < extrl_BeanList.size(); j++) {
                        if (TextUtils.equals(rList.get(i).getTelephone(), (extrl_BeanList.get(j).getTelephone()))
                                && TextUtils.equals(rList.get(i).getName(), (extrl_BeanList.get(j).getName()))) {
                            isSelect = true;
                            break;
                        }
                    }
                    if (isSelect) {
                        rList.get(i).setSelectState(true);
                    } else {
                        rList.get(i).setSelectState(false);
                    }
                }
                // A single unmarked contact clears isSelectAll. For example, 3 contacts with 2
                // matched gives false, and the icon is not touched here.
                for (int i = 0; i < rList.size(); i++) {
                    if (!rList.get(i).isSelectState()) {
                        isSelectAll = false;
                        break;
                    }
                }
                if (isSelectAll) {
                    imgSelectAll.setImageResource(R.drawable.select);
                }
            }
            // The activity is passed as the OnSelectAllCallBack, so the adapter's select and
            // unselect events come back to onSelect and onUnSelect.
            _mAdapter = new ContactsAdapter(xv_telephone_, rList, R.layout.item_telephone_, this);
            xv_telephone_.setAdapter(_mAdapter);
        }
    }

    public void initializeTitle() {
        // Two calls on the LEFT slot: the first sets the back icon with empty text, the second
        // sets the title text.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "通讯录");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void removeAll() {

    }

    @Override
    public void onClickLeft(View v) {
        // Closes without setResult, so the caller gets no contact list.
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    /* 利用ContactsContract.CommonDataKinds.Phone.CONTENT_URI获取手机联系人 */
    public List<ContactsBean> btnOtherReadContacts() {
        List<ContactsBean> rList = new ArrayList<>();
        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        // 使用ContentResolver查找联系人数据
        while (cursor.moveToNext()) {
            ContactsBean bean = new ContactsBean();
            bean.setName(cursor.getString(cursor.getColumnIndex("display_name")));
            bean.setTelephone(cursor.getString(cursor.getColumnIndex("data1")));
            rList.add(bean);
        }
        return rList;
    }

    @Override
    public void onSelect() {
        // Called by the adapter; it switches only the icon and leaves the adapter's selections
        // unchanged.
        imgSelectAll.setImageResource(R.drawable.select);
    }

    @Override
    public void onUnSelect() {
        imgSelectAll.setImageResource(R.drawable.unselect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liSelectAll:
                // Reads the icon state by comparing the current drawable's constant state with a
                // freshly loaded "unselect" drawable. If the icon shows unselect, everything gets
                // selected; otherwise everything gets cleared.
                if (imgSelectAll.getDrawable().getCurrent().
                        getConstantState().equals(ContextCompat.getDrawable(mContext
                        , R.drawable.unselect).getConstantState())) {
                    imgSelectAll.setImageResource(R.drawable.select);
                    _mAdapter.selectAllFriend(true);
                } else {
                    imgSelectAll.setImageResource(R.drawable.unselect);
                    _mAdapter.selectAllFriend(false);
                }
                break;
            case R.id.SelectSure:
                // An empty selection shows a toast and keeps the screen open.
                if (_mAdapter.getSelectItem().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The result uses the same "key_bean" key as the input, so the caller can pass
                    // it straight into startForResult next time to preselect those contacts.
                    bundle.putSerializable("key_bean", (Serializable) _mAdapter.getSelectItem());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_telephone_;
    }
}
