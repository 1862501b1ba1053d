/*
 * Builds a year picker listing the current year and the three before it, each as a centred,
 * clickable text row a third of the screen wide. initView reads the current year, fills yearS and
 * calls addChileView, which creates one TextView per entry and sets its view id to its index in
 * yearS. A tap reads that index back and reports the year through OnSelectYearCallBack, which only
 * the constructor taking a callback sets.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class YearView extends    LinearLayout implements View.OnClickListener{

    private LinearLayout parentYear;
    /**
     * Newest first: index 0 is the current year, index 3 is three years earlier.
     */
    private List<Long> yearS = new ArrayList<>();
    public YearView(Context context) {
        super(context);
        initView();
    }

    public YearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YearView(Context context,OnSelectYearCallBack onSelectYearCallBack) {
        super(context);
        this.onSelectYearCallBack = onSelectYearCallBack;
        initView();
    }
    private  void initView(){
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popu_year_,null);
        this.addView(view);
        parentYear = (LinearLayout) view.findViewById(R.id.parentYear);
        long curYear = Long.parseLong(TimeUtil.getCurrentTime("yyyy"));
        yearS.clear();
        yearS.add(curYear);
        yearS.add(curYear-1);
        yearS.add(curYear-2);
        yearS.add(curYear-3);

        addChileView(parentYear);
    }

    private void addChileView(LinearLayout parentYear) {
        // Cleared first so a second call does not duplicate the rows.
        parentYear.removeAllViews();
        for (int i=0;i<yearS.size();i++){
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(""+String.valueOf(yearS.get(i)));
            textView.setPadding(13,13,13,13);
            textView.setBackground(getResources().getDrawable(R.drawable.selector_white_gray_bg));
            // the view id is the index into yearS, read back in onClick
            textView.setId(i);
            textView.setOnClickListener(this);
            parentYear.addView(textView);

            // Read after addView, because the parent supplies LinearLayout.LayoutParams at that
            // point; before it getLayoutParams would return null.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = App.getInstance().ScreenWidth/3;
            textView.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void onClick(View view) {
        // With no callback set, as after the first three constructors, taps do nothing; tapping
        // the third row gives id 2 and reports curYear-2.
        if(onSelectYearCallBack!=null){
            onSelectYearCallBack.selectYearCallBack(yearS.get(view.getId()));
        }
    }
    private OnSelectYearCallBack onSelectYearCallBack;

    public interface OnSelectYearCallBack{
        void selectYearCallBack(long year);
    }


}
