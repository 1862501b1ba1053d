/*
 * Binds room participants (UserInfoToRoomBean) to rows of a RecyclerView. Each row shows the
 * user's role label, name and phone, plus icons for accredit, speaking ban, hand-up, microphone,
 * camera, login source and trophies. setData or setDataSet replace the adapter's own list and
 * trigger a full redraw. onBindViewHolder derives every icon from the bean's fields and wires each
 * clickable view to a single Click callback. That callback receives the bean and the tapped view's
 * id, so one receiver handles every per-row action.
 */
package com.sc.lk.education.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.model.bean.UserInfoToRoomBean;
import com.sc.lk.education.utils.MediaTypeUtil;
import com.sc.lk.education.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    /**
     * The adapter owns this list. setData and setDataSet clear it and copy elements into it
     * instead of keeping the caller's collection.
     */
    List<UserInfoToRoomBean> list = new ArrayList<UserInfoToRoomBean>();
    Fragment fragment;
    /**
     * Optional; while it is null, taps do nothing. It is read when the click happens, so calling
     * setClick after rows are bound still takes effect.
     */
    Click clickListener;

    public UserListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks up the row's child views once in the constructor, so binding only updates them and
     * never searches the hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private LinearLayout mUserListItem;
        private RelativeLayout mUserTrophyItem;
        private ImageView mRoomUserListStatus;
        private ImageView mRoomUserListAccredit;
        private ImageView mRoomUserListMkf;
        private ImageView mRoomUserListCamera;
        private TextView mRoomUserListTrophyCount;
        private TextView mRoomUserListName;
        private TextView mRoomUserListPhone;
        private TextView mRoomUserListUserType;
        private ImageView mRoomUserLisHandUp;
        private ImageView mRoomUserListBannedToPost;
        private ImageView mRoomUserListRemove;
        private ImageView mRoomUserListTrophyLine;
        private ImageView mRoomUserListTrophyIcon;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mUserListItem = (LinearLayout) this.view.findViewById(R.id.user_list_item);
            mUserTrophyItem = (RelativeLayout) this.view.findViewById(R.id.room_user_list_trophy_rl);
            mRoomUserListStatus = (ImageView) this.view.findViewById(R.id.room_user_list_status);
            mRoomUserListAccredit = (ImageView) this.view.findViewById(R.id.room_user_list_accredit);
            mRoomUserListMkf = (ImageView) this.view.findViewById(R.id.room_user_list_mkf);
            mRoomUserListCamera = (ImageView) this.view.findViewById(R.id.room_user_list_camera);
            mRoomUserListTrophyCount = (TextView) this.view.findViewById(R.id.room_user_list_trophy_count);
            mRoomUserListName = (TextView) this.view.findViewById(R.id.room_user_list_name);
            mRoomUserListPhone = (TextView) this.view.findViewById(R.id.room_user_list_phone);
            mRoomUserListUserType = (TextView) this.view.findViewById(R.id.room_user_list_user_type);
            mRoomUserLisHandUp = (ImageView) this.view.findViewById(R.id.room_user_list_hand_up);
            mRoomUserListBannedToPost = (ImageView) this.view.findViewById(R.id.room_user_list_banned_to_post);
            mRoomUserListRemove = (ImageView) this.view.findViewById(R.id.room_user_list_remove);
            mRoomUserListTrophyLine = (ImageView) this.view.findViewById(R.id.room_user_list_trophy_line);
            mRoomUserListTrophyIcon = (ImageView) this.view.findViewById(R.id.room_user_list_trophy_icon);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context from App rather than the parent's context.
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.user_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Every step below runs inside this try, so an exception ends binding of this row at that
        // point without reaching the caller.
        try {
            final UserInfoToRoomBean userInfoToRoomBean = list.get(position);
            // Types 3, 4 and 2 each get their own label. Any other value, including unknown ones,
            // falls back to the last label.
            if (userInfoToRoomBean.type == 3) {
                holder.mRoomUserListUserType.setText("老师");
            } else if (userInfoToRoomBean.type == 4) {
                holder.mRoomUserListUserType.setText("助教");
            } else if (userInfoToRoomBean.type == 2) {
                holder.mRoomUserListUserType.setText("临时");
            } else {
                holder.mRoomUserListUserType.setText("学生");
            }
            holder.mRoomUserListName.setText(userInfoToRoomBean.userName);
            holder.mRoomUserListPhone.setText(StringUtil.PhoneUtil(userInfoToRoomBean.userPhone));


            // Highlighted (_b) drawables are used only when the flag is set and isEnterRoom is 1.
            // A user who is not in the room always gets the plain accredit and hand-up icons.
            if (userInfoToRoomBean.isAccredit && userInfoToRoomBean.isEnterRoom == 1) {
                Glide.with(fragment).load(R.drawable.user_list_accredit_b).into(holder.mRoomUserListAccredit);

            } else {
                Glide.with(fragment).load(R.drawable.user_list_accredit).into(holder.mRoomUserListAccredit);
            }

            // Unlike the neighbouring icons, this one ignores isEnterRoom: 0 gives the plain icon
            // and any other value the highlighted one.
            if (userInfoToRoomBean.isShutup == 0) {
                Glide.with(fragment).load(R.drawable.user_banned_to_post).into(holder.mRoomUserListBannedToPost);
            } else {
                Glide.with(fragment).load(R.drawable.user_banned_to_post_b).into(holder.mRoomUserListBannedToPost);
            }

            if (userInfoToRoomBean.isHandUp && userInfoToRoomBean.isEnterRoom == 1) {
                Glide.with(fragment).load(R.drawable.room_user_list_handup_b).into(holder.mRoomUserLisHandUp);
            } else {
                Glide.with(fragment).load(R.drawable.room_user_list_handup).into(holder.mRoomUserLisHandUp);
            }
            // The microphone has three outcomes. A user not in the room gets the plain icon. A
            // user in the room whose allowMediaType lacks audio gets the no_open icon. Otherwise
            // mediaType decides between highlighted and plain. Example: isEnterRoom 1, audio
            // allowed but absent from mediaType gives user_mkf.
            if (userInfoToRoomBean.isEnterRoom != 1) {
                Glide.with(fragment).load(R.drawable.user_mkf).into(holder.mRoomUserListMkf);
            } else if (MediaTypeUtil.hasAudioMedia(userInfoToRoomBean.allowMediaType)) {
                if (MediaTypeUtil.hasAudioMedia(userInfoToRoomBean.mediaType)) {
                    Glide.with(fragment).load(R.drawable.user_mkf_b).into(holder.mRoomUserListMkf);
                } else {
                    Glide.with(fragment).load(R.drawable.user_mkf).into(holder.mRoomUserListMkf);
                }
            } else {
                Glide.with(fragment).load(R.mipmap.no_open_mkf).into(holder.mRoomUserListMkf);
            }
            // The camera uses the same three-way choice as the microphone, testing the video bits
            // of allowMediaType and mediaType instead.
            if (userInfoToRoomBean.isEnterRoom != 1) {
                Glide.with(fragment).load(R.drawable.room_user_list_camera).into(holder.mRoomUserListCamera);
            } else if (MediaTypeUtil.hasVideoMedia(userInfoToRoomBean.allowMediaType)) {
                if (MediaTypeUtil.hasVideoMedia(userInfoToRoomBean.mediaType)) {
                    Glide.with(fragment).load(R.drawable.room_user_list_camera_b).into(holder.mRoomUserListCamera);
                } else {
                    Glide.with(fragment).load(R.drawable.room_user_list_camera).into(holder.mRoomUserListCamera);
                }
            } else {
                Glide.with(fragment).load(R.drawable.no_open_cramer).into(holder.mRoomUserListCamera);
            }
            // For types 3 and 4 the hand-up, banned and remove views get the line drawable
            // instead. These loads come after the earlier ones into the same views, so the line
            // drawable is what they end with. Such rows also hide the trophy count and icon and
            // show the trophy line.
            if (userInfoToRoomBean.type == 3 || userInfoToRoomBean.type == 4) {
                Glide.with(fragment).load(R.drawable.room_list_line).into(holder.mRoomUserLisHandUp);
                Glide.with(fragment).load(R.drawable.room_list_line).into(holder.mRoomUserListBannedToPost);
                Glide.with(fragment).load(R.drawable.room_list_line).into(holder.mRoomUserListRemove);
                holder.mRoomUserListTrophyCount.setVisibility(View.GONE);
                holder.mRoomUserListTrophyIcon.setVisibility(View.GONE);
                holder.mRoomUserListTrophyLine.setVisibility(View.VISIBLE);
            } else {
                // Other types show the remove icon and the trophy count as "x" plus awardTotal;
                // for example, awardTotal 5 shows x5. The trophy line is hidden explicitly so a
                // row recycled from a type 3 or 4 user does not keep it.
                Glide.with(fragment).load(R.drawable.room_user_list_remove).into(holder.mRoomUserListRemove);
                holder.mRoomUserListTrophyCount.setVisibility(View.VISIBLE);
                holder.mRoomUserListTrophyIcon.setVisibility(View.VISIBLE);
                holder.mRoomUserListTrophyLine.setVisibility(View.GONE);
                holder.mRoomUserListTrophyCount.setText("x" + userInfoToRoomBean.awardTotal);

            }

            // An entered user gets a status icon chosen by loginFrom. Values 1 to 4 each map to a
            // drawable, and 1 shares room_user_pc with any unknown value. A user not in the room
            // always gets the grey variant.
            if (userInfoToRoomBean.isEnterRoom == 1) {
                holder.mUserListItem.setBackgroundResource(R.color.room_user_list_gray);
                if (userInfoToRoomBean.loginFrom == 1) {
                    Glide.with(fragment).load(R.drawable.room_user_pc).into(holder.mRoomUserListStatus);
                } else if (userInfoToRoomBean.loginFrom == 3) {
                    Glide.with(fragment).load(R.drawable.from_i).into(holder.mRoomUserListStatus);
                } else if (userInfoToRoomBean.loginFrom == 2) {
                    Glide.with(fragment).load(R.drawable.from_a).into(holder.mRoomUserListStatus);
                } else if (userInfoToRoomBean.loginFrom == 4) {
                    Glide.with(fragment).load(R.drawable.from_e).into(holder.mRoomUserListStatus);
                } else {
                    Glide.with(fragment).load(R.drawable.room_user_pc).into(holder.mRoomUserListStatus);
                }
            } else {
                Glide.with(fragment).load(R.drawable.room_user_pc_gray).into(holder.mRoomUserListStatus);
                holder.mUserListItem.setBackgroundResource(R.color.room_user_list_gray);
            }

            // Every clickable view reports the same bean with its own view id as the second
            // argument, so the receiver tells actions apart by R.id value. Listeners are set again
            // on each bind, so a recycled row reports the bean now at its position.
            holder.mRoomUserListUserType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, v.getId());
                    }
                }
            });
            holder.mRoomUserListCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, v.getId());
                    }

                }
            });
            holder.mRoomUserListMkf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, v.getId());
                    }

                }
            });
            holder.mRoomUserLisHandUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, v.getId());
                    }
                }
            });
            holder.mRoomUserListBannedToPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, v.getId());
                    }
                }
            });
            holder.mRoomUserListAccredit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, v.getId());
                    }
                }
            });
            holder.mRoomUserListRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, v.getId());

                    }
                }
            });
            // The trophy area reports taps even on type 3 and 4 rows. There only its count and
            // icon are hidden, and its own visibility is never changed here.
            holder.mUserTrophyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(userInfoToRoomBean, view.getId());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Rows follow the set's iteration order, and a Set holds no duplicate elements.
     */
    public void setDataSet(Set<UserInfoToRoomBean> set) {
        list.clear();
        list.addAll(set);
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field, hence this.list. Only the elements are copied, so later
     * changes to the caller's list reach the adapter only through another setData call.
     */
    public void setData(List<UserInfoToRoomBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * type receives the id of the tapped view, not the bean's type field.
     */
    public interface Click {
        void onClick(UserInfoToRoomBean userInfoToRoomBean, int type);
    }

    public void setClick(Click clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


}
