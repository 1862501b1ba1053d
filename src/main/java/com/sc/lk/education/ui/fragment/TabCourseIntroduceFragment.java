/*
 * Shows a course description as HTML in a list with a single row. The description comes in through
 * the constructor, and initEventAndData wraps it in a one-element list for IntroduceAdapter. The
 * adapter renders the string with Html.fromHtml and uses a URLImageGetter tied to the row's
 * TextView for inline images.
 */
package com.sc.lk.education.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.ui.SimpleFragment;
import com.sc.lk.education.utils.URLImageGetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("ValidFragment")
public class TabCourseIntroduceFragment extends SimpleFragment {
    @BindView(R.id.xv_evaluate)
    RecyclerView xv_evaluate;
    private String des;

    @SuppressLint("ValidFragment")
    public TabCourseIntroduceFragment(String des) {
        this.des = des;
    }

    /**
     * The no-argument constructor leaves the description empty, so initEventAndData sets neither a
     * layout manager nor an adapter, and the list stays blank.
     */
    public TabCourseIntroduceFragment() {
        des = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_introduce_;
    }


    @Override
    protected void initEventAndData() {
        if (!TextUtils.isEmpty(des)) {
            xv_evaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
            List<String> list = new ArrayList<>();
            // Surrounding whitespace is trimmed; the whole description becomes one row and is not
            // split.
            list.add(des.toString().trim());
            IntroduceAdapter mAdapter = new IntroduceAdapter(xv_evaluate, list, R.layout.item_introduce_);
            xv_evaluate.setAdapter(mAdapter);
        }
    }

    public class IntroduceAdapter extends BaseRecyclerAdapter<String> {
        public IntroduceAdapter(RecyclerView recyclerView, Collection<String> list,
                                int itemLayoutId) {
            super(recyclerView, list, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, String item, int position, boolean isScrolling) {
            // The plain text set here is replaced straight away by the rendered HTML two lines
            // below.
            holder.setText(R.id.courseDescription, item);
            TextView tv = (TextView) holder.getView(R.id.courseDescription);
            // The image getter is given this TextView so that images loaded for the HTML can be
            // shown in it.
            tv.setText(Html.fromHtml(item, new URLImageGetter(getActivity(), tv), null));
        }
    }
}
