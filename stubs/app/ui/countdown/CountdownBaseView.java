/*
 * Stand-in for the countdown library's base renderer (iwgang CountdownView's BaseCountdown) that
 * app.ui.countdown.CountdownBoxRenderer extends: which of the five boxes show, their labels and
 * spacing, the two paints, and the measuring and drawing steps the subclass fills in. Nothing in
 * the app shows a countdown.
 */
package app.ui.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public abstract class CountdownBaseView {
    public Context context;
    public Paint digitPaint;
    public Paint labelPaint;
    /** The smallest box that holds the digits "00", in pixels. */
    public int minBoxSize;
    /** 0 top, 2 bottom, anything else centre. */
    public int textGravity = 1;
    public float textVerticalOffset;
    public float contentLeft;

    public boolean showFirst, showSecond, showThird, showFourth, showFifth;
    public String firstText = "", secondText = "", thirdText = "", fourthText = "", fifthText = "";
    public float firstLabelWidth, secondLabelWidth, thirdLabelWidth, fourthLabelWidth, fifthLabelWidth;
    public float firstPadding, secondPadding, thirdPadding, fourthPadding, fifthPadding;
    public float firstSpacing, secondSpacing, thirdSpacing, fourthSpacing;
    public float firstTextY, secondTextY, thirdTextY, fourthTextY, fifthTextY;

    public void readAttributes(Context context, TypedArray typedArray) {
        this.context = context;
    }

    public void initPaints() {
        digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstLabelWidth = labelPaint.measureText(firstText);
        secondLabelWidth = labelPaint.measureText(secondText);
        thirdLabelWidth = labelPaint.measureText(thirdText);
        fourthLabelWidth = labelPaint.measureText(fourthText);
        fifthLabelWidth = labelPaint.measureText(fifthText);
    }

    /** Sizes the smallest box from the digits' width and height. */
    public void clampSize() {
        Paint.FontMetrics metrics = digitPaint.getFontMetrics();
        minBoxSize = (int) Math.ceil(Math.max(digitPaint.measureText("00"), metrics.bottom - metrics.top));
    }

    /**
     * The width of everything but the first box itself: the first box's label, padding and
     * spacing, and each later shown box of the given width with its own.
     */
    public float measureWidth(float boxWidth) {
        float width = 0.0f;
        if (showFirst) width += firstLabelWidth + firstPadding + firstSpacing;
        if (showSecond) width += boxWidth + secondLabelWidth + secondPadding + secondSpacing;
        if (showThird) width += boxWidth + thirdLabelWidth + thirdPadding + thirdSpacing;
        if (showFourth) width += boxWidth + fourthLabelWidth + fourthPadding + fourthSpacing;
        if (showFifth) width += boxWidth + fifthLabelWidth + fifthPadding;
        return width;
    }

    public abstract int getTotalHeight();

    public abstract int getTotalWidth();

    public abstract void layoutBoxes(View view, int width, int height, int contentWidth, int contentHeight);

    public abstract void onDraw(Canvas canvas);
}
