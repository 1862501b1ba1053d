/*
 * Collects the constants used across the classroom code: JSON key strings for message bodies,
 * integer message ids grouped by their high half-word (0x0004 for REQUEST_ ids, 0x0007 for
 * INTERIOR_ ids), MCU share and message ids, chat, file-type, pay-way and room codes, and fixed
 * text. Nothing here holds state or runs logic. Every member is a compile-time constant, so Java
 * copies the values into any class that uses them, and those classes must be rebuilt when a value
 * changes. Ids are compared by value, so constants used in the same dispatch must stay distinct.
 */
package com.sc.lk.education.jni;

/**
 * Has only static constants, so an instance of it would carry no data.
 */
public class EventType {
    //JSON
    public static final String JSON_TYPE_ALL					       ="*";				//所有教室
    /**
     * JSON key lookup is case-sensitive, so these strings must match the sent keys exactly. The
     * constant names do not always follow the key text, so look up a field by its string value.
     */
    public static final String JSON_TYPE_SENDUSERID		               ="sendUserId";		//发送者ID
    public static final String JSON_TYPE_SENDUSERNAME	               ="sendUsername";	//发送者姓名
    public static final String JSON_TYPE_ACCEPTUSERID	               ="acceptUserId";	//接收者ID
    public static final String JSON_TYPE_ACCEPTUSERNAME			       ="acceptUsername";	//接收者名字
    public static final String JSON_TYPE_CONTENT				       ="content";			//消息内容
    public static final String JSON_TYPE_ID				               ="id";				//消息ID
    public static final String JSON_TYPE_TYPEID				           ="typeId";			//消息类型

    /**
     * Plain geometry keys. "width" and "height" differ from the all-lower-case "imagewidth" and
     * "imageheight" further down, so the two pairs name separate fields.
     */
    public static final String JSON_TYPE_X                             = "x";
    public static final String JSON_TYPE_Y                             = "y";
    public static final String JSON_TYPE_WIDTH                         = "width";
    public static final String JSON_TYPE_HEIGHT                        = "height";
    public static final String JSON_TYPE_RECT                          = "rect";
    public static final String JSON_TYPE_SHAPETYPE                     = "shapeType";
    public static final String JSON_TYPE_SHAPECOLOR                    = "shapeColor";
    public static final String JSON_TYPE_CURPAGE                       = "curPage";             //当前页
    public static final String JSON_TYPE_TOTALPAGECOUNT                = "totalPageCount";      //总页数
    public static final String JSON_TYPE_CURROTATEANGLE                = "curRotateAngle";      //旋转角度数字
    public static final String JSON_TYPE_MOUSEEVENT                    = "mouseEvent";          // 鼠标事件
    public static final String JSON_TYPE_PENCOLOR                      = "penColor";            // 画笔颜色
    public static final String JSON_TYPE_LINEWIDTH                     = "lineWidth";           // 线宽
    public static final String JSON_TYPE_FILENAME                      = "fileName";            // 文件名
    public static final String JSON_TYPE_FILEUPLOADERUSERID            = "fileUploaderUserId";  // 文件上传者ID
    public static final String JSON_TYPE_FILETYPE                      = "fileType";            // 文件类型
    public static final String JSON_TYPE_ROOMID                        = "roomId";              // 教室ID
    public static final String JSON_TYPE_PICDISPMODE                   = "picDispMode";         // 图片显示模式
    public static final String JSON_TYPE_MEDIA_TYPE                   = "mediaType";           // 音视频类型
    public static final String JSON_TYPE_SCENE                         = "scene";               // 场景



    /**
     * These three keys start with an upper-case letter, unlike the camel-case keys above. Because
     * lookup is case-sensitive, "boardColor" would not find the value stored under "BoardColor".
     */
    public static final String JSON_TYPE_BOARDCOLOR                    = "BoardColor";          // 黑板颜色
    public static final String JSON_BLACKBORD_WIDTH                    = "BoardWidth";          // 黑板宽度
    public static final String JSON_BLACKBORD_HEIGHT                   = "BoardHeight";          // 黑板高度


    /**
     * Each colour part is a one-letter key, just as "x" and "y" are. Any object that carries both
     * a colour and a position relies on these five letters being different.
     */
    public static final String JSON_TYPE_PENCOLOR_R                    = "r";                  //颜色值R
    public static final String JSON_TYPE_PENCOLOR_G                    = "g";                  //颜色值G
    public static final String JSON_TYPE_PENCOLOR_B                    = "b";                  //颜色值B
    public static final String JSON_TYPE_PENCOLOR_A                    = "a";                  //颜色值A


    public static final String JSON_TYPE_PENWIDTH                      = "penWidth";
    public static final String JSON_TYPE_POINTS                        = "points";             // 位置
    public static final String JSON_TYPE_X_PROPORTION                  = "xProportion";        //x 轴比例
    public static final String JSON_TYPE_Y_PROPORTION                  = "yProportion";        //y 轴比例
    /**
     * Both image keys are all lower case. A sender that writes "imageWidth" would not match.
     */
    public static final String JSON_TYPE_IMAGEWIDTH                    = "imagewidth";          //图片宽
    public static final String JSON_TYPE_IMAGEHEIGHT                   = "imageheight";         //图片高

    public static final String JSON_TYPE_TEMPORARY                     = "temporary";           //是否临时工具

    /**
     * The key text here is "countDown", not a form of the constant's name. When tracing this field
     * through logs or payloads, search for "countDown".
     */
    public static final String JSON_TYPE_QUESTION_END_TIME             ="countDown";            //问答结束时间
    public static final String JSON_TYPE_QUESTION_ID                   ="questionId";           //问答Id
    public static final String JSON_TYPE_QUESTION_IMAGE                 ="questionImage";        //问答图片地址
    public static final String JSON_TYPE_ANSWER                         ="answer";               //问答答案


    /**
     * Chat types are spread with gaps (0, 1, 10, 20, 30, 50, 53, 60, 61, 110) and matched by
     * equality, so a new type can take any unused value. NOTIFICATION is far above all of them and
     * cannot clash.
     */
    public static final int CHAT_MESSAGE_TYPE_NOTIFICATION             = 462848;
    public static final int CHAT_MESSAGE_TYPE_TEXT                     = 0;
    public static final int CHAT_MESSAGE_TYPE_USER_ENTER_ROOM          = 1;
    public static final int CHAT_MESSAGE_TYPE_PICTRUE                  = 10;
    public static final int CHAT_MESSAGE_TYPE_VOICE                    = 20;
    public static final int CHAT_MESSAGE_TYPE_HANDUP                    = 30;
    public static final int CHAT_MESSAGE_TYPE_GIFT                      = 50;
    public static final int CHAT_MESSAGE_TYPE_MANANGE_CHANGE          = 53;
    public static final int CHAT_MESSAGE_TYPE_KICKPLAYER               = 60;
    public static final int CHAT_MESSAGE_TYPE_BANNED_TO_POST			 = 61;
    public static final int CHAT_MESSAGE_TYPE_CLASSROOM               = 110;

    public static final int ROOM_USER_TYPE_TOURTUBE                    =1;

    public static final int PAY_WAY_WEIXIN                             =0;  //微信支付
    public static final  int PAY_WAY_ZHIFUBAO                            =1;//支付宝支付

    /*************************************Message********************************************/
    public static final int REQUEST_MSG_USER_ENTERROOM                 = 0x00040001;
    /**
     * Request ids run without gaps from 0x00040001 to 0x00040010. Their high half-word 0x0004
     * keeps them apart from the 0x0007 interior ids and from the small MCU ids, so no request id
     * equals an id from another group.
     */
    public static final int REQUEST_MSG_ROOM_USER_LIST                 = 0x00040002;
    public static final int REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST    = 0x00040003;
    public static final int REQUEST_MSG_SYSCODEPUTCODE                 = 0x00040004;
    public static final int REQUEST_MSG_YUNFILE_SOURCE                 = 0x00040005;
    public static final int REQUEST_MSG_HISTORY_CHAT                   = 0x00040006;
    public static final int REQUEST_MSG_SEND_TROPHY                    = 0x00040007;
    public static final int REQUEST_MSG_SEND_BANNEDTOPOST              = 0x00040008;
    public static final int REQUEST_MSG_SEND_KICKINGUSER               = 0x00040009;
    public static final int REQUEST_MSG_CHAT_MESSAGE_REVOCATIONDELETE  = 0x0004000A;
    public static final int REQUEST_MSG_GET_USER_INFO_UPDATA           = 0x0004000B;
    public static final int REQUEST_MSG_UPDOWN_MANAGE                  = 0x0004000C;
    public static final int REQUEST_MSG_ON_DEMAND_BILLING              = 0x0004000D;
    public static final int REQUEST_MSG_SEND_BANNEDTOPOST_ALL          = 0x0004000E;
    public static final int REQUEST_MSG_YUNFILE_TOPIC                  = 0x0004000F;
    /**
     * Holds the highest request id in this class, 0x00040010, one above 0x0004000F. A new request
     * id would therefore start at 0x00040011.
     */
    public static final int REQUEST_MSG_MAX_LAST_MSG                   = 0X00040010;

    /**
     * Interior ids are not listed in numeric order. For example, 0x09 comes before 0x08, 0x1B and
     * 0x1C come before 0x1A, 0x33 sits between 0x1E and 0x1F, and 0x2F comes before 0x2E. Before
     * choosing a new id, check the values rather than the positions in this list.
     */
    public static final int INTERIOR_MSG_USER_EXITROOM                 = 0x00070001;
    public static final int INTERIOR_MSG_INIT_ROOM_VIEW                = 0x00070002;
    public static final int INTERIOR_MSG_SHOW_ROOM_NAME                = 0x00070003;
    public static final int INTERIOR_MSG_TEACHER_MODEL_CHANGE          = 0x00070004;
    public static final int INTERIOR_MSG_UPDATA_STARTCLASS_TIME        = 0x00070005;
    public static final int INTERIOR_MSG_SHARE_IMAGE_MODEL_CHANGE      = 0x00070006;
    public static final int INTERIOR_MSG_SHARE_IMAGE_DOWN_OVER         = 0x00070007;
    public static final int INTERIOR_MSG_ONLY_OPEN_MYSELF_CAMERA       = 0x00070009;
    public static final int INTERIOR_MSG_SHARE_WRITE_USER_CHANGE       = 0x00070008;
    public static final int INTERIOR_MSG_CHANGE_MYSELF_CAMERA          = 0x0007000A;
    public static final int INTERIOR_MSG_UPDATA_USERLIST               = 0x0007000B;

    public static final int INTERIOR_MSG_TYPE_SHARE_INFO_ROTATE        = 0X0007000C;
    public static final int INTERIOR_MSG_TYPE_PICTRUE_MODEL            = 0X0007000D;
    public static final int INTERIOR_MSG_TYPE_PICTRUE_PAGE_CHANGE      = 0X0007000E;
    public static final int INTERIOR_MSG_TYPE_PICTRUE_MOVE             = 0X0007000F;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_SHAPE            = 0X00070010;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_LAST_SHAPE       = 0X00070011;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR       = 0X00070012;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_WIDTH       = 0X00070013;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_BACKGROUND       = 0X00070014;
    public static final int INTERIOR_MSG_TYPE_VIDEO_CHECK_RELEASE_OPEN_CAMERA   = 0X00070015;
    public static final int INTERIOR_MSG_TYPE_UPLOAD_FILE_COMPLETE              = 0X00070016;
    public static final int INTERIOR_MSG_TYPE_UPLOAD_FILE_ERROR                 = 0X00070017;
    public static final int INTERIOR_MSG_TYPE_UPLOAD_FILE_PROGRESS              = 0X00070018;
    public static final int INTERIOR_MSG_TYPE_YUN_FILE_MEDIA                    = 0X00070019;
    public static final int INTERIOR_MSG_TYPE_MEDIA_PLAY_ERROR                  = 0X0007001B;
    public static final int INTERIOR_MSG_TYPE_MEDIA_PLAY_COMPLETION             = 0X0007001C;
    public static final int INTERIOR_MSG_TYPE_MEDIA_PLAY_START                  = 0X0007001A;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC              = 0X0007001D;
    public static final int INTERIOR_MSG_TYPE_MEDIA_PLAY_CONTROLL               = 0X0007001E;
    public static final int INTERIOR_MSG_TYPE_DOWNLOAD_FILE_COMPLETE            = 0X00070033;
    public static final int INTERIOR_MSG_TYPE_DOWNLOAD_FILE_ERROR               = 0X0007001F;
    public static final int INTERIOR_MSG_TYPE_DOWNLOAD_FILE_PROGRESS            = 0X00070020;
    public static final int INTERIOR_MSG_TYPE_IMAGE_CHOOSE_TO_CHAT              = 0X00070021;
    public static final int INTERIOR_MSG_TYPE_IMAGE_CHOOSE_TO_SHARE             = 0X00070022;
    public static final int INTERIOR_MSG_TYPE_MEDIA_VIDEO_MOVE_FROM_SPLIT_SCREEN= 0X00070023;
    public static final int INTERIOR_MSG_TYPE_USER_PAY_YUN_FILE_RESULT          = 0X00070024;
    public static final int INTERIOR_MSG_TYPE_SHARE_WRITE_CHAR_DOWNLOAD_OVER    = 0X00070025;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC_TO_OPERATION    = 0X00070026;
    public static final int INTERIOR_MSG_TYPE_REFRES_CHATMSG                    = 0X00070027;
    public static final int INTERIOR_MSG_TYPE_CHATMSG_REFRES_CLOES              = 0X00070028;
    public static final int INTERIOR_MSG_TYPE_CRAMERE_OPEN_OR_CLOES             = 0X00070029;
    public static final int INTERIOR_MSG_TYPE_YUN_FILE_SHARE                    = 0X0007002A;
    public static final int INTERIOR_MSG_TYPE_HAND_UP_COUNT                     = 0X0007002B;
    public static final int INTERIOR_MSG_TYPE_UPDATE_ENTER_ROOM_COUNT           = 0X0007002C;
    public static final int INTERIOR_MSG_TYPE_YUN_FILE_SHARE_OFFIEC             = 0X0007002D;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_WIDTH_TO_CHOOSE = 0X0007002F;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR_TO_CHOOSE = 0X0007002E;
    public static final int INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR_WIDTH_TO_CHOOSE = 0X00070030;


    /**
     * The only negative id in this class, so it can never equal any positive id. The two
     * camera-start ids below, 0x8001 (32769) and 0x8002 (32770), fall between the largest MCU id
     * (1111) and the smallest request id (0x00040001 = 262145).
     */
    public static final int FROM_ROOMSHAREWRITEFRAGMENT_CHARPIC                = -1;
    public static final int STRAT_CRAMERA_FROM_ROOMCHATDIALOG                  = 0X00008001;
    public static final int STRAT_CRAMERA_FROM_ROOMOPERATION                  = 0X00008002;

    /** ++++++++program interior++++++++*/
    public static final int INTERIOR_MCU_MESSGAE_TYPE_MESSAGE_REPLY_SCENE   = 0x00070031;
    /**
     * These continue the interior numbering (0x31 and 0x32 follow 0x30); 0x33 is taken by the
     * download-complete id above, so the next interior id must start at 0x34.
     */
    public static final int INTERIOR_MCU_MESSGAE_TYPE_MESSAGE_TEACHER_SURE_SCENE = 0x00070032;

    /*************************************MCU********************************************/
    public static final int MCU_SHARE_MESSAGE_TYPE_GET_NOW_SHARE_INFO      = 0X00000047;
    /**
     * Share-info ids run in order from 0x47 to 0x4D (71 to 77). The blackboard-writing ids start
     * at 0x64 (100), so the values between the two runs are free.
     */
    public static final int MCU_SHARE_MESSAGE_TYPE_SEND_SHARE_INFO         = 0X00000048;
    public static final int MCU_SHARE_MESSAGE_TYPE_SHARE_INFO_ROTATE       = 0X00000049;
    public static final int MCU_SHARE_MESSAGE_TYPE_SHARE_INFO_PAGE_CHANGE  = 0X0000004A;


    public static final int MCU_SHARE_MESSAGE_TYPE_SHARE_INFO_DRAG_PICTRUE         = 0X0000004B;
    public static final int MCU_SHARE_MESSAGE_TYPE_SHARE_INFO_SHOW_PICTRUE_MODEL   = 0X0000004C;
    public static final int MCU_SHARE_MESSAGE_TYPE_SHARE_INFO_SHOW_PICTRUE_SIZE_CHANGE  = 0X0000004D;


    /**
     * Blackboard-writing ids run from 0x64 to 0x6D, and SEND_PEN_INFO takes 0x6F. No constant here
     * uses 0x6E.
     */
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_WRITING_INFO          = 0X00000064;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_WRITING_START         = 0X00000065;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_WRITING_CLEAN         = 0X00000066;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_CHANGE_SHAPE          = 0X00000067;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_PEN_COLOR_CHANGE      = 0X00000068;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_PEN_WIDTH_CHANGE      = 0X00000069;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_APPLY_ACCREDIT        = 0X0000006A;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_REPLY_ACCREDIT        = 0X0000006B;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_GET_WRITING_INFO      = 0X0000006C;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_SEND_WRITING_INFO     = 0X0000006D;
    public static final int MCU_SHARE_MESSAGE_TYPE_BLACKBOARD_WRITE_SEND_PEN_INFO         = 0X0000006F;

    /**
     * Decimal MCU message ids. The 200 to 207 run is in order. The 3xx group is listed out of
     * order (311, 312, 310, 304, 305), while 408 and 1111 stand alone. All of them are above 111
     * (0x6F), so none overlaps the MCU share ids.
     */
    public static final int MCU_MESSGAE_TYPE_BLACKBOARD_COLOR_CHANGE       = 200;
    public static final int MCU_MESSGAE_TYPE_TEACHER_MODEL_CHANGE        = 201;
    public static final int MCU_MESSGAE_TYPE_MESSAGE_REVOCATION          = 202;
    public static final int MCU_MESSGAE_TYPE_REQUEST_ANSWER              = 203;
    public static final int MCU_MESSGAE_TYPE_AWARD_TROPHIES              = 204;
    public static final int MCU_MESSGAE_TYPE_REQUEST_STUDENT_ANSWER      = 205;
    public static final int MCU_MESSGAE_TYPE_REQUEST_ANSWER_END          = 206;
    public static final int MCU_MESSGAE_TYPE_MESSAGE_DELETE_CHAT_INFO    = 207;


    public static final int MCU_MESSGAE_TYPE_MESSAGE_GET_SCENE           = 311;
    /**
     * The interior constant INTERIOR_MCU_MESSGAE_TYPE_MESSAGE_REPLY_SCENE (0x00070031) has the
     * same name ending, but this one is 312. The two are different numbers and cannot be swapped.
     */
    public static final int MCU_MESSGAE_TYPE_MESSAGE_REPLY_SCENE         = 312;
    public static final int MCU_MESSGAE_TYPE_MESSAGE_USER_INITIATIVE_LEAVE= 310;
    public static final int MCU_MESSGAE_TYPE_MESSAGE_START_CLASS_TYPE    = 304;  // 发送上课类型消息
    public static final int MCU_MESSGAE_TYPE_MESSAGE_LASER_PEN           = 305;  // 激光笔
    public static final int MCU_MESSGAE_TYPE_MESSAGE_CLASS_PRESON        = 408;  // 课堂人数消息
    public static final int MCU_MESSGAE_TYPE_MESSAGE_BLACKBORDER         = 1111;  //黑板大小

    /**
     * Cloud file types are numbered 1 to 8, one per kind. No type here is 0, so a zero value
     * matches none of them.
     */
    public static final int YUN_FILE_TYPE_FILES                          =1;
    public static final int YUN_FILE_TYPE_PPT                            =2;
    public static final int YUN_FILE_TYPE_DOC                            =3;
    public static final int YUN_FILE_TYPE_PDF                            =4;
    public static final int YUN_FILE_TYPE_PIC                            =5;
    public static final int YUN_FILE_TYPE_EXCEL                          =6;
    public static final int YUN_FILE_TYPE_MP3                          =7;
    public static final int YUN_FILE_TYPE_MP4                            =8;
    
    /**
     * Both room codes are decimal 4xx values, close to the MCU id 408 but different from it, so a
     * check on 411 or 412 never matches that message id.
     */
    public static final int ROOM_ENTER_CODE_CHANGED                      = 411; //返回码不正确
    public static final int ROOM_CAPACITY_NOT_ENOUGH                      = 412; //房间人数已满
    
    /**
     * Video quality is carried by these two-letter strings, so any comparison must use the string
     * values, not the constant names.
     */
    public static final String VIDEO_QUALITY_HIGH           = "OD";
    public static final String VIDEO_QUALITY_MIDDLE         = "LD";
    public static final String VIDEO_QUALITY_LOW            = "FD";

    /**
     * Log tag for this class. The upload and download units log under their own tags.
     */
    public static final String TAG="EventType";

    /**
     * Only the suffixes 0 to 3 link these texts to numbers. Nothing in this class maps an error
     * code to one of them.
     */
    public static final String UPFILE_ERROR_0="网络错误";
    public static final String UPFILE_ERROR_1="服务器文件已存在";
    public static final String UPFILE_ERROR_2="打开待上传的文件失败";
    public static final String UPFILE_ERROR_3="读取文件失败";
}
