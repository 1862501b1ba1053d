/*
 * Picks one MP4 play address from Aliyun video play info, preferring definition OD, then LD, then
 * FD, and returns null if none matches. dealUrl works on beans that are already parsed and cuts
 * the query string from LD and FD addresses. aliPath2realPath parses a raw JSON string with Gson
 * into the private classes below and returns the chosen address unchanged.
 */
package com.sc.lk.education.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sc.lk.education.model.bean.ResponseDownLoadVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示阿里视频优先级 1、优先播放OD  2、优先播放LD  3、优先播放FD
 */
public class VideoManager {
    public static final String TAG = "VideoManager";


    /**
     * 展示阿里视频优先级 1、优先播放OD  2、优先播放LD  3、优先播放FD
     * @param playInfoBeanList
     * @return
     */
    public static String dealUrl(List<ResponseDownLoadVideo.VideoBean.CrvPathBean.PlayInfoListBean.PlayInfoBean> playInfoBeanList){
        // 1.优先展示OD
        for (int i=0; i< playInfoBeanList.size();i++){
            // Each pass scans the whole list, so an OD entry anywhere beats an earlier LD entry.
            // Within a pass, the first entry whose URL contains "mp4" anywhere is taken.
            if (!TextUtils.isEmpty(playInfoBeanList.get(i).getDefinition()) &&   playInfoBeanList.get(i).getDefinition().equals("OD")){
                String playUrl = playInfoBeanList.get(i).getPlayURL();
                if (playUrl !=null && playUrl.contains("mp4")){
                   // The OD address keeps its query string.
                   return playUrl;
                }
            }
        }

       // 2.其次展示LD
        for (int i=0; i< playInfoBeanList.size();i++){
            if (!TextUtils.isEmpty(playInfoBeanList.get(i).getDefinition()) &&  playInfoBeanList.get(i).getDefinition().equals("LD")){
                String playUrl = playInfoBeanList.get(i).getPlayURL();
                if (playUrl !=null && playUrl.contains("mp4")){
                    // Everything from the first "?" is dropped, e.g. "v.mp4?auth_key=x" becomes
                    // "v.mp4"; a URL without "?" is returned as is.
                    int queryIndex = playUrl.indexOf("?");
                    return queryIndex >= 0 ? playUrl.substring(0, queryIndex) : playUrl;
                }
            }
        }
        // 3.再次展示 FD
        for (int i=0; i< playInfoBeanList.size();i++){
            if (!TextUtils.isEmpty(playInfoBeanList.get(i).getDefinition()) &&  playInfoBeanList.get(i).getDefinition().equals("FD")){
                String playUrl = playInfoBeanList.get(i).getPlayURL();
                if (playUrl !=null && playUrl.contains("mp4")){
                    int queryIndex = playUrl.indexOf("?");
                    return queryIndex >= 0 ? playUrl.substring(0, queryIndex) : playUrl;
                }
            }
        }
        // Reached when the list is empty or when no OD, LD or FD entry has an mp4 URL.
        return  null;
    }


    public static String aliPath2realPath(String rawPath) {
        AliMediaBean  aliVideoBean =  null;
        Map<String, String> playUrls = new HashMap<>();
        try {
            // Malformed JSON is only logged; aliVideoBean stays null, so the method returns null.
            aliVideoBean = new Gson().fromJson(rawPath, AliMediaBean.class);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (aliVideoBean!= null && aliVideoBean.PlayInfoList!= null && aliVideoBean.PlayInfoList.PlayInfo!=null) {
            for (PlayInfo playInfo : aliVideoBean.PlayInfoList.PlayInfo) {
                // Format is matched ignoring case. If two MP4 entries share a definition, the
                // later one overwrites the earlier in the map.
                if ("mp4".equalsIgnoreCase(playInfo.Format)) {
                    playUrls.put(playInfo.Definition, playInfo.PlayURL);
                }
            }
            String result = playUrls.get("OD");
            if (result==null) {
                result = playUrls.get("LD");
                if (result==null) {
                    result = playUrls.get("FD");
                }
            }
            return result;
        } else {
            return null;
        }
    }


    /**
     * 阿里云视频，视频相关信息
     */
    private class PlayInfo {
        /**
         * Field names match the JSON keys exactly, because Gson maps fields by name here.
         */
        String Definition; //视频分辨率
        String Format;     //视频格式
        String PlayURL;    //播放地址
    }

    private class PlayInfoList {
        ArrayList<PlayInfo> PlayInfo;
    }

    /**
     * 阿里云视频，返回的质量列表
     */
    private class AliMediaBean {
        PlayInfoList PlayInfoList;
    }
}
