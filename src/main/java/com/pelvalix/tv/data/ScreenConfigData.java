/*
 * Holds a flat set of integer switches and counters plus one float, read and written through
 * getters and setters that only return or store the field. Most fields start at 0, which most
 * switch comments read as off. The fields with initializers keep the given value until a setter
 * replaces it. Getter and setter names often differ from field names; for example, getNa_switch
 * and setNa_switch use NamirrorSwitch. To trace a value, follow the field that the method body
 * touches.
 */
package com.pelvalix.tv.data;

public class ScreenConfigData {
    private int WebSwitch;//网页模块开关，0：关闭，1：开启
    private int PiccastPwitch;//投屏相册幻灯片开关，0：关闭，1：开启
    private int PictureCastSwitch;//图片投屏模块功能开关，0：关闭，1：开启
    private int NogplayuserSwitch;//无谷歌用户控制控制开关，0：关闭，1：开启
    private int RemoteControlSwitch;//遥控器模块功能开关，0：关闭，1：开启
    private int PolicySwitch;//策略开关：1：开启   0：关闭
    private int RemoteCloseSwitch;//投屏状态下关闭app开关，0:关闭 1：开启
    private int CuttingTime;//cold start time
    private int CuttingInt;//cold start 启动次数阈值
    private int CuttingSplash;//热启动开关，0：关闭，1：开启
    private int LaunchSplash;//热启动开关，0：关闭，1：开启 默认关闭
    private int LaunchInt;//热启动次数阈值
    private int DeviceSuccessSwitch;//连接成功页开关，0：关闭，1：开启
    private int GuideFileBanner;//文件引导页广告开关：开启:1   关闭：0
    private int GuideMirrorBanner;//投屏引导页广告开关：开启:1   关闭：0
    private int HomeBanner;//首页banner广告开关：开启:1   关闭：0
    private int AudioListBanner;//音频列表广告开关：开启:1   关闭：0
    private int VideoListBanner;//视频列表广告开关：开启:1   关闭：0
    private int PictureListBanner;//图片列表广告开关：开启:1   关闭：0
    private int WebBanner;//网页加载广告开关：开启:1   关闭：0
    private int PictureCastBanner;//图片推送广告开关：开启:1   关闭：0
    private int OsBanner;//OS版本差异广告开关：开启:1   关闭：0
    private int RemoteCloseBanner;//投屏状态下关闭app广告开关，0:关闭 1：开启
    private int StarttimeRound;//热启动开屏广告是否显示，0:不显示 1:显示
    private int NaaudioSwitch;//音频列表原生广告开关：开启:1   关闭：0
    private int NavideoSwitch;//视频列表原生广告开关：开启:1   关闭：0
    private int NapictureSwitch;//图片列表原生广告开关：开启:1   关闭：0
    private int NawebSwitch;//网页加载原生广告开关：开启:1   关闭：0
    private int NapiccastSwitch;//图片推送原生广告开关：开启:1   关闭：0
    private int NamirrorSwitch;//投屏原生广告开关：开启:1   关闭：0
    private int NaguideMirrorBottom;//投屏引导页原生广告开关：开启:1   关闭：0
    private int NaguideFileBottom;//文件引导页原生广告开关：开启:1   关闭：0
    private int NacontrolSwitch;//控制页原生广告开关：开启:1   关闭：0
    private int NadeviceSwitch;//设备列表原生广告开关：开启:1   关闭：0
    private int NamainDwitch;//首页原生广告开关：开启:1   关闭：0
    private int NetworkLoadSwitch;//网页无网络情况下是否显示加载动画开关：开启:1   关闭：0
    private int MconnectBack;//后台投屏是否回到前台开关:关闭：1   开启：0
    private int MclickConnectInt;//点击数
    /**
     * Starts at 0.5F and is the only non-integer value here; nothing in this class limits its
     * range.
     */
    private float CancelApp = 0.5F;
    private int UserBehaviorDd;
    /**
     * Starts at 1. Unlike the other fields, its name is lower case with an underscore, and its
     * getter and setter keep that spelling.
     */
    private int push_user = 1;
    /**
     * Starts at 360, and PushInterval below starts at 10; this class attaches no unit to either.
     */
    private int PushHoursAfter = 360;
    private int PushInterval = 10;
    /**
     * These nine Push fields, through PushIMDB, start at 1.
     */
    private int PushUnused = 1;
    private int PushPicture = 1;
    private int PushAudio = 1;
    private int PushVideo = 1;
    private int PushYoutobeNews = 1;
    private int PushYoutobeFriend = 1;
    private int PushTiktok = 1;
    private int PushIMDBLove = 1;
    private int PushIMDB = 1;
    /**
     * Has no initializer, so this field and the Push fields after it, through PushIMirror, start
     * at 0 by Java default.
     */
    private int PushITV;
    private int PushIPrimevideo;
    private int PushIVimeo;
    private int PushIFox;
    private int PushILivestream;
    private int PushISoundcloud;
    private int PushIESPN;
    private int PushIYTBGAME;
    private int PushIBuzzvideos;
    private int PushITwitch;
    private int PushIMirror;

    /**
     * Reads AudioListBanner. Every Banner getter returns its field as stored, which is 0 unless
     * set.
     */
    public int getAudioListBanner() {
        return AudioListBanner;
    }

    /**
     * Returns 0.5F until setCancelApp replaces it.
     */
    public float getCancelApp() {
        return CancelApp;
    }

    /**
     * Reads CuttingInt; the Cutting getters and setters use underscored names that differ from
     * their fields.
     */
    public int getCutting_int() {
        return CuttingInt;
    }

    public int getCutting_splash() {
        return CuttingSplash;
    }

    public int getCutting_time() {
        return CuttingTime;
    }

    /**
     * Reads DeviceSuccessSwitch, which is 0 by default.
     */
    public int getDeviceSuccessSwitch() {
        return DeviceSuccessSwitch;
    }

    public int getGuideFileBanner() {
        return GuideFileBanner;
    }

    public int getGuideMirrorBanner() {
        return GuideMirrorBanner;
    }

    public int getHomeBanner() {
        return HomeBanner;
    }

    public int getLaunch_int() {
        return LaunchInt;
    }

    /**
     * Reads LaunchSplash; CuttingSplash is a separate field with its own getter.
     */
    public int getLaunch_splash() {
        return LaunchSplash;
    }

    /**
     * Returns the stored count unchanged; nothing in this class increments it.
     */
    public int getMclick_connect_int() {
        return MclickConnectInt;
    }

    /**
     * Reads MconnectBack, whose field comment gives 1 for off and 0 for on, the reverse of the
     * other switches. Check callers before changing how it is read.
     */
    public int getMconnect_back() {
        return MconnectBack;
    }

    /**
     * The Na getters use underscored names, and most read the matching Na field; for example,
     * getNa_audio_switch reads NaaudioSwitch.
     */
    public int getNa_audio_switch() {
        return NaaudioSwitch;
    }

    public int getNa_control_switch() {
        return NacontrolSwitch;
    }

    public int getNa_device_switch() {
        return NadeviceSwitch;
    }

    /**
     * The field is spelled NamainDwitch, so a search for NamainSwitch finds nothing.
     */
    public int getNa_main_switch() {
        return NamainDwitch;
    }

    public int getNa_piccast_switch() {
        return NapiccastSwitch;
    }

    public int getNa_picture_switch() {
        return NapictureSwitch;
    }

    /**
     * Returns NamirrorSwitch even though the getter's name has no mirror in it.
     */
    public int getNa_switch() {
        return NamirrorSwitch;
    }

    public int getNa_video_switch() {
        return NavideoSwitch;
    }

    /**
     * Reads NawebSwitch; WebBanner and WebSwitch are other fields.
     */
    public int getNa_web_switch() {
        return NawebSwitch;
    }

    public int getNaguideFileBottom() {
        return NaguideFileBottom;
    }

    public int getNaguideMirrorBottom() {
        return NaguideMirrorBottom;
    }

    /**
     * Reads NetworkLoadSwitch, which is 0 until set.
     */
    public int getNetworkLoadSwitch() {
        return NetworkLoadSwitch;
    }

    /**
     * Reads NogplayuserSwitch under an underscored name.
     */
    public int getNogplay_user_switch() {
        return NogplayuserSwitch;
    }

    public int getOsBanner() {
        return OsBanner;
    }

    /**
     * Reads PiccastPwitch, spelled with a P. This is not PictureCastSwitch, which has its own
     * getter below.
     */
    public int getPiccast_switch() {
        return PiccastPwitch;
    }

    public int getPictureCastBanner() {
        return PictureCastBanner;
    }

    /**
     * Reads PictureCastSwitch, which is separate from both PiccastPwitch and PictureCastBanner.
     */
    public int getPictureCastSwitch() {
        return PictureCastSwitch;
    }

    public int getPictureListBanner() {
        return PictureListBanner;
    }

    public int getPolicy_switch() {
        return PolicySwitch;
    }

    /**
     * PushAudio, PushPicture and PushVideo each return 1 unless set.
     */
    public int getPushAudio() {
        return PushAudio;
    }

    /**
     * Returns 360 unless setPushHoursAfter has run.
     */
    public int getPushHoursAfter() {
        return PushHoursAfter;
    }

    public int getPushIBuzzvideos() {
        return PushIBuzzvideos;
    }

    public int getPushIESPN() {
        return PushIESPN;
    }

    public int getPushIFox() {
        return PushIFox;
    }

    public int getPushILivestream() {
        return PushILivestream;
    }

    /**
     * getPushIMDB and getPushIMDBLove read separate fields, and both start at 1.
     */
    public int getPushIMDB() {
        return PushIMDB;
    }

    public int getPushIMDBLove() {
        return PushIMDBLove;
    }

    /**
     * Returns 0 unless set, because PushIMirror has no initializer.
     */
    public int getPushIMirror() {
        return PushIMirror;
    }

    public int getPushIPrimevideo() {
        return PushIPrimevideo;
    }

    public int getPushISoundcloud() {
        return PushISoundcloud;
    }

    /**
     * Returns 0 unless set; PushITV has no initializer.
     */
    public int getPushITV() {
        return PushITV;
    }

    public int getPushITwitch() {
        return PushITwitch;
    }

    public int getPushIVimeo() {
        return PushIVimeo;
    }

    public int getPushIYTBGAME() {
        return PushIYTBGAME;
    }

    /**
     * Returns 10 unless setPushInterval has run.
     */
    public int getPushInterval() {
        return PushInterval;
    }

    public int getPushPicture() {
        return PushPicture;
    }

    public int getPushTiktok() {
        return PushTiktok;
    }

    public int getPushUnused() {
        return PushUnused;
    }

    public int getPushVideo() {
        return PushVideo;
    }

    public int getPushYoutobeFriend() {
        return PushYoutobeFriend;
    }

    public int getPushYoutobeNews() {
        return PushYoutobeNews;
    }

    /**
     * Keeps the lower-case field's spelling and returns 1 unless set.
     */
    public int getPush_user() {
        return push_user;
    }

    public int getRemoteCloseBanner() {
        return RemoteCloseBanner;
    }

    public int getRemoteCloseSwitch() {
        return RemoteCloseSwitch;
    }

    /**
     * Reads RemoteControlSwitch; RemoteCloseSwitch and RemoteCloseBanner above are different
     * fields.
     */
    public int getRemote_control_switch() {
        return RemoteControlSwitch;
    }

    /**
     * Reads StarttimeRound under an underscored name.
     */
    public int getStarttime_round() {
        return StarttimeRound;
    }

    /**
     * UserBehaviorDd has no field comment and starts at 0.
     */
    public int getUserBehaviorDd() {
        return UserBehaviorDd;
    }

    public int getVideoListBanner() {
        return VideoListBanner;
    }

    public int getWebBanner() {
        return WebBanner;
    }

    /**
     * Reads WebSwitch; WebBanner above is a separate switch.
     */
    public int getWeb_switch() {
        return WebSwitch;
    }

    /**
     * Setters store the argument as given, with no range check. A value such as 2 is kept even
     * where the field comment lists only 0 and 1.
     */
    public void setAudioListBanner(int audioListBanner) {
        AudioListBanner = audioListBanner;
    }

    /**
     * Any float is kept, including negatives; the 0.5F start value is lost once this runs.
     */
    public void setCancelApp(float cancelApp) {
        CancelApp = cancelApp;
    }

    /**
     * Writes CuttingInt, so getCutting_int returns this value afterwards.
     */
    public void setCutting_int(int cutting_int) {
        CuttingInt = cutting_int;
    }

    public void setCutting_splash(int cutting_splash) {
        CuttingSplash = cutting_splash;
    }

    public void setCutting_time(int cutting_time) {
        CuttingTime = cutting_time;
    }

    public void setDeviceSuccessSwitch(int deviceSuccessSwitch) {
        DeviceSuccessSwitch = deviceSuccessSwitch;
    }

    public void setGuideFileBanner(int guideFileBanner) {
        GuideFileBanner = guideFileBanner;
    }

    public void setGuideMirrorBanner(int guideMirrorBanner) {
        GuideMirrorBanner = guideMirrorBanner;
    }

    public void setHomeBanner(int homeBanner) {
        HomeBanner = homeBanner;
    }

    public void setLaunch_int(int launch_int) {
        LaunchInt = launch_int;
    }

    public void setLaunch_splash(int launch_splash) {
        LaunchSplash = launch_splash;
    }

    /**
     * Overwrites the count; this class has no increment helper.
     */
    public void setMclick_connect_int(int mclick_connect_int) {
        MclickConnectInt = mclick_connect_int;
    }

    public void setMconnect_back(int mconnect_back) {
        MconnectBack = mconnect_back;
    }

    public void setNa_audio_switch(int na_audio_switch) {
        NaaudioSwitch = na_audio_switch;
    }

    /**
     * Each Na setter writes the field that its getter reads.
     */
    public void setNa_control_switch(int na_control_switch) {
        NacontrolSwitch = na_control_switch;
    }

    public void setNa_device_switch(int na_device_switch) {
        NadeviceSwitch = na_device_switch;
    }

    /**
     * Writes NamainDwitch, the field read by getNa_main_switch.
     */
    public void setNa_main_switch(int na_main_switch) {
        NamainDwitch = na_main_switch;
    }

    public void setNa_piccast_switch(int na_piccast_switch) {
        NapiccastSwitch = na_piccast_switch;
    }

    public void setNa_picture_switch(int na_picture_switch) {
        NapictureSwitch = na_picture_switch;
    }

    /**
     * Writes NamirrorSwitch, the field read by getNa_switch.
     */
    public void setNa_switch(int na_switch) {
        NamirrorSwitch = na_switch;
    }

    public void setNa_video_switch(int na_video_switch) {
        NavideoSwitch = na_video_switch;
    }

    public void setNa_web_switch(int na_web_switch) {
        NawebSwitch = na_web_switch;
    }

    public void setNaguideFileBottom(int naguideFileBottom) {
        NaguideFileBottom = naguideFileBottom;
    }

    public void setNaguideMirrorBottom(int naguideMirrorBottom) {
        NaguideMirrorBottom = naguideMirrorBottom;
    }

    public void setNetworkLoadSwitch(int networkLoadSwitch) {
        NetworkLoadSwitch = networkLoadSwitch;
    }

    public void setNogplay_user_switch(int nogplay_user_switch) {
        NogplayuserSwitch = nogplay_user_switch;
    }

    public void setOsBanner(int osBanner) {
        OsBanner = osBanner;
    }

    /**
     * Writes PiccastPwitch; setPictureCastSwitch writes a different field.
     */
    public void setPiccast_switch(int piccast_switch) {
        PiccastPwitch = piccast_switch;
    }

    public void setPictureCastBanner(int pictureCastBanner) {
        PictureCastBanner = pictureCastBanner;
    }

    public void setPictureCastSwitch(int pictureCastSwitch) {
        PictureCastSwitch = pictureCastSwitch;
    }

    public void setPictureListBanner(int pictureListBanner) {
        PictureListBanner = pictureListBanner;
    }

    public void setPolicy_switch(int policy_switch) {
        PolicySwitch = policy_switch;
    }

    public void setPushAudio(int pushAudio) {
        PushAudio = pushAudio;
    }

    /**
     * Replaces the start value of 360.
     */
    public void setPushHoursAfter(int pushHoursAfter) {
        PushHoursAfter = pushHoursAfter;
    }

    public void setPushIBuzzvideos(int pushIBuzzvideos) {
        PushIBuzzvideos = pushIBuzzvideos;
    }

    public void setPushIESPN(int pushIESPN) {
        PushIESPN = pushIESPN;
    }

    public void setPushIFox(int pushIFox) {
        PushIFox = pushIFox;
    }

    public void setPushILivestream(int pushILivestream) {
        PushILivestream = pushILivestream;
    }

    /**
     * Writes PushIMDB only; PushIMDBLove keeps its own value.
     */
    public void setPushIMDB(int pushIMDB) {
        PushIMDB = pushIMDB;
    }

    public void setPushIMDBLove(int pushIMDBLove) {
        PushIMDBLove = pushIMDBLove;
    }

    public void setPushIMirror(int pushIMirror) {
        PushIMirror = pushIMirror;
    }

    public void setPushIPrimevideo(int pushIPrimevideo) {
        PushIPrimevideo = pushIPrimevideo;
    }

    public void setPushISoundcloud(int pushISoundcloud) {
        PushISoundcloud = pushISoundcloud;
    }

    public void setPushITV(int pushITV) {
        PushITV = pushITV;
    }

    public void setPushITwitch(int pushITwitch) {
        PushITwitch = pushITwitch;
    }

    public void setPushIVimeo(int pushIVimeo) {
        PushIVimeo = pushIVimeo;
    }

    public void setPushIYTBGAME(int pushIYTBGAME) {
        PushIYTBGAME = pushIYTBGAME;
    }

    /**
     * Replaces the start value of 10.
     */
    public void setPushInterval(int pushInterval) {
        PushInterval = pushInterval;
    }

    public void setPushPicture(int pushPicture) {
        PushPicture = pushPicture;
    }

    public void setPushTiktok(int pushTiktok) {
        PushTiktok = pushTiktok;
    }

    /**
     * Replaces PushUnused, which starts at 1.
     */
    public void setPushUnused(int pushUnused) {
        PushUnused = pushUnused;
    }

    public void setPushVideo(int pushVideo) {
        PushVideo = pushVideo;
    }

    public void setPushYoutobeFriend(int pushYoutobeFriend) {
        PushYoutobeFriend = pushYoutobeFriend;
    }

    public void setPushYoutobeNews(int pushYoutobeNews) {
        PushYoutobeNews = pushYoutobeNews;
    }

    /**
     * Needs this. because the parameter has the same name as the field; without it, the assignment
     * would set the parameter to itself.
     */
    public void setPush_user(int push_user) {
        this.push_user = push_user;
    }

    public void setRemoteCloseBanner(int remoteCloseBanner) {
        RemoteCloseBanner = remoteCloseBanner;
    }

    public void setRemoteCloseSwitch(int remoteCloseSwitch) {
        RemoteCloseSwitch = remoteCloseSwitch;
    }

    /**
     * Writes RemoteControlSwitch, not RemoteCloseSwitch.
     */
    public void setRemote_control_switch(int remote_control_switch) {
        RemoteControlSwitch = remote_control_switch;
    }

    /**
     * Writes StarttimeRound through an underscored setter name.
     */
    public void setStarttime_round(int starttime_round) {
        StarttimeRound = starttime_round;
    }

    /**
     * Writes UserBehaviorDd, which has no other use in this class.
     */
    public void setUserBehaviorDd(int userBehaviorDd) {
        UserBehaviorDd = userBehaviorDd;
    }

    public void setVideoListBanner(int videoListBanner) {
        VideoListBanner = videoListBanner;
    }

    public void setWebBanner(int webBanner) {
        WebBanner = webBanner;
    }

    /**
     * Writes WebSwitch, which getWeb_switch reads back.
     */
    public void setWeb_switch(int web_switch) {
        WebSwitch = web_switch;
    }
}
