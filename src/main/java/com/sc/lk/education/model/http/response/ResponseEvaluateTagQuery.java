/*
 * Pairs a String feedbackRate with a list of CourseCommentTagsListBean entries, set and read
 * through plain accessors with nothing computed. The list starts empty, so a new instance never
 * yields a null list until a setter stores one.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseEvaluateTagQuery {

    /**
     * Kept as text exactly as set, and never parsed or range-checked here.
     */
    private String feedbackRate;
    /**
     * The field name starts with an upper-case letter. Anything that maps by field name sees
     * "CourseCommentTagsList", while JavaBeans introspection of the getter derives the property
     * "courseCommentTagsList".
     */
    private List<CourseCommentTagsListBean> CourseCommentTagsList=new ArrayList<>();

    public List<CourseCommentTagsListBean> getCourseCommentTagsList() {
        return CourseCommentTagsList;
    }

    public String getFeedbackRate() {
        return feedbackRate;
    }

    public void setCourseCommentTagsList(List<CourseCommentTagsListBean> CourseCommentTagsList) {
        this.CourseCommentTagsList = CourseCommentTagsList;
    }

    public void setFeedbackRate(String feedbackRate) {
        this.feedbackRate = feedbackRate;
    }

    /**
     * A non-static inner class, so each entry is tied to an enclosing ResponseEvaluateTagQuery and
     * created as query.new CourseCommentTagsListBean().
     */
    public class CourseCommentTagsListBean {

        private String cctId;
        private String ciId;
        /**
         * count is text, so totalling tag counts requires a parse. No method compares it with the
         * list size.
         */
        private String count;
        private String createTime;
        private String stsId;
        private String stsName;
        private String updateTime;

        public String getCctId() {
            return cctId;
        }

        public String getCiId() {
            return ciId;
        }

        public String getCount() {
            return count;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStsId() {
            return stsId;
        }

        public String getStsName() {
            return stsName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCctId(String cctId) {
            this.cctId = cctId;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStsId(String stsId) {
            this.stsId = stsId;
        }

        public void setStsName(String stsName) {
            this.stsName = stsName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
