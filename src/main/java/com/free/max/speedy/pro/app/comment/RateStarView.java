/*
 * A five-star rating widget that plays an idle demo until the user taps a star, then records the
 * rating. With isClick false, animateStar chains the stars: each scale animation's end starts the
 * next star's, from star 1 to star 5. After star 5 it empties all stars and posts flyRunnable
 * after 300 ms; the fly animation then reposts itself every 300 ms. The shared clicked and
 * attached flags, plus the one handler, let a tap or a detach stop both loops at their next
 * callback. A tap on stars 1–4 records the mask through maskRating; a tap on star 5 goes through
 * ShareHelper instead and hides the view.
 */
package com.free.max.speedy.pro.app.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.b_2;

import com.free.max.speedy.pro.R;

import java.lang.ref.WeakReference;

import app.io.SessionUtils;
import share.ShareHelper;
import prefs.Prefs;

public class RateStarView extends FrameLayout implements View.OnClickListener {

    /**
     * Every delayed post in this view goes through this handler, so
     * removeCallbacksAndMessages(null) drops any pending flyRunnable at once.
     */
    public final Handler handler = new Handler();

    public ImageView star1, star2, star3, star4, star5;
    public FlyAnimRunnable flyRunnable;
    /**
     * Set true by the first tap and never reset in this class; once true, both the star chain and
     * the fly loop stop at their next callback.
     */
    public boolean clicked;
    /**
     * Kept in step with window attachment; the fly loop reposts only while this is true, so a
     * detached view does not keep rescheduling itself.
     */
    public boolean attached;

    public RateStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_dialog_rate, this);

        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        View startView = findViewById(R.id.iron_icon);

        // The runnable is built once, and the same instance is posted both at the end of the star
        // chain and by its own end listener.
        flyRunnable = new FlyAnimRunnable(startView, star5);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds both views weakly, so a runnable waiting in the handler queue does not keep them
     * alive; if either view has been collected, run returns without animating.
     */
    public final class FlyAnimRunnable implements Runnable {
        public final WeakReference<View> weakStartView;
        public final WeakReference<View> weakTargetView;

        public FlyAnimRunnable(View startView, ImageView targetView) {
            weakStartView = new WeakReference<>(startView);
            weakTargetView = new WeakReference<>(targetView);
        }

        @Override
        public final void run() {
            try {
                View startView = weakStartView.get();
                if (startView == null) {
                    return;
                }

                // Both rectangles are in global coordinates, so the offset is taken between the
                // two views' on-screen centres. For example, a start centre at (100,400) and a
                // target centre at (300,200) give deltaX -200 and deltaY 200.
                Rect startRect = new Rect();
                startView.getGlobalVisibleRect(startRect);

                View targetView = weakTargetView.get();
                if (targetView == null) {
                    return;
                }
                Rect targetRect = new Rect();
                targetView.getGlobalVisibleRect(targetRect);
                int targetCenterX = targetRect.centerX();
                int targetCenterY = targetRect.centerY();

                int deltaX = startRect.centerX() - targetCenterX;
                int deltaY = startRect.centerY() - targetCenterY;

                // The start view is made visible for the flight and hidden again at the end,
                // before the next round.
                startView.setVisibility(VISIBLE);
                AnimatorSet set = SessionUtils.createFlyAnimator(startView, deltaX, deltaY);
                set.start();
                set.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The loop ends here once a star has been tapped or the view has left the
                        // window; otherwise it hides the start view and runs again 300 ms later.
                        if (clicked || !attached) {
                            handler.removeCallbacksAndMessages(null);
                        } else {
                            View startView = weakStartView.get();
                            if (startView == null) {
                                return;
                            }
                            startView.setVisibility(INVISIBLE);
                            handler.postDelayed(flyRunnable, 300);
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception during measuring or animating is printed and swallowed, and no
                // further round is scheduled from this run.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        star1.post(new b_2(11, this));
        ShareHelper.trackShown();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public final void onClick(View v) {
        // Set before the id is matched, so even an unmatched view stops the demo loops.
        clicked = true;

        final ImageView star;
        final int id = v.getId();
        if (id == R.id.star_1) {
            star = star1;
        } else if (id == R.id.star_2) {
            star = star2;
        } else if (id == R.id.star_3) {
            star = star3;
        } else if (id == R.id.star_4) {
            star = star4;
        } else if (id == R.id.star_5) {
            star = star5;
        } else {
            return;
        }
        animateStar(star, true);
    }

    /**
     * Fills the given star and plays the scale animation on it. isClick true means a user tap;
     * false means a step of the demo chain.
     */
    public final void animateStar(final ImageView star, final boolean isClick) {
        star.setImageResource(R.drawable.ic_start);
        Animation animScale = AnimationUtils.loadAnimation(getContext(), R.anim.anim_star_scale);
        animScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                // On a tap, the stars up to the tapped one are filled and the stars after it
                // emptied. Tapping star 3 leaves 1–3 filled and 4–5 empty; the tapped star itself
                // was already filled above.
                final int id = star.getId();
                if (isClick) {
                    if (id == R.id.star_1) {
                        star2.setImageResource(R.drawable.ic_star_empty);
                        star3.setImageResource(R.drawable.ic_star_empty);
                        star4.setImageResource(R.drawable.ic_star_empty);
                    } else if (id == R.id.star_2) {
                        star1.setImageResource(R.drawable.ic_start);
                        star3.setImageResource(R.drawable.ic_star_empty);
                        star4.setImageResource(R.drawable.ic_star_empty);
                    } else if (id == R.id.star_3) {
                        star1.setImageResource(R.drawable.ic_start);
                        star2.setImageResource(R.drawable.ic_start);
                        star4.setImageResource(R.drawable.ic_star_empty);
                    } else if (id == R.id.star_4) {
                        star1.setImageResource(R.drawable.ic_start);
                        star2.setImageResource(R.drawable.ic_start);
                        star3.setImageResource(R.drawable.ic_start);
                    } else if (id == R.id.star_5) {
                        star1.setImageResource(R.drawable.ic_start);
                        star2.setImageResource(R.drawable.ic_start);
                        star3.setImageResource(R.drawable.ic_start);
                        star4.setImageResource(R.drawable.ic_start);
                        // A five-star tap calls ShareHelper and hides the whole widget, and
                        // returns early, so maskRating is not called for this rating.
                        ShareHelper.openAppStore(getContext());
                        ShareHelper.markRated();
                        setVisibility(GONE);
                        return;
                    } else {
                        return;
                    }
                    // This line is reached only for taps on stars 1–4, which all need star 5
                    // emptied before the rating is masked.
                    star5.setImageResource(R.drawable.ic_star_empty);
                    maskRating(RateStarView.this);
                }
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                final int id = star.getId();
                // Chains the demo sequence: each star's end starts the next star's animation, until
                // a star is tapped.
                if (!isClick && !clicked) {
                    if (id == R.id.star_1) {
                        animateStar(star2, false);
                    } else if (id == R.id.star_2) {
                        animateStar(star3, false);
                    } else if (id == R.id.star_3) {
                        animateStar(star4, false);
                    } else if (id == R.id.star_4) {
                        animateStar(star5, false);
                    } else if (id == R.id.star_5) {
                        // The last demo step clears every star and hands over to the fly animation
                        // after 300 ms. That loop, not this listener, keeps running afterwards.
                        star1.setImageResource(R.drawable.ic_star_empty);
                        star2.setImageResource(R.drawable.ic_star_empty);
                        star3.setImageResource(R.drawable.ic_star_empty);
                        star4.setImageResource(R.drawable.ic_star_empty);
                        star5.setImageResource(R.drawable.ic_star_empty);
                        handler.postDelayed(flyRunnable, 300);
                    }
                }
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
        star.startAnimation(animScale);
    }

    /**
     * Stores is_mask_key as true and copies the current int under rate_try_show_times_key (0 when
     * absent) into mask_start_times_key as a long. It then shows the thank-you toast using the
     * given view's context.
     */
    public static void maskRating(RateStarView view) {
        SharedPreferences.Editor editor = Prefs.get().edit();
        editor.putBoolean("is_mask_key", true);
        editor.apply();

        long tryTimes = Prefs.get().getInt("rate_try_show_times_key", 0);
        editor = Prefs.get().edit();
        editor.putLong("mask_start_times_key", tryTimes);
        editor.apply();

        SessionUtils.showToast(view.getContext(), R.string.str_thanks_for_rating_ap);
    }
}
