/*
 * Hands the home screen its views as one object: every reference arrives through the constructor
 * and, being final, stays fixed for the life of the binding. MainActivity then reaches the tab
 * buttons, current line view, destination list and traffic figures through these fields instead of
 * looking each one up again.
 */
package d5;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.free.max.speedy.pro.app.lines.view.CurrentLineView;

/**
 * View binding of the home screen's layout; it keeps the views MainActivity uses.
 */
public final class MainBinding {
    /**
     * Three tab buttons of one type, numbered in the order the constructor takes them.
     */
    public final AppCompatImageButton flTabBg1;
    public final AppCompatImageButton flTabBg2;
    public final AppCompatImageButton flTabBg3;
    public final CurrentLineView currentLineView;
    public final View rootLayout;
    public final NestedScrollView destinationList;
    /**
     * Each amount has its own unit view, taken in the order download number, download unit, upload
     * number, upload unit.
     */
    public final AppCompatTextView tvDownloadAmount;
    public final AppCompatTextView tvDownloadAmountUnit;
    public final AppCompatTextView tvUploadAmount;
    public final AppCompatTextView tvUploadAmountUnit;

    /**
     * Argument order matters: several parameters share a type, so swapping two of them still
     * compiles but binds the wrong view.
     */
    public MainBinding(ConstraintLayout root, AppCompatImageButton flTabBg1, AppCompatImageButton flTabBg2,
                       AppCompatImageButton flTabBg3, CurrentLineView currentLineView, View rootLayout,
                       NestedScrollView destinationList, AppCompatTextView tvDownloadAmount,
                       AppCompatTextView tvDownloadAmountUnit, AppCompatTextView tvUploadAmount,
                       AppCompatTextView tvUploadAmountUnit) {
        this.flTabBg1 = flTabBg1;
        this.flTabBg2 = flTabBg2;
        this.flTabBg3 = flTabBg3;
        this.currentLineView = currentLineView;
        this.rootLayout = rootLayout;
        this.destinationList = destinationList;
        this.tvDownloadAmount = tvDownloadAmount;
        this.tvDownloadAmountUnit = tvDownloadAmountUnit;
        this.tvUploadAmount = tvUploadAmount;
        this.tvUploadAmountUnit = tvUploadAmountUnit;
    }
}
