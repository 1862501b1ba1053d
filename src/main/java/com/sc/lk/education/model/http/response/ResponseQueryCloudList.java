/*
 * Holds one page of cloud file listings as string fields and turns single rows into screen
 * launches. A listing carries paging counters and a list of QueryCloudBean rows. filterVideo
 * narrows such a list, and sourceJump reads one row's nfrType to choose which activity opens it.
 * In sourceJump, a null PayStyleCallBack opens items directly, while a non-null one makes the
 * method check noId and nfrPrice to choose between a free open, a flagged open and a purchase
 * dialog. Media URLs are built from the file server host held by UserInfoManager, except for type
 * 9, whose path is JSON that formatAliPath resolves.
 */
package com.sc.lk.education.model.http.response;

import android.app.Activity;
import android.text.TextUtils;

import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.PayStyleCallBack;
import com.sc.lk.education.model.bean.ResponseDownLoadVideo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.ui.activity.ChildSourceActivity;
import com.sc.lk.education.ui.activity.PhotoPreviewActivity;
import com.sc.lk.education.ui.activity.PlayOfficeActivity;
import com.sc.lk.education.ui.activity.PlayVideoActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.VideoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every numeric value, the paging counters included, is stored as a String, so callers must parse
 * them themselves. The inner row type is also Serializable, so a whole listing serializes
 * together.
 */
public class ResponseQueryCloudList implements Serializable {

    /**
     * Paging counters are kept exactly as received, and nothing here checks that pageNo, pageSize
     * and totalPages agree.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;
    /**
     * Starts as an empty list, so getRows returns a non-null list unless setRows is given null.
     */
    private List<QueryCloudBean> rows = new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public List<QueryCloudBean> getRows() {
        return rows;
    }

    public void setRows(List<QueryCloudBean> rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Returns a new list and leaves the input unchanged. Rows with an empty or null nfrType are
     * dropped. Rows of types 7, 8 and 9 are kept only when nfrTempPath mentions .mp3 or .mp4, and
     * every other type is kept. A null rows argument throws NullPointerException from the loop.
     */
    public static List<ResponseQueryCloudList.QueryCloudBean> filterVideo(List<ResponseQueryCloudList.QueryCloudBean> rows) {
        List<ResponseQueryCloudList.QueryCloudBean> videoList = new ArrayList<>();
        for (ResponseQueryCloudList.QueryCloudBean bean : rows) {
            if (!TextUtils.isEmpty(bean.getNfrType())) {
                // This compares exact strings, so a type written as "07" does not match here, even
                // though sourceJump's Integer.parseInt would read it as 7.
                if (TextUtils.equals("7", bean.getNfrType()) || TextUtils.equals("8", bean.getNfrType()) || TextUtils.equals("9", bean.getNfrType())) {//视频
                    // This uses contains, not endsWith: "clip.mp4" and "clip.mp4.part" both pass,
                    // "clip.flv" is dropped, and a row with an empty temp path is dropped.
                    if (!TextUtils.isEmpty(bean.getNfrTempPath()) && (bean.getNfrTempPath().contains(".mp3") || bean.getNfrTempPath().contains(".mp4"))) {
                        videoList.add(bean);
                    }
                } else {
                    // Types other than 7, 8 and 9, such as 5 or 6, skip the temp path test
                    // entirely.
                    videoList.add(bean);
                }
            }
        }
        return videoList;
    }

    /**
     * Resolves a type 9 nfrFdfsPath, which holds JSON, into a playable URL. Any failure, whether
     * bad JSON, a null parse result or an error inside dealUrl, is swallowed and returns an empty
     * string, so the player gets an empty URL rather than an exception.
     */
    public static String formatAliPath(String s) {
        try {
            // Wrapping s in JSONObject first makes input that is not a JSON object throw
            // JSONException here, which the catch turns into an empty string. Gson then parses the
            // re-serialized object.
            ResponseDownLoadVideo.VideoBean.CrvPathBean temp = GsonParseUtils.parseJSON(new JSONObject(s).toString(), ResponseDownLoadVideo.VideoBean.CrvPathBean.class);
            return VideoManager.dealUrl(temp.getPlayInfoList().getPlayInfo());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Opens the screen that matches bean's nfrType and passes contentId, contentType and
     * searchName on unchanged. With back null, every branch except types 2 to 4, which ignore
     * back, opens the item with its flag false. With back set, an item counts as free when noId is
     * non-empty, nfrPrice is empty, or nfrPrice parses to zero. Otherwise types 1 and 7 to 9 open
     * with the flag true, and types 5 and 6 show the buy dialog instead.
     */
    public static void sourceJump(Activity activity, ResponseQueryCloudList.QueryCloudBean bean, String contentId, String contentType, String searchName, PayStyleCallBack back) {//资料跳转

        // An empty or null nfrType does nothing. Any other value must be an integer string: a
        // value such as "video" makes Integer.parseInt throw NumberFormatException, which this
        // method does not catch. Values outside 1 to 9 match no case and do nothing.
        if (!TextUtils.isEmpty(bean.getNfrType()))
            switch (Integer.parseInt(bean.getNfrType())) {
                // Type 1 opens ChildSourceActivity for nfrId with the current user ID and nfrName.
                // Nothing happens when nfrId is empty.
                case 1:
                    if (!TextUtils.isEmpty(bean.getNfrId())) {

                        if (back == null) {
                            ChildSourceActivity.start(activity, UserInfoManager.getInstance().queryUserID(), null, contentId, bean.getNfrId(), contentType, searchName, false, bean.getNfrName());
                        } else {
                            // A non-empty noId skips the price check, so the price of such a row
                            // is never parsed.
                            if (TextUtils.isEmpty(bean.getNoId())) {
                                if (TextUtils.isEmpty(bean.getNfrPrice())) {
                                    ChildSourceActivity.start(activity, UserInfoManager.getInstance().queryUserID(), null, contentId, bean.getNfrId(), contentType, searchName, false, bean.getNfrName());
                                } else {
                                    // The price is compared as a double, so "0", "0.0" and "0.00"
                                    // all count as free while "0.01" does not. A non-numeric price
                                    // such as "free" throws NumberFormatException.
                                    if (Double.parseDouble(bean.getNfrPrice()) == 0) {
                                        ChildSourceActivity.start(activity, UserInfoManager.getInstance().queryUserID(), null, contentId, bean.getNfrId(), contentType, searchName, false, bean.getNfrName());
                                    } else {
                                        // This is the only type 1 call that passes true in the
                                        // flag argument.
                                        ChildSourceActivity.start(activity, UserInfoManager.getInstance().queryUserID(), null, contentId, bean.getNfrId(), contentType, searchName, true, bean.getNfrName());
                                    }
                                }
                            } else {
                                ChildSourceActivity.start(activity, UserInfoManager.getInstance().queryUserID(), null, contentId, bean.getNfrId(), contentType, searchName, false, bean.getNfrName());
                            }

                        }
                    }

                    break;
                // Types 2, 3 and 4 share one branch and pass their parsed type number on to
                // PlayOfficeActivity.
                case 2:
                case 3:
                case 4:
                    String originName = bean.getNfrName();
                    if (TextUtils.isEmpty(originName)) {
                        originName = "";
                    } else {
                        // The name is cut at the first dot, not the last: "notes.v2.pdf" becomes
                        // "notes", and a name that starts with a dot, such as ".pdf", becomes
                        // empty.
                        if (originName.contains(".")) {
                            originName = originName.substring(0, originName.indexOf("."));
                        }
                    }
                    // This opens without checking the path or the price.
                    PlayOfficeActivity.start(activity, bean.getNfrId(), Integer.parseInt(bean.getNfrType()), bean.getNfrFdfsPath(), originName);
                    break;
                case 5://图片
                    if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {
                        if (back == null) {
                            PhotoPreviewActivity.start(activity, null, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath());
                        } else {
                            if (TextUtils.isEmpty(bean.getNoId())) {
                                if (TextUtils.isEmpty(bean.getNfrPrice())) {
                                    PhotoPreviewActivity.start(activity, null, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath());
                                } else {
                                    if (Double.parseDouble(bean.getNfrPrice()) == 0) {
                                        PhotoPreviewActivity.start(activity, null, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath());
                                    } else {
                                        // A paid image with no noId is not opened. The purchase
                                        // dialog receives the callback back instead, with the same
                                        // trailing arguments used by the type 6 dialog.
                                        AlertDialogManager.getInstance().showYunFIleBuyWindowDialog(activity, bean, contentType, searchName, back, null, false, false);
                                    }
                                }
                            } else {
                                PhotoPreviewActivity.start(activity, null, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath());
                            }
                        }

                    }
                    break;
                // Type 6 trims the name at the first dot like types 2 to 4 and checks nfrFdfsPath
                // in each open branch. The buy dialog for a paid document, however, is shown even
                // when the path is empty.
                case 6://文档

                    if (back == null) {
                        if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {
                            // The nested ternary gives an empty name for an empty nfrName, the
                            // text before the first dot when there is one, and the whole name
                            // otherwise.
                            PlayOfficeActivity.start(activity, bean.getNfrId(), Integer.parseInt(bean.getNfrType()), bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName().contains(".") ? bean.getNfrName().substring(0, bean.getNfrName().indexOf(".")) : bean.getNfrName());
                        }
                    } else {
                        if (TextUtils.isEmpty(bean.getNoId())) {
                            if (TextUtils.isEmpty(bean.getNfrPrice())) {
                                if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {
                                    PlayOfficeActivity.start(activity, bean.getNfrId(), Integer.parseInt(bean.getNfrType()), bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName().contains(".") ? bean.getNfrName().substring(0, bean.getNfrName().indexOf(".")) : bean.getNfrName());
                                }
                            } else {
                                if (Double.parseDouble(bean.getNfrPrice()) == 0) {
                                    if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {
                                        PlayOfficeActivity.start(activity, bean.getNfrId(), Integer.parseInt(bean.getNfrType()), bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName().contains(".") ? bean.getNfrName().substring(0, bean.getNfrName().indexOf(".")) : bean.getNfrName());
                                    }
                                } else {
                                    AlertDialogManager.getInstance().showYunFIleBuyWindowDialog(activity, bean, contentType, searchName, back, null, false, false);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {
                                PlayOfficeActivity.start(activity, bean.getNfrId(), Integer.parseInt(bean.getNfrType()), bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName().contains(".") ? bean.getNfrName().substring(0, bean.getNfrName().indexOf(".")) : bean.getNfrName());
                            }
                        }
                    }
                    break;
                // Types 7 and 8 run identical code. Each call gets a file server URL, the name or
                // an empty string, and a price label that is "0" when nfrPrice is empty, or
                // otherwise the raw price followed by a unit suffix.
                case 7://视频
                    if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {
                        if (back == null) {
                            // startForResult receives the bean itself as well as its ID, so the
                            // started screen has the whole row. The flag is false in every branch
                            // except the paid one.
                            PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                        } else {
                            if (TextUtils.isEmpty(bean.getNoId())) {
                                if (TextUtils.isEmpty(bean.getNfrPrice())) {
                                    PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                                } else {
                                    // With back set, noId empty and a price of "25", this test
                                    // fails and the next call passes true. A price of "0.00"
                                    // passes the test, and the item opens with false.
                                    if (Double.parseDouble(bean.getNfrPrice()) == 0) {
                                        PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                                    } else {
                                        PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), true, bean.getNfrId(), bean, contentType, searchName);
                                    }
                                }
                            } else {
                                PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                            }
                        }

                    }
                    break;
                // Same as type 7, including the label. The price text is shown raw, so "0.00" is
                // labelled "0.00" plus the suffix even though the item opens as free.
                case 8:
                    if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {

                        if (back == null) {
                            PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                        } else {
                            if (TextUtils.isEmpty(bean.getNoId())) {
                                if (TextUtils.isEmpty(bean.getNfrPrice())) {
                                    PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                                } else {
                                    if (Double.parseDouble(bean.getNfrPrice()) == 0) {
                                        PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                                    } else {
                                        PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), true, bean.getNfrId(), bean, contentType, searchName);
                                    }
                                }
                            } else {

                                PlayVideoActivity.startForResult(activity, "http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.getNfrFdfsPath(), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                            }
                        }

                    }
                    break;
                // Type 9 differs only in its URL: nfrFdfsPath is JSON handed to formatAliPath, so
                // an unparseable path still starts the player, with an empty URL.
                case 9:
                    if (!TextUtils.isEmpty(bean.getNfrFdfsPath())) {

                        if (back == null) {
                            PlayVideoActivity.startForResult(activity, formatAliPath(bean.getNfrFdfsPath()), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                        } else {
                            if (TextUtils.isEmpty(bean.getNoId())) {
                                if (TextUtils.isEmpty(bean.getNfrPrice())) {
                                    PlayVideoActivity.startForResult(activity, formatAliPath(bean.getNfrFdfsPath()), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                                } else {
                                    if (Double.parseDouble(bean.getNfrPrice()) == 0) {
                                        PlayVideoActivity.startForResult(activity, formatAliPath(bean.getNfrFdfsPath()), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                                    } else {
                                        // Paid type 9 rows follow the same rule as types 7 and 8
                                        // and open with the flag true rather than showing the buy
                                        // dialog.
                                        PlayVideoActivity.startForResult(activity, formatAliPath(bean.getNfrFdfsPath()), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), true, bean.getNfrId(), bean, contentType, searchName);
                                    }
                                }
                            } else {
                                PlayVideoActivity.startForResult(activity, formatAliPath(bean.getNfrFdfsPath()), TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName(), TextUtils.isEmpty(bean.getNfrPrice()) ? "0" : (bean.getNfrPrice() + "元"), false, bean.getNfrId(), bean, contentType, searchName);
                            }
                        }

                    }
                    break;
            }

    }

    /**
     * Declared non-static, so each row holds a reference to its enclosing ResponseQueryCloudList,
     * and Java serialization of a row also writes that listing.
     */
    public class QueryCloudBean implements Serializable {

        private String createTime;
        private String downCount;
        private String isGrant;
        private String nfrDesc;
        /**
         * For types 5, 7 and 8 this is a relative path appended to the file server host. Types 2
         * to 4 and 6 pass it straight to PlayOfficeActivity, and for type 9 it is a JSON string
         * that formatAliPath resolves.
         */
        private String nfrFdfsPath;
        private String nfrId;
        private String nfrName;
        /**
         * Held as text. sourceJump treats an empty value as free, otherwise parses it with
         * Double.parseDouble, and also shows it in the video price label.
         */
        private String nfrPrice;
        private String nfrSize;
        private String nfrStatus;
        /**
         * Within this class, only filterVideo reads this, looking for .mp3 or .mp4 anywhere in it.
         */
        private String nfrTempPath;
        /**
         * A numeric type code stored as text. filterVideo compares it to "7", "8" and "9" as
         * strings, while sourceJump parses it to an int for its switch.
         */
        private String nfrType;
        private String nrfParentId;
        private String uiId;
        private String watchCount;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDownCount() {
            return downCount;
        }

        public void setDownCount(String downCount) {
            this.downCount = downCount;
        }

        public String getIsGrant() {
            return isGrant;
        }

        public void setIsGrant(String isGrant) {
            this.isGrant = isGrant;
        }

        public String getNfrDesc() {
            return nfrDesc;
        }

        public void setNfrDesc(String nfrDesc) {
            this.nfrDesc = nfrDesc;
        }

        public String getNfrFdfsPath() {
            return nfrFdfsPath;
        }

        public void setNfrFdfsPath(String nfrFdfsPath) {
            this.nfrFdfsPath = nfrFdfsPath;
        }

        public String getNfrId() {
            return nfrId;
        }

        public void setNfrId(String nfrId) {
            this.nfrId = nfrId;
        }

        public String getNfrName() {
            return nfrName;
        }

        public void setNfrName(String nfrName) {
            this.nfrName = nfrName;
        }

        public String getNfrPrice() {
            return nfrPrice;
        }

        public void setNfrPrice(String nfrPrice) {
            this.nfrPrice = nfrPrice;
        }

        public String getNfrSize() {
            return nfrSize;
        }

        public void setNfrSize(String nfrSize) {
            this.nfrSize = nfrSize;
        }

        public String getNfrStatus() {
            return nfrStatus;
        }

        public void setNfrStatus(String nfrStatus) {
            this.nfrStatus = nfrStatus;
        }

        public String getNfrTempPath() {
            return nfrTempPath;
        }

        public void setNfrTempPath(String nfrTempPath) {
            this.nfrTempPath = nfrTempPath;
        }

        public String getNfrType() {
            return nfrType;
        }

        public void setNfrType(String nfrType) {
            this.nfrType = nfrType;
        }

        public String getNrfParentId() {
            return nrfParentId;
        }

        public void setNrfParentId(String nrfParentId) {
            this.nrfParentId = nrfParentId;
        }

        public String getUiId() {
            return uiId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public String getWatchCount() {
            return watchCount;
        }

        public void setWatchCount(String watchCount) {
            this.watchCount = watchCount;
        }

        /**
         * When this is non-empty, sourceJump opens the row as free whatever nfrPrice holds.
         */
        private String noId;

        public String getNoId() {
            return noId;
        }

        public void setNoId(String noId) {
            this.noId = noId;
        }
    }


}
