/*
 * Mutable holder for one page of a video list: paging counters kept as strings plus a list of
 * VideoBean rows. Each VideoBean carries text fields for one video and a selection flag, and it
 * nests CrvPathBean, a separate tree holding a list of PlayInfoBean stream entries and base video
 * details. Every nested type is a non-static inner class, so each instance keeps a hidden
 * reference to its enclosing object and, from outside, can only be created as outer.new Inner().
 * There is no logic beyond getters and setters.
 */
package com.sc.e21education.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ResponseDownLoadVideo {

    /**
     * Page number, page size and the counts are strings. Callers must parse them before doing
     * arithmetic and must handle null when a value was never set.
     */
    private String pageNo;
    private String pageSize;
    /**
     * total and totalCount are separate fields, and nothing here keeps them in agreement.
     */
    private String total;
    /**
     * Starts as an empty list, so getRows returns non-null unless setRows(null) is called.
     */
    private List<VideoBean> rows = new ArrayList<>();
    private String totalCount;

    private String totalPages;

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<VideoBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPages() {
        return totalPages;
    }

    /**
     * Setters store values as given, with no parsing or range check, so a page number such as "0"
     * or "-1" is accepted.
     */
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores the list reference rather than a copy, so later changes to the passed list show up
     * here.
     */
    public void setRows(List<VideoBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * One row of the list. Because it is an inner class, it can only be created from an existing
     * ResponseDownLoadVideo instance.
     */
    public class VideoBean {

        /**
         * ceationTime is kept as spelled, and its getter and setter use the same spelling, so
         * renaming the field would also change the accessor names.
         */
        private String ceationTime;
        private String crcpId;
        private String criId;
        private String crvDesc;
        private String crvName;
        /**
         * crvPath is held as a plain string, separate from the CrvPathBean type declared below.
         */
        private String crvPath;
        private String crvTags;
        private String id;
        /**
         * intime is a separate string from ceationTime, and nothing here relates the two.
         */
        private String intime;
        private String status;
        private String videoId;

        /**
         * Not part of the row data above: a flag that stays false until setSelectTag is called.
         */
        private boolean selectTag;

        public String getCeationTime() {
            return ceationTime;
        }

        public String getCrcpId() {
            return crcpId;
        }

        public String getCriId() {
            return criId;
        }

        public String getCrvDesc() {
            return crvDesc;
        }

        public String getCrvName() {
            return crvName;
        }

        public String getCrvPath() {
            return crvPath;
        }

        public String getCrvTags() {
            return crvTags;
        }

        public String getId() {
            return id;
        }

        public String getIntime() {
            return intime;
        }


        public String getStatus() {
            return status;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isSelectTag() {
            return selectTag;
        }

        public void setCeationTime(String ceationTime) {
            this.ceationTime = ceationTime;
        }

        public void setCrcpId(String crcpId) {
            this.crcpId = crcpId;
        }

        public void setCriId(String criId) {
            this.criId = criId;
        }

        public void setCrvDesc(String crvDesc) {
            this.crvDesc = crvDesc;
        }

        public void setCrvName(String crvName) {
            this.crvName = crvName;
        }

        public void setCrvPath(String crvPath) {
            this.crvPath = crvPath;
        }

        public void setCrvTags(String crvTags) {
            this.crvTags = crvTags;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public void setSelectTag(boolean selectTag) {
            this.selectTag = selectTag;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }


        /**
         * Play information for a video: a list of stream entries, a request id and base video
         * details. It is declared inside VideoBean, so a VideoBean must exist before an instance
         * can be created.
         */
        public class CrvPathBean {

            /**
             * These field names start with a capital letter, unlike the rest of the file. Any
             * mapping that goes by field name must use these exact spellings.
             */
            private PlayInfoListBean PlayInfoList;
            private String RequestId;
            private VideoBaseBean VideoBase;

            public PlayInfoListBean getPlayInfoList() {
                return PlayInfoList;
            }

            public String getRequestId() {
                return RequestId;
            }

            public VideoBaseBean getVideoBase() {
                return VideoBase;
            }

            /**
             * Setters store the given object itself, so later changes made through that object
             * affect this bean too.
             */
            public void setPlayInfoList(PlayInfoListBean PlayInfoList) {
                this.PlayInfoList = PlayInfoList;
            }

            public void setRequestId(String RequestId) {
                this.RequestId = RequestId;
            }

            public void setVideoBase(VideoBaseBean VideoBase) {
                this.VideoBase = VideoBase;
            }

            /**
             * Wraps the PlayInfo list. The list starts empty, so getPlayInfo returns non-null
             * unless setPlayInfo(null) is called.
             */
            public class PlayInfoListBean {

                private List<PlayInfoBean> PlayInfo = new ArrayList<>();

                public List<PlayInfoBean> getPlayInfo() {
                    return PlayInfo;
                }

                /**
                 * Stores the caller's list reference without copying it.
                 */
                public void setPlayInfo(List<PlayInfoBean> PlayInfo) {
                    this.PlayInfo = PlayInfo;
                }

                /**
                 * One playable stream. Building one by hand takes the whole chain of
                 * ResponseDownLoadVideo, VideoBean, CrvPathBean and PlayInfoListBean, each created
                 * from the one before.
                 */
                public class PlayInfoBean {

                    /**
                     * Numeric-looking values such as bitrate, size, width, height, fps and
                     * duration are strings. Callers must parse them and handle null before
                     * comparing or computing with them.
                     */
                    private String Bitrate;
                    private String CreationTime;
                    private String Definition;
                    private String Duration;
                    private String Encrypt;
                    private String Format;
                    private String Fps;
                    private String Height;
                    private String JobId;
                    private String ModificationTime;
                    /**
                     * PlayURL is stored as given, and no format check is done here.
                     */
                    private String PlayURL;
                    private String PreprocessStatus;
                    private String Size;
                    private String Status;
                    private String StreamType;
                    private String Width;

                    public String getBitrate() {
                        return Bitrate;
                    }

                    public String getCreationTime() {
                        return CreationTime;
                    }

                    public String getDefinition() {
                        return Definition;
                    }

                    public String getDuration() {
                        return Duration;
                    }

                    public String getEncrypt() {
                        return Encrypt;
                    }

                    public String getFormat() {
                        return Format;
                    }

                    public String getFps() {
                        return Fps;
                    }

                    public String getHeight() {
                        return Height;
                    }

                    public String getJobId() {
                        return JobId;
                    }

                    public String getModificationTime() {
                        return ModificationTime;
                    }

                    public String getPlayURL() {
                        return PlayURL;
                    }

                    public String getPreprocessStatus() {
                        return PreprocessStatus;
                    }

                    public String getSize() {
                        return Size;
                    }

                    public String getStatus() {
                        return Status;
                    }

                    public String getStreamType() {
                        return StreamType;
                    }

                    public String getWidth() {
                        return Width;
                    }

                    public void setBitrate(String Bitrate) {
                        this.Bitrate = Bitrate;
                    }

                    public void setCreationTime(String CreationTime) {
                        this.CreationTime = CreationTime;
                    }

                    public void setDefinition(String Definition) {
                        this.Definition = Definition;
                    }

                    public void setDuration(String Duration) {
                        this.Duration = Duration;
                    }

                    public void setEncrypt(String Encrypt) {
                        this.Encrypt = Encrypt;
                    }

                    public void setFormat(String Format) {
                        this.Format = Format;
                    }

                    public void setFps(String Fps) {
                        this.Fps = Fps;
                    }

                    public void setHeight(String Height) {
                        this.Height = Height;
                    }

                    public void setJobId(String JobId) {
                        this.JobId = JobId;
                    }

                    public void setModificationTime(String ModificationTime) {
                        this.ModificationTime = ModificationTime;
                    }

                    public void setPlayURL(String PlayURL) {
                        this.PlayURL = PlayURL;
                    }

                    public void setPreprocessStatus(String PreprocessStatus) {
                        this.PreprocessStatus = PreprocessStatus;
                    }

                    public void setSize(String Size) {
                        this.Size = Size;
                    }

                    public void setStatus(String Status) {
                        this.Status = Status;
                    }

                    public void setStreamType(String StreamType) {
                        this.StreamType = StreamType;
                    }

                    public void setWidth(String Width) {
                        this.Width = Width;
                    }
                }
            }

            /**
             * Base details of the video itself, kept beside the play list. Its VideoId and
             * CreationTime are separate from the videoId and ceationTime fields of the enclosing
             * VideoBean, and nothing keeps them in sync.
             */
            public class VideoBaseBean {

                private String CreationTime;
                private String Duration;
                private String MediaType;
                private String Status;
                private String Title;
                private String TranscodeMode;
                private String VideoId;

                public String getCreationTime() {
                    return CreationTime;
                }

                public String getDuration() {
                    return Duration;
                }

                public String getMediaType() {
                    return MediaType;
                }

                public String getStatus() {
                    return Status;
                }

                public String getTitle() {
                    return Title;
                }

                public String getTranscodeMode() {
                    return TranscodeMode;
                }

                public String getVideoId() {
                    return VideoId;
                }

                public void setCreationTime(String CreationTime) {
                    this.CreationTime = CreationTime;
                }

                public void setDuration(String Duration) {
                    this.Duration = Duration;
                }

                public void setMediaType(String MediaType) {
                    this.MediaType = MediaType;
                }

                public void setStatus(String Status) {
                    this.Status = Status;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public void setTranscodeMode(String TranscodeMode) {
                    this.TranscodeMode = TranscodeMode;
                }

                public void setVideoId(String VideoId) {
                    this.VideoId = VideoId;
                }
            }
        }
    }
}
