/*
 * A search form with a date label that opens a BirthdayPickDialog, a friend label that opens a
 * popup list, and a search button that launches PreciseActivity. pattern picks one of two modes:
 * in 16 the chosen friend's id is kept in the label's tag and the search uses ciId from setCiId;
 * in 15 the search uses ChatConstants.currentCiId and also passes the friend's name. The date
 * starts as today, and the dialog is given this view as its listener, so setDate writes each
 * picked date to the label.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.content.DialogInterface;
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

import com.sc.e21education.R;
import com.sc.e21education.adapter.CourseSpinnerAdapter;
import com.sc.e21education.chat.config.ChatConstants;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.listener.DateSelectListener;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.ui.activity.PreciseActivity;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.TimeUtils;
import com.sc.e21education.widget.BirthdayPickDialog;

import java.util.ArrayList;
import java.util.List;

public class PreciseView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, DateSelectListener {
    private LinearLayout timeLayout;
    private TextView dateText;
    private TextView nameText;
    private ImageView timeIcon, nameIcon;
    private PopupWindow namePopup = null;
    private CourseSpinnerAdapter nameAdapter;
    private BirthdayPickDialog datePicker;
    /**
     * Used only by mode 16 searches; stays null until setCiId runs.
     */
    private String ciId;
    /**
     * Set setPattern before setFriends, because setFriends reads it to decide how the friend label
     * and tag are filled.
     */
    private int pattern = 16;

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

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_precise_, null);
        this.addView(view);

        dateText = (TextView) view.findViewById(R.id.tvTime);
        // Today's date in yyyy-MM-dd, the same format the dialog starts from.
        dateText.setText(TimeUtils.getCurrentTime("yyyy-MM-dd"));
        timeLayout = (LinearLayout) view.findViewById(R.id.liTime);
        dateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.tvName);
        timeIcon = (ImageView) view.findViewById(R.id.timeDown);
        nameIcon = (ImageView) view.findViewById(R.id.nikeDown);
        // Both the label and its row open the friend popup.
        view.findViewById(R.id.tvName).setOnClickListener(this);
        view.findViewById(R.id.liName).setOnClickListener(this);
        view.findViewById(R.id.searchChat).setOnClickListener(this);

        datePicker = new BirthdayPickDialog(getContext(), this, TimeUtils.getCurrentTime("yyyy-MM-dd"));
        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                timeIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });

        initNamePopup();
    }

    private void initNamePopup() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView view = new ListView(getContext());
        layout.addView(view);
        nameAdapter = new CourseSpinnerAdapter(getContext());
        view.setAdapter(nameAdapter);
        nameAdapter.setData(new ArrayList());
        view.setOnItemClickListener(this);
        namePopup = new PopupWindow(layout, DensityUtils.dp2px(getContext(), 120.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        namePopup.setBackgroundDrawable(new BitmapDrawable());
        namePopup.setOutsideTouchable(true);
        namePopup.setTouchable(true);
        namePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                nameIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }

        });
    }

    /**
     * In mode 15 the label shows the first entry's name, but the tag ends as the id of the last
     * entry that is not the current user. Example: ids [self, u2, u3] give the first name and tag
     * u3. In mode 16 both come from the first entry. An empty list changes only the adapter.
     */
    public void setFriends(List<SpinnerBean> list) {
        nameAdapter.setData(list);

        switch (pattern) {
            case 15:
                if (list.size() > 0) {
                    nameText.setText(list.get(0).getContent());
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.equals(UserManager.getInstance().getUserId(), list.get(i).getId())) {
                            nameText.setTag(list.get(i).getId());
                        }
                    }
                }
                break;
            case 16:
                if (list.size() > 0) {
                    nameText.setText(list.get(0).getContent());
                    nameText.setTag(list.get(0).getId());
                }
                break;
        }
    }


    @Override
    public void setDate(String date) {
        dateText.setText(date);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liTime:
            case R.id.tvTime:
                timeIcon.setBackground(getResources().getDrawable(R.drawable.up));
                if (datePicker != null) {
                    datePicker.show();
                }
                break;
            case R.id.liName:
            case R.id.tvName:
                nameIcon.setBackground(getResources().getDrawable(R.drawable.up));
                // Gravity.CENTER with zero offsets centres the popup in the window, not under the
                // label.
                namePopup.showAtLocation(nameText, Gravity.CENTER, 0, 0);
                break;
            case R.id.searchChat:
                if (TextUtils.isEmpty(dateText.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请选择时间。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(nameText.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请选择好友。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both modes pass the trimmed date for both date arguments; any pattern other than
                // 15 or 16 launches nothing.
                switch (pattern) {
                    case 15:
                        PreciseActivity.start(getContext(), ChatConstants.currentCiId, dateText.getText().toString().trim(),
                                dateText.getText().toString().trim(),(String) nameText.getTag(),
                                nameText.getText().toString());
                        break;
                    case 16:
                        PreciseActivity.start(getContext(), ciId, dateText.getText().toString().trim(),
                                dateText.getText().toString().trim(),(String) nameText.getTag(),null);
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In mode 15 a tap changes only the label text, so the tag keeps the id chosen in
        // setFriends; mode 16 updates both. The popup is dismissed in every case, and that turns
        // the arrow back down.
        switch (pattern) {
            case 15:
                nameText.setText(nameAdapter.getBean(position).getContent());
                break;
            case 16:
                nameText.setText(nameAdapter.getBean(position).getContent());
                nameText.setTag(nameAdapter.getBean(position).getId());
                break;
        }
        namePopup.dismiss();
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }
}
