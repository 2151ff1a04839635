// Stand-in for JMessage (JPush IM SDK): a voice message's content, a local recording and its length in seconds.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {
    private final String localPath;
    private final int duration;

    public VoiceContent(File voice, int duration) throws FileNotFoundException {
        if (voice == null || !voice.isFile()) {
            throw new FileNotFoundException(String.valueOf(voice));
        }
        this.localPath = voice.getPath();
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
