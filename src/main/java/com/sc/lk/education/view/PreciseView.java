/*
 * Provides a search bar for chat history: a date field backed by TimeSelectDialog, a friend field
 * backed by a full-screen popup list, and a search button that opens PreciseActivity. The host
 * calls fillNikeData to populate the list and calls setPattern and setCiId to choose the mode.
 * Pattern 15 searches SocketManager.ROOMID and also passes the displayed friend name, while
 * pattern 16, the default, searches ciId. The chosen friend id rides on tvName's tag, and each
 * arrow icon flips to up when its picker opens and back to down on dismiss.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.SpinnerAdapter;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnSelectBirthdayCallBack;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.ui.activity.PreciseActivity;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.widget.TimeSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class PreciseView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, OnSelectBirthdayCallBack {
    private TextView tvTime;
    private LinearLayout liTime;
    private ImageView timeDown;
    private ImageView nikeDown;
    private PopupWindow nikePopu = null;
    private TimeSelectDialog timeSelectDialog;
    private SpinnerAdapter spinnerNikeAdapter;
    private TextView tvName;
    /**
     * Conversation id used as the room for a pattern 16 search; pattern 15 does not read it.
     */
    private String ciId;
    /**
     * Only 15 and 16 have cases below. Any other value leaves tvName unchanged in fillNikeData and
     * onItemClick, and makes the search button do nothing after its checks.
     */
    private int chatPattern = 16;

    public PreciseView(Context context) {
        super(context);
        initView();
    }

    public PreciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PreciseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setPattern(int pattern){
        this.chatPattern=pattern;
    }


    private void initView() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_precise_, null);
        addView(view);
        tvTime = view.findViewById(R.id.tvTime);
        // The date field starts on today's date in yyyy-MM-dd form, the same value handed to the
        // dialog as its initial date.
        tvTime.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
        liTime = view.findViewById(R.id.liTime);
        tvTime.setOnClickListener(this);
        liTime.setOnClickListener(this);
        tvName = view.findViewById(R.id.tvName);
        timeDown = view.findViewById(R.id.timeDown);
        nikeDown = view.findViewById(R.id.nikeDown);
        view.findViewById(R.id.tvName).setOnClickListener(this);
        view.findViewById(R.id.liName).setOnClickListener(this);
        view.findViewById(R.id.searchChat).setOnClickListener(this);
        timeSelectDialog = new TimeSelectDialog(getContext(), this, TimeUtil.getCurrentTime("yyyy-MM-dd"));
        timeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timeDown.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
        // Builds the popup, which also creates spinnerNikeAdapter; fillNikeData depends on this
        // having run.
        initNamePopuWindow();
    }

    /**
     * Replaces the list contents and presets the friend field. In pattern 15 the label shows the
     * first entry, but the tag becomes the id of the last entry whose id differs from the current
     * user's: [me, B, C] shows me's content and tags C's id. If every id matches the user, the tag
     * is left as it was. In pattern 16 both the label and the tag come from the first entry, and
     * an empty list changes neither.
     */
    public void fillNikeData(List<SpinnerBean> data) {
        spinnerNikeAdapter.fillData(data);
        switch (chatPattern){
            case 15:
                if(data.size()>0) {
                    tvName.setText(data.get(0).getContent());
                    for (int i = 0; i < data.size(); i++) {
                        if (!TextUtils.equals(UserInfoManager.getInstance().queryUserID(), data.get(i).getId())) {
                            tvName.setTag(data.get(i).getId());
                        }
                    }
                }
                break;
            case 16:
                if(data.size()>0) {
                    tvName.setText(data.get(0).getContent());
                    tvName.setTag(data.get(0).getId());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liTime:
            case R.id.tvTime:
                timeDown.setBackground(getResources().getDrawable(R.drawable.up));
                if (timeSelectDialog != null) {
                    timeSelectDialog.show();
                }
                break;
            case R.id.liName:
            case R.id.tvName:
                nikeDown.setBackground(getResources().getDrawable(R.drawable.up));
                nikePopu.showAtLocation(tvName, Gravity.CENTER, 0, 0);
                break;
            case R.id.searchChat:
                // Both fields must be non-empty; the date starts filled, so this check only stops
                // a cleared date.
                if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请选择时间。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请选择好友。", Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (chatPattern){
                    case 15:
                        // The trimmed date text is passed for two arguments, and the friend id is
                        // read back from tvName's tag.
                        PreciseActivity.start(getContext(), SocketManager.ROOMID, tvTime.getText().toString().trim(), tvTime.getText().toString().trim(),(String) tvName.getTag(),tvName.getText().toString());
                        break;
                    case 16:
                        PreciseActivity.start(getContext(), ciId, tvTime.getText().toString().trim(), tvTime.getText().toString().trim(),(String) tvName.getTag(),null);
                        break;
                }
                break;
        }
    }

    /**
     * The popup content is a vertical layout in which the list takes all the space above a 120dp
     * translucent strip (height 0 with weight 1). Tapping the strip closes the popup.
     */
    private void initNamePopuWindow() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.parseColor("#77000000"));
        linearLayout.addView(listView);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#77000000"));
        linearLayout.addView(view);
        // The cast works because addView gave the list generated LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) listView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = 0;
        layoutParams.weight = 1;
        listView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LayoutParams) view.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams1.height = ScreenUtils.dip2px(getContext(), 120);
        view.setLayoutParams(layoutParams1);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nikePopu != null) {
                    nikePopu.dismiss();
                }
            }
        });
        spinnerNikeAdapter = new SpinnerAdapter(getContext());
        listView.setAdapter(spinnerNikeAdapter);
        // Starts with an empty list so the popup can open before fillNikeData is called.
        spinnerNikeAdapter.fillData(new ArrayList<SpinnerBean>());
        listView.setOnItemClickListener(this);
        nikePopu = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Setting a background drawable together with outside touch lets the popup close when the
        // user touches outside its content.
        nikePopu.setBackgroundDrawable(new BitmapDrawable());
        nikePopu.setOutsideTouchable(true);
        nikePopu.setTouchable(true);
        nikePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                nikeDown.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In pattern 15 only the label changes, and the tag keeps the id set by fillNikeData;
        // pattern 16 also stores the picked entry's id.
        switch (chatPattern){
            case 15:
                tvName.setText(spinnerNikeAdapter.getItem(position).getContent());
                break;
            case 16:
                tvName.setText(spinnerNikeAdapter.getItem(position).getContent());
                tvName.setTag(spinnerNikeAdapter.getItem(position).getId());
                break;
        }
        nikePopu.dismiss();
    }

    @Override
    public void onSelectBirthdayCallBackResult(String result) {
        tvTime.setText(result);
    }
}
