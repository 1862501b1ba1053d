/*
 * Holds the reply for entering a room as plain mutable state: top-level String values, plus three
 * nested holders, CourseBuyInfoBean (which owns a list of VipInfosBean), CourseInfoBean and
 * RoomInfoBean. Data comes in through setters and goes out through getters. No method validates,
 * parses or links one field to another. Field initializers create the three holders, so a newly
 * constructed instance returns non-null nested objects until a setter replaces them. Every nested
 * class is a non-static inner class, so each instance is bound to an instance of the type around
 * it.
 */
package com.sc.e21education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives the version from the class shape.
 * Adding, removing or renaming a field makes streams written earlier fail to read back. Writing an
 * instance also walks into the three holders and the VIP list, so every nested type must stay
 * Serializable, or writeObject throws NotSerializableException.
 */
public class ResponseEntryRoom implements Serializable {

    /**
     * Each of these String values is stored exactly as set, with no format check. One that is
     * never set stays null.
     */
    private String annotation_server;
    private String chat_file_server;
    private String chat_server;
    /**
     * Built at construction so getCourseBuyInfo does not return null on a new instance. Because
     * CourseBuyInfoBean is an inner class, this initializer binds the holder to this
     * ResponseEntryRoom.
     */
    private CourseBuyInfoBean courseBuyInfo=new CourseBuyInfoBean();
    private CourseInfoBean courseInfo=new CourseInfoBean();
    private String courseware_file_server;
    private String document_server;
    private String file_server;
    private String mcu_ip_address;
    /**
     * port and the ss_server values are text, so a caller that needs a number must parse them. For
     * example, Integer.parseInt("8080") gives 8080, while null or non-digit text throws
     * NumberFormatException.
     */
    private String port;
    private RoomInfoBean roomInfo=new RoomInfoBean();
    private String sharing_server;
    private String ss_server_ip;
    private String ss_server_port;

    public String getAnnotation_server() {
        return annotation_server;
    }

    public String getChat_file_server() {
        return chat_file_server;
    }

    public String getChat_server() {
        return chat_server;
    }

    /**
     * Returns the stored holder itself, not a copy, so changes made through it show up in this
     * object.
     */
    public CourseBuyInfoBean getCourseBuyInfo() {
        return courseBuyInfo;
    }

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public String getCourseware_file_server() {
        return courseware_file_server;
    }

    public String getDocument_server() {
        return document_server;
    }

    public String getFile_server() {
        return file_server;
    }

    public String getMcu_ip_address() {
        return mcu_ip_address;
    }

    public String getPort() {
        return port;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public String getSharing_server() {
        return sharing_server;
    }

    public String getSs_server_ip() {
        return ss_server_ip;
    }

    public String getSs_server_port() {
        return ss_server_port;
    }

    public void setAnnotation_server(String annotation_server) {
        this.annotation_server = annotation_server;
    }

    public void setChat_file_server(String chat_file_server) {
        this.chat_file_server = chat_file_server;
    }

    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }

    /**
     * Keeps the given reference as is and accepts null, after which getCourseBuyInfo returns null.
     * setCourseInfo and setRoomInfo below behave the same way for their holders.
     */
    public void setCourseBuyInfo(CourseBuyInfoBean courseBuyInfo) {
        this.courseBuyInfo = courseBuyInfo;
    }

    public void setCourseInfo(CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setCourseware_file_server(String courseware_file_server) {
        this.courseware_file_server = courseware_file_server;
    }

    public void setDocument_server(String document_server) {
        this.document_server = document_server;
    }

    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }

    public void setMcu_ip_address(String mcu_ip_address) {
        this.mcu_ip_address = mcu_ip_address;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Replacing the holder drops the one created by the field initializer. A replacement built
     * from another ResponseEntryRoom still points at that other enclosing instance.
     */
    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setSharing_server(String sharing_server) {
        this.sharing_server = sharing_server;
    }

    public void setSs_server_ip(String ss_server_ip) {
        this.ss_server_ip = ss_server_ip;
    }

    public void setSs_server_port(String ss_server_port) {
        this.ss_server_port = ss_server_port;
    }

    /**
     * Being a non-static inner class, each instance keeps a hidden reference to its enclosing
     * ResponseEntryRoom. Code outside must create one with room.new CourseBuyInfoBean(), and
     * serializing it also serializes that enclosing object.
     */
    public class CourseBuyInfoBean implements Serializable{

        /**
         * buyTotal and vipTotal are held as text. Nothing ties vipTotal to vipInfos.size(), so a
         * list of 2 entries can sit beside a vipTotal of "5" if that is what was set.
         */
        private String buyTotal;
        private String vipTotal;
        /**
         * Starts as an empty ArrayList, so callers can iterate or add without a null check until
         * setVipInfos stores something else, including null.
         */
        private List<VipInfosBean> vipInfos=new ArrayList<>();

        public String getBuyTotal() {
            return buyTotal;
        }

        /**
         * Hands back the stored list itself, so adding to or clearing it changes this object.
         */
        public List<VipInfosBean> getVipInfos() {
            return vipInfos;
        }

        public String getVipTotal() {
            return vipTotal;
        }

        public void setBuyTotal(String buyTotal) {
            this.buyTotal = buyTotal;
        }

        /**
         * Keeps the caller's list reference, so later changes made to that list are visible here
         * too.
         */
        public void setVipInfos(List<VipInfosBean> vipInfos) {
            this.vipInfos = vipInfos;
        }

        public void setVipTotal(String vipTotal) {
            this.vipTotal = vipTotal;
        }

        /**
         * Nested two levels deep, so creating one needs a CourseBuyInfoBean, which in turn needs a
         * ResponseEntryRoom, as in room.getCourseBuyInfo().new VipInfosBean(). Serializing an
         * entry carries both enclosing objects along.
         */
        public class VipInfosBean implements Serializable{

            private String createTime;
            private String id;
            private String imagePath;
            /**
             * isManager and isTeacher are Strings, not booleans, so callers must compare the text
             * themselves. Boolean.parseBoolean treats anything other than "true" (ignoring case)
             * as false, including null.
             */
            private String isManager;
            private String isTeacher;
            /**
             * Kept as text, so this class does no rounding. Any arithmetic needs a parse by the
             * caller.
             */
            private String money;
            private String nickName;
            private String phone;
            /**
             * status is stored unparsed, and no method here checks it against a set of allowed
             * values.
             */
            private String status;
            private String ticketId;
            private String userPwd;

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getIsManager() {
                return isManager;
            }

            public String getIsTeacher() {
                return isTeacher;
            }

            public String getMoney() {
                return money;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhone() {
                return phone;
            }

            public String getStatus() {
                return status;
            }

            public String getTicketId() {
                return ticketId;
            }

            public String getUserPwd() {
                return userPwd;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public void setIsManager(String isManager) {
                this.isManager = isManager;
            }

            public void setIsTeacher(String isTeacher) {
                this.isTeacher = isTeacher;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public void setUserPwd(String userPwd) {
                this.userPwd = userPwd;
            }
        }
    }

    /**
     * Created eagerly by the enclosing ResponseEntryRoom and tied to it as an inner class. Every
     * field is a String with no parsing, so times, prices and flags keep whatever text was set.
     */
    public class CourseInfoBean implements Serializable{

        /**
         * auditPrice and vipPrice are text, so comparing them as Strings puts "9" after "10".
         * Numeric ordering requires parsing both first.
         */
        private String auditPrice;
        /**
         * begintime and endtime are kept unparsed, and nothing checks how one relates to the
         * other.
         */
        private String begintime;
        private String ciCreateTime;
        private String ciExists;
        private String coverImg;
        private String cwiTotal;
        private String detailDesc;
        private String detailImg;
        private String endtime;
        private String id;
        /**
         * isopen is a String flag, so callers compare its text directly. A null here means it was
         * never set.
         */
        private String isopen;
        private String name;
        private String number;
        private String shortDesc;
        private String status;
        private String tags;
        private String tiId;
        private String totalTimes;
        private String type;
        private String vipPerson;
        private String vipPrice;

        public String getAuditPrice() {
            return auditPrice;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getCiCreateTime() {
            return ciCreateTime;
        }

        public String getCiExists() {
            return ciExists;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getCwiTotal() {
            return cwiTotal;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public String getDetailImg() {
            return detailImg;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getId() {
            return id;
        }

        public String getIsopen() {
            return isopen;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getStatus() {
            return status;
        }

        public String getTags() {
            return tags;
        }

        public String getTiId() {
            return tiId;
        }

        public String getTotalTimes() {
            return totalTimes;
        }

        public String getType() {
            return type;
        }

        public String getVipPerson() {
            return vipPerson;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setAuditPrice(String auditPrice) {
            this.auditPrice = auditPrice;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public void setCiCreateTime(String ciCreateTime) {
            this.ciCreateTime = ciCreateTime;
        }

        public void setCiExists(String ciExists) {
            this.ciExists = ciExists;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setCwiTotal(String cwiTotal) {
            this.cwiTotal = cwiTotal;
        }

        public void setDetailDesc(String detailDesc) {
            this.detailDesc = detailDesc;
        }

        public void setDetailImg(String detailImg) {
            this.detailImg = detailImg;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTiId(String tiId) {
            this.tiId = tiId;
        }

        public void setTotalTimes(String totalTimes) {
            this.totalTimes = totalTimes;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVipPerson(String vipPerson) {
            this.vipPerson = vipPerson;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }
    }

    /**
     * Created eagerly by the enclosing ResponseEntryRoom and tied to it as an inner class. It
     * holds only String values with no cross-checks between them.
     */
    public class RoomInfoBean implements Serializable{

        private String cciId;
        private String ciId;
        private String ciName;
        private String criCreateTime;
        /**
         * criFinishTotal and criHasTotal are both text and never compared here. Arithmetic on them
         * needs parsing, and a null or empty value throws NumberFormatException in
         * Integer.parseInt.
         */
        private String criFinishTotal;
        private String criHasTotal;
        private String criStatus;
        private String ctiId;
        /**
         * This id is separate from CourseInfoBean's id. The class does not check that ciId matches
         * courseInfo.getId() on the enclosing object.
         */
        private String id;
        private String name;

        public String getCciId() {
            return cciId;
        }

        public String getCiId() {
            return ciId;
        }

        public String getCiName() {
            return ciName;
        }

        public String getCriCreateTime() {
            return criCreateTime;
        }

        public String getCriFinishTotal() {
            return criFinishTotal;
        }

        public String getCriHasTotal() {
            return criHasTotal;
        }

        public String getCriStatus() {
            return criStatus;
        }

        public String getCtiId() {
            return ctiId;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCciId(String cciId) {
            this.cciId = cciId;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public void setCiName(String ciName) {
            this.ciName = ciName;
        }

        public void setCriCreateTime(String criCreateTime) {
            this.criCreateTime = criCreateTime;
        }

        public void setCriFinishTotal(String criFinishTotal) {
            this.criFinishTotal = criFinishTotal;
        }

        public void setCriHasTotal(String criHasTotal) {
            this.criHasTotal = criHasTotal;
        }

        public void setCriStatus(String criStatus) {
            this.criStatus = criStatus;
        }

        public void setCtiId(String ctiId) {
            this.ctiId = ctiId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
