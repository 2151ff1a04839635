package com.huawei.playerinterface.parameter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.huawei.PEPlayerInterface.PEFontStyle;
import com.huawei.PEPlayerInterface.PEVideoInfo;
import com.huawei.ott.eop.OTTEop;

public class PlayerPara {
    private String url;
    /** 同时在缓存的字幕个数 */
    private int subtitleCache = 0;
    /** 内置字幕列表 <字幕索引Index，字幕描述Content> */
    private SparseArray<String> subtitleMap = null;
    /** 起始位置 */
    private int startPosition = 0;
    /** 全屏标记 */
    private boolean fullScreen = false;
    /** 屏幕宽 */
    private int screenWidth = 0;
    /** 屏幕高 */
    private int screenHeight = 0;
    /** 视频宽 */
    private int videoWidth = 0;
    /** 视频高 */
    private int videoHeight = 0;
    /** 旋转角度 */
    private int rotation = 0;
    /** 字幕轨 */
    private int subtitleTrack = -1;
    /** 伴音轨 */
    private int audioTrack = -1;
    /** 是否静音 */
    private boolean muted = false;
    /** 音量 */
    private int volume = 0;
    /** 是否自动起播 */
    private boolean autoPlay = false;
    /** seek进度 */
    private int seekPosition = 0;
    /** 外挂字幕路径 */
    private String subtitlePath = null;
    /** 外挂字幕语种 */
    private String subtitleLanguage = "";
    /** 带宽上限 */
    private int bitrateLimit = 800;
    /** 直播标记[true:直播 false: VOD] */
    private boolean live = false;
    /** UserAgent */
    private String userAgent = "";

    /** 字体类 */
    private PEFontStyle fontStyle;

    /**
     * Divisor used by calculateProgress; each call recomputes it, so a value from setScaleFactor
     * lasts only until the next call.
     */
    private float scaleFactor = 800;
    /**
     * -1 means no timing cycle is running; set on the first calculateProgress call and cleared
     * again when progress reaches 100.
     */
    private long startTimeMillis = -1;
    /** 虚拟进度 */
    private int progressPercent = 0;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The prefix is stripped and the rest passed to eopGetPlayUrl, whose result is stored as is;
     * other values, including null, are stored unchanged.
     */
    public void setUrl(String url) {
        if (url != null && url.startsWith("offline://")) {
            // 对离线URL，调用EOP接口获取播放URL
            this.url = OTTEop.eopGetPlayUrl(url.substring("offline://"
                .length()));
        } else {
            this.url = url;
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getSubtitleTrack() {
        return subtitleTrack;
    }

    public void setSubtitleTrack(int subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(int audioTrack) {
        this.audioTrack = audioTrack;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public String getSubtitlePath() {
        return subtitlePath;
    }

    public void setSubtitlePath(String subtitlePath) {
        this.subtitlePath = subtitlePath;
    }

    public String getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setUserAgent(String agent) {
        this.userAgent = agent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public PEFontStyle getFontStyle() {
        return fontStyle;
    }

    /**
     * Derives the font name from the file name without extension, e.g. "/sdcard/fonts/Arial.ttf"
     * gives "Arial"; a path whose only '/' is at index 0, or has none, returns null and leaves
     * fontStyle unchanged.
     */
    public PEFontStyle loadFontStyle(String fontPath) {
        PEFontStyle pfs = null;
        int lastPosition = fontPath.lastIndexOf("/");
        if (lastPosition > 0) {
            String fontName = fontPath.substring(lastPosition + 1);
            int endPosition = fontName.lastIndexOf(".");
            // A file name that only starts with '.', such as ".ttf", is kept whole as the name.
            if (endPosition > 0) {
                fontName = fontName.substring(0, endPosition);
            }

            pfs = new PEFontStyle();
            pfs.fontName = fontName;
            pfs.fontPath = fontPath;
            pfs.fontSize = 6;
            pfs.backgroundColor = 0x00000000;
            pfs.foregroundColor = 0xFFFFFFFF;// 白色
            pfs.scaleX = 1;
            pfs.scaleY = 1;
            pfs.italic = 0;// 斜体
            pfs.roll = 0;
            pfs.bold = 0;// 粗体
            pfs.underline = 0;// 下划线
            pfs.strikeout = 0;// 删除线
            pfs.stroke = 1;// 描边
            pfs.shadow = 1;// 阴影

            fontStyle = pfs;
        }
        return pfs;
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * Progress grows with duration divided by a scale factor clamped to 800..1500, or 800..10000
     * when screen height is 0. Example: duration 1000 after 10000 ms gives (2 - 0.1) * 10000 =
     * 19000, clamped to 1500, so 1000 * 100 / 1500 = 66. On the first call the elapsed time is 0,
     * so a positive duration yields infinity and the factor clamps to 800.
     */
    public int calculateProgress(float duration) {
        // A previous cycle that reached 100 starts over from 0.
        if (progressPercent >= 100) {
            progressPercent = 0;
        }
        if (startTimeMillis == -1) {
            startTimeMillis = System.currentTimeMillis();
        }
        int spendTime = (int) ((System.currentTimeMillis() - startTimeMillis));
        scaleFactor = (2 - duration / spendTime) * 10000;
        if (getScreenHeight() == 0) {
            scaleFactor = (scaleFactor > 10000 ? 10000 : scaleFactor);
        } else {
            scaleFactor = (scaleFactor > 1500 ? 1500 : scaleFactor);
        }

        scaleFactor = (scaleFactor < 800 ? 800 : scaleFactor);
        // The percentage only rises within a cycle, even when a larger scale factor would give a
        // lower value.
        if (progressPercent < (int) (duration * 100 / scaleFactor)) {
            progressPercent = (int) (duration * 100 / scaleFactor);
        }
        // Reaching 100 ends the cycle so the next call restarts both the timer and the percentage.
        if (progressPercent >= 100) {
            startTimeMillis = -1;
        }
        return progressPercent;
    }

    /**
     * In orientation 0, fits the display aspect ratio, or the pixel size when the ratio fields are
     * 0, inside the stored video box; other orientations use the box as is. Example: box 1920x1080
     * with ratio 4:3 gives 4320 <= 5760, so height 1080 and width 4 * 1080 / 3 = 1440. Sizes are
     * rounded down to even numbers.
     */
    public void applyLayoutParams(ViewGroup.LayoutParams media, PEVideoInfo peVideoInfo,
        int screenOrientation) {
        if (screenOrientation == 0) {

            int widthratio = (peVideoInfo.displayWidthRatio == 0 ? peVideoInfo.width
                : peVideoInfo.displayWidthRatio);
            int heightratio = (peVideoInfo.displayHeightRatio == 0 ? 
                peVideoInfo.height : peVideoInfo.displayHeightRatio);
            // A zero height ratio or box height would divide by zero below, so media is left
            // unchanged.
            if (0 == heightratio || 0 == getVideoHeight()) {
                return;
            }

            // A box relatively taller than the ratio is width-limited: the width fills the box and
            // the height is scaled.
            if (getVideoHeight() * widthratio > getVideoWidth() * heightratio) {
                media.height = heightratio * getVideoWidth() / widthratio / 2 * 2;
                media.width = getVideoWidth() / 2 * 2;

            } else {
                media.height = getVideoHeight() / 2 * 2;
                media.width = widthratio * getVideoHeight() / heightratio / 2 * 2;
            }
        } else {
            media.height = getVideoHeight() / 2 * 2;
            media.width = getVideoWidth() / 2 * 2;
        }
    }
}
