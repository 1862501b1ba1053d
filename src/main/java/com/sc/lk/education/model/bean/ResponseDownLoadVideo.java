/*
 * Holds one page of a video list response: paging counters kept as strings and a list of VideoBean
 * rows. Each VideoBean carries identifiers, name, description, tags, path, status, creation time
 * and a local selection flag. It also declares a nested CrvPathBean shape with VideoBase metadata
 * and a PlayInfoList of PlayInfoBean entries, every value a string. Nothing here parses or
 * converts. The nested classes are non-static inner classes, so creating one with new needs an
 * enclosing instance.
 */
package com.sc.lk.education.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ResponseDownLoadVideo {

    /**
     * Paging values are strings, so callers must parse them before any arithmetic; a value never
     * set stays null.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;
    /**
     * Starts as an empty list so a fresh response can be iterated, but setRows can replace it with
     * null.
     */
    private List<VideoBean> rows=new ArrayList<>();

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

    /**
     * Returns the live list, not a copy, so a caller adding or removing rows changes this
     * response.
     */
    public List<VideoBean> getRows() {
        return rows;
    }

    public void setRows(List<VideoBean> rows) {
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
     * Inner, non-static class: building one with new needs an enclosing response, as in
     * response.new VideoBean().
     */
    public class VideoBean  {

        /**
         * All identifiers and the path are kept as strings with no format check.
         */
        private String crcpId;
        private String criId;
        private String crvDesc;
        private String crvName;
        private String crvPath;
        private String crvTags;
        private String id;
        private String intime;
        private String status;
        private String videoId;
        /**
         * Starts false on every new row.
         */
        private boolean selectTag;//下载标签

        public String getCrcpId() {
            return crcpId;
        }

        public void setCrcpId(String crcpId) {
            this.crcpId = crcpId;
        }

        public String getCriId() {
            return criId;
        }

        public void setCriId(String criId) {
            this.criId = criId;
        }

        public String getCrvDesc() {
            return crvDesc;
        }

        public void setCrvDesc(String crvDesc) {
            this.crvDesc = crvDesc;
        }

        public String getCrvName() {
            return crvName;
        }

        public void setCrvName(String crvName) {
            this.crvName = crvName;
        }

        public String getCrvPath() {
            return crvPath;
        }

        public void setCrvPath(String crvPath) {
            this.crvPath = crvPath;
        }

        public String getCrvTags() {
            return crvTags;
        }

        public void setCrvTags(String crvTags) {
            this.crvTags = crvTags;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntime() {
            return intime;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public boolean isSelectTag() {
            return selectTag;
        }

        public void setSelectTag(boolean selectTag) {
            this.selectTag = selectTag;
        }


        /**
         * Declared after the accessors but is an ordinary field; its getter and setter use the
         * same spelling.
         */
        private String ceationTime;

        public String getCeationTime() {
            return ceationTime;
        }

        public void setCeationTime(String ceationTime) {
            this.ceationTime = ceationTime;
        }

        /**
         * VideoBean holds no field of this type, so CrvPathBean is only a shape for code that
         * builds one itself, with a VideoBean as enclosing instance.
         */
        public class CrvPathBean{

            /**
             * Field names start with capitals and each accessor reads or writes exactly one of
             * them, for example getPlayInfoList returning PlayInfoList.
             */
            private PlayInfoListBean PlayInfoList;
            private String RequestId;
            private VideoBaseBean VideoBase;

            public PlayInfoListBean getPlayInfoList() {
                return PlayInfoList;
            }

            public void setPlayInfoList(PlayInfoListBean PlayInfoList) {
                this.PlayInfoList = PlayInfoList;
            }

            public String getRequestId() {
                return RequestId;
            }

            public void setRequestId(String RequestId) {
                this.RequestId = RequestId;
            }

            public VideoBaseBean getVideoBase() {
                return VideoBase;
            }

            public void setVideoBase(VideoBaseBean VideoBase) {
                this.VideoBase = VideoBase;
            }

            /**
             * Metadata for one video. Duration and CreationTime are strings, so any time
             * arithmetic needs parsing by the caller.
             */
            public class VideoBaseBean {
                private String CreationTime;
                private String Duration;
                private String MediaType;
                private String Status;
                private String Title;
                private String TranscodeMode;
                private String VideoId;

                /**
                 * Accessors below are plain reads and writes with no trimming or validation.
                 */
                public String getCreationTime() {
                    return CreationTime;
                }

                public void setCreationTime(String CreationTime) {
                    this.CreationTime = CreationTime;
                }

                public String getDuration() {
                    return Duration;
                }

                public void setDuration(String Duration) {
                    this.Duration = Duration;
                }

                public String getMediaType() {
                    return MediaType;
                }

                public void setMediaType(String MediaType) {
                    this.MediaType = MediaType;
                }

                public String getStatus() {
                    return Status;
                }

                public void setStatus(String Status) {
                    this.Status = Status;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getTranscodeMode() {
                    return TranscodeMode;
                }

                public void setTranscodeMode(String TranscodeMode) {
                    this.TranscodeMode = TranscodeMode;
                }

                public String getVideoId() {
                    return VideoId;
                }

                public void setVideoId(String VideoId) {
                    this.VideoId = VideoId;
                }
            }

            /**
             * Wraps a single list of renditions that starts empty; getPlayInfo returns the live
             * list rather than a copy.
             */
            public class PlayInfoListBean {
                private List<PlayInfoBean> PlayInfo = new ArrayList<>();

                public List<PlayInfoBean> getPlayInfo() {
                    return PlayInfo;
                }

                public void setPlayInfo(List<PlayInfoBean> PlayInfo) {
                    this.PlayInfo = PlayInfo;
                }

                /**
                 * One playable rendition. Width, Height, Size, Bitrate and Fps are strings, so
                 * ordering them needs parsing first: as strings, "1080" sorts before "720" because
                 * '1' comes before '7'.
                 */
                public class PlayInfoBean {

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
                     * Stored as given, with no check that it is non-empty.
                     */
                    private String PlayURL;
                    private String PreprocessStatus;
                    private String Size;
                    private String Status;
                    private String StreamType;
                    private String Width;

                    /**
                     * Each accessor below maps one to one onto the field of the same name, so
                     * adding a field means adding its own pair.
                     */
                    public String getBitrate() {
                        return Bitrate;
                    }

                    public void setBitrate(String Bitrate) {
                        this.Bitrate = Bitrate;
                    }

                    public String getCreationTime() {
                        return CreationTime;
                    }

                    public void setCreationTime(String CreationTime) {
                        this.CreationTime = CreationTime;
                    }

                    public String getDefinition() {
                        return Definition;
                    }

                    public void setDefinition(String Definition) {
                        this.Definition = Definition;
                    }

                    public String getDuration() {
                        return Duration;
                    }

                    public void setDuration(String Duration) {
                        this.Duration = Duration;
                    }

                    public String getEncrypt() {
                        return Encrypt;
                    }

                    public void setEncrypt(String Encrypt) {
                        this.Encrypt = Encrypt;
                    }

                    public String getFormat() {
                        return Format;
                    }

                    public void setFormat(String Format) {
                        this.Format = Format;
                    }

                    public String getFps() {
                        return Fps;
                    }

                    public void setFps(String Fps) {
                        this.Fps = Fps;
                    }

                    public String getHeight() {
                        return Height;
                    }

                    public void setHeight(String Height) {
                        this.Height = Height;
                    }

                    public String getJobId() {
                        return JobId;
                    }

                    public void setJobId(String JobId) {
                        this.JobId = JobId;
                    }

                    public String getModificationTime() {
                        return ModificationTime;
                    }

                    public void setModificationTime(String ModificationTime) {
                        this.ModificationTime = ModificationTime;
                    }

                    public String getPlayURL() {
                        return PlayURL;
                    }

                    public void setPlayURL(String PlayURL) {
                        this.PlayURL = PlayURL;
                    }

                    public String getPreprocessStatus() {
                        return PreprocessStatus;
                    }

                    public void setPreprocessStatus(String PreprocessStatus) {
                        this.PreprocessStatus = PreprocessStatus;
                    }

                    public String getSize() {
                        return Size;
                    }

                    public void setSize(String Size) {
                        this.Size = Size;
                    }

                    public String getStatus() {
                        return Status;
                    }

                    public void setStatus(String Status) {
                        this.Status = Status;
                    }

                    public String getStreamType() {
                        return StreamType;
                    }

                    public void setStreamType(String StreamType) {
                        this.StreamType = StreamType;
                    }

                    /**
                     * Width pairs with Height for a rendition's size; both stay null until set.
                     */
                    public String getWidth() {
                        return Width;
                    }

                    public void setWidth(String Width) {
                        this.Width = Width;
                    }
                }
            }
        }
    }
}
