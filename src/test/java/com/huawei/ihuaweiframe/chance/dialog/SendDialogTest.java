/*
 * Drives SendDialog under Robolectric with a bare activity as its host. Each test shows the
 * dialog, sets its content text, reads the TextView's Spanned text back and counts the
 * ClickableSpan objects on it. The first test also fires that one span's onClick, which checks
 * both the listener call and the dismissal.
 */
package com.huawei.ihuaweiframe.chance.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The apply/withdraw result dialog: only the "点击" words of its text are a link, and the link calls back and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendDialogTest {

    @Test
    public void onlyTheClickWordIsALinkThatCallsBackAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendDialog dialog = new SendDialog(activity);
        // A one-element array lets the anonymous listener record the call, since a captured local
        // must be effectively final.
        final boolean[] spotted = {false};
        dialog.setOnSpotListener(new SendDialog.OnSpotListener() {
            @Override
            public void onSpot(View view) {
                spotted[0] = true;
            }
        });
        // show() runs before setContentText and findViewById, because a Dialog runs its onCreate
        // during show, so the content view is in place when the text is set and read.
        dialog.show();
        dialog.setContentText("投递成功，点击查看简历");

        TextView content = (TextView) dialog.findViewById(R.id.tv_reult_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span's start and end offsets cut the linked part out of the text, and for this text
        // they must enclose exactly 点击.
        assertEquals("点击", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Calling onClick directly skips touch dispatch, so this one call alone must set the flag
        // and leave isShowing() false.
        links[0].onClick(content);
        assertTrue(spotted[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textWithoutTheClickWordHasNoLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendDialog dialog = new SendDialog(activity);
        dialog.show();
        dialog.setContentText("投递成功");
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_reult_content)).getText();
        // The cast needs the text to be Spanned even with no link, and the number of ClickableSpan
        // objects on it must then be zero.
        assertEquals(0, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }
}
