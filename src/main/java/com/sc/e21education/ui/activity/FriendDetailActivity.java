/*
 * Shows a user's profile card, either the logged-in user's own data or another user's detail
 * fetched from the server. It offers add-friend, chat, remove-from-course, send-message and
 * source-list actions. Callers pass nickname, phone, uid, friend flag, course id and two display
 * switches as extras, and initView shows the passed name and phone at once. It then asks the
 * presenter for the detail and the source count, whose replies return through showResult by type,
 * with type 0 refilling the card via fillDetail. The addFriend button's text decides its action on
 * click, so every place that sets that label also sets what the next click does.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.callback.MessageView;
import com.sc.e21education.chat.listener.AvatarClickListener;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.http.response.ResponseFriendDetail;
import com.sc.e21education.model.http.response.ResponseQueryCloudList;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.presenter.FriendDetailPresenter;
import com.sc.e21education.mvp.view.frienddetail.FriendDetailView;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.view.CommomTitleView;

public class FriendDetailActivity extends BaseActivity2<FriendDetailPresenter> implements View.OnClickListener,MessageView,FriendDetailView
,CommomTitleView.OnTitleClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail_;
    }
    @BindView(R.id.friendHead)
    ImageView friendHead;
    @BindView(R.id.friendName)
    TextView friendName;
    @BindView(R.id.friendTel)
    TextView friendTel;
    @BindView(R.id.friendSex)
    TextView friendSex;
    @BindView(R.id.friendBirthday)
    TextView friendBirthday;
    @BindView(R.id.friendAge)
    TextView friendAge;
    @BindView(R.id.friendAddress)
    TextView friendAddress;
    @BindView(R.id.removeCourse)
    TextView removeCourse;
    @BindView(R.id.addFriend)
    TextView addFriend;
    @BindView(R.id.sendMessage)
    TextView sendMessage;

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.sourceCount)
    TextView sourceCount;


    /**
     * Read from the launch extras in initView. friendUid drives both presenter queries and is
     * compared with the logged-in uid to choose the own-profile view.
     */
    private String friendUid,sourceCourseId,friendNickname,friendPhone;
    /**
     * isFriendAlready sets the initial button label, showRemoveCourse shows the remove button for
     * other users, and finishOnAction makes the chat action just close this screen.
     */
    private boolean isFriendAlready,showRemoveCourse,finishOnAction;

    /**
     * Starts the screen for a result with request code 8; a successful removal sets RESULT_OK
     * before finishing. Extras key1 to key7 carry nickname, friend flag, uid, phone, course id,
     * showRemoveCourse and finishOnAction, and must match what initView reads.
     */
    public static void start(Activity activity, String nickname,String phone, String uid, boolean isFriend, String sourceCourseId,boolean showRemoveCourse,boolean finishOnAction){
        Intent intent = new Intent();
        intent.putExtra("key1",nickname);
        intent.putExtra("key2",isFriend);
        intent.putExtra("key3",uid);
        intent.putExtra("key4",phone);
        intent.putExtra("key5",sourceCourseId);
        intent.putExtra("key6",showRemoveCourse);
        intent.putExtra("key7",finishOnAction);
        intent.setClass(activity,FriendDetailActivity.class);
        activity.startActivityForResult(intent,8);

    }
    /**
     * Same extras as the Activity overload, but started without a result, so the RESULT_OK set
     * after a removal reaches no caller.
     */
    public static void start(Context context, String nickname,String phone, String uid, boolean isFriend, String sourceCourseId,boolean showRemoveCourse,boolean finishOnAction){
        Intent intent = new Intent();
        intent.putExtra("key1",nickname);
        intent.putExtra("key2",isFriend);
        intent.putExtra("key3",uid);
        intent.putExtra("key4",phone);
        intent.putExtra("key5",sourceCourseId);
        intent.putExtra("key6",showRemoveCourse);
        intent.putExtra("key7",finishOnAction);
        intent.setClass(context,FriendDetailActivity.class);
        context.startActivity(intent);
    }


    /**
     * Last detail parsed from a type 0 reply; it stays null until that reply arrives, and the chat
     * action does nothing while it is null.
     */
    private ResponseFriendDetail friendDetail;
    // Shows the logged-in user's own profile when isSelf is set, otherwise the given friend's detail
    private void fillDetail(ResponseFriendDetail detail,boolean  isSelf){
        if(isSelf){
            ResponseUserInfo person = UserManager.getInstance().getUserInfo();
            if (person != null) {

                // The avatar URL is the upload base plus the stored image path, or empty when
                // there is none. An empty URL shows the placeholder and gets no enlarge-on-click
                // listener.
                String iconUrl = TextUtils.isEmpty(person.getHeadimg()) ? "" : "http://203.0.113.10:9000/uds/upload" + person.getHeadimg();
                Glide.with(this).load(iconUrl).fitCenter().placeholder(R.drawable.head_nomal).into(friendHead);
                if(!TextUtils.isEmpty(iconUrl)){
                    friendHead.setOnClickListener(new AvatarClickListener(FriendDetailActivity.this,null,iconUrl,false));
                }

                friendName.setText(TextUtils.isEmpty(person.getNickName()) ? "" :person.getNickName());
                String phone = TextUtils.isEmpty(person.getPhone())?"":person.getPhone();
                if(!TextUtils.isEmpty(phone)){
                    // The phone is shown masked through App.maskPhone, replacing the unmasked
                    // number that initView set.
                    friendTel.setText("手机：" + App.maskPhone(phone));
                }else{
                    friendTel.setText("手机：");

                }
                // Sex code 1 shows the male label, any other non-empty code the female label, and
                // an empty code shows nothing after the prefix.
                friendSex.setText("性别："+(TextUtils.isEmpty(person.getSex())?"":"1".equals(person.getSex())?"男":"女"));
                // The birthday is formatted by App.formatDate and cut to its first 11 characters.
                friendBirthday.setText("生日："+(TextUtils.isEmpty(person.getBirthday())?"":App.formatDate(person.getBirthday()).substring(0,11)));
                friendAge.setText("生日："+(TextUtils.isEmpty(person.getAge())?"":person.getAge() +"岁"));
                friendAddress.setText("地域："+(TextUtils.isEmpty(person.getHomeAddr())?"":person.getHomeAddr()));

            }
            // The own profile never offers removal or adding.
            removeCourse.setVisibility(View.GONE);
            addFriend.setVisibility(View.GONE);
        }else{
            if(detail != null){
                String iconUrl = TextUtils.isEmpty(detail.getHeadimg()) ? "" : "http://203.0.113.10:9000/uds/upload" + detail.getHeadimg();
                Glide.with(this).load(iconUrl).fitCenter().placeholder(R.drawable.head_nomal).into(friendHead);
                if(!TextUtils.isEmpty(iconUrl)){
                    friendHead.setOnClickListener(new AvatarClickListener(FriendDetailActivity.this,null,iconUrl,false));
                }

                friendName.setText(TextUtils.isEmpty(detail.getNickName()) ? "" :detail.getNickName());
                String phone = TextUtils.isEmpty(detail.getPhone())?"":detail.getPhone();
                if(!TextUtils.isEmpty(phone)){
                    friendTel.setText("手机：" + App.maskPhone(phone));
                }else{
                    friendTel.setText("手机：");

                }
                friendSex.setText("性别："+(TextUtils.isEmpty(detail.getSex())?"":"1".equals(detail.getSex())?"男":"女"));
                friendBirthday.setText("生日："+(TextUtils.isEmpty(detail.getBirthday())?"":App.formatDate(detail.getBirthday()).substring(0,11)));
                friendAge.setText("生日："+(TextUtils.isEmpty(detail.getAge())?"":detail.getAge() +"岁"));
                // For other users the address joins area and city with a space, so a missing part
                // leaves the other part plus the space.
                friendAddress.setText("地域："+(TextUtils.isEmpty(detail.getArea())?"":detail.getArea()) + " " + (TextUtils.isEmpty(detail.getCity())?"":detail.getCity()));

                // The title switches to the fetched name and masked phone only when both are
                // present; otherwise the title set in initView stays.
                if(!TextUtils.isEmpty(friendName.getText().toString()) && !TextUtils.isEmpty(phone)){
                    setTitleInfo(friendName.getText().toString().trim(),phone);
                }
            }

            // The server's isFriend value overrides the launch flag: 0 labels the button for
            // adding and 1 for chat. An empty value maps to -1 and leaves the label from initView
            // in place.
            switch (TextUtils.isEmpty(detail.getIsFriend()) ? -1 : Integer.parseInt(detail.getIsFriend())){
                case 0:
                    addFriend.setVisibility(View.VISIBLE);
                    addFriend.setText("加为好友");
                    break;
                case 1:
                    addFriend.setVisibility(View.VISIBLE);
                    addFriend.setText("互动答疑");
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * The back arrow closes the screen without setting a result.
     */
    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Dispatches presenter replies by type after hiding the loading indicator; a null reply
     * changes nothing. A BaseResponse counts as success when its errcode is empty or the text
     * null.
     */
    @Override
    public void showResult(JsonElement jsonObject, int type) {
        hideLoading();
        if(jsonObject != null){
            String result = jsonObject.toString();
            switch (type){
                case 0:
                    // Type 0 stores the detail for later clicks before filling the card.
                    friendDetail = GsonParseUtils.parseJSON(result,ResponseFriendDetail.class);
                    if(friendDetail!= null){
                        fillDetail(friendDetail,false);
                    }
                    break;
                case 1:
                    // Type 1 only reports whether the friend request went out; the button label is
                    // not changed.
                    BaseResponse addFriendResponse = GsonParseUtils.parseJSON(result,BaseResponse.class);
                    if(TextUtils.isEmpty(addFriendResponse.getErrcode()) || "null".equals(addFriendResponse.getErrcode())){
                        Toast.makeText(context,"添加好友申请已发出。",Toast.LENGTH_SHORT).show();
                    }else{
                        String errorMsg = addFriendResponse.getMsg();
                        Toast.makeText(context,TextUtils.isEmpty(errorMsg)?"申请好友失败。":errorMsg,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // On success, type 2 returns RESULT_OK to a caller that used the Activity
                    // start overload and closes. On failure the screen stays and shows a toast.
                    BaseResponse removeFriendResponse = GsonParseUtils.parseJSON(result,BaseResponse.class);
                    if(TextUtils.isEmpty(removeFriendResponse.getErrcode()) || "null".equals(removeFriendResponse.getErrcode())){
                        Intent intent = new Intent();
                        setResult(RESULT_OK,intent);
                        finish();

                    }else{
                        String errorMsg = removeFriendResponse.getMsg();
                        Toast.makeText(context,TextUtils.isEmpty(errorMsg)?"失败。":errorMsg,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Type 3 shows the total from the cloud list query in sourceCount.
                    ResponseQueryCloudList queryFriendSourceQuantityResponse = GsonParseUtils.parseJSON(result,ResponseQueryCloudList.class);

                    sourceCount.setText(queryFriendSourceQuantityResponse.getTotal()+"");
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Receives text through the MessageView callback and forwards it to presenter.applyFriend.
     * This activity is also the callback object handed to ChatHelper.addFriend.
     */
    @Override
    public void onMessage(String message) {
        presenter.applyFriend(message);
    }

    /**
     * Called from initView with the launch values and again from fillDetail with the fetched ones,
     * so the last call decides the title.
     */
    public void setTitleInfo(String nickName,String phone){
        titleView.setLocationImage(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setLocationText(CommomTitleView.Location.LEFT, nickName+"(" + App.maskPhone(phone) + ")");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Reads the launch extras and shows them before any reply arrives. Own profile is decided by
     * comparing uids: it fills from UserManager and requests no detail. Other users get the
     * extras-based button label and a detail request with loading shown.
     */
    @Override
    protected void initView() {
        super.initView();
        removeCourse.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        findViewById(R.id.friendSource).setOnClickListener(this);

        friendNickname = getIntent().getStringExtra("key1");
        friendPhone = getIntent().getStringExtra("key4");
        friendUid = getIntent().getStringExtra("key3");
        isFriendAlready = getIntent().getBooleanExtra("key2",false);
        sourceCourseId = getIntent().getStringExtra("key5");
        showRemoveCourse = getIntent().getBooleanExtra("key6",false);
        finishOnAction = getIntent().getBooleanExtra("key7",false);

        friendName.setText(friendNickname);
        friendTel.setText("手机：" + friendPhone);
        setTitleInfo(friendNickname,friendPhone);

        if(TextUtils.equals(UserManager.getInstance().getUid(),friendUid)){
            removeCourse.setVisibility(View.GONE);
            addFriend.setVisibility(View.GONE);
            fillDetail(null,true);
        }else{
            if(isFriendAlready){
                addFriend.setVisibility(View.VISIBLE);
                addFriend.setText("互动答疑");
            }else{
                addFriend.setVisibility(View.VISIBLE);
                addFriend.setText("加为好友");
            }

            if(showRemoveCourse){
                removeCourse.setVisibility(View.VISIBLE);
            }else{
                removeCourse.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(friendUid)){
                showLoading();
                presenter.getFriendDetail(friendUid,UserManager.getInstance().getUid());
            }
        }

        // The source count is requested for any non-empty uid, own profile included, without
        // showing loading.
        if(!TextUtils.isEmpty(friendUid)){
            presenter.queryCloudList( null, friendUid, "1", null);
        }

    }



    @Override
    protected void attachPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.removeCourse:
                // Removal needs both a course id from the extras and a uid; without either, the
                // tap does nothing.
                if(!TextUtils.isEmpty(sourceCourseId) && !TextUtils.isEmpty(friendUid)){
                    presenter.removeFromCourse( sourceCourseId, friendUid,"1");
                }
                break;
            case R.id.addFriend:
                // The action follows the label text: the add label opens the add-friend flow
                // through ChatHelper with this screen as callback, and any other label is treated
                // as chat.
                if(TextUtils.equals("加为好友",addFriend.getText().toString())){
                    ChatHelper.getInstance().addFriend(context,friendNickname,friendPhone,friendUid,FriendDetailActivity.this);
                }else{
                    if(friendDetail != null){
                        // With finishOnAction set, the chat action only closes this screen instead
                        // of opening a new chat.
                        if(finishOnAction){
                            if(FriendDetailActivity.this!=null){
                                FriendDetailActivity.this.finish();
                            }
                        }else{
                            // Opens the chat with the fetched user's id, name and phone. The
                            // friend flag is true when isFriend is non-empty and not 0; for
                            // example, 1 gives true and empty gives false.
                            ChatSingleActivity.start(this,friendDetail.getUiId(),friendDetail.getNickName(),friendDetail.getPhone(),!TextUtils.isEmpty(friendDetail.getIsFriend()) && !TextUtils.equals(friendDetail.getIsFriend(),"0")?true:false);
                        }

                    }
                }

                break;
            case R.id.sendMessage:
                SendMessageActivity.start(this,null,15);
                break;
            case R.id.friendSource:
                // Opens the source list with uid, nickname and phone from the extras rather than
                // from the fetched detail.
                FriendSourceActivity.start(this,friendUid,friendNickname,friendPhone);
                break;
        }
    }

}
