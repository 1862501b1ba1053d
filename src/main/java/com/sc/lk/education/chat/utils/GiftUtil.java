/*
 * Builds the styled chat line that announces a gift, of the form sender " 送给 " receiver, then gift
 * name, count and " 个", from a MessageGiftBody. The text is assembled first, and then colour and
 * size spans are laid over it at offsets computed from the lengths of its pieces, so the pieces
 * and the offsets must stay in step.
 */
package com.sc.lk.education.chat.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.sc.lk.education.chat.bean.MessageGiftBody;

public class GiftUtil {
    public static SpannableString switchGiftContent(MessageGiftBody messageGiftBody) {
        // Null or empty fields become empty strings, so every piece has a length and the offsets
        // below still add up; a missing piece just gives a span whose start equals its end.
        String sendUsername = TextUtils.isEmpty(messageGiftBody.getSendUsername()) ? "" :
                messageGiftBody.getSendUsername();
        // The trailing space is added only when a receiver exists and is counted in
        // reviceUsername.length(), so an absent receiver leaves no extra space before the gift
        // name.
        String reviceUsername = TextUtils.isEmpty(messageGiftBody.getReviceUsername()) ?
                "" : (messageGiftBody.getReviceUsername() + " ");
        String giftName = TextUtils.isEmpty(messageGiftBody.getGiftName()) ? "" : messageGiftBody.getGiftName();
        String giftCount = TextUtils.isEmpty(messageGiftBody.getGiftCount()) ? "" : messageGiftBody.getGiftCount();
        // " 送给 " is four characters (space, two characters, space), which is the literal 4 in
        // every offset below, so editing it means editing them. Example: sender "Al", receiver "Bo
        // ", gift "Rose", count "3" give sender 0-2, " 送给 " 2-6, receiver 6-9, name 9-13, count
        // 13-14, and " 个" plus ten tabs 14-26.
        String content = sendUsername + " 送给 " + reviceUsername + giftName + giftCount + " 个" + "\t\t\t\t\t\t\t\t\t\t";
        SpannableString spannableString = new SpannableString(content);
        // 发送人颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, sendUsername.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, sendUsername.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " 送给 "颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), sendUsername.length(),
                sendUsername.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), sendUsername.length(),
                sendUsername.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 用户名颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), sendUsername.length() + 4,
                sendUsername.length() + 4 + reviceUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), sendUsername.length() + 4,
                sendUsername.length() + 4 + reviceUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 礼物名称颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW),
                sendUsername.length() + 4 + reviceUsername.length(),
                sendUsername.length() + 4 + reviceUsername.length() + giftName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This 0.8 span runs through the count as well as the name, and RelativeSizeSpan
        // multiplies the current size, so the count, which also gets the 1.5 span below, ends up
        // at 1.2 times the base size.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), sendUsername.length() + 4 + reviceUsername.length(),
                sendUsername.length() + 4 + reviceUsername.length() + giftName.length() + giftCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 礼物数量颜色，大小
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW),
                sendUsername.length() + 4 + reviceUsername.length() + giftName.length(),
                sendUsername.length() + 4 + reviceUsername.length() + giftName.length() + giftCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), sendUsername.length() + 4 + reviceUsername.length()
                        + giftName.length(),
                sendUsername.length() + 4 + reviceUsername.length() + giftName.length() + giftCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " 个"颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                sendUsername.length() + 4 + reviceUsername.length() + giftName.length() +
                        giftCount.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span ends at content.length(), so the ten trailing tabs are black and scaled as
        // well.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), sendUsername.length() + 4 + reviceUsername.length() + giftName.length() +
                giftCount.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
