/*
 * Shows a course's description, given as HTML in the constructor, as the only row of a
 * RecyclerView. initViews builds a one-element list from the trimmed text, and IntroduceAdapter
 * renders that row with Html.fromHtml. An HtmlImageGetter is tied to the row's TextView.
 */
package com.sc.e21education.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.adapter.base.RecyclerViewHolder;
import com.sc.e21education.ui.BaseLazyFragment;
import com.sc.e21education.utils.HtmlImageGetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The constructor that takes content is not a no-argument constructor, so lint's
 * fragment-constructor check is suppressed.
 */
@SuppressLint("ValidFragment")
public class TabCourseIntroduceFragment extends BaseLazyFragment {

    @BindView(R.id.xv_evaluate)
    RecyclerView xv_evaluate;

    public TabCourseIntroduceFragment() {
        // With empty content, initViews sets up no layout manager or adapter and the list stays
        // blank.
        content = "";
    }

    @SuppressLint("ValidFragment")
    public TabCourseIntroduceFragment(String content) {
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_introduce_;
    }

    @Override
    protected void initViews() {
        // Null or empty content skips the whole setup.
        if (!TextUtils.isEmpty(content)) {
            xv_evaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
            List<String> contents = new ArrayList<>();
            // The text is trimmed so leading or trailing whitespace around the HTML is dropped.
            contents.add(content.toString().trim());
            IntroduceAdapter adapter = new IntroduceAdapter(xv_evaluate, contents, R.layout.item_introduce_);
            xv_evaluate.setAdapter(adapter);
        }
    }

    private String content;

    public class IntroduceAdapter extends BaseRecyclerAdapter<String> {

        public IntroduceAdapter(RecyclerView recyclerView, Collection<String> datas, int layoutId) {
            super(recyclerView, datas, layoutId);
        }

        @Override
        public void convert(RecyclerViewHolder holder, String item, int position, boolean isScrolling) {
            // The raw string is set first and then replaced by the parsed HTML on the next line.
            holder.setText(R.id.courseDescription, item);
            TextView courseDescription =(TextView)holder.getView(R.id.courseDescription);
            // The image getter is given the same TextView that shows the text. No tag handler is
            // passed, so tags Html does not know get no custom handling.
            courseDescription.setText(Html.fromHtml(item, new HtmlImageGetter(getActivity(),courseDescription), null));
        }
    }
}
