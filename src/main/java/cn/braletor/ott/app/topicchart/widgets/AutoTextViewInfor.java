/*
 * Shows text with a scaled no-break space between lowercased characters, and after layout shortens
 * text that overflows its height, ending it with an ellipsis. setAutoText strips whitespace,
 * clears the shortening state and sets the text. onLayout then calls resize, which finds the cut
 * point with getCharNum and getLineNum and trims by measuring with the view's paint. sizeStr and
 * hlSize are the shared state: once resize sets them, setText skips spacing and onLayout stops
 * resizing, until setAutoText clears them again.
 */
package cn.braletor.ott.app.topicchart.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.braletor.ott.app.topicchart.R;
import cn.braletor.ott.lib.DisplayUtils;

public class AutoTextViewInfor extends TextView {


    /**
     * Gives the space scale (letterSpacing + 1) / 10, so at 0 each inserted space is drawn at a
     * tenth of its width.
     */
    private float letterSpacing = 0.0F;

    /**
     * Pixel width held back from the available space when resize picks its target width.
     */
    private int mEmptyWidth = DisplayUtils.getPxOnHDpi(120);
    // No initializer: the superclass constructor records a layout's max lines through setMaxLines.
    private int mMinLine;

    /**
     * Non-null only after resize has shortened the text. It turns off spacing in setText and
     * further resizing in onLayout.
     */
    public String sizeStr = null;
    public int hlSize = 0;

    private boolean spacingFlag = true;


    public AutoTextViewInfor(Context context) {
        this(context, null);
    }


    public AutoTextViewInfor(Context context, AttributeSet attrs) {

        super(context, attrs);

        // A positive dimension at index 0 of the AutoTextView styleable replaces the default
        // reserve. A value of 0 or less keeps the default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextView);
        int n = (int) a.getDimension(0, 0);
        a.recycle();
        if (n > 0) {
            mEmptyWidth = n;
        }
    }


    @Override
    public void setMaxLines(int max) {
        super.setMaxLines(max);
        mMinLine = max;
    }


    /**
     * Changes the line count that resize compares against without changing the view's real max
     * lines.
     */
    public void setMyLines(int max) {
        mMinLine = max;
    }

    public void setDiaText(CharSequence dia) {
        setText(dia);
    }

    public void setAutoText(CharSequence textStr) {
        // Null or empty text is ignored and leaves the current text and state as they are.
        if (!TextUtils.isEmpty(textStr)) {
            if (mMinLine > 0) {
                setMaxLines(mMinLine);
            }

            // Clearing both fields lets the next layout run resize again and lets setText apply
            // spacing.
            hlSize = 0;
            sizeStr = null;

            setText(replaceBlank(textStr.toString()));

        }
    }


    @Override
    public void setText(CharSequence text, final BufferType type) {
        // Spacing applies only while no shortened text is stored; once resize sets sizeStr, the
        // ellipsized text is set unchanged. The spaced text is the one shown.
        if (spacingFlag) {
            if (sizeStr == null && text != null) {
                applyLetterSpacing(text);
                return;
            }
        }
        super.setText(text, type);
    }

    // Puts a no-break space between characters and scales it to control the letter spacing
    private void applyLetterSpacing(CharSequence string) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            // Each character is lowercased on its own before being appended.
            String a = (string.charAt(i) + "");
            a = a.toLowerCase();
            stringBuilder.append(a);
            if ((i + 1) < string.length()) {
                stringBuilder.append("\u00A0");
            }
        }
        SpannableString finalLetterSpacedText = new SpannableString(stringBuilder.toString());
        if (stringBuilder.toString().length() > 1) {
            // The spaces sit at odd indices. For example, "abc" becomes a, space, b, space, c
            // (length 5), with spans at 1 and 3.
            for (int i = 1; i < stringBuilder.toString().length(); i += 2) {
                finalLetterSpacedText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the superclass directly so the overridden setText does not run the spacing again.
        super.setText(finalLetterSpacedText, BufferType.NORMAL);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When resize finds nothing to cut, both fields stay unset, so it runs again on every
        // layout.
        if (hlSize == 0 && sizeStr == null) {
            resize();
        }
    }


    // Shortens the text and appends an ellipsis when it does not fit; returns the number of characters that did not fit
    public int resize() {
        CharSequence textStr = this.getText();
        // Offset where the visible text ends. drop counts the characters after it.
        int tSize = this.getCharNum();
        CharSequence cs = textStr.subSequence(0, tSize);
        int drop = textStr.length() - cs.length();

        // Text is trimmed when characters were cut off, or when the layout has exactly mMinLine
        // lines and is too wide.
        if (drop > 0 || this.getLayout().getLineCount() == mMinLine) {

            String shorten = cs.toString();
            TextPaint textPaintClone = this.getPaint();
            textPaintClone.setTextSize(this.getTextSize());
            int unitNum = (int) textPaintClone.measureText(shorten);


            // Two lines of content width minus the reserve. For example, width 400, no padding and
            // reserve 120 give 680.
            int finalUnitSize = (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()) * 2 - mEmptyWidth;
            if (drop > 0 || unitNum > finalUnitSize) {

                int finalTargetUnitSize = unitNum;
                if (drop > 0) {
                    // With dropped text the target is the measured width minus the full reserve. A
                    // text that only fills the lines too widely aims at 680 - 120 / 6 = 660 in the
                    // example above.
                    finalTargetUnitSize = unitNum - mEmptyWidth;
                } else if (unitNum > finalUnitSize) {
                    finalTargetUnitSize = finalUnitSize - mEmptyWidth / 6;
                }

                // Drops one character per pass, keeping tSize in step with the length of shorten;
                // a target below zero leaves only the ellipsis.
                while (unitNum > finalTargetUnitSize && shorten.length() > 0) {
                    shorten = shorten.substring(0, shorten.length() - 1);
                    unitNum = (int) textPaintClone.measureText(shorten);
                    tSize = tSize - 1;
                }

                hlSize = tSize;
                sizeStr = shorten + "…";
                this.setText(sizeStr);
            }
        }
        // Returns the count of characters cut off by the layout, even when no ellipsis was added.
        return drop;

    }

    public int getCharNum() {
        // tLong is the end offset of the line at the bottom of the content area.
        int line = this.getLineNum(), tLong = this.getLayout().getLineEnd(line);
        // When that line reaches the end of the text, an offset read from a horizontal position on
        // the line replaces tLong, if it is positive and lies before it.
        if (tLong >= this.getText().length() - 1) {
            int offset = this.getLayout().getOffsetForHorizontal(line,
                    (this.getScrollX() - this.getTotalPaddingLeft()));
            int lineWidth = (int) this.getLayout().getSecondaryHorizontal(offset - 1);
            int end = this.getLayout().getOffsetForHorizontal(line, lineWidth);
            if (end > 0 && tLong > end) {
                return end;
            }

        }
        return tLong;
    }

    public int getLineNum() {
        // Finds the line at the content height, which is the last line that the view's height
        // reaches.
        int lineVer = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        return this.getLayout().getLineForVertical(lineVer);
    }

    public String replaceBlank(String str) {
        // The \s pattern already removes newlines, tabs and returns. For example, "a b\nc" becomes
        // "abc".
        return str.replaceAll("\\s", "").replace("\n", "").replace("\t", "").replace("\r", "");
    }

    public void setEmptyWidth(int emptyWidth) {
        // The given value goes through the same DisplayUtils.getPxOnHDpi conversion as the
        // default.
        mEmptyWidth = DisplayUtils.getPxOnHDpi(emptyWidth);
    }

    public class FontSizes {
        public static final float TWOFOUR = 79;
        public static final float TWOFIVE = 24;
        public static final float THREEFOUR = 12.3f;
        public static final float THREEFIVE = 15.7f;
        public static final float FOURFIVE = 11.5f;
        public static final float BIGGEST = 0.2f;
        public static final float BIG = 0.05f;
        public static final float NORMALBIG = 0.025f;
        public static final float NORMAL = 0;
    }

    /**
     * When this is false, setText shows text unchanged, without inserted spaces.
     */
    public void setSpacingFlag(boolean spacingFlag) {
        this.spacingFlag = spacingFlag;
    }
}
