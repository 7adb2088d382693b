/*
 * Plays entrance animations on views such as list items. animateItem picks one of four effects by
 * type 1 to 4, and any other type leaves the view untouched. Each effect first hides the view and
 * then animates it into place. Position -1 marks a first appearance with fixed timing; any other
 * position is raised by one and scales the start delay, so items enter one after another.
 */
package com.lorlarex.moviejavan.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimations{

    public static void animateItem(View v, int position, int type){

        switch (type){
            case 1:
                animateSlideVertical(v, position);
                break;
            case 2:
                animateFadeIn(v, position);
                break;
            case 3:
                animateSlideFromLeft(v, position);
                break;
            case 4:
                animateSlideFromRight(v, position);
                break;
        }

    }

    // animate fading effect on first appearance
    public static void animateFadeIn(View v, int position){

        // set alpha to 0
        v.setAlpha(0);
        boolean firstTime = (position == -1)?true:false;
        // Raising by one gives position 0 a non-zero delay.
        position++;

        // create new animation
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(v, "alpha", 0f, 0.5f ,1f);
        ObjectAnimator alphaAnimationback = ObjectAnimator.ofFloat(v, "alpha", 0f);
        alphaAnimationback.start();

        // Uses integer math: position 2 becomes 3, and 3 * 500 / 3 = 500 ms; position 0 gives 166
        // ms, and a first appearance waits 250 ms.
        alphaAnimation.setStartDelay((firstTime)?250:(position * 500) / 3);

        alphaAnimation.setDuration(500);

        set.play(alphaAnimation);
        set.start();

    }


    // animate cards to slide in from the left
    private static void animateSlideFromLeft(View v, int position){
        v.setTranslationX(-400);
        v.setAlpha(0);

        boolean firstTime = (position == -1)?true:false;
        position++;

        // create new animation
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(v, "translationX", -400, 0);
        // A single value starts from the current alpha of 0, with no delay and the default 300 ms
        // duration, so the fade is not staggered like the slide.
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(v, "alpha", 1f);
        ObjectAnimator alphaAnimationback = ObjectAnimator.ofFloat(v, "alpha", 0f);
        alphaAnimationback.start();
        // For example, position 3 becomes 4, giving a 600 ms delay and a 150 ms slide; a first
        // appearance waits 150 ms and slides for 300 ms.
        slideAnimation.setStartDelay((firstTime)?150:(position * 150));

        slideAnimation.setDuration(150 * ((firstTime)?2:1));

        set.playTogether(slideAnimation, alphaAnimation);
        set.start();

    }


    // animate cards to slide in from the right
    private static void animateSlideFromRight(View v, int position){

        // The start offset adds 400 to the view's x position instead of using a fixed distance.
        v.setTranslationX(v.getX() + 400);
        v.setAlpha(0);
        boolean firstTime = (position == -1)?true:false;
        position++;

        // create new animation
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(v, "translationX", v.getX() + 400, 0);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(v, "alpha", 1f);
        ObjectAnimator alphaAnimationback = ObjectAnimator.ofFloat(v, "alpha", 0f);
        alphaAnimationback.start();
        slideAnimation.setStartDelay((firstTime)?150:(position * 150));

        slideAnimation.setDuration(150 * ((firstTime)?2:1));

        set.playTogether(slideAnimation, alphaAnimation);
        set.start();

    }


    // animate vertically, sliding up from below
    private static void animateSlideVertical(View v, int position){

        // move layout down first, set alpha to 0;
        boolean firstTime = (position == -1)?true:false;
        position++;

        // A first appearance starts 800 px down with no delay and a 450 ms slide; otherwise the
        // view starts 500 px down, and position 0 waits 150 ms.
        v.setTranslationY((firstTime)?800:500);
        v.setAlpha(0);

        // create new animation
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(v, "translationY", (firstTime)?800:500, 0);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(v, "alpha", 1f);


        slideAnimation.setStartDelay((firstTime)?0:(position * 150));
        slideAnimation.setDuration(150 * ((firstTime)?3:1));

        set.playTogether(slideAnimation, alphaAnimation);
        set.start();

    }


}
