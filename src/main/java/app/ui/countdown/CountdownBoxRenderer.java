/*
 * Lays out and draws up to five countdown boxes in a row on top of a shared base view, each with
 * an optional border, background fill, horizontal divider and trailing label. readAttributes loads
 * the styling, clampSize enforces a minimum box size, and getTotalWidth sets the first box's
 * width, which layoutBoxes needs. layoutBoxes then builds the rectangles, label heights, digit
 * baseline and divider height that onDraw reads. onDraw repeats the horizontal advance sums of
 * layoutBoxes rather than reading them back from the rectangles, so the two must change together.
 */
package app.ui.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.common.AppUtils;
import com.free.max.speedy.pro.base.R;

public final class CountdownBoxRenderer extends CountdownBaseView {
    public Paint backgroundPaint;
    public RectF firstBoxRect;
    public Paint borderPaint;
    public Paint dividerPaint;
    /**
     * Raw timeBgSize attribute; zero means none was given, which makes clampSize compute
     * backgroundSize.
     */
    public float configuredSize;
    public boolean showBackground;
    public int backgroundColor;
    public float backgroundRadius;
    public float backgroundSize;
    public boolean showDivisionLine;
    public int divisionLineColor;
    public float divisionLineSize;
    public boolean showBorder;
    public int borderColor;
    public float borderSize;
    public float borderRadius;
    /**
     * Width of the first box only; assigned backgroundSize in getTotalWidth and zero until that
     * runs.
     */
    public float boxWidth;
    /**
     * Height of the divider line shared by all boxes, set in layoutTextBox.
     */
    public float dividerY;
    /**
     * Digit baseline shared by all boxes, computed from a single box in layoutTextBox.
     */
    public float textBaseline;
    public RectF secondBoxRect;
    public RectF thirdBoxRect;
    public RectF fourthBoxRect;
    public RectF fifthBoxRect;
    /**
     * Outer rectangles including the border, built only when showBorder is set; each matching box
     * rectangle sits inside, inset by borderSize on every side.
     */
    public RectF firstBorderRect;
    public RectF secondBorderRect;
    public RectF thirdBorderRect;
    public RectF fourthBorderRect;
    public RectF fifthBorderRect;

    @Override
    public final void clampSize() {
        super.clampSize();
        float f = this.configuredSize;
        // No configured size, or a box smaller than minBoxSize, is replaced by minBoxSize plus
        // four times dp2px(context, 2); if that call gives 4 px, a minBoxSize of 40 becomes 56.
        if (f == 0.0f || this.backgroundSize < ((float) this.minBoxSize)) {
            this.backgroundSize = this.minBoxSize + (AppUtils.dp2px(this.context, 2.0f) * 4);
        }
    }

    @Override
    public final int getTotalHeight() {
        // Border on both sides plus the box: borderSize 2 and backgroundSize 56 give 60, truncated
        // to int.
        return (int) ((this.borderSize * 2.0f) + this.backgroundSize);
    }

    @Override
    public final int getTotalWidth() {
        float measureWidth = measureWidth((this.borderSize * 2.0f) + this.backgroundSize);
        // The first box's width is assigned here and reused by layoutBoxes and onDraw, so this
        // must run before layout; the box and both border sides are added to the measured width.
        if (this.showFirst) {
            this.boxWidth = this.backgroundSize;
            measureWidth += this.boxWidth + (this.borderSize * 2.0f);
        }
        // Rounded up so fractional pixels are not dropped.
        return (int) Math.ceil(measureWidth);
    }

    @Override
    public final void initPaints() {
        super.initPaints();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the background paint is rebuilt on every call with the
        // current backgroundColor.
        Paint paint = new Paint(1);
        this.backgroundPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(this.backgroundColor);
        // Border and divider paints are made only while still null, so a later call keeps their
        // earlier color and width.
        if (this.showBorder && this.borderPaint == null) {
            Paint paint2 = new Paint(1);
            this.borderPaint = paint2;
            paint2.setColor(this.borderColor);
            // Without a background the border is a stroked outline of borderSize; with one it
            // keeps the default fill and is drawn as a larger rounded rectangle behind the box,
            // leaving a borderSize rim visible.
            if (!this.showBackground) {
                this.borderPaint.setStrokeWidth(this.borderSize);
                this.borderPaint.setStyle(Paint.Style.STROKE);
            }
        }
        if (this.showDivisionLine && this.dividerPaint == null) {
            Paint paint3 = new Paint(1);
            this.dividerPaint = paint3;
            paint3.setColor(this.divisionLineColor);
            this.dividerPaint.setStrokeWidth(this.divisionLineSize);
        }
    }

    @Override
    public final void layoutBoxes(View view, int i, int i2, int i3, int i4) {
        RectF rectF;
        float paddingTop = view.getPaddingTop();
        float paddingBottom = view.getPaddingBottom();
        // With equal top and bottom padding the content is centered vertically instead, in integer
        // math: i2 100 and i4 61 give 19.
        if (paddingTop == paddingBottom) {
            paddingTop = (i2 - i4) / 2;
        }
        // Label heights are computed only for labels with a measured width.
        if (this.showFirst && this.firstLabelWidth > 0.0f) {
            this.firstTextY = computeTextY(this.firstText, paddingTop);
        }
        if (this.showSecond && this.secondLabelWidth > 0.0f) {
            this.secondTextY = computeTextY(this.secondText, paddingTop);
        }
        if (this.showThird && this.thirdLabelWidth > 0.0f) {
            this.thirdTextY = computeTextY(this.thirdText, paddingTop);
        }
        if (this.fourthLabelWidth > 0.0f) {
            this.fourthTextY = computeTextY(this.fourthText, paddingTop);
        }
        if (this.showFifth && this.fifthLabelWidth > 0.0f) {
            this.fifthTextY = computeTextY(this.fifthText, paddingTop);
        }
        float paddingLeft = view.getPaddingLeft();
        float paddingRight = view.getPaddingRight();
        // The same centering applies horizontally; contentLeft is where the first box starts and
        // onDraw reuses it.
        if (paddingLeft == paddingRight) {
            paddingLeft = (i - i3) / 2;
        }
        this.contentLeft = paddingLeft;
        // Running left edge of the next box.
        float f = this.contentLeft;
        // Text metrics are taken from the first visible box
        boolean textLaidOut = false;
        if (this.showFirst) {
            // The outer rectangle is the box grown by borderSize on each side; the box rectangle
            // starts borderSize in from it.
            if (this.showBorder) {
                float f2 = this.contentLeft;
                float f3 = this.borderSize * 2.0f;
                this.firstBorderRect = new RectF(f2, paddingTop, this.boxWidth + f2 + f3, paddingTop + this.backgroundSize + f3);
                float f4 = this.contentLeft;
                float f5 = this.borderSize;
                rectF = new RectF(f4 + f5, paddingTop + f5, f4 + this.boxWidth + f5, paddingTop + this.backgroundSize + f5);
            } else {
                float f6 = this.contentLeft;
                rectF = new RectF(f6, paddingTop, this.boxWidth + f6, this.backgroundSize + paddingTop);
            }
            this.firstBoxRect = rectF;
            // Advance past box, label, padding, spacing and both border sides: contentLeft 10,
            // boxWidth 56, borderSize 2, label 20, padding 4, spacing 6 put the next box at 100.
            f = this.contentLeft + this.boxWidth + this.firstLabelWidth + this.firstPadding + this.firstSpacing + (this.borderSize * 2.0f);
            // The first box sets the shared baseline only when boxes two to four are hidden;
            // otherwise the next shown box does, with the same result because every box has the
            // same top and height.
            if (!this.showSecond && !this.showThird && !this.showFourth) {
                layoutTextBox(rectF);
                textLaidOut = true;
            }
        }
        if (this.showSecond) {
            if (this.showBorder) {
                float f7 = this.borderSize * 2.0f;
                this.secondBorderRect = new RectF(f, paddingTop, f + this.backgroundSize + f7, this.backgroundSize + paddingTop + f7);
                float f8 = this.borderSize;
                rectF = new RectF(f + f8, paddingTop + f8, f + this.backgroundSize + f8, this.backgroundSize + paddingTop + f8);
            } else {
                rectF = new RectF(f, paddingTop, f + this.backgroundSize, this.backgroundSize + paddingTop);
            }
            this.secondBoxRect = rectF;
            // Boxes after the first use backgroundSize as their width.
            f = f + this.backgroundSize + this.secondLabelWidth + this.secondPadding + this.secondSpacing + (this.borderSize * 2.0f);
            if (!textLaidOut) {
                layoutTextBox(rectF);
                textLaidOut = true;
            }
        }
        if (this.showThird) {
            if (this.showBorder) {
                float f10 = this.borderSize * 2.0f;
                this.thirdBorderRect = new RectF(f, paddingTop, f + this.backgroundSize + f10, this.backgroundSize + paddingTop + f10);
                float f11 = this.borderSize;
                rectF = new RectF(f + f11, paddingTop + f11, f + this.backgroundSize + f11, this.backgroundSize + paddingTop + f11);
            } else {
                rectF = new RectF(f, paddingTop, f + this.backgroundSize, this.backgroundSize + paddingTop);
            }
            this.thirdBoxRect = rectF;
            f = f + this.backgroundSize + this.thirdLabelWidth + this.thirdPadding + this.thirdSpacing + (this.borderSize * 2.0f);
            if (!textLaidOut) {
                layoutTextBox(rectF);
            }
            textLaidOut = true;
        }
        if (this.showFourth) {
            if (this.showBorder) {
                float f13 = this.borderSize * 2.0f;
                this.fourthBorderRect = new RectF(f, paddingTop, f + this.backgroundSize + f13, this.backgroundSize + paddingTop + f13);
                float f14 = this.borderSize;
                rectF = new RectF(f + f14, paddingTop + f14, f + this.backgroundSize + f14, this.backgroundSize + paddingTop + f14);
            } else {
                rectF = new RectF(f, paddingTop, f + this.backgroundSize, this.backgroundSize + paddingTop);
            }
            this.fourthBoxRect = rectF;
            // The fifth box is positioned in a local and only when the fourth box is shown, so
            // showFifth alone places nothing.
            if (this.showFifth) {
                float f12 = f + this.backgroundSize + this.fourthLabelWidth + this.fourthPadding + this.fourthSpacing + (this.borderSize * 2.0f);
                RectF rectF5;
                if (this.showBorder) {
                    float f15 = this.borderSize * 2.0f;
                    this.fifthBorderRect = new RectF(f12, paddingTop, f12 + this.backgroundSize + f15, this.backgroundSize + paddingTop + f15);
                    float f16 = this.borderSize;
                    rectF5 = new RectF(f12 + f16, paddingTop + f16, f12 + this.backgroundSize + f16, paddingTop + this.backgroundSize + f16);
                } else {
                    rectF5 = new RectF(f12, paddingTop, f12 + this.backgroundSize, this.backgroundSize + paddingTop);
                }
                this.fifthBoxRect = rectF5;
            }
            // If no earlier box set the baseline, the fourth one does; the fifth box is never
            // passed to layoutTextBox.
            if (!textLaidOut) {
                layoutTextBox(this.fourthBoxRect);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Left edge of the current box, re-derived with the same sums as layoutBoxes.
        float f2;
        if (this.showFirst) {
            // Each box is painted as border, fill, divider, digits, then label, so later layers
            // cover earlier ones; the divider appears only together with the fill.
            if (this.showBorder) {
                canvas.drawRoundRect(this.firstBorderRect, this.borderRadius, this.borderRadius, this.borderPaint);
            }
            if (this.showBackground) {
                canvas.drawRoundRect(this.firstBoxRect, this.backgroundRadius, this.backgroundRadius, this.backgroundPaint);
                if (this.showDivisionLine) {
                    canvas.drawLine(this.contentLeft + this.borderSize, this.dividerY, this.contentLeft + this.boxWidth + this.borderSize, this.dividerY, this.dividerPaint);
                }
            }
            // The digits are the fixed text "00", placed at the box's center x on the shared
            // baseline.
            canvas.drawText("00", this.firstBoxRect.centerX(), this.textBaseline, this.digitPaint);
            if (this.firstLabelWidth > 0.0f) {
                // The label starts after the box, its padding and both border sides, at the height
                // from computeTextY.
                canvas.drawText(this.firstText, this.contentLeft + this.boxWidth + this.firstPadding + (this.borderSize * 2.0f), this.firstTextY, this.labelPaint);
            }
            f2 = this.contentLeft + this.boxWidth + this.firstLabelWidth + this.firstPadding + this.firstSpacing + (this.borderSize * 2.0f);
        } else {
            // With the first box hidden, the second box starts at contentLeft.
            f2 = this.contentLeft;
        }
        if (this.showSecond) {
            if (this.showBorder) {
                canvas.drawRoundRect(this.secondBorderRect, this.borderRadius, this.borderRadius, this.borderPaint);
            }
            if (this.showBackground) {
                canvas.drawRoundRect(this.secondBoxRect, this.backgroundRadius, this.backgroundRadius, this.backgroundPaint);
                if (this.showDivisionLine) {
                    canvas.drawLine(this.borderSize + f2, this.dividerY, f2 + this.backgroundSize + this.borderSize, this.dividerY, this.dividerPaint);
                }
            }
            canvas.drawText("00", this.secondBoxRect.centerX(), this.textBaseline, this.digitPaint);
            if (this.secondLabelWidth > 0.0f) {
                canvas.drawText(this.secondText, this.backgroundSize + f2 + this.secondPadding + (this.borderSize * 2.0f), this.secondTextY, this.labelPaint);
            }
            f2 = this.backgroundSize + f2 + this.secondLabelWidth + this.secondPadding + this.secondSpacing + (this.borderSize * 2.0f);
        }
        if (this.showThird) {
            if (this.showBorder) {
                canvas.drawRoundRect(this.thirdBorderRect, this.borderRadius, this.borderRadius, this.borderPaint);
            }
            if (this.showBackground) {
                canvas.drawRoundRect(this.thirdBoxRect, this.backgroundRadius, this.backgroundRadius, this.backgroundPaint);
                if (this.showDivisionLine) {
                    canvas.drawLine(f2 + this.borderSize, this.dividerY, f2 + this.backgroundSize + this.borderSize, this.dividerY, this.dividerPaint);
                }
            }
            canvas.drawText("00", this.thirdBoxRect.centerX(), this.textBaseline, this.digitPaint);
            if (this.thirdLabelWidth > 0.0f) {
                canvas.drawText(this.thirdText, this.backgroundSize + f2 + this.thirdPadding + (this.borderSize * 2.0f), this.thirdTextY, this.labelPaint);
            }
            f2 = this.backgroundSize + f2 + this.thirdLabelWidth + this.thirdPadding + this.thirdSpacing + (this.borderSize * 2.0f);
        }
        if (this.showFourth) {
            if (this.showBorder) {
                canvas.drawRoundRect(this.fourthBorderRect, this.borderRadius, this.borderRadius, this.borderPaint);
            }
            if (this.showBackground) {
                canvas.drawRoundRect(this.fourthBoxRect, this.backgroundRadius, this.backgroundRadius, this.backgroundPaint);
                if (this.showDivisionLine) {
                    canvas.drawLine(f2 + this.borderSize, this.dividerY, f2 + this.backgroundSize + this.borderSize, this.dividerY, this.dividerPaint);
                }
            }
            canvas.drawText("00", this.fourthBoxRect.centerX(), this.textBaseline, this.digitPaint);
            if (this.fourthLabelWidth > 0.0f) {
                canvas.drawText(this.fourthText, this.backgroundSize + f2 + this.fourthPadding + (this.borderSize * 2.0f), this.fourthTextY, this.labelPaint);
            }
            // The fifth box is drawn only inside the fourth box's branch, matching layoutBoxes;
            // its left edge f4 is recomputed here the same way.
            if (this.showFifth) {
                if (this.showBorder) {
                    canvas.drawRoundRect(this.fifthBorderRect, this.borderRadius, this.borderRadius, this.borderPaint);
                }
                float f4 = f2 + this.backgroundSize + this.fourthLabelWidth + this.fourthPadding + this.fourthSpacing + (this.borderSize * 2.0f);
                if (this.showBackground) {
                    canvas.drawRoundRect(this.fifthBoxRect, this.backgroundRadius, this.backgroundRadius, this.backgroundPaint);
                    if (this.showDivisionLine) {
                        canvas.drawLine(f4 + this.borderSize, this.dividerY, f4 + this.backgroundSize + this.borderSize, this.dividerY, this.dividerPaint);
                    }
                }
                canvas.drawText("00", this.fifthBoxRect.centerX(), this.textBaseline, this.digitPaint);
                if (this.fifthLabelWidth > 0.0f) {
                    canvas.drawText(this.fifthText, f4 + this.backgroundSize + this.fifthPadding + (this.borderSize * 2.0f), this.fifthTextY, this.labelPaint);
                }
            }
        }
    }

    public final float computeTextY(String text, float contentTop) {
        float f;
        Rect rect = new Rect();
        // Text bounds are relative to the baseline, so rect.top is negative for glyphs above it.
        this.labelPaint.getTextBounds(text, 0, text.length(), rect);
        // Gravity 0 puts the label's top at contentTop (rect.top -14 gives contentTop + 14);
        // gravity 2 puts its bottom at the outer bottom including both borders; any other value
        // centers it with integer halving: contentTop 20, backgroundSize 56, borderSize 2, height
        // 15 give 20 + 28 + 7 + 2 = 57.
        switch (this.textGravity) {
            case 0:
                f = contentTop - rect.top;
                break;
            case 2:
                f = ((contentTop + this.backgroundSize) - rect.bottom) + (this.borderSize * 2.0f);
                break;
            default:
                f = ((contentTop + this.backgroundSize) - (this.backgroundSize / 2.0f)) + (rect.height() / 2) + this.borderSize;
                break;
        }
        return f;
    }

    public final void layoutTextBox(RectF rectF) {
        Paint.FontMetrics fontMetrics = this.digitPaint.getFontMetrics();
        // Centers the font's top-to-bottom span in the rectangle: top 22, height 56, metrics top
        // -30 and bottom 8 give 22 + (56 - 8 - 30) / 2 + 30 = 61; textVerticalOffset then shifts
        // it up.
        this.textBaseline = (rectF.top + (((rectF.bottom - rectF.top) - fontMetrics.bottom) + fontMetrics.top) / 2.0f) - fontMetrics.top;
        this.textBaseline -= this.textVerticalOffset;
        // The divider sits just below the center: a width equal to the 0.5 dp default is added
        // whole, any other width is halved, so width 3 gives centerY + 1.5.
        this.dividerY = rectF.centerY() + (this.divisionLineSize == AppUtils.dp2px(this.context, 0.5f) ? this.divisionLineSize : this.divisionLineSize / 2.0f);
    }

    @Override
    public final void readAttributes(Context context, TypedArray typedArray) {
        super.readAttributes(context, typedArray);
        this.backgroundColor = typedArray.getColor(R.styleable.CountdownView_timeBgColor, -12303292);
        this.backgroundRadius = typedArray.getDimension(R.styleable.CountdownView_timeBgRadius, 0.0f);
        this.showDivisionLine = typedArray.getBoolean(R.styleable.CountdownView_isShowTimeBgDivisionLine, true);
        this.divisionLineColor = typedArray.getColor(R.styleable.CountdownView_timeBgDivisionLineColor, Color.parseColor("#30FFFFFF"));
        this.divisionLineSize = typedArray.getDimension(R.styleable.CountdownView_timeBgDivisionLineSize, AppUtils.dp2px(context, 0.5f));
        this.configuredSize = typedArray.getDimension(R.styleable.CountdownView_timeBgSize, 0.0f);
        // backgroundSize starts as the configured size and may be replaced in clampSize.
        this.backgroundSize = this.configuredSize;
        this.borderSize = typedArray.getDimension(R.styleable.CountdownView_timeBgBorderSize, AppUtils.dp2px(context, 1.0f));
        this.borderRadius = typedArray.getDimension(R.styleable.CountdownView_timeBgBorderRadius, 0.0f);
        this.borderColor = typedArray.getColor(R.styleable.CountdownView_timeBgBorderColor, -16777216);
        this.showBorder = typedArray.getBoolean(R.styleable.CountdownView_isShowTimeBgBorder, false);
        // The fill shows when a background color is set explicitly or no border is shown, so a
        // border without a color gives an outline only.
        this.showBackground = typedArray.hasValue(R.styleable.CountdownView_timeBgColor) || !this.showBorder;
    }
}
