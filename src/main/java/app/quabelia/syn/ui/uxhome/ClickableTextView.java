/*
 * TextView that makes every occurrence of the given words clickable, and each occurrence passes
 * clicks and drawing to that word's own ClickableSpan. setTextWithClickableWords turns on
 * LinkMovementMethod, which spans need to receive taps, makes the text white and sets the spanned
 * text built by addClickablePart.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class ClickableTextView extends AppCompatTextView {

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextWithClickableWords(String fullText, List<ClickableWord> clickableWords) {
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setTextColor(Color.WHITE);
        this.setText(addClickablePart(fullText, clickableWords), TextView.BufferType.SPANNABLE);
    }

    private SpannableStringBuilder addClickablePart(String str, List<ClickableWord> clickableWords) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        for (ClickableWord clickableWord : clickableWords) {
            // The match is case-sensitive and finds substrings, not whole words, e.g. "cat" in
            // "cat concat" is spanned at 0–3 and 7–10. The search resumes at idx2, so matches
            // never overlap: "aa" in "aaa" is spanned only at 0–2.
            int idx1 = str.indexOf(clickableWord.getWord());
            while (idx1 != -1) {
                int idx2 = idx1 + clickableWord.getWord().length();
                // A new wrapper span is made for each occurrence because setSpan moves a span
                // object that is already attached; reusing the word's own span would leave only
                // its last match clickable.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        clickableWord.getClickableSpan().onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        clickableWord.getClickableSpan().updateDrawState(ds);
                    }
                }, idx1, idx2, 0);
                idx1 = str.indexOf(clickableWord.getWord(), idx2);
            }
        }
        return ssb;
    }

    public static class ClickableWord {
        private String word;
        private ClickableSpan clickableSpan;

        public ClickableWord(String word, ClickableSpan clickableSpan) {
            this.word = word;
            this.clickableSpan = clickableSpan;
        }

        /**
         * Clicks do nothing, but ClickableSpan's default drawing still styles the word as a link,
         * in link color with an underline.
         */
        public ClickableWord(String word) {
            this.word = word;
            this.clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // No action by default
                }
            };
        }

        public String getWord() {
            return word;
        }

        public ClickableSpan getClickableSpan() {
            return clickableSpan;
        }
    }
}
