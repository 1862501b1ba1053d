/*
 * Holds one page of a cloud resource query, with paging values as strings and a list of
 * QueryCloudBean rows, and opens the screen that fits a chosen row. sourceJump parses the row's
 * nfrType and routes it: 1 to ChildSourceActivity, 2 to 4 and 6 to PlayOfficeActivity, 5 to
 * PhotoPreviewActivity, 7 and 8 to PlayVideoOtherActivity. When a callback is given, a row with an
 * empty noId and a non-zero price counts as paid. Paid types 2 to 6 go to ChatHelper, while types
 * 1, 7 and 8 still open their screen with a paid flag of true. Image and video URLs are built from
 * the file server host that UserManager returns.
 */
package com.sc.e21education.model.http.response;

import android.app.Activity;
import android.text.TextUtils;

import com.sc.e21education.common.data.user.UserManager;
import com.sc.e21education.callback.ResourceResponseCallback;
import com.sc.e21education.ui.activity.ChildSourceActivity;
import com.sc.e21education.ui.activity.PhotoPreviewActivity;
import com.sc.e21education.ui.activity.PlayOfficeActivity;
import com.sc.e21education.ui.activity.PlayVideoOtherActivity;
import com.sc.e21education.utils.ChatHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable together with its rows, since QueryCloudBean also implements Serializable. Every
 * paging value is raw text, so any arithmetic on pages or counts needs parsing by the caller, and
 * null or empty values must be handled there.
 */
public class ResponseQueryCloudList implements Serializable{

    /**
     * total and totalCount are kept separately as received; nothing in this class relates them to
     * each other or checks them against rows.size().
     */
    private String total;
    private String totalCount;
    private String pageSize;
    private String pageNo;
    private String totalPages;
    private List<QueryCloudBean> rows;

    /**
     * Starts rows as an empty list so getRows() returns a list rather than null, unless
     * setRows(null) is called later.
     */
    public ResponseQueryCloudList() {
        this.rows = new ArrayList<>();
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

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public List<QueryCloudBean> getRows() {
        return rows;
    }

    /**
     * Keeps the given list reference instead of copying it, so later changes to the passed list
     * show through getRows().
     */
    public void setRows(List<QueryCloudBean> rows) {
        this.rows = rows;
    }

    /**
     * Non-static inner class: each bean holds a hidden reference to the ResponseQueryCloudList
     * that created it, so it can only be built through an outer instance. Java serialization of a
     * bean therefore also writes that enclosing object.
     */
    public class QueryCloudBean implements Serializable{

        private String nrfParentId;
        private String nfrDesc;
        /**
         * When non-empty and a callback is passed, sourceJump skips the price check and opens the
         * row as unpaid, even if nfrPrice holds a non-zero amount.
         */
        private String noId;
        private String createTime;
        private String nfrTempPath;
        /**
         * Price as text. sourceJump only parses it when a callback is given and noId is empty:
         * empty means free, otherwise Double.parseDouble runs, a result of 0 means free, and a
         * non-numeric value such as "abc" throws NumberFormatException there.
         */
        private String nfrPrice;
        private String nfrStatus;
        private String isGrant;
        /**
         * For office-type rows sourceJump passes only the part before the first dot as the title,
         * e.g. "unit1.part2.ppt" gives "unit1"; video rows get the full name.
         */
        private String nfrName;
        private String uiId;
        private String watchCount;
        private String downCount;
        private String nfrSize;
        private String nfrFdfsPath;
        /**
         * Required for type 1 rows, where sourceJump returns early if it is empty; it is also
         * handed to PlayVideoOtherActivity for types 7 and 8.
         */
        private String nfrId;
        /**
         * Numeric type code held as text and read with Integer.parseInt in sourceJump. Only 1 to 8
         * lead to any action there.
         */
        private String nfrType;

        public String getNrfParentId() {
            return nrfParentId;
        }

        public void setNrfParentId(String nrfParentId) {
            this.nrfParentId = nrfParentId;
        }

        public String getNfrDesc() {
            return nfrDesc;
        }

        public void setNfrDesc(String nfrDesc) {
            this.nfrDesc = nfrDesc;
        }

        public String getNoId() {
            return noId;
        }

        public void setNoId(String noId) {
            this.noId = noId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNfrTempPath() {
            return nfrTempPath;
        }

        public void setNfrTempPath(String nfrTempPath) {
            this.nfrTempPath = nfrTempPath;
        }

        public String getNfrPrice() {
            return nfrPrice;
        }

        public void setNfrPrice(String nfrPrice) {
            this.nfrPrice = nfrPrice;
        }

        public String getNfrStatus() {
            return nfrStatus;
        }

        public void setNfrStatus(String nfrStatus) {
            this.nfrStatus = nfrStatus;
        }

        public String getIsGrant() {
            return isGrant;
        }

        public void setIsGrant(String isGrant) {
            this.isGrant = isGrant;
        }

        public String getNfrName() {
            return nfrName;
        }

        public void setNfrName(String nfrName) {
            this.nfrName = nfrName;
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

        public String getDownCount() {
            return downCount;
        }

        public void setDownCount(String downCount) {
            this.downCount = downCount;
        }

        public String getNfrSize() {
            return nfrSize;
        }

        public void setNfrSize(String nfrSize) {
            this.nfrSize = nfrSize;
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

        public String getNfrType() {
            return nfrType;
        }

        public void setNfrType(String nfrType) {
            this.nfrType = nfrType;
        }
    }


    /**
     * 按资源类型打开对应页面；有回调且资源收费时交给 ChatHelper 处理
     */
    public static void sourceJump(Activity context,QueryCloudBean dataBean,String reason,String senderUid ,String ciId,ResourceResponseCallback resourceResponseCallback){

      // An empty or null nfrType makes the method do nothing. A non-numeric one makes
      // Integer.parseInt throw NumberFormatException to the caller. dataBean itself must not be
      // null, because its getter is called first.
      if(!TextUtils.isEmpty(dataBean.getNfrType())){
          switch (Integer.parseInt(dataBean.getNfrType())){
              // Type 1 needs nfrId. The final launch flag is true only when a callback is given,
              // noId is empty and the price parses to a non-zero number. For example "9.9" gives
              // true, while "0.00" or an empty price gives false.
              case 1:
                  if(TextUtils.isEmpty(dataBean.getNfrId())){
                      return;
                  }
                  // Without a callback every type 1 row opens with the flag false, whatever its
                  // price, and nfrPrice is never parsed.
                  if(resourceResponseCallback==null){
                      ChildSourceActivity.launch(context, UserManager.getInstance().getUserId(),null,reason,dataBean.getNfrId(),senderUid,ciId,false);
                  }else{
                      if(TextUtils.isEmpty(dataBean.getNoId())){
                          if(TextUtils.isEmpty(dataBean.getNfrPrice())) {
                              ChildSourceActivity.launch(context, UserManager.getInstance().getUserId(),null,reason,dataBean.getNfrId(),senderUid,ciId,false);
                          }else if(Double.parseDouble(dataBean.getNfrPrice())==0){
                              ChildSourceActivity.launch(context, UserManager.getInstance().getUserId(),null,reason,dataBean.getNfrId(),senderUid,ciId,false);
                          }else{
                              ChildSourceActivity.launch(context, UserManager.getInstance().getUserId(),null,reason,dataBean.getNfrId(),senderUid,ciId,true);
                          }
                      }else {
                          ChildSourceActivity.launch(context, UserManager.getInstance().getUserId(),null,reason,dataBean.getNfrId(),senderUid,ciId,false);
                      }
                  }
                  break;
              // Types 2, 3 and 4 share one path. The parsed type is passed on, so
              // PlayOfficeActivity still receives which of the three it is. A paid row with a
              // callback goes to ChatHelper.handlePaidResource instead of opening a screen.
              case 2:
              case 3:
              case 4:
                  // An empty path ends the method before any launch or ChatHelper call, even for
                  // paid rows.
                  if(TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                      return;
                  }
                  if(resourceResponseCallback==null){
                      // The title is the name cut at its first dot: "notes.final.docx" gives
                      // "notes", ".docx" gives "", and an empty or null name gives "". The same
                      // expression is repeated in each office-type launch below.
                      PlayOfficeActivity.start(context,
                              Integer.parseInt(dataBean.getNfrType()),
                              dataBean.getNfrFdfsPath(),
                              TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                  }else{
                      if(TextUtils.isEmpty(dataBean.getNoId())){
                          if(TextUtils.isEmpty(dataBean.getNfrPrice())) {
                              PlayOfficeActivity.start(context,
                                      Integer.parseInt(dataBean.getNfrType()),
                                      dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                          }else if(Double.parseDouble(dataBean.getNfrPrice())==0){
                              PlayOfficeActivity.start(context,
                                      Integer.parseInt(dataBean.getNfrType()),
                                      dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                          }else{
                              // Every ChatHelper call in this method passes the same arguments:
                              // the row, senderUid, ciId and the callback, followed by null, false
                              // and false.
                              ChatHelper.getInstance().handlePaidResource(context,dataBean,senderUid,ciId,resourceResponseCallback,null,false,false);
                          }
                      }else{
                          PlayOfficeActivity.start(context,
                                  Integer.parseInt(dataBean.getNfrType()),
                                  dataBean.getNfrFdfsPath(),
                                  TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                      }
                  }
                  break;
              case 5:
                  if(TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                      return;
                  }
                  if(resourceResponseCallback==null) {
                      PhotoPreviewActivity.start(context,
                              null,
                              "http://"+ UserManager.getInstance().getFileServerHost()+"/"+dataBean.getNfrFdfsPath());
                  }else{
                      if(TextUtils.isEmpty(dataBean.getNoId())){
                          if(TextUtils.isEmpty(dataBean.getNfrPrice())) {
                              PhotoPreviewActivity.start(context,
                                      null,
                                      "http://"+ UserManager.getInstance().getFileServerHost()+"/"+dataBean.getNfrFdfsPath());
                          }else if(Double.parseDouble(dataBean.getNfrPrice())==0){
                              PhotoPreviewActivity.start(context,
                                      null,
                                      "http://"+ UserManager.getInstance().getFileServerHost()+"/"+dataBean.getNfrFdfsPath());
                          }else{
                              ChatHelper.getInstance().handlePaidResource(context,dataBean,senderUid,ciId,resourceResponseCallback,null,false,false);
                          }
                      }else{
                          PhotoPreviewActivity.start(context,
                                  null,
                                  "http://"+ UserManager.getInstance().getFileServerHost()+"/"+dataBean.getNfrFdfsPath());
                      }
                  }
                  break;
              // Unlike types 2 to 5, type 6 has no early return on an empty path. Each launch
              // checks the path itself, so a paid row with a callback still reaches ChatHelper
              // when the path is empty, while an unpaid one with an empty path simply opens
              // nothing.
              case 6:
                  if(resourceResponseCallback==null){
                      if(!TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                          PlayOfficeActivity.start(context,
                                  Integer.parseInt(dataBean.getNfrType()),
                                  dataBean.getNfrFdfsPath(),
                                  TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                      }
                  }else{
                      if(TextUtils.isEmpty(dataBean.getNoId())){
                          if(TextUtils.isEmpty(dataBean.getNfrPrice())) {
                              if(!TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                                  PlayOfficeActivity.start(context,
                                          Integer.parseInt(dataBean.getNfrType()),
                                          dataBean.getNfrFdfsPath(),
                                          TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                              }
                          }else if(Double.parseDouble(dataBean.getNfrPrice())==0){
                              if(!TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                                  PlayOfficeActivity.start(context,
                                          Integer.parseInt(dataBean.getNfrType()),
                                          dataBean.getNfrFdfsPath(),
                                          TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                              }
                          }else{
                              ChatHelper.getInstance().handlePaidResource(context,dataBean,senderUid,ciId,resourceResponseCallback,null,false,false);
                          }
                      }else{
                          if(!TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                              PlayOfficeActivity.start(context,
                                      Integer.parseInt(dataBean.getNfrType()),
                                      dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName())?"":(dataBean.getNfrName().contains(".")?dataBean.getNfrName().substring(0,dataBean.getNfrName().indexOf(".")):dataBean.getNfrName()));
                          }
                      }
                  }
                  break;
              // Video rows never go to ChatHelper. A paid row still opens PlayVideoOtherActivity,
              // and only then is the fifth argument true.
              case 7:
                  if(TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                      return;
                  }
                  if(resourceResponseCallback==null) {
                      PlayVideoOtherActivity.launch(context,
                              "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                              TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                              TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                              false,
                              dataBean.getNfrId(),dataBean,senderUid,ciId);
                  }else{
                      if(TextUtils.isEmpty(dataBean.getNoId())){
                          if(TextUtils.isEmpty(dataBean.getNfrPrice())){
                              PlayVideoOtherActivity.launch(context,
                                      "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                      TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                      false,
                                      dataBean.getNfrId(),dataBean,senderUid,ciId);
                          }else if(Double.parseDouble(dataBean.getNfrPrice())==0){
                              PlayVideoOtherActivity.launch(context,
                                      "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                      TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                      false,
                                      dataBean.getNfrId(),dataBean,senderUid,ciId);
                          }else{
                              // This is the only type 7 branch passing true: a callback is
                              // present, noId is empty and the price parsed to a non-zero value.
                              PlayVideoOtherActivity.launch(context,
                                      "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                      TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                      true,
                                      dataBean.getNfrId(),dataBean,senderUid,ciId);
                          }
                      }else{
                          PlayVideoOtherActivity.launch(context,
                                  "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                  TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                  TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                  false,
                                  dataBean.getNfrId(),dataBean,senderUid,ciId);
                      }
                  }
                  break;
              // Type 8 takes exactly the same steps and arguments as type 7, including the early
              // return on an empty path.
              case 8:
                  if(TextUtils.isEmpty(dataBean.getNfrFdfsPath())){
                      return;
                  }
                  if(resourceResponseCallback==null) {
                      PlayVideoOtherActivity.launch(context,
                              "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                              TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                              TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                              false,
                              dataBean.getNfrId(),dataBean,senderUid,ciId);
                  }else{
                      if(TextUtils.isEmpty(dataBean.getNoId())){
                          if(TextUtils.isEmpty(dataBean.getNfrPrice())){
                              PlayVideoOtherActivity.launch(context,
                                      "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                      TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                      false,
                                      dataBean.getNfrId(),dataBean,senderUid,ciId);
                          }else if(Double.parseDouble(dataBean.getNfrPrice())==0){
                              PlayVideoOtherActivity.launch(context,
                                      "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                      TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                      false,
                                      dataBean.getNfrId(),dataBean,senderUid,ciId);
                          }else{
                              PlayVideoOtherActivity.launch(context,
                                      "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                      TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                      TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                      true,
                                      dataBean.getNfrId(),dataBean,senderUid,ciId);
                          }
                      }else{
                          PlayVideoOtherActivity.launch(context,
                                  "http://" + UserManager.getInstance().getFileServerHost() + "/" + dataBean.getNfrFdfsPath(),
                                  TextUtils.isEmpty(dataBean.getNfrName()) ? "" : dataBean.getNfrName(),
                                  TextUtils.isEmpty(dataBean.getNfrPrice()) ? "0" : (dataBean.getNfrPrice()) + "元",
                                  false,
                                  dataBean.getNfrId(),dataBean,senderUid,ciId);
                      }
                  }
                  break;
              // Type codes outside 1 to 8, such as 0 or negative numbers, open nothing and call
              // nothing.
              default:
                  break;
          }
      }
    }
}
