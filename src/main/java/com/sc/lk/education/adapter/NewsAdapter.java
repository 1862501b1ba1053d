/*
 * Binds a list of news groups, each showing a time label above a nested list of news entries drawn
 * by NewsChildAdapter. Tapping an entry works out a menu type number from the entry's sunType, its
 * status fields and whether the logged-in user is the entry's applicant, then opens a menu dialog
 * through AlertDialogManager. Each menu action reads the tapped entry again and forwards its ids
 * to the OnNewsMenuListen set on this adapter. Data comes in through addData, which either
 * replaces or extends the groups before the whole list is redrawn.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnNewsMenuCallBack;
import com.sc.lk.education.inface.OnNewsMenuListen;
import com.sc.lk.education.model.bean.NewsReallyBean;
import com.sc.lk.education.model.http.response.ResponseNewsList;
import com.sc.lk.education.ui.activity.ChargeActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.Collection;
import java.util.List;

/**
 * Outer adapter, one row per NewsReallyBean group, with the row's child list rebuilt on each bind.
 */
public class NewsAdapter extends BaseRecyclerAdapter<NewsReallyBean> {

    /**
     * Stays null until setNewsMenuListen is called. Every menu action except charge first checks
     * it for null, so without a listener those actions do nothing.
     */
    private OnNewsMenuListen onNewsMenuListen;

    public void setNewsMenuListen(OnNewsMenuListen onNewsMenuListen) {
        this.onNewsMenuListen = onNewsMenuListen;
    }

    public NewsAdapter(RecyclerView recyclerView, Collection<NewsReallyBean> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    /**
     * With isLoadMore the new groups are appended to the base-class realDatas list; otherwise the
     * old groups are cleared first, so a refresh with an empty list leaves the screen empty.
     * notifyDataSetChanged then redraws every row in either case.
     */
    public void addData(List<NewsReallyBean> datas, boolean isLoadMore) {
        if (isLoadMore) {
            realDatas.addAll(datas);
        } else {
            realDatas.clear();
            realDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(RecyclerHolder holder, final NewsReallyBean item, final int position, boolean isScrolling) {
        // Only the first group hides its divider line; no other position changes its visibility
        // here.
        if (position == 0)
            holder.getView(R.id.line).setVisibility(View.GONE);

        holder.setText(R.id.tv_newsTime, item.getNewsTime());
        // A fresh child adapter is made on every bind from the group's own entry list, so the
        // nested list always shows the entries of the group now bound.
        XRecyclerView mNewChildRecyclerView = (XRecyclerView) holder.getView(R.id.xv_news_child_);
        // Pull-refresh and load-more are switched off, so the nested list only shows the entries
        // it was handed.
        mNewChildRecyclerView.setPullRefreshEnabled(false);
        mNewChildRecyclerView.setLoadingMoreEnabled(false);
        mNewChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        NewsChildAdapter newsChildAdapter = new NewsChildAdapter(mNewChildRecyclerView, item.getNewsBases(), R.layout.item_news_child_);
        newsChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object object, final int position1) {
                // Starts at 1, which is what remains for any sunType outside 1 to 9 and for every
                // branch below that finds no matching status.
                int menuType = 1;
                // parseInt throws NumberFormatException on an empty or non-numeric sunType, so
                // every entry is expected to carry a numeric sunType.
                switch (Integer.parseInt(item.getNewsBases().get(position1).getSunType())) {
                    case 1:
                        // sunType 1 splits on whether the current user id equals applyUiId, and
                        // then on whether safId is present. For example, if the user is the
                        // applicant, safId is set and applyStatus is "3", menuType becomes 2; with
                        // an empty safId the same status gives 4.
                        if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), item.getNewsBases().get(position1).getApplyUiId())) {//自己申请的，或被申请
                            if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getSafId())) {
                                if (TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyStatus())) {
                                    menuType = 1;
                                } else {
                                    switch (Integer.parseInt(item.getNewsBases().get(position1).getApplyStatus())) {
                                        case 1:
                                            menuType = 3;
                                            break;
                                        // Status 2 assigns nothing, so menuType keeps its starting
                                        // value of 1.
                                        case 2:

                                            break;
                                        case 3:
                                            menuType = 2;
                                            break;
                                        default:
                                            menuType = 1;
                                            break;
                                    }
                                }
                            } else {
                                if (TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyStatus())) {
                                    menuType = 1;
                                } else {
                                    switch (Integer.parseInt(item.getNewsBases().get(position1).getApplyStatus())) {
                                        case 1:
                                            menuType = 6;
                                            break;
                                        case 2:
                                            menuType = 5;
                                            break;
                                        case 3:
                                            menuType = 4;
                                            break;
                                        default:
                                            menuType = 1;
                                            break;
                                    }
                                }
                            }
                        } else {
                            menuType = 1;
                        }
                        // Checked after the branches above and overrides their result: when safId,
                        // safUiId and applyUiId are all empty, the menu type is 15 whatever the
                        // status.
                        if (TextUtils.isEmpty(item.getNewsBases().get(position1).getSafId()) && TextUtils.isEmpty(item.getNewsBases().get(position1).getSafUiId()) && TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyUiId())) {
                            menuType = 15;//添加好友
                        }
                        break;
                    case 2:
                        // sunType 2 needs stored user data and a non-empty applyUiId; otherwise
                        // the menu type stays 1.
                        if (UserInfoManager.getInstance().userDataExist() && !TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyUiId())) {
                            if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), item.getNewsBases().get(position1).getApplyUiId())) {
                                if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyStatus())) {
                                    // This switch has no case 2, so status 2 falls to default and
                                    // gives 1, the same as an unknown status.
                                    switch (Integer.parseInt(item.getNewsBases().get(position1).getApplyStatus())) {
                                        case 1:
                                            menuType = 3;
                                            break;
                                        case 3:
                                            menuType = 2;
                                            break;
                                        default:
                                            menuType = 1;
                                            break;
                                    }
                                } else {
                                    menuType = 1;
                                }
                            } else {
                                // When someone else applied, statuses 1, 2 and 3 map to 7, 8 and
                                // 9.
                                if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyStatus())) {
                                    switch (Integer.parseInt(item.getNewsBases().get(position1).getApplyStatus())) {
                                        case 1:
                                            menuType = 7;
                                            break;
                                        case 2:
                                            menuType = 8;
                                            break;
                                        case 3:
                                            menuType = 9;
                                            break;
                                        default:
                                            menuType = 1;
                                            break;
                                    }
                                } else {
                                    menuType = 1;
                                }
                            }
                        } else {
                            menuType = 1;
                        }
                        break;
                    case 3:
                        // sunType 3 reads cajStatus instead of applyStatus. For the applicant,
                        // statuses 1, 2 and 3 map to 6, 5 and 4, the same values sunType 1 uses
                        // when safId is empty.
                        if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), item.getNewsBases().get(position1).getApplyUiId())) {//自己申请的，或被申请
                            if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getCajStatus())) {
                                switch (Integer.parseInt(item.getNewsBases().get(position1).getCajStatus())) {
                                    case 1:
                                        menuType = 6;
                                        break;
                                    case 2:
                                        menuType = 5;
                                        break;
                                    case 3:
                                        menuType = 4;
                                        break;
                                    default:
                                        menuType = 1;
                                        break;
                                }
                            } else {
                                menuType = 1;

                            }

                        } else {
                            // When someone else applied, statuses 1, 2 and 3 map to 10, 12 and 11,
                            // in that order.
                            if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getCajStatus())) {
                                switch (Integer.parseInt(item.getNewsBases().get(position1).getCajStatus())) {
                                    case 1:
                                        menuType = 10;
                                        break;
                                    case 2:
                                        menuType = 12;
                                        break;
                                    case 3:
                                        menuType = 11;
                                        break;
                                    default:
                                        menuType = 1;
                                        break;

                                }
                            } else {

                                menuType = 1;

                            }

                        }
                        break;
                    case 4:
                        // sunType 4 always gives menu type 5 and reads no status field.
                        menuType = 5;
                        break;
                    case 5:
                        menuType = 17;//进入课堂，好友聊天
                        break;
                    case 6:
                        menuType = 18;//课程聊天,进入课堂
                        break;
                    case 7:
                        menuType = 16;//进入聊天
                        break;
                    case 8:
                        // sunType 8 shows the freeze dialog with the tapped entry and returns, so
                        // no menu dialog opens for it.
                        AlertDialogManager.getInstance().showFrezzeDialog(mContext,item.getNewsBases().get(position1));//被冻结
                        return;
                    case 9:
                        menuType = 14;//解聘
                        break;

                }
                // The dialog gets the menu type and a callback. Each callback method reads
                // item.getNewsBases().get(position1) again when the action is picked, so it acts
                // on whatever entry holds that index at that moment.
                AlertDialogManager.getInstance().showdeNewsMenuWindowDialog(mContext, menuType, new OnNewsMenuCallBack() {
                    @Override
                    public void newsAgreeFriend() {
                        // The check is on sunId, but the value passed on is safId; refusing at 230
                        // does the same.
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getSunId())) {
                            onNewsMenuListen.newsAgreeFriend(item.getNewsBases().get(position1).getSafId());
                        }
                    }

                    @Override
                    public void newsRefuseFriend() {
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getSunId())) {
                            onNewsMenuListen.newsRefuseFriend(item.getNewsBases().get(position1).getSafId());
                        }
                    }

                    @Override
                    public void newsAgreeCourse() {
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getSunId())) {
                            // Course actions pass cajId and applyCiId in that order. Either may be
                            // empty, since only sunId is checked.
                            onNewsMenuListen.newsAgreeCourse(item.getNewsBases().get(position1).getCajId(),
                                    item.getNewsBases().get(position1).getApplyCiId());
                        }
                    }

                    @Override
                    public void newsRefuseCourse() {
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getSunId())) {
                            onNewsMenuListen.newsRefuseCourse(item.getNewsBases().get(position1).getCajId(),
                                    item.getNewsBases().get(position1).getApplyCiId());
                        }
                    }

                    @Override
                    public void friendDetail() {

                        // Picks the other party's id. If the current user is the applicant,
                        // sunTypes 1 to 4 use safUiId and 6 uses safId. Otherwise sunTypes 1 to 5
                        // use applyUiId and 6 uses safId. Any other sunType, or an empty chosen
                        // id, makes no call. The first two arguments are always empty strings. The
                        // last is true only when applyStatus is exactly "2".
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getSunId())) {
                            if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), item.getNewsBases().get(position1).getApplyUiId())) {
                                // parseInt runs again here, so a sunType that is not numeric
                                // throws inside the menu callback as well.
                                switch (Integer.parseInt(item.getNewsBases().get(position1).getSunType())) {
                                    case 1:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getSafUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getSafUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 2:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getSafUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getSafUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 3:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getSafUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getSafUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 4:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getSafUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getSafUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 6:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getSafId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getSafId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                }
                            } else {
                                switch (Integer.parseInt(item.getNewsBases().get(position1).getSunType())) {
                                    case 1:
                                    case 2:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getApplyUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 3:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getApplyUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 4:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getApplyUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 5:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyUiId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getApplyUiId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                    case 6:
                                        if (!TextUtils.isEmpty(item.getNewsBases().get(position1).getSafId())) {
                                            onNewsMenuListen.friendDetail("", "", item.getNewsBases().get(position1).getSafId(), TextUtils.equals("2", item.getNewsBases().get(position1).getApplyStatus()));
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void enterRoom() {
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getSunId())) {
                            // Enters the room by ciId, but only when the entry has a sunId. An
                            // empty ciId is still passed on.
                            onNewsMenuListen.enterRoom(item.getNewsBases().get(position1).getCiId());
                        }
                    }

                    @Override
                    public void enterFriendChat() {
                        // The chat takes the other party's user id, picked as friendDetail picks it.
                        ResponseNewsList.NewsBean news = item.getNewsBases().get(position1);
                        // sunType "6" is matched as a string, so no parse happens here. For
                        // example, with sunType "2" and the current user as applicant, safUiId is
                        // used.
                        String friendId = TextUtils.equals("6", news.getSunType()) ? news.getSafId()
                                : TextUtils.equals(UserInfoManager.getInstance().queryUserID(), news.getApplyUiId()) ? news.getSafUiId() : news.getApplyUiId();
                        // If the chosen field is null or empty, no chat opens. The id is followed
                        // by two empty strings and false.
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(friendId)) {
                            onNewsMenuListen.enterFriendChat(friendId,"","",false);
                        }
                    }

                    @Override
                    public void enterCourseChat() {
                        // sunType "4" opens the chat by ciId with sunContent as the second
                        // argument. sunType "5" opens it by cajId with an empty second argument.
                        if (TextUtils.equals("4", item.getNewsBases().get(position1).getSunType())) {
                            if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getCiId())) {
                                onNewsMenuListen.enterCourseChat(item.getNewsBases().get(position1).getCiId(),item.getNewsBases().get(position1).getSunContent());
                            }
                        } else if (TextUtils.equals("5", item.getNewsBases().get(position1).getSunType())) {
                            if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getCajId())) {
                                onNewsMenuListen.enterCourseChat(item.getNewsBases().get(position1).getCajId(), "");
                            }

                        }
                        // Runs apart from the branches above, so when applyCiId is set the
                        // listener is called once more. For example, a sunType "4" entry with both
                        // ciId and applyCiId set produces two enterCourseChat calls.
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getApplyCiId())) {
                            onNewsMenuListen.enterCourseChat(item.getNewsBases().get(position1).getApplyCiId(), item.getNewsBases().get(position1).getSunContent());
                        }

                    }

                    @Override
                    public void charge() {
                        // Starts ChargeActivity directly, without the listener or any field of the
                        // entry, so it works even when no listener is set.
                        ChargeActivity.start(mContext);
                    }

                    @Override
                    public void newsDelete() {
                        if (onNewsMenuListen != null && !TextUtils.isEmpty(item.getNewsBases().get(position1).getSunId())) {
                            // The entry is deleted by its sunId, which is the same field the guard
                            // checks.
                            onNewsMenuListen.newsDelete(item.getNewsBases().get(position1).getSunId());
                        }
                    }
                });


            }
        });
        // The click listener is attached before the adapter is set on the nested list.
        mNewChildRecyclerView.setAdapter(newsChildAdapter);


    }
}
